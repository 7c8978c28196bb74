package com.jalbevo.fdv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbevo.fdv.FdvApplication;
import com.jalbevo.fdv.R;
import com.jalbevo.fdv.adapter.ClienteAdapter;
import com.jalbevo.fdv.dao.ClienteDAO;
import com.jalbevo.fdv.dao.PedidoDAO;
import com.jalbevo.fdv.model.Cliente;
import com.jalbevo.fdv.model.PedidoStatusEnum;

import java.util.List;

/**
 * Tela principal: menu lateral e lista de clientes. Um toque abre o pedido do cliente, um toque
 * longo abre o cadastro do cliente para edição.
 */
public class MainActivity extends BaseActivity {

    private FdvApplication app;
    private List<Cliente> clientes;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setUpToolBar();
        setUpNavDrawer();

        app = FdvApplication.getInstance();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewClientes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Nenhum cliente ou pedido selecionado ao voltar para a lista.
        app.setCliente(null);
        app.setPedido(null);

        carregaLista();
    }

    private void carregaLista() {
        clientes = new ClienteDAO(this).getClientes();
        recyclerView.setAdapter(new ClienteAdapter(this, clientes, onClickCliente()));
    }

    private ClienteAdapter.ClienteOnClickListener onClickCliente() {
        return new ClienteAdapter.ClienteOnClickListener() {
            @Override
            public void onClickCliente(View view, int idx) {
                Cliente cliente = clientes.get(idx);
                app.setCliente(cliente);
                // Pedido em aberto do cliente, ou null quando ainda não existe.
                app.setPedido(new PedidoDAO(getContext()).getPedido(cliente, PedidoStatusEnum.AGUARDANDO_ENVIO));
                startActivity(new Intent(getContext(), PedidoActivity.class));
            }

            @Override
            public void onLongClickCliente(View view, int idx) {
                app.setCliente(clientes.get(idx));
                startActivity(new Intent(getContext(), CadClienteActivity.class));
            }
        };
    }
}
