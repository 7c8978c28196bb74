/*
 * Edits one order line. With the "item_id" extra it finds the stored Item among the items of the
 * order held in FdvApplication; otherwise it builds a new Item from the parcelled "produto" extra.
 * onCreate fixes the name and unit price that are shown and later used for totals. salvar() reads
 * quantity and discount, computes both totals and passes the single item to PedidoDAO. When
 * FdvApplication holds no order, salvar() first creates and stores one and puts it back into
 * FdvApplication, so later items take the update path.
 */
package com.jalbevo.fdv.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbevo.fdv.FdvApplication;
import com.jalbevo.fdv.R;
import com.jalbevo.fdv.dao.ItemDAO;
import com.jalbevo.fdv.dao.PedidoDAO;
import com.jalbevo.fdv.model.CrudEnum;
import com.jalbevo.fdv.model.Item;
import com.jalbevo.fdv.model.Pedido;
import com.jalbevo.fdv.model.PedidoStatusEnum;
import com.jalbevo.fdv.model.Produto;
import com.jalbevo.fdv.util.Util;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * Quantidade e desconto de um produto no pedido. Recebe "produto" (novo item) ou "item_id"
 * (edição de um item do pedido em uso). O primeiro item cria o pedido.
 */
public class AddItemPedidoActivity extends BaseActivity {

    private FdvApplication app;
    /**
     * The line being saved. In edit mode it is the stored Item whose id matched, so that id goes
     * along to PedidoDAO.
     */
    private Item item;
    /**
     * True when the intent carries "item_id"; on save it picks CrudEnum.EDITAR_ITEM over
     * NOVO_ITEM.
     */
    private boolean editar;
    private String nome;
    /**
     * Unit price behind every total: the item's suggested price when editing, the product's price
     * when adding.
     */
    private Double preco;

    private EditText etQtde;
    private EditText etDesconto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_item_pedido);
        setUpToolBar();

        getSupportActionBar().setTitle("Item do pedido");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        app = FdvApplication.getInstance();

        etQtde = (EditText) findViewById(R.id.etQtde);
        etDesconto = (EditText) findViewById(R.id.etDesconto);

        editar = getIntent().hasExtra("item_id");

        if (editar) {
            long itemId = getIntent().getLongExtra("item_id", 0);
            // The loop does not stop at the first match, so the last item with this id is the one
            // kept.
            for (Item i : new ItemDAO(this).getItens(app.getPedido())) {
                if (i.getId() == itemId) {
                    item = i;
                }
            }
            nome = item.getNome();
            preco = item.getPrecoSugerido();
            etQtde.setText(item.getQtde().toString());
            etDesconto.setText(item.getDesconto().toString());
        } else {
            // The product arrives wrapped by Parceler and must be unwrapped with Parcels.unwrap
            // rather than read as a plain Parcelable.
            Produto produto = Parcels.unwrap(getIntent().getParcelableExtra("produto"));
            item = new Item();
            item.setProduto(produto);
            nome = produto.getNome();
            preco = produto.getPreco();
        }

        ((TextView) findViewById(R.id.tvAddItemNome)).setText(nome);
        ((TextView) findViewById(R.id.tvAddItemPreco)).setText("R$ " + preco);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_item_pedido, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_add_item_salvar:
                salvar();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void salvar() {
        String textoQtde = etQtde.getText().toString().trim();
        // A blank quantity counts as 0, which is refused just below.
        int qtde = textoQtde.isEmpty() ? 0 : Integer.parseInt(textoQtde);

        if (qtde == 0) {
            toast("Informe a quantidade");
            return;
        }

        String textoDesconto = etDesconto.getText().toString().trim();
        // The discount is an amount in currency, not a percentage, and a blank field means no
        // discount.
        double desconto = textoDesconto.isEmpty() ? 0 : Double.parseDouble(textoDesconto);

        double totalSemDesconto = preco * qtde;

        item.setNome(nome);
        item.setPrecoSugerido(preco);
        item.setQtde(qtde);
        item.setTotalSemDesconto(totalSemDesconto);
        item.setDesconto(desconto);
        // Example: price 10.0 and quantity 3 give 30.0 without discount, and a discount of 5 gives
        // 25.0.
        item.setTotalComDesconto(totalSemDesconto - desconto);

        // Only this one item is handed to PedidoDAO, whether the order is new or already stored.
        List<Item> itens = new ArrayList<>();
        itens.add(item);

        PedidoDAO pedidoDAO = new PedidoDAO(this);
        Pedido pedido = app.getPedido();

        if (pedido == null) {
            // Primeiro item: cria o pedido do cliente selecionado.
            pedido = new Pedido();
            pedido.setCliente(app.getCliente());
            pedido.setVendedor(app.getVendedor());
            pedido.setStatus(PedidoStatusEnum.AGUARDANDO_ENVIO.getStatus());
            pedido.setDataVenda(new Util().dataAtual());
            pedido.setItens(itens);
            pedido.setTotalSemDesconto(item.getTotalSemDesconto());
            pedido.setTotalComDesconto(item.getTotalComDesconto());
            // A new order starts with totals equal to this single item's totals.
            pedido.setDesconto(item.getDesconto());

            // The order gets its id only when gravar returns it. After that, FdvApplication holds
            // the stored order, so the next save goes through update.
            Long id = pedidoDAO.gravar(pedido);
            pedido.setId(id);
            app.setPedido(pedido);
        } else {
            pedido.setItens(itens);
            pedidoDAO.update(pedido, editar ? CrudEnum.EDITAR_ITEM : CrudEnum.NOVO_ITEM);
        }

        toast("Item salvo");
        finish();
    }
}
