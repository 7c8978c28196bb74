/*
 * Lists products filtered by the category received in the intent and by the text typed in the
 * toolbar search, and decides on a tap whether to open AddItemPedidoActivity. carregaLista queries
 * ProdutoDAO and installs a fresh adapter on the RecyclerView. It runs with no text on every
 * resume and again on every change of the search text. The loaded list is kept in the produtos
 * field because the click listener maps the tapped position back to a product through it. A tap
 * opens the item screen unless the product is already in the current order, or neither an order
 * nor a client is set in the application singleton.
 */
package com.jalbevo.fdv.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;

import com.jalbevo.fdv.FdvApplication;
import com.jalbevo.fdv.R;
import com.jalbevo.fdv.adapter.ProdutosAdapter;
import com.jalbevo.fdv.dao.ItemDAO;
import com.jalbevo.fdv.dao.ProdutoDAO;
import com.jalbevo.fdv.model.CategoriaProduto;
import com.jalbevo.fdv.model.Item;
import com.jalbevo.fdv.model.Produto;

import java.util.List;

import org.parceler.Parcels;
import org.parceler.apache.commons.lang.StringUtils;

public class ProdutoActivity extends BaseActivity{

    private FdvApplication app;
    private CategoriaProduto categoria;
    private List<Produto> produtos;

    protected RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_produto);

        setUpToolBar();

        getSupportActionBar().setTitle("Produtos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        app = FdvApplication.getInstance();
        // The category may be absent, and carregaLista then searches with category id 0.
        categoria = (CategoriaProduto) Parcels.unwrap(getIntent().getParcelableExtra("categoria"));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_busca_produto, menu);

        SearchView mSearchView = (SearchView) menu.findItem(R.id.item_search_produto).getActionView();
        mSearchView.setQueryHint("Produto");

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Blank text, whether empty or only spaces, counts as no filter. Clearing the
                // search therefore reloads the unfiltered list.
                if (StringUtils.isNotBlank(newText)) {
                    carregaLista(newText);
                } else {
                    carregaLista(null);
                }

                // Returning false leaves the event to the SearchView's default handling; the list
                // was already reloaded above.
                return false;
            }
        });

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on resume refreshes the list after returning from another screen. It also
        // means the list fills even before the search menu exists.
        carregaLista(null);
    }

    private void carregaLista(String newText) {

        ProdutoDAO produtoDAO = new ProdutoDAO(getContext());

        // With a category, typed text narrows the search within it and no text lists the whole
        // category. For example, "caf" in category 3 calls buscarAll("caf", categoria 3).
        if (categoria != null) {
            if (newText != null) {
                produtos = produtoDAO.buscarAll(newText, categoria);
            } else {
                produtos = produtoDAO.buscaProdutos(categoria);
            }
        } else {
            // Without a category the typed text (empty when none) is searched in every category:
            // id 0.
            produtos = produtoDAO.buscarAll(newText != null ? newText : "", new CategoriaProduto(0L, null, null));
        }


        // Each call rebuilds the layout manager and the adapter rather than updating the old
        // adapter, so the scroll position starts over.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewProdutos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // The same produtos list is handed to the adapter and read by onClickProduto, so positions
        // from a tap index into this list.
        recyclerView.setAdapter(new ProdutosAdapter(getContext(), produtos, onClickProduto()));
    }

    private ProdutosAdapter.ProdutoOnClickListener onClickProduto() {
        return new ProdutosAdapter.ProdutoOnClickListener() {
            @Override
            public void onClickProduto(View view, int idx) {
                Produto produto = produtos.get(idx);
                // 1 lets the item screen open; any branch that sets 0 blocks it.
                int semaforo = 1;

                // With an order active, its items are loaded by order id and compared by product
                // id. An item whose product id is null never matches.
                if (app.getPedido() != null) {
                    ItemDAO itemDAO = new ItemDAO(getContext());
                    List<Item> itens = itemDAO.getItens(app.getPedido().getId());

                    for (Item item : itens) {
                        if (item.getProduto().getId() != null && item.getProduto().getId().equals(produto.getId())) {

                            semaforo = 0;

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("Produto já tem no pedido, edite o item na tela do pedido")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog d = builder.create();
                            d.setTitle("Atenção");
                            d.show();
                        }
                    }

                } else if (app.getPedido() == null && app.getCliente() == null) {
                    semaforo = 0;
                }

                if (semaforo == 1) {
                    Intent intent = new Intent(getContext(), AddItemPedidoActivity.class);
                    // The product travels wrapped by Parceler under the key "produto".
                    intent.putExtra("produto", Parcels.wrap(produto));
                    startActivity(intent);
                }
            }
        };
    }
}
