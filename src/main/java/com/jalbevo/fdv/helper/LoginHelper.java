package com.jalbevo.fdv.helper;

import android.widget.EditText;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.activity.LoginActivity;
import com.jalbevo.fdv.model.Vendedor;

/**
 * Lê o login e a senha digitados na tela de login.
 */
public class LoginHelper {

    private EditText fieldLogin;
    private EditText fieldSenha;

    public LoginHelper(LoginActivity activity) {
        fieldLogin = (EditText) activity.findViewById(R.id.etLogin);
        fieldSenha = (EditText) activity.findViewById(R.id.etSenha);
    }

    // Retorna null quando login ou senha estão vazios
    public Vendedor getVendedor() {
        String login = fieldLogin.getText().toString().trim();
        String senha = fieldSenha.getText().toString().trim();

        if (login.equals("") || senha.equals("")) {
            return null;
        }

        Vendedor vendedor = new Vendedor();
        vendedor.setLogin(login);
        vendedor.setSenha(senha);
        return vendedor;
    }
}
