/*
 * Tests the seller login against data imported from the ServidorFtp rule. A correct login opens
 * MainActivity, finishes the login screen and keeps the imported seller in FdvApplication. The
 * button stays disabled while no FTP settings are saved, and each kind of bad input shows its own
 * toast.
 */
package com.jalbevo.fdv;

import android.content.Intent;

import com.jalbevo.fdv.activity.LoginActivity;
import com.jalbevo.fdv.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.jalbevo.fdv.Cenario.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The seller's login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public ServidorFtp servidor = new ServidorFtp();

    @Before
    public void setUp() throws Exception {
        // Every test starts from a full activation and import, so the seller used in the tests
        // exists in the database.
        importar(servidor);
    }

    @Test
    public void vendedorImportadoEntra() {
        LoginActivity tela = entrar("ana", "123");
        Intent aberta = shadowOf(tela).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), aberta.getComponent().getClassName());
        assertTrue(tela.isFinishing());
        // The seller kept in the application is the stored record, with its id 7 and full name,
        // not just the login and password typed.
        assertEquals(7L, app().getVendedor().getId().longValue());
        assertEquals("Ana Souza", app().getVendedor().getNome());
    }

    @Test
    public void entrarDesabilitadoSemConfiguracaoFtp() {
        // Clearing the config_ftp preferences leaves the device with no FTP settings saved.
        app().getSharedPreferences("config_ftp", 0).edit().clear().commit();
        ActivityController<LoginActivity> tela = Robolectric.buildActivity(LoginActivity.class).setup();
        assertFalse(tela.get().findViewById(R.id.btLogin).isEnabled());
        configurarFtp(2121);
        // After pause and resume the button is enabled, so the screen checks the settings again
        // when it comes back, not only when it is created.
        tela.pause().resume();
        assertTrue(tela.get().findViewById(R.id.btLogin).isEnabled());
    }

    @Test
    public void mensagensDeErro() {
        entrar("ana", "999");
        assertEquals("Login ou senha incorretos.", ultimoToast());
        entrar("zeca", "123");
        assertEquals("Usuário não cadastrado.", ultimoToast());
        entrar("ana", "");
        assertEquals("Preecher dados para login", ultimoToast());
        // A wrong password, an unknown login and an empty password each leave no seller in the
        // application.
        assertNull(app().getVendedor());
    }
}
