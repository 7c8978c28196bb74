/*
 * Shows the order held in FdvApplication: its items come from ItemDAO, while total, observation
 * and payment form are reread from the database. onResume reloads everything each time, which
 * picks up items added or edited in AddItemPedidoActivity; that screen is reached through
 * CategoriaActivity from the add button. Saving copies the chosen payment form and observation
 * into the in-memory order and stores it. The send menu saves first and then starts
 * EnviaPedidosTask. While there is no order, the list is empty and saving or sending only shows a
 * message.
 */
package com.jalbevo.fdv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalbevo.fdv.FdvApplication;
import com.jalbevo.fdv.R;
import com.jalbevo.fdv.adapter.ItemAdapter;
import com.jalbevo.fdv.dao.FormaPgtoDAO;
import com.jalbevo.fdv.dao.ItemDAO;
import com.jalbevo.fdv.dao.PedidoDAO;
import com.jalbevo.fdv.model.FormaPgto;
import com.jalbevo.fdv.model.Item;
import com.jalbevo.fdv.model.Pedido;
import com.jalbevo.fdv.model.PedidoStatusEnum;
import com.jalbevo.fdv.task.EnviaPedidosTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Pedido do cliente selecionado: itens, total, forma de pagamento e observação. O pedido em uso
 * fica no FdvApplication; é criado pela AddItemPedidoActivity no primeiro item.
 */
public class PedidoActivity extends BaseActivity {

    private FdvApplication app;
    /**
     * Item list behind the adapter. Long-click positions index into it, so carregaPedido replaces
     * it together with the adapter.
     */
    private List<Item> itens;
    /**
     * Loaded once in onCreate, so spinner positions match its indexes.
     */
    private List<FormaPgto> formasPgto;

    private RecyclerView recyclerView;
    private TextView tvTotalPedido;
    private Spinner spFormaPgto;
    private EditText etObsPedido;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedido);
        setUpToolBar();

        getSupportActionBar().setTitle("Pedido");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        app = FdvApplication.getInstance();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewItens);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tvTotalPedido = (TextView) findViewById(R.id.tvTotalPedido);
        spFormaPgto = (Spinner) findViewById(R.id.spFormaPgto);
        etObsPedido = (EditText) findViewById(R.id.etObsPedido);

        formasPgto = new FormaPgtoDAO(this).getFormasPgto();
        // ArrayAdapter shows each FormaPgto by its toString().
        ArrayAdapter<FormaPgto> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, formasPgto);
        spFormaPgto.setAdapter(adapter);

        findViewById(R.id.btSalvarPedido).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                salvarPedido();
            }
        });

        findViewById(R.id.fabAddItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), CategoriaActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // O pedido pode ter sido criado ou alterado na tela de adicionar item.
        carregaPedido();
    }

    private void carregaPedido() {
        Pedido pedido = app.getPedido();

        if (pedido != null) {
            itens = new ItemDAO(this).getItens(pedido);

            // Totais, forma de pagamento e observação lidos novamente do banco.
            Pedido pedidoBanco = new PedidoDAO(this).getPedido(pedido.getId());
            tvTotalPedido.setText("Total: R$ " + pedidoBanco.getTotalComDesconto());
            etObsPedido.setText(pedidoBanco.getObs());

            // Selects the spinner entry whose id equals the stored payment form's id. The loop
            // does not stop, so with repeated ids the last match wins.
            for (int i = 0; i < formasPgto.size(); i++) {
                if (formasPgto.get(i).getId().equals(pedidoBanco.getFormaPgto().getId())) {
                    spFormaPgto.setSelection(i);
                }
            }
        } else {
            itens = new ArrayList<>();
            tvTotalPedido.setText("Total: R$ 0.0");
        }

        // A new adapter is built on each load, so positions always refer to the current itens.
        recyclerView.setAdapter(new ItemAdapter(this, itens, onClickItem()));
    }

    private ItemAdapter.ItemOnClickListener onClickItem() {
        return new ItemAdapter.ItemOnClickListener() {
            // A plain tap does nothing; only long clicks act.
            @Override
            public void onClickItem(View view, int idx) {
            }

            @Override
            public void onLongClickItem(View view, int idx, String acao) {
                Item item = itens.get(idx);

                // acao comes from ItemAdapter. "editar" passes the item id, which
                // AddItemPedidoActivity looks up among this order's items.
                if (acao.equals("editar")) {
                    Intent intent = new Intent(getContext(), AddItemPedidoActivity.class);
                    intent.putExtra("item_id", item.getId());
                    startActivity(intent);
                } else if (acao.equals("excluir")) {
                    // The item read from ItemDAO gets the current order attached before
                    // excluirItem receives it.
                    item.setPedido(app.getPedido());
                    new PedidoDAO(getContext()).excluirItem(item);
                    // Reloaded here because no other screen opens, so onResume will not run.
                    carregaPedido();
                }
            }
        };
    }

    /**
     * Only the in-memory order receives the form and observation. carregaPedido rereads both from
     * the database, so values typed but not saved are replaced by the stored ones on the next
     * resume.
     */
    private void salvarPedido() {
        Pedido pedido = app.getPedido();

        if (pedido != null) {
            pedido.setFormaPgto((FormaPgto) spFormaPgto.getSelectedItem());
            pedido.setObs(etObsPedido.getText().toString());
            new PedidoDAO(this).salvarPedido(pedido);
            toast("Pedido salvo");
        } else {
            toast("Pedido sem itens");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pedido, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_pedido_enviar:
                Pedido pedido = app.getPedido();
                if (pedido != null) {
                    // Saving first stores the current payment form and observation, and only then
                    // does the task send the order.
                    salvarPedido();
                    new EnviaPedidosTask(this, pedido, PedidoStatusEnum.AGUARDANDO_ENVIO).execute();
                } else {
                    toast("Nenhum pedido para enviar");
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
