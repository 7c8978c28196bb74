/*
 * Lists the orders that PedidoDAO.pedidos returns for status ENVIADO, one text line each. The
 * lines are built once in onCreate and shown in a plain ListView.
 */
package com.jalbevo.fdv.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.dao.PedidoDAO;
import com.jalbevo.fdv.model.Pedido;
import com.jalbevo.fdv.model.PedidoStatusEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Pedidos enviados do vendedor logado.
 */
public class RelatorioPedidosEnviadosActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relatorio_pedidos_enviados);
        setUpToolBar();

        getSupportActionBar().setTitle("Pedidos enviados");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        List<String> linhas = new ArrayList<>();
        for (Pedido p : new PedidoDAO(this).pedidos(PedidoStatusEnum.ENVIADO)) {
            // Each line joins the id, the client's trade name, sale date, send date and total with
            // discount. The order's Cliente must be loaded, since getNomeFantasia is called on it.
            linhas.add("Pedido " + p.getId() + " - " + p.getCliente().getNomeFantasia()
                    + " - Venda: " + p.getDataVenda() + " - Envio: " + p.getDataEnvioServidor()
                    + " - R$ " + p.getTotalComDesconto());
        }

        ListView lvPedidosEnviados = (ListView) findViewById(R.id.lvPedidosEnviados);
        lvPedidosEnviados.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, linhas));
    }
}
