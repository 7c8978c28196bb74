/*
 * RecyclerView adapter that shows each CategoriaProduto's name and forwards taps, with the row
 * position, to a CategoriaOnClickListener. It keeps the list it was given, so the caller and the
 * adapter share one list.
 */
package com.jalbevo.fdv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.model.CategoriaProduto;

import java.util.List;

/**
 * Lista de categorias de produto. Um toque informa a posição da linha.
 */
public class CategoriaAdapter extends RecyclerView.Adapter<CategoriaAdapter.CategoriasViewHolder> {

    private final List<CategoriaProduto> categorias;
    private final Context context;
    private final CategoriaOnClickListener categoriaOnClickListener;

    public CategoriaAdapter(Context context, List<CategoriaProduto> categorias, CategoriaOnClickListener categoriaOnClickListener) {
        this.context = context;
        this.categorias = categorias;
        this.categoriaOnClickListener = categoriaOnClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return (categorias != null) ? categorias.size() : 0;
    }

    @Override
    public CategoriasViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_categoria, viewGroup, false);
        return new CategoriasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoriasViewHolder holder, final int position) {
        holder.tvCategoriaNome.setText(categorias.get(position).getNome());

        // The listener is replaced on each bind, so a recycled view reports its latest bind. The
        // position is the one captured at bind time, not read again at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoriaOnClickListener.onClickCategoria(holder.itemView, position);
            }
        });
    }

    public static class CategoriasViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per view holder, so binding never searches the view tree.
         */
        public TextView tvCategoriaNome;

        public CategoriasViewHolder(View v) {
            super(v);
            tvCategoriaNome = (TextView) v.findViewById(R.id.tvCategoriaNome);
        }
    }

    /**
     * `idx` é a posição na lista passada ao construtor.
     */
    public interface CategoriaOnClickListener {
        public void onClickCategoria(View view, int idx);
    }
}
