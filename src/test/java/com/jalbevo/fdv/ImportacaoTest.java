/*
 * Checks that the company's files import into the local database, and that the Login screen leads
 * to the settings screen where the import starts. linhas counts a table's rows through the
 * database BancoDAO gives. The first test checks row counts, the placeholder category and payment
 * method, one client's phone and city, the success toast and the removal of the downloaded file.
 * The second imports again after a local client edit and with one file gone from the server.
 */
package com.jalbevo.fdv;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalbevo.fdv.activity.ConfigGeralActivity;
import com.jalbevo.fdv.activity.LoginActivity;
import com.jalbevo.fdv.dao.BancoDAO;
import com.jalbevo.fdv.dao.CategoriaDAO;
import com.jalbevo.fdv.dao.ClienteDAO;
import com.jalbevo.fdv.dao.FormaPgtoDAO;
import com.jalbevo.fdv.model.Cliente;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.jalbevo.fdv.Cenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The import of the company's files, from Login's "Configurar". */
@RunWith(RobolectricTestRunner.class)
public class ImportacaoTest {

    @Rule
    public ServidorFtp servidor = new ServidorFtp();

    private static long linhas(String tabela) {
        SQLiteDatabase db = new BancoDAO(app()).getDb();
        return DatabaseUtils.queryNumEntries(db, tabela);
    }

    @Test
    public void importaTodasAsTabelasPelaTelaDeConfiguracoes() throws Exception {
        importar(servidor);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.btConfigurarTelaLogin).performClick();
        Intent aberta = shadowOf(login).getNextStartedActivity();
        assertEquals(ConfigGeralActivity.class.getName(), aberta.getComponent().getClassName());

        assertEquals(2, linhas("VENDEDORES"));
        assertEquals(3, linhas("CIDADES"));
        assertEquals(3, linhas("PRODUTOS"));
        assertEquals("Todos Produtos", new CategoriaDAO(app()).getCategorias("Todos").get(0).getNome());
        assertEquals(3, new CategoriaDAO(app()).getCategorias().size());
        // Id 0 is the placeholder payment method, counted among the three rows.
        assertEquals("Forma Pgto", new FormaPgtoDAO(app()).getFormasPgto(0L).getNome());
        assertEquals(3, new FormaPgtoDAO(app()).getFormasPgto().size());

        Cliente cliente = new ClienteDAO(app()).getCliente("22222222000122");
        assertEquals("ALFA", cliente.getNomeFantasia());
        assertEquals("6533330003", cliente.getTelefones().get(0).getNumero());
        assertEquals("Várzea Grande", cliente.getEnderecos().get(0).getCidade().getNome());
        assertEquals(2, linhas("CLIENTES"));
        assertTrue(ShadowToast.showedToast("Produtos importados com sucesso"));
        // The downloaded products file is removed from the app's files dir once it has been
        // imported.
        assertFalse(new File(app().getFilesDir(), "produtos_fdv.json").exists());
    }

    @Test
    public void clienteDoAparelhoFicaComoEstaEArquivoAusenteEAvisado() throws Exception {
        importar(servidor);
        ClienteDAO dao = new ClienteDAO(app());
        Cliente local = dao.getCliente("11111111000111");
        local.setNomeFantasia("NOME LOCAL");
        // update returns true once the row is written.
        assertTrue(dao.update(local));

        // One file is removed from the company folder before the second import.
        new File(servidor.empresa(), "produtos_fdv.json").delete();
        Robolectric.setupActivity(ConfigGeralActivity.class).findViewById(R.id.btImportarDados).performClick();
        executar();

        // The second import leaves an existing client as it was edited on the device.
        assertEquals("NOME LOCAL", dao.getCliente("11111111000111").getNomeFantasia());
        assertEquals("Arquivo produtos_fdv.json não encontrado no servidor", ultimoToast());
        // With their file missing, the products stay as the first import left them.
        assertEquals(3, linhas("PRODUTOS"));
    }
}
