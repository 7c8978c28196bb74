/*
 * Binds products to cards in a RecyclerView and reports taps by position through
 * ProdutoOnClickListener. Each bind fills the name, price, category, description and code, and
 * loads the photo from its URL with Picasso when one is given. A progress bar is shown while the
 * photo loads. The adapter keeps the list passed to its constructor and reads it on every count
 * and bind.
 */
package com.jalbevo.fdv.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.model.Produto;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.parceler.apache.commons.lang.StringUtils;

public class ProdutosAdapter extends RecyclerView.Adapter<ProdutosAdapter.ProdutosViewHolder>  {

    protected static final String TAG = "fdv";

    private final List<Produto> produtos;
    private final Context context;
    private ProdutoOnClickListener produtoOnClickListener;

    public ProdutosAdapter(Context context, List<Produto> produtos, ProdutoOnClickListener produtoOnClickListener) {
        this.context = context;
        this.produtos = produtos;
        this.produtoOnClickListener = produtoOnClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        return (produtos != null) ? produtos.size() : 0;
    }

    @Override
    public ProdutosViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_produto, viewGroup, false);

        ProdutosViewHolder holder = new ProdutosViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ProdutosViewHolder holder, final int position) {
        Produto p = produtos.get(position);

        holder.tNome.setText(p.getNome());
        // The price, category and id are dereferenced, so a product must carry all three.
        holder.tPreco.setText("R$ " + p.getPreco().toString());
        holder.tCategoria.setText(p.getCategoria().getNome());
        holder.tDescricao.setText(p.getDescricao());
        holder.tvProdutoID.setText("Cod: "+ p.getId().toString().trim());

        // A blank URL hides the image, which matters because cards are recycled and may still show
        // an earlier product's photo slot. A non-blank URL shows the image and the spinner until
        // Picasso reports success or failure, and both outcomes hide the spinner.
        if (StringUtils.isNotBlank(p.getUrlFoto())) {

            holder.img.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.VISIBLE);

            // fit() scales the downloaded photo to the ImageView's measured size.
            Picasso.with(context)
                    .load(p.getUrlFoto())
                    .fit()
                    .into(holder.img, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progress.setVisibility(View.GONE);
                        }
                        @Override
                        public void onError() {
                            holder.progress.setVisibility(View.GONE);
                        }
                    });

        } else {
            // Only the image is hidden here; the progress bar keeps whatever visibility it already
            // has.
            holder.img.setVisibility(View.GONE);
        }

        if (produtoOnClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is reported, and the caller maps it back to its own list.
                    produtoOnClickListener.onClickProduto(holder.itemView, position);
                }
            });

        }
    }

    /**
     * View lookups run once per inflated card and are reused when the card is recycled.
     */
    public static class ProdutosViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ProgressBar progress;
        public TextView tNome;
        public TextView tPreco;
        public TextView tDescricao;
        public TextView tCategoria;
        public TextView tvProdutoID;
        CardView cardView;

        public ProdutosViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img_produto);
            progress = (ProgressBar) v.findViewById(R.id.progressImg_produto);
            tNome = (TextView) v.findViewById(R.id.tvProdutoNome);
            tPreco = (TextView) v.findViewById(R.id.tvPreco);
            tDescricao = (TextView) v.findViewById(R.id.tvDescricao);
            tCategoria = (TextView) v.findViewById(R.id.tvCategoria);
            cardView = (CardView) v.findViewById(R.id.card_view_produto);
            tvProdutoID = (TextView) v.findViewById(R.id.tvProdutoID);
        }
    }

    public interface ProdutoOnClickListener {
        public void onClickProduto(View view, int idx);
    }
}
