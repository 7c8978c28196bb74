/*
 * Lists every category returned by CategoriaDAO. A tap opens ProdutoActivity with the chosen
 * category, wrapped by Parceler, under the "categoria" extra.
 */
package com.jalbevo.fdv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.adapter.CategoriaAdapter;
import com.jalbevo.fdv.dao.CategoriaDAO;
import com.jalbevo.fdv.model.CategoriaProduto;

import org.parceler.Parcels;

import java.util.List;

/**
 * Escolha da categoria; um toque abre a lista de produtos da categoria.
 */
public class CategoriaActivity extends BaseActivity {

    /**
     * Kept in a field so the click callback can map an adapter position back to a category. The
     * adapter receives this same list.
     */
    private List<CategoriaProduto> categorias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoria);
        setUpToolBar();

        getSupportActionBar().setTitle("Categorias");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        categorias = new CategoriaDAO(this).getCategorias();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViewCategorias);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CategoriaAdapter(this, categorias, new CategoriaAdapter.CategoriaOnClickListener() {
            @Override
            public void onClickCategoria(View view, int idx) {
                Intent intent = new Intent(getContext(), ProdutoActivity.class);
                // idx indexes the list loaded in onCreate, which is also the list the adapter
                // shows, so position and category always agree.
                intent.putExtra("categoria", Parcels.wrap(categorias.get(idx)));
                startActivity(intent);
            }
        }));
    }
}
