/*
 * Drives the CNPJ lookup screen against the FTP server rule. With the right password, a credential
 * file lands in the app's files dir, the screen finishes and the login screen opens. A wrong
 * password or an unknown CNPJ shows a toast and leaves no credential, and empty fields open
 * nothing. setUp gives the server the company's JSON and makes tasks synchronous before it creates
 * the screen, and each consultar call ends with executar.
 */
package com.jalbevo.fdv;

import android.content.Intent;

import com.jalbevo.fdv.activity.LocalizaCnpjActivity;
import com.jalbevo.fdv.activity.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.jalbevo.fdv.Cenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Activation of the company by CNPJ and password against the default server. */
@RunWith(RobolectricTestRunner.class)
public class AtivacaoTest {

    @Rule
    public ServidorFtp servidor = new ServidorFtp();

    private LocalizaCnpjActivity tela;
    private File credencial;

    @Before
    public void setUp() throws Exception {
        servidor.empresa(ServidorFtp.CNPJ + ".json");
        // This must come before setupActivity so that any task the screen starts runs on the
        // calling thread.
        tarefasSincronas();
        tela = Robolectric.setupActivity(LocalizaCnpjActivity.class);
        credencial = new File(app().getFilesDir(), "credencial.json");
    }

    private void consultar(String cnpj, String senha) {
        digitar(tela, R.id.etCnpjConsulta, cnpj);
        digitar(tela, R.id.etSenhaCnpj, senha);
        tela.findViewById(R.id.btConsultarCnpj).performClick();
        // The button's task already ran on click; idling the main looper delivers its
        // onPostExecute, so the assertions see its results.
        executar();
    }

    @Test
    public void senhaCertaGuardaCredencialEAbreLogin() {
        consultar(ServidorFtp.CNPJ, "segredo");
        assertTrue(credencial.exists());
        assertTrue(tela.isFinishing());
        Intent aberta = shadowOf(tela).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), aberta.getComponent().getClassName());
    }

    @Test
    public void senhaErradaApagaCredencial() {
        consultar(ServidorFtp.CNPJ, "errada");
        assertEquals("Login ou senha incorretos", ultimoToast());
        assertFalse(credencial.exists());
        assertFalse(tela.isFinishing());
    }

    @Test
    public void cnpjSemPastaNoServidor() {
        // This CNPJ differs from ServidorFtp.CNPJ, the only one setUp gave the server a file for.
        consultar("99999999000199", "segredo");
        assertEquals("nja-101", ultimoToast());
        assertFalse(credencial.exists());
    }

    @Test
    public void camposVazios() {
        consultar("", "");
        assertEquals("Login ou Senha inválidos", ultimoToast());
        assertNull(shadowOf(tela).getNextStartedActivity());
    }
}
