/*
 * RecyclerView adapter for the client list, where each row shows the trade name and cnpj. Both tap
 * and long press reach a ClienteOnClickListener with the row position captured at bind time.
 */
package com.jalbevo.fdv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.model.Cliente;

import java.util.List;

/**
 * Lista de clientes da tela principal. Um toque e um toque longo informam a posição da linha.
 */
public class ClienteAdapter extends RecyclerView.Adapter<ClienteAdapter.ClientesViewHolder> {

    private final List<Cliente> clientes;
    private final Context context;
    private final ClienteOnClickListener clienteOnClickListener;

    public ClienteAdapter(Context context, List<Cliente> clientes, ClienteOnClickListener clienteOnClickListener) {
        this.context = context;
        this.clientes = clientes;
        this.clienteOnClickListener = clienteOnClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return (clientes != null) ? clientes.size() : 0;
    }

    @Override
    public ClientesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_cliente, viewGroup, false);
        return new ClientesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClientesViewHolder holder, final int position) {
        Cliente c = clientes.get(position);

        holder.tvClienteNome.setText(c.getNomeFantasia());
        holder.tvClienteCnpj.setText(c.getCnpj());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clienteOnClickListener.onClickCliente(holder.itemView, position);
            }
        });

        // Replaced on every bind, like the click listener above.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clienteOnClickListener.onLongClickCliente(holder.itemView, position);
                // Returning true consumes the long press, so the plain click is not delivered as
                // well and the caller gets only onLongClickCliente.
                return true;
            }
        });
    }

    /**
     * Both TextViews are looked up once per row view and reused each time the view is rebound.
     */
    public static class ClientesViewHolder extends RecyclerView.ViewHolder {
        public TextView tvClienteNome;
        public TextView tvClienteCnpj;

        public ClientesViewHolder(View v) {
            super(v);
            tvClienteNome = (TextView) v.findViewById(R.id.tvClienteNome);
            tvClienteCnpj = (TextView) v.findViewById(R.id.tvClienteCnpj);
        }
    }

    /**
     * `idx` é a posição na lista passada ao construtor.
     */
    public interface ClienteOnClickListener {
        public void onClickCliente(View view, int idx);

        public void onLongClickCliente(View view, int idx);
    }
}
