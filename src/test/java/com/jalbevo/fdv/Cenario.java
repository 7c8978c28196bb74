package com.jalbevo.fdv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbevo.fdv.activity.ConfigGeralActivity;
import com.jalbevo.fdv.activity.LocalizaCnpjActivity;
import com.jalbevo.fdv.activity.LoginActivity;
import com.jalbevo.fdv.dao.ConfigFtpDAO;
import com.jalbevo.fdv.model.ConfigFtp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps through the app's own screens that several tests share. */
public class Cenario {

    /** AsyncTasks run at once on the calling thread; onPostExecute runs at the next executar(). */
    public static void tarefasSincronas() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void executar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String ultimoToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void digitar(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    public static FdvApplication app() {
        return (FdvApplication) RuntimeEnvironment.getApplication();
    }

    /** The CNPJ screen with the company's CNPJ and password. */
    public static void ativar() {
        LocalizaCnpjActivity tela = Robolectric.setupActivity(LocalizaCnpjActivity.class);
        digitar(tela, R.id.etCnpjConsulta, ServidorFtp.CNPJ);
        digitar(tela, R.id.etSenhaCnpj, "segredo");
        tela.findViewById(R.id.btConsultarCnpj).performClick();
        executar();
    }

    public static void configurarFtp(int porta) {
        ConfigFtp config = new ConfigFtp();
        config.setHost("localhost");
        config.setPorta(porta);
        config.setUsuario("fdv");
        config.setSenha("fdv");
        new ConfigFtpDAO(app()).salvar(config);
    }

    /** Activation, FTP settings and the import of every file of the company folder. */
    public static void importar(ServidorFtp servidor) throws Exception {
        servidor.empresa(ServidorFtp.ARQUIVOS);
        tarefasSincronas();
        ativar();
        configurarFtp(2121);
        ConfigGeralActivity tela = Robolectric.setupActivity(ConfigGeralActivity.class);
        tela.findViewById(R.id.btImportarDados).performClick();
        executar();
    }

    /** A drawer item of a screen with the navigation drawer. */
    public static void menuLateral(Activity tela, int id) {
        NavigationView menu = (NavigationView) tela.findViewById(R.id.nav_view_fdv);
        menu.getMenu().performIdentifierAction(id, 0);
        executar();
    }

    /** LoginActivity's "Entrar" with the given login and password. */
    public static LoginActivity entrar(String login, String senha) {
        LoginActivity tela = Robolectric.setupActivity(LoginActivity.class);
        digitar(tela, R.id.etLogin, login);
        digitar(tela, R.id.etSenha, senha);
        tela.findViewById(R.id.btLogin).performClick();
        return tela;
    }

    /** The last activity started, of class tipo, created and resumed; older starts are dropped. */
    public static <T extends Activity> ActivityController<T> aberta(Class<T> tipo) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(tipo.getName(), intent.getComponent().getClassName());
        shadowOf(app()).clearNextStartedActivities();
        return Robolectric.buildActivity(tipo, intent).setup();
    }

    /** The rows of a RecyclerView, laid out so that its adapter binds every one. */
    public static List<View> linhas(Activity tela, int lista) {
        RecyclerView rv = (RecyclerView) tela.findViewById(lista);
        int tamanho = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        rv.measure(tamanho, tamanho);
        rv.layout(0, 0, 4000, 4000);
        List<View> linhas = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            linhas.add(rv.getChildAt(i));
        }
        return linhas;
    }

    public static String texto(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row of the list whose view id shows texto. */
    public static View linha(Activity tela, int lista, int id, String texto) {
        for (View linha : linhas(tela, lista)) {
            if (texto(linha, id).equals(texto)) {
                return linha;
            }
        }
        throw new AssertionError("Sem linha " + texto);
    }
}
