/*
 * Login screen for a seller. On creation it leaves for LocalizaCnpjActivity when no credential
 * file exists in the app's private storage. On each resume it enables the login button only while
 * an FTP configuration is stored. On a login tap it checks the typed login and password against
 * the seller stored under that login. On a match it puts the seller in the application singleton
 * and replaces this screen with MainActivity.
 */
package com.jalbevo.fdv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalbevo.fdv.FdvApplication;
import com.jalbevo.fdv.R;
import com.jalbevo.fdv.dao.ConfigFtpDAO;
import com.jalbevo.fdv.dao.VendedorDAO;
import com.jalbevo.fdv.helper.LoginHelper;
import com.jalbevo.fdv.model.ConfigFtp;
import com.jalbevo.fdv.model.Vendedor;

import java.io.File;

public class LoginActivity extends BaseActivity {

    private Button entrar;
    private Button configurar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        entrar = (Button) findViewById(R.id.btLogin);
        configurar = (Button) findViewById(R.id.btConfigurarTelaLogin);

        // Without this file the screen is finished before it is shown. Finishing inside onCreate
        // skips onStart and onResume, so the FTP check below never runs in that case.
        File file = new File(getFilesDir(), "credencial.json");

        if (!file.exists()) {
            finish();
            startActivity(new Intent(this, LocalizaCnpjActivity.class));
        }

    }

    public void onClickBtLogin(View v) {
        VendedorDAO vendedorDAO = new VendedorDAO(this);
        LoginHelper loginHelper = new LoginHelper(this);

        Vendedor vendedorForm = loginHelper.getVendedor();

        Intent intent;

        // A null form result means the fields were not filled, and only a message is shown.
        if (vendedorForm != null) {
            Vendedor vendedor = vendedorDAO.getVendedor(vendedorForm.getLogin());

            // The DAO result is used without a null check. A seller that is not registered is
            // recognised by its null id.
            if (vendedor.getId() != null) {
                // Both comparisons use equals, so login and password must match exactly, case
                // included.
                if (vendedor.getLogin().equals(vendedorForm.getLogin()) &&
                        vendedor.getSenha().equals(vendedorForm.getSenha())) {

                    FdvApplication app = FdvApplication.getInstance();
                    // The seller is stored before MainActivity starts, so later screens can read
                    // it from the singleton.
                    app.setVendedor(vendedor);

                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    toast("Login ou senha incorretos.");
                }
            } else {
                toast("Usuário não cadastrado.");
            }
        } else {
            toast("Preecher dados para login");
        }

    }

    public void onClickBtConfiguracoes(View v) {

        Intent intent = new Intent(this, ConfigGeralActivity.class);

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check is repeated on every resume. Returning from ConfigGeralActivity after saving
        // an FTP configuration enables the button without restarting the screen.
        ConfigFtpDAO configFtpDAO = new ConfigFtpDAO(this);
        ConfigFtp configFtp = configFtpDAO.getConfigFtp();

        if (configFtp == null) {
            entrar.setEnabled(false);
        } else {
            entrar.setEnabled(true);
        }
    }

}
