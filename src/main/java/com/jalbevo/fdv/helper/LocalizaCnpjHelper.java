/*
 * Reads the CNPJ and password fields of the CNPJ lookup screen, checks that both are filled, and
 * wraps them in a Credencial whose key is left unset.
 */
package com.jalbevo.fdv.helper;

import android.widget.EditText;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.activity.LocalizaCnpjActivity;
import com.jalbevo.fdv.model.Credencial;

/**
 * Lê o CNPJ e a senha digitados na tela de consulta de CNPJ.
 */
public class LocalizaCnpjHelper {

    private EditText fieldCnpj;
    private EditText fieldSenha;

    public LocalizaCnpjHelper(LocalizaCnpjActivity activity) {
        fieldCnpj = (EditText) activity.findViewById(R.id.etCnpjConsulta);
        fieldSenha = (EditText) activity.findViewById(R.id.etSenhaCnpj);
    }

    // CNPJ e senha são obrigatórios
    public boolean validarCampos() {
        String cnpj = fieldCnpj.getText().toString().trim();
        String senha = fieldSenha.getText().toString().trim();

        // Input is trimmed, so whitespace-only input fails; the CNPJ's format is not checked.
        return !cnpj.equals("") && !senha.equals("");
    }

    public Credencial getCredencial() {
        Credencial credencial = new Credencial();
        // Values are trimmed as in validarCampos, so what was validated is what gets returned.
        credencial.setCnpj(fieldCnpj.getText().toString().trim());
        credencial.setSenha(fieldSenha.getText().toString().trim());
        return credencial;
    }
}
