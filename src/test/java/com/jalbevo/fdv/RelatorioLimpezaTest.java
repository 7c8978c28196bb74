package com.jalbevo.fdv;

import android.content.Intent;
import android.widget.ListView;

import com.jalbevo.fdv.activity.*;
import com.jalbevo.fdv.dao.*;
import com.jalbevo.fdv.model.Pedido;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static com.jalbevo.fdv.Cenario.*;
import static com.jalbevo.fdv.model.PedidoStatusEnum.ENVIADO;
import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The sent orders report and the drawer's "Limpar banco". */
@RunWith(RobolectricTestRunner.class)
public class RelatorioLimpezaTest {

    @Rule
    public ServidorFtp servidor = new ServidorFtp();

    @Before
    public void setUp() throws Exception {
        importar(servidor);
        entrar("ana", "123");
    }

    /** The logged seller's order of one item, as the order screens make it. */
    private static long pedido(String cnpj, boolean enviado) {
        app().setCliente(new ClienteDAO(app()).getCliente(cnpj));
        app().setPedido(null);
        Intent produto = new Intent(app(), AddItemPedidoActivity.class)
                .putExtra("produto", Parcels.wrap(new ProdutoDAO(app()).getProduto(101L)));
        AddItemPedidoActivity tela = Robolectric.buildActivity(AddItemPedidoActivity.class, produto).setup().get();
        digitar(tela, R.id.etQtde, "2");
        tela.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_item_salvar));
        Pedido p = app().getPedido();
        if (enviado) new PedidoDAO(app()).statusTo(Collections.singletonList(p), ENVIADO);
        return p.getId();
    }

    @Test
    public void relatorioListaOsEnviadosDoVendedor() {
        long enviado = pedido("11111111000111", true);
        pedido("22222222000122", false);
        entrar("beto", "456");
        pedido("22222222000122", true);
        entrar("ana", "123");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        menuLateral(main, R.id.nav_pedidos_enviados);
        Intent aberta = shadowOf(main).getNextStartedActivity();
        ListView lista = Robolectric.buildActivity(RelatorioPedidosEnviadosActivity.class, aberta)
                .setup().get().findViewById(R.id.lvPedidosEnviados);
        assertEquals(1, lista.getCount());
        assertTrue(lista.getItemAtPosition(0).toString().startsWith("Pedido " + enviado + " - BOM PRECO"));
    }

    @Test
    public void limparBancoApagaEnviadosESeusItens() {
        long enviado = pedido("11111111000111", true);
        long pendente = pedido("22222222000122", false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        menuLateral(main, R.id.nav_limpar_banco);
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        executar();
        assertEquals(1, new ItemDAO(main).getItens(enviado).size());
        menuLateral(main, R.id.nav_limpar_banco);
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        executar();
        assertNull(new PedidoDAO(main).getPedido(enviado).getId());
        assertTrue(new ItemDAO(main).getItens(enviado).isEmpty());
        assertEquals(pendente, new PedidoDAO(main).getPedido(pendente).getId().longValue());
        assertEquals(1, new ItemDAO(main).getItens(pendente).size());
    }
}
