package com.jalbevo.fdv;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalbevo.fdv.activity.CadClienteActivity;
import com.jalbevo.fdv.activity.ConfigGeralActivity;
import com.jalbevo.fdv.activity.MainActivity;
import com.jalbevo.fdv.activity.ProdutoActivity;
import com.jalbevo.fdv.activity.RelatorioPedidosEnviadosActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalbevo.fdv.Cenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the main screen's clients list and its drawer. */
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
        assertEquals(2, lista.getAdapter().getItemCount());
        TextView primeiro = (TextView) lista.getChildAt(0).findViewById(R.id.tvClienteNome);
        assertEquals("ALFA", primeiro.getText().toString());

        int[] itens = {R.id.nav_importar_dados, R.id.nav_clientes, R.id.nav_produtos, R.id.nav_pedidos_enviados};
        Class<?>[] telas = {ConfigGeralActivity.class, CadClienteActivity.class, ProdutoActivity.class,
                RelatorioPedidosEnviadosActivity.class};
        for (int i = 0; i < itens.length; i++) {
            menuLateral(tela, itens[i]);
            assertEquals(telas[i].getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        }

        menuLateral(tela, R.id.nav_item_site_naja);
        Intent site = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("http://www.jalbevo.com.br"), site.getData());

        assertFalse(tela.isFinishing());
        menuLateral(tela, R.id.nav_item_sair);
        assertTrue(tela.isFinishing());
    }
}
