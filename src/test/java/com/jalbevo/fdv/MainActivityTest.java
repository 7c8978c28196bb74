/*
 * Drives MainActivity after an import and a login. Its list shows the imported clients. Each
 * drawer item starts its own screen, the site item starts a view intent, and the exit item
 * finishes the screen. A second test presses the toolbar's home arrow: on the main screen it opens
 * the drawer, and on every other screen listed it finishes the screen.
 */
package com.jalbevo.fdv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalbevo.fdv.activity.*;
import com.jalbevo.fdv.dao.ProdutoDAO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.jalbevo.fdv.Cenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's clients list and its drawer; the toolbar's arrow on every screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ServidorFtp servidor = new ServidorFtp();

    @Test
    public void listaClientesEItensDoMenuLateral() throws Exception {
        importar(servidor);
        entrar("ana", "123");
        MainActivity tela = Robolectric.setupActivity(MainActivity.class);

        RecyclerView lista = (RecyclerView) tela.findViewById(R.id.recyclerViewClientes);
        // The import yields two clients, and the first row's name view shows the first of them.
        assertEquals(2, lista.getAdapter().getItemCount());
        TextView primeiro = (TextView) lista.getChildAt(0).findViewById(R.id.tvClienteNome);
        assertEquals("ALFA", primeiro.getText().toString());

        int[] itens = {R.id.nav_importar_dados, R.id.nav_clientes, R.id.nav_produtos, R.id.nav_pedidos_enviados};
        Class<?>[] telas = {ConfigGeralActivity.class, CadClienteActivity.class, ProdutoActivity.class,
                RelatorioPedidosEnviadosActivity.class};
        // getNextStartedActivity takes the oldest start off the queue each time. Each drawer
        // action must therefore start exactly one activity, or the items and expected screens stop
        // lining up.
        for (int i = 0; i < itens.length; i++) {
            menuLateral(tela, itens[i]);
            assertEquals(telas[i].getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        }

        menuLateral(tela, R.id.nav_item_site_naja);
        Intent site = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("http://www.jalbevo.com.br"), site.getData());

        // The screen is checked as not finishing first, so the exit item alone is what finishes
        // it.
        assertFalse(tela.isFinishing());
        menuLateral(tela, R.id.nav_item_sair);
        assertTrue(tela.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void setaDaBarraFechaATelaENaPrincipalAbreOMenuLateral() throws Exception {
        importar(servidor);
        entrar("ana", "123");
        MainActivity principal = Robolectric.setupActivity(MainActivity.class);
        // android.R.id.home is the toolbar's arrow; on the main screen it must open the drawer and
        // leave the screen running.
        shadowOf(principal).clickMenuItem(android.R.id.home);
        // The drawer slides in on draw; Robolectric draws nothing, so its scroll is stepped here.
        DrawerLayout drawer = principal.findViewById(R.id.drawer_layout_fdv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        assertFalse(principal.isFinishing());

        // A single intent carries the product with id 101, wrapped by Parcels, so every screen
        // that reads the produto extra finds a real product.
        Intent produto = new Intent().putExtra("produto", Parcels.wrap(new ProdutoDAO(app()).getProduto(101L)));
        Class<?>[] telas = {ConfigGeralActivity.class, ConfigFtpActivity.class, CadClienteActivity.class,
                ClienteLocationActivity.class, PedidoActivity.class, CategoriaActivity.class, ProdutoActivity.class,
                AddItemPedidoActivity.class, RelatorioPedidosEnviadosActivity.class};
        for (Class<?> tipo : telas) {
            // A copy of the intent is pointed at each class and taken through setup, so the arrow
            // is pressed on a created and resumed screen.
            Activity tela = Robolectric.buildActivity((Class<Activity>) tipo, new Intent(produto).setClass(app(), tipo)).setup().get();
            shadowOf(tela).clickMenuItem(android.R.id.home);
            // The class's simple name is the failure message, so a failure names the screen whose
            // arrow did not close it.
            assertTrue(tipo.getSimpleName(), tela.isFinishing());
        }
    }
}
