/*
 * Covers sending data to the company's folder on the FTP server rule, checking both the files
 * uploaded there and the statuses in the database. setUp runs the full import, logs in, opens the
 * main screen and keeps the company folder so tests can list the uploads. pedido builds and stores
 * an order straight through PedidoDAO instead of the screens, so each test starts from known
 * orders. The cases are the drawer send of orders and changed clients, one order sent from its own
 * screen, refused uploads, a double send, missing FTP settings and the clients-only send.
 */
package com.jalbevo.fdv;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

import com.jalbevo.fdv.activity.AddItemPedidoActivity;
import com.jalbevo.fdv.activity.CategoriaActivity;
import com.jalbevo.fdv.activity.ConfigFtpActivity;
import com.jalbevo.fdv.activity.MainActivity;
import com.jalbevo.fdv.activity.PedidoActivity;
import com.jalbevo.fdv.activity.ProdutoActivity;
import com.jalbevo.fdv.dao.ClienteDAO;
import com.jalbevo.fdv.dao.ItemDAO;
import com.jalbevo.fdv.dao.PedidoDAO;
import com.jalbevo.fdv.dao.ProdutoDAO;
import com.jalbevo.fdv.model.ClienteStatusEnum;
import com.jalbevo.fdv.model.FormaPgto;
import com.jalbevo.fdv.model.Item;
import com.jalbevo.fdv.model.Pedido;
import com.jalbevo.fdv.model.PedidoStatusEnum;
import com.jalbevo.fdv.util.Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.jalbevo.fdv.Cenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sending orders and changed clients to the company folder. */
@RunWith(RobolectricTestRunner.class)
public class EnvioTest {

    @Rule
    public ServidorFtp servidor = new ServidorFtp();

    private MainActivity tela;
    private File pasta;

    @Before
    public void setUp() throws Exception {
        importar(servidor);
        entrar("ana", "123");
        tela = Robolectric.setupActivity(MainActivity.class);
        pasta = servidor.empresa();
    }

    /** An order of one Suco de Uva as AddItemPedidoActivity makes it, with its payment method. */
    private Pedido pedido(String cnpj, Long formaPgto) {
        Item item = new Item();
        item.setProduto(new ProdutoDAO(app()).getProduto(101L));
        item.setNome("Suco de Uva");
        item.setPrecoSugerido(10.0);
        item.setQtde(2);
        item.setTotalSemDesconto(20.0);
        item.setTotalComDesconto(20.0);
        item.setDesconto(0.0);
        Pedido pedido = new Pedido();
        pedido.setCliente(new ClienteDAO(app()).getCliente(cnpj));
        pedido.setVendedor(app().getVendedor());
        pedido.setStatus(PedidoStatusEnum.AGUARDANDO_ENVIO.getStatus());
        pedido.setDataVenda(new Util().dataAtual());
        pedido.setItens(Collections.singletonList(item));
        PedidoDAO dao = new PedidoDAO(app());
        // gravar returns the new row id, which status and the refusal suffix in
        // envioRecusadoFicaParaOProximo rely on.
        pedido.setId(dao.gravar(pedido));
        // Without a payment method, the order is left just as gravar stored it.
        if (formaPgto != null) {
            pedido.setFormaPgto(new FormaPgto(formaPgto, null));
            // The payment method is set after the insert and saved with salvarPedido on the same
            // id.
            dao.salvarPedido(pedido);
        }
        return pedido;
    }

    private String[] enviados(String prefixo) {
        // Only .json files that start with the prefix count; File.list returns null if the folder
        // does not exist.
        return pasta.list((dir, nome) -> nome.startsWith(prefixo) && nome.endsWith(".json"));
    }

    private int status(Pedido pedido) {
        // The status is read back from the database rather than from the Pedido object the test
        // holds.
        return new PedidoDAO(app()).getPedido(pedido.getId()).getStatus();
    }

    @Test
    public void enviarDadosEnviaPedidosComFormaDePagamentoEClientes() throws Exception {
        Pedido comForma = pedido("11111111000111", 1L);
        Pedido semForma = pedido("22222222000122", null);

        // One drawer tap sends both the orders and the clients.
        menuLateral(tela, R.id.nav_enviar_dados);

        String[] pedidos = enviados("pedidos_");
        // Only the order with a payment method went out, in a single file.
        assertEquals(1, pedidos.length);
        String json = new String(Files.readAllBytes(new File(pasta, pedidos[0]).toPath()), "UTF-8");
        assertTrue(json.contains("\"cliente_cnpj\":\"11111111000111\""));
        assertTrue(json.contains("\"nome\":\"Suco de Uva\""));
        // A clients file is uploaded in the same pass, and afterwards no client is left in
        // ALTERADO.
        assertEquals(1, enviados("clientes_7_").length);

        List<Pedido> enviadosNoBanco = new PedidoDAO(app()).pedidos(PedidoStatusEnum.ENVIADO);
        assertEquals(1, enviadosNoBanco.size());
        assertEquals(comForma.getId(), enviadosNoBanco.get(0).getId());
        // The send time is recorded on the sent order.
        assertNotNull(enviadosNoBanco.get(0).getDataEnvioServidor());
        assertEquals(PedidoStatusEnum.AGUARDANDO_ENVIO.getStatus(), status(semForma));
        assertTrue(new ClienteDAO(app()).getClientes(ClienteStatusEnum.ALTERADO).isEmpty());

        // The second tap finds nothing that can go, since the order left behind has no payment
        // method.
        menuLateral(tela, R.id.nav_enviar_dados);
        assertEquals("Não havia pedidos para envio", ultimoToast());
    }

    @Test
    public void telaDoPedidoEnviaSoAquelePedido() throws Exception {
        Pedido outro = pedido("11111111000111", 2L);
        Pedido doCliente = pedido("22222222000122", 1L);

        RecyclerView lista = (RecyclerView) tela.findViewById(R.id.recyclerViewClientes);
        lista.getChildAt(0).performClick(); // ALFA, 22222222000122
        assertEquals(PedidoActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        // The click's intent was only checked; the order screen is then created without it.
        PedidoActivity pedidoTela = Robolectric.setupActivity(PedidoActivity.class);
        // Payment and note as the screen shows them, not saved with "Salvar".
        ((Spinner) pedidoTela.findViewById(R.id.spFormaPgto)).setSelection(2); // Boleto 30 dias, id 2
        digitar(pedidoTela, R.id.etObsPedido, "entregar cedo");
        pedidoTela.onOptionsItemSelected(new RoboMenuItem(R.id.menu_pedido_enviar));
        executar();

        assertEquals(PedidoStatusEnum.ENVIADO.getStatus(), status(doCliente));
        // The other client's order is also ready but stays waiting, because this screen sends only
        // its own order.
        assertEquals(PedidoStatusEnum.AGUARDANDO_ENVIO.getStatus(), status(outro));
        String[] pedidos = enviados("pedidos_");
        assertEquals(1, pedidos.length);
        String json = new String(Files.readAllBytes(new File(pasta, pedidos[0]).toPath()), "UTF-8");
        // The uploaded JSON carries the spinner's choice, id 2, although the stored order has id
        // 1.
        assertTrue(json.contains("\"forma_pgto_id\":2"));
        assertTrue(json.contains("entregar cedo"));
        // The screen closes, so none of the sent order's items can be changed there.
        assertTrue(pedidoTela.isFinishing());
        // The sent order still has its single item.
        assertEquals(1, new ItemDAO(app()).getItens(doCliente).size());

        // The sent order is no longer the one in use: a new item starts a new order.
        lista.getChildAt(0).performClick();
        pedidoTela = Robolectric.setupActivity(PedidoActivity.class);
        pedidoTela.onOptionsItemSelected(new RoboMenuItem(R.id.menu_pedido_enviar));
        // The toast appears with no executar call, so the refusal happens within the menu action
        // itself.
        assertEquals("Nenhum pedido para enviar", ultimoToast());
        pedidoTela.findViewById(R.id.fabAddItem).performClick();
        // Walks the category, product and item screens; aberta clears older starts, so each step
        // finds the screen that was just opened.
        linha(aberta(CategoriaActivity.class).get(), R.id.recyclerViewCategorias, R.id.tvCategoriaNome, "Bebidas").performClick();
        linha(aberta(ProdutoActivity.class).get(), R.id.recyclerViewProdutos, R.id.tvProdutoNome, "Suco de Uva").performClick();
        AddItemPedidoActivity item = aberta(AddItemPedidoActivity.class).get();
        digitar(item, R.id.etQtde, "1");
        digitar(item, R.id.etDesconto, "0");
        ((Toolbar) item.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_add_item_salvar, 0);
        // Saving the item made a new current order in the application instead of reusing the sent
        // one.
        assertNotEquals(doCliente.getId(), app().getPedido().getId());
        assertEquals(PedidoStatusEnum.AGUARDANDO_ENVIO.getStatus(), status(app().getPedido()));
        assertEquals(PedidoStatusEnum.ENVIADO.getStatus(), status(doCliente));
    }

    @Test
    public void envioRecusadoFicaParaOProximo() {
        Pedido recusado = pedido("11111111000111", 1L);
        Pedido aceito = pedido("22222222000122", 2L);
        // Upload names containing this order's id suffix are refused, so only its file fails.
        servidor.recusar = "_" + recusado.getId() + ".json";
        menuLateral(tela, R.id.nav_enviar_dados);
        // The failure is reported while the other order still goes out and becomes ENVIADO.
        assertTrue(ultimoToast().contains("Erro ao enviar"));
        assertEquals(PedidoStatusEnum.AGUARDANDO_ENVIO.getStatus(), status(recusado));
        assertEquals(PedidoStatusEnum.ENVIADO.getStatus(), status(aceito));
        assertEquals(1, enviados("pedidos_").length);

        // The clients' file refused: the order goes, the changed client waits for the next send.
        ClienteDAO dao = new ClienteDAO(app());
        // updateStatus marks the client as changed, as the ALTERADO count below shows.
        dao.updateStatus(dao.getCliente("11111111000111"));
        // Now clients files are refused while order files still go through.
        servidor.recusar = "clientes_";
        menuLateral(tela, R.id.nav_enviar_dados);
        assertTrue(ultimoToast().contains("Erro ao enviar"));
        // The order refused before is sent on this retry.
        assertEquals(PedidoStatusEnum.ENVIADO.getStatus(), status(recusado));
        // The refused clients file leaves the client in ALTERADO for the next send.
        assertEquals(1, dao.getClientes(ClienteStatusEnum.ALTERADO).size());
    }

    @Test
    public void enviarDuasVezesPelaTelaDoPedido() {
        Pedido doCliente = pedido("22222222000122", 1L);
        ((RecyclerView) tela.findViewById(R.id.recyclerViewClientes)).getChildAt(0).performClick();
        PedidoActivity pedidoTela = Robolectric.setupActivity(PedidoActivity.class);
        List<Runnable> tarefas = new ArrayList<>();
        // Tasks are queued instead of run, so both taps start their sends before either one
        // finishes.
        ShadowPausedAsyncTask.overrideExecutor(tarefas::add);
        pedidoTela.onOptionsItemSelected(new RoboMenuItem(R.id.menu_pedido_enviar));
        pedidoTela.onOptionsItemSelected(new RoboMenuItem(R.id.menu_pedido_enviar));
        // Run in click order, the first task sends the order and the second finds nothing left.
        tarefas.forEach(Runnable::run);
        executar();
        assertEquals("Não havia pedidos para envio", ultimoToast());
        assertEquals(PedidoStatusEnum.ENVIADO.getStatus(), status(doCliente));
        // A single file shows the order was not uploaded twice.
        assertEquals(1, enviados("pedidos_").length);
    }

    @Test
    public void semConfiguracaoFtpAbreConfiguracoes() {
        pedido("11111111000111", 1L);
        // Clears the FTP settings stored in the config_ftp shared preferences, so the send finds
        // no configuration.
        app().getSharedPreferences("config_ftp", 0).edit().clear().commit();
        menuLateral(tela, R.id.nav_enviar_dados);
        assertEquals("Necessário configurar Servidor FTP!", ultimoToast());
        assertEquals(ConfigFtpActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        // Nothing is uploaded when the settings are missing.
        assertEquals(0, enviados("pedidos_").length);
    }

    @Test
    public void enviarClientesEnviaOsAlterados() throws Exception {
        ClienteDAO dao = new ClienteDAO(app());
        dao.updateStatus(dao.getCliente("11111111000111"));

        // This drawer item sends only the clients.
        menuLateral(tela, R.id.nav_enviar_clientes);

        String[] clientes = enviados("clientes_7_");
        assertEquals(1, clientes.length);
        String json = new String(Files.readAllBytes(new File(pasta, clientes[0]).toPath()), "UTF-8");
        assertTrue(json.contains("11111111000111"));
        // Only clients in ALTERADO go into the file, so the untouched client is absent.
        assertFalse(json.contains("22222222000122"));
        assertTrue(dao.getClientes(ClienteStatusEnum.ALTERADO).isEmpty());
        assertEquals("Clientes enviados com sucesso", ultimoToast());

        menuLateral(tela, R.id.nav_enviar_clientes);
        assertEquals("Não havia clientes para envio", ultimoToast());
    }
}
