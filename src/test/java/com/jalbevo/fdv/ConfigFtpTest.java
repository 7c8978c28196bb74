/*
 * Tests the FTP settings screen. Input that fails validation is stored by neither the floating
 * button nor the menu. Valid input is stored and shown again by a new screen, and the connection
 * test succeeds only on the port these tests use. setUp makes tasks synchronous before it creates
 * the screen, so the connection check finishes within the click and executar delivers its toast.
 */
package com.jalbevo.fdv;

import android.app.Activity;
import android.view.MenuItem;

import com.jalbevo.fdv.activity.ConfigFtpActivity;
import com.jalbevo.fdv.dao.ConfigFtpDAO;
import com.jalbevo.fdv.model.ConfigFtp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import android.widget.TextView;

import static com.jalbevo.fdv.Cenario.*;
import static org.junit.Assert.*;

/** The FTP settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFtpTest {

    @Rule
    public ServidorFtp servidor = new ServidorFtp();

    private ConfigFtpActivity tela;

    @Before
    public void setUp() {
        tarefasSincronas();
        tela = Robolectric.setupActivity(ConfigFtpActivity.class);
    }

    private void preencher(String host, String porta, String usuario, String senha) {
        digitar(tela, R.id.etHostFtp, host);
        digitar(tela, R.id.etPortaFtp, porta);
        digitar(tela, R.id.etUsuarioFtp, usuario);
        digitar(tela, R.id.etSenhaFtp, senha);
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void camposInvalidosNaoSalvam() {
        // A non-numeric port has to block the save from the floating button.
        preencher("localhost", "vinte", "fdv", "fdv");
        tela.findViewById(R.id.fab_salvar_config_ftp).performClick();
        // An empty user has to block the save from the menu as well.
        preencher("localhost", "2121", "", "fdv");
        tela.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_item_salvar));
        // Neither attempt stored any settings, and the screen stays open.
        assertNull(new ConfigFtpDAO(tela).getConfigFtp());
        assertFalse(tela.isFinishing());
        tela.findViewById(R.id.btTestarConexao).performClick();
        // The connection test checks the same fields first and reports a validation failure
        // instead of a connection result.
        assertEquals("Erro na validação", ultimoToast());
    }

    @Test
    public void salvaPeloBotaoEPeloMenuEMostraAoReabrir() {
        preencher("localhost", "2121", "fdv", "fdv");
        tela.findViewById(R.id.fab_salvar_config_ftp).performClick();
        assertTrue(tela.isFinishing());
        ConfigFtp salva = new ConfigFtpDAO(tela).getConfigFtp();
        assertEquals("localhost", salva.getHost());
        assertEquals(2121, salva.getPorta().intValue());

        // A new instance loads the stored settings back into the fields.
        ConfigFtpActivity reaberta = Robolectric.setupActivity(ConfigFtpActivity.class);
        assertEquals("localhost", texto(reaberta, R.id.etHostFtp));
        assertEquals("2121", texto(reaberta, R.id.etPortaFtp));
        assertEquals("fdv", texto(reaberta, R.id.etUsuarioFtp));

        digitar(reaberta, R.id.etHostFtp, "127.0.0.1");
        MenuItem salvar = new RoboMenuItem(R.id.menu_add_item_salvar);
        reaberta.onOptionsItemSelected(salvar);
        assertTrue(reaberta.isFinishing());
        // Saving again replaces the stored host; getConfigFtp still returns one setting.
        assertEquals("127.0.0.1", new ConfigFtpDAO(tela).getConfigFtp().getHost());
    }

    @Test
    public void testeDeConexao() {
        preencher("localhost", "2121", "fdv", "fdv");
        tela.findViewById(R.id.btTestarConexao).performClick();
        executar();
        assertEquals("Conectado com sucesso", ultimoToast());

        // Only port 2121 connects in these tests, so the same test fails on 2122.
        preencher("localhost", "2122", "fdv", "fdv");
        tela.findViewById(R.id.btTestarConexao).performClick();
        executar();
        assertEquals("Não foi possível conectar", ultimoToast());
    }
}
