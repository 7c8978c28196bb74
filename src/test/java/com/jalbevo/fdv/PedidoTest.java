/*
 * Tests a client's order from the list through to its saved totals. Setup imports data, logs in,
 * taps a client, presses the add-item button and picks the Bebidas category, leaving the product
 * list open. The helpers tap a product, fill quantity and discount, and save through the toolbar
 * menu. Checks read the order back from PedidoDAO by the id FdvApplication holds, so totals are
 * what was stored, not what a screen shows.
 */
package com.jalbevo.fdv;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

import com.jalbevo.fdv.activity.AddItemPedidoActivity;
import com.jalbevo.fdv.activity.CategoriaActivity;
import com.jalbevo.fdv.activity.MainActivity;
import com.jalbevo.fdv.activity.PedidoActivity;
import com.jalbevo.fdv.activity.ProdutoActivity;
import com.jalbevo.fdv.dao.PedidoDAO;
import com.jalbevo.fdv.model.Pedido;
import com.jalbevo.fdv.model.PedidoStatusEnum;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.jalbevo.fdv.Cenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The order of a client chosen in the list. */
@RunWith(RobolectricTestRunner.class)
public class PedidoTest {

    @Rule
    public ServidorFtp servidor = new ServidorFtp();

    /**
     * Controllers are kept, not just activities, so tests can pause and resume the main and order
     * screens and see their lists rebuilt.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<PedidoActivity> pedido;
    private ProdutoActivity produtos;

    @Before
    public void setUp() throws Exception {
        importar(servidor);
        entrar("ana", "123");
        // aberta takes the start made by the login and clears the queue, so each later aberta sees
        // only what the latest tap started.
        main = aberta(MainActivity.class);
        // Rows are found by the text they show, not by position, so the list's order does not
        // matter here.
        linha(main.get(), R.id.recyclerViewClientes, R.id.tvClienteNome, "BOM PRECO").performClick();
        pedido = aberta(PedidoActivity.class);
        pedido.get().findViewById(R.id.fabAddItem).performClick();
        CategoriaActivity categorias = aberta(CategoriaActivity.class).get();
        linha(categorias, R.id.recyclerViewCategorias, R.id.tvCategoriaNome, "Bebidas").performClick();
        produtos = aberta(ProdutoActivity.class).get();
    }

    /**
     * The save goes through the toolbar's menu item, the same path a tap on it would take.
     */
    private static AddItemPedidoActivity salvar(AddItemPedidoActivity tela, String qtde, String desconto) {
        digitar(tela, R.id.etQtde, qtde);
        digitar(tela, R.id.etDesconto, desconto);
        ((Toolbar) tela.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_add_item_salvar, 0);
        return tela;
    }

    private AddItemPedidoActivity adicionar(String produto, String qtde, String desconto) {
        linha(produtos, R.id.recyclerViewProdutos, R.id.tvProdutoNome, produto).performClick();
        return salvar(aberta(AddItemPedidoActivity.class).get(), qtde, desconto);
    }

    /**
     * Uses the order id held in FdvApplication, which stays null until the first item is accepted;
     * calling this before then throws.
     */
    private static Pedido gravado() {
        return new PedidoDAO(app()).getPedido(app().getPedido().getId());
    }

    /** The saved order's totals without and with discount, and its discount. */
    private static void totais(double sem, double com, double desconto) {
        Pedido p = gravado();
        // A tolerance of 0.001 absorbs rounding in the double totals.
        assertArrayEquals(new double[]{sem, com, desconto},
                new double[]{p.getTotalSemDesconto(), p.getTotalComDesconto(), p.getDesconto()}, 0.001);
    }

    /** Long press on the item, then the context menu's option (0 excluir, 1 editar). */
    private void menuDoItem(String item, int opcao) {
        // The order screen is paused and resumed first, so its item list is rebuilt before the row
        // is searched for.
        pedido.pause().resume();
        linha(pedido.get(), R.id.recyclerViewItens, R.id.tvItemNome, item).performLongClick();
        // The option index follows the order of the items in the context menu's dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(opcao);
    }

    @Test
    public void primeiroItemCriaPedidoDoCliente() {
        AddItemPedidoActivity tela = adicionar("Suco de Uva", "", "1");
        // An empty quantity is refused with a toast, and no order exists yet, since only the first
        // accepted item creates one.
        assertEquals("Informe a quantidade", ultimoToast());
        assertNull(app().getPedido());
        salvar(tela, "3", "1");
        assertTrue(tela.isFinishing());
        Pedido p = gravado();
        assertEquals(PedidoStatusEnum.AGUARDANDO_ENVIO.getStatus(), p.getStatus());
        assertEquals("11111111000111", p.getCliente().getCnpj());
        assertEquals(7L, (long) p.getVendedor().getId());
        // Quantity 3 with discount 1 gives totals of 30 and 29, so the product costs 10 a unit and
        // the discount is taken off as an amount, not a percent (1% would give 29.7).
        totais(30, 29, 1);
    }

    @Test
    public void segundoProdutoSomaEORepetidoERecusado() {
        // The same setup is repeated in several tests: the first product at quantity 3 and
        // discount 1, and the second at quantity 2 with no discount.
        adicionar("Suco de Uva", "3", "1");
        adicionar("Refrigerante Cola", "2", "0");
        // The second product raises the gross total by 15, so it costs 7.50 a unit. The order's
        // discount is the sum of the items' discounts, 1 + 0.
        totais(45, 44, 1);
        linha(produtos, R.id.recyclerViewProdutos, R.id.tvProdutoNome, "Suco de Uva").performClick();
        assertEquals("Produto já tem no pedido, edite o item na tela do pedido",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Tapping a product already in the order shows a dialog and starts no screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void editarEExcluirItemRecalculamTotais() {
        adicionar("Suco de Uva", "3", "1");
        adicionar("Refrigerante Cola", "2", "0");
        menuDoItem("Suco de Uva", 1);
        AddItemPedidoActivity tela = aberta(AddItemPedidoActivity.class).get();
        // The edit screen opens with the item's saved quantity already filled in.
        assertEquals("3", texto(tela.findViewById(android.R.id.content), R.id.etQtde));
        salvar(tela, "5", "2");
        // Editing the first item to 5 units with discount 2 replaces its line rather than adding
        // one: 50 + 15 = 65 gross, minus 2 gives 63.
        totais(65, 63, 2);
        menuDoItem("Refrigerante Cola", 0);
        // Deleting the second item takes its 15 off: 65 - 15 = 50, and 50 - 2 = 48, while the
        // discount stays 2.
        totais(50, 48, 2);
        assertEquals(1, linhas(pedido.get(), R.id.recyclerViewItens).size());
    }

    @Test
    public void formaPgtoEObsSalvasEVoltamComOCliente() {
        pedido.get().findViewById(R.id.btSalvarPedido).performClick();
        // Saving with no items is refused before any order exists, so gravado is only called after
        // an item has been added.
        assertEquals("Pedido sem itens", ultimoToast());
        adicionar("Suco de Uva", "3", "1");
        pedido.pause().resume();
        ((Spinner) pedido.get().findViewById(R.id.spFormaPgto)).setSelection(2);
        digitar(pedido.get(), R.id.etObsPedido, "entregar cedo");
        pedido.get().findViewById(R.id.btSalvarPedido).performClick();
        Pedido p = gravado();
        assertEquals("Boleto 30 dias", p.getFormaPgto().getNome());
        assertEquals("entregar cedo", p.getObs());
        // Back in the list, a tap on the client opens its open order again.
        main.pause().resume();
        linha(main.get(), R.id.recyclerViewClientes, R.id.tvClienteNome, "BOM PRECO").performClick();
        Activity reaberto = aberta(PedidoActivity.class).get();
        // The reopened order is the same stored one, which MainActivity finds as the client's
        // order awaiting sending.
        assertEquals(p.getId(), app().getPedido().getId());
        // The reopened screen's spinner shows the saved payment form, so the order screen restores
        // it from the stored order.
        assertEquals("Boleto 30 dias", ((Spinner) reaberto.findViewById(R.id.spFormaPgto)).getSelectedItem().toString());
    }
}
