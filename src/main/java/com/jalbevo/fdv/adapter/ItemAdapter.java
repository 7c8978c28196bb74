/*
 * Binds order items to cards in a RecyclerView and reports user actions through
 * ItemOnClickListener. onCreateViewHolder inflates a card and caches its views in ItensViewHolder.
 * onBindViewHolder fills those views from the item and its product. When a listener was given, it
 * sets a tap handler and attaches a context menu whose two entries report "excluir" or "editar"
 * through onLongClickItem. The adapter keeps the list passed to its constructor and reads it on
 * every count and bind.
 */
package com.jalbevo.fdv.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.model.Item;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItensViewHolder> {

    protected static final String TAG = "fdv";

    private final List<Item> itens;
    private final Context context;
    private ItemOnClickListener itemOnClickListener;


    public ItemAdapter(Context context, List<Item> itens, ItemOnClickListener itemOnClickListener) {
        this.context = context;
        this.itens = itens;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one instead of failing.
        return (itens != null) ? itens.size() : 0;
    }

    @Override
    public ItensViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item, viewGroup, false);

        ItensViewHolder holder = new ItensViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ItensViewHolder holder, final int position) {
        Item item = itens.get(position);

        holder.tvItemNome.setText(item.getNome());
        holder.tvItemDescricao.setText(item.getProduto().getDescricao());

        // The suggested price is joined as text, so a null prints "null". The quantity and totals
        // below call toString, so those values must not be null.
        holder.tvItemPreco.setText("R$ " + item.getPrecoSugerido());
        holder.tvItemQuantidade.setText(item.getQtde().toString());
        holder.tvItemTotalComDesc.setText("R$ " + item.getTotalComDesconto().toString());
        holder.tvItemTotalSemDesc.setText("R$ " + item.getTotalSemDesconto().toString());
        holder.tvItemDesconto.setText("R$" + item.getDesconto().toString());
        holder.tvProdutoID.setText("Cod: " + item.getProduto().getId());


        // Without a listener the card ignores taps.
        if (itemOnClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is the one reported.
                    itemOnClickListener.onClickItem(holder.itemView, position);
                }
            });

        }

        // The menu is built each time it opens.
        holder.itemView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                MenuItem excluir = menu.add("Excluir");
                MenuItem editar = menu.add("Editar");

                excluir.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returning false leaves the menu click to other handlers as well.
                        itemOnClickListener.onLongClickItem(holder.itemView, position, "excluir");
                        return false;
                    }
                });

                editar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        itemOnClickListener.onLongClickItem(holder.itemView, position, "editar");
                        return false;
                    }
                });
            }
        });
    }

    /**
     * The lookups run once per inflated card, and recycled cards reuse these references.
     */
    public static class ItensViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItemNome;
        public TextView tvItemDescricao;
        public TextView tvItemPreco;
        public TextView tvItemQuantidade;
        public TextView tvItemTotalSemDesc;
        public TextView tvItemTotalComDesc;
        public TextView tvItemDesconto;
        public TextView tvProdutoID;
        public CardView cardView;

        public ItensViewHolder(View v) {
            super(v);
            tvItemNome = (TextView) v.findViewById(R.id.tvItemNome);
            tvItemDescricao = (TextView) v.findViewById(R.id.tvItemDescricao);
            tvItemPreco = (TextView) v.findViewById(R.id.tvItemPreco);
            tvItemQuantidade = (TextView) v.findViewById(R.id.tvItemQuantidade);
            tvItemTotalSemDesc = (TextView) v.findViewById(R.id.tvItemTotalSemDesc);
            tvItemTotalComDesc = (TextView) v.findViewById(R.id.tvItemTotalComDesc);
            tvItemDesconto = (TextView) v.findViewById(R.id.tvItemDesconto);
            tvProdutoID = (TextView) v.findViewById(R.id.tvProdutoID);
            cardView = (CardView) v.findViewById(R.id.card_view_item);
        }
    }

    /**
     * onClickItem is called for a plain tap. onLongClickItem is called from the context menu, with
     * acao set to "excluir" or "editar".
     */
    public interface ItemOnClickListener {
        public void onClickItem(View view, int idx);

        public void onLongClickItem(View view, int idx, String acao);
    }
}
