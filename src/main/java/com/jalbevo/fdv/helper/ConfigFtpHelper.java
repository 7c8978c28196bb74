/*
 * Binds the four EditText fields of the FTP settings screen to a ConfigFtp. preencherActivity
 * copies a saved configuration into the fields, validaCampos checks the typed values, and
 * getConfigFtp reads them back. validaCampos should pass before getConfigFtp is called, because
 * getConfigFtp parses the port without a guard.
 */
package com.jalbevo.fdv.helper;

import android.widget.EditText;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.activity.ConfigFtpActivity;
import com.jalbevo.fdv.model.ConfigFtp;

/**
 * Liga os campos da tela de configuração do FTP a um ConfigFtp.
 */
public class ConfigFtpHelper {

    private EditText fieldHost;
    private EditText fieldPorta;
    private EditText fieldUsuario;
    private EditText fieldSenha;

    public ConfigFtpHelper(ConfigFtpActivity activity) {
        fieldHost = (EditText) activity.findViewById(R.id.etHostFtp);
        fieldPorta = (EditText) activity.findViewById(R.id.etPortaFtp);
        fieldUsuario = (EditText) activity.findViewById(R.id.etUsuarioFtp);
        fieldSenha = (EditText) activity.findViewById(R.id.etSenhaFtp);
    }

    // Preenche os campos com a configuração salva
    public void preencherActivity(ConfigFtp configFtp) {
        fieldHost.setText(configFtp.getHost());
        // String.valueOf of a null Integer port shows the text "null".
        fieldPorta.setText(String.valueOf(configFtp.getPorta()));
        fieldUsuario.setText(configFtp.getUsuario());
        fieldSenha.setText(configFtp.getSenha());
    }

    // Todos os campos são obrigatórios e a porta deve ser um número
    public boolean validaCampos() {
        // Values are trimmed, so a field holding only spaces counts as empty.
        String host = fieldHost.getText().toString().trim();
        String porta = fieldPorta.getText().toString().trim();
        String usuario = fieldUsuario.getText().toString().trim();
        String senha = fieldSenha.getText().toString().trim();

        if (host.equals("") || porta.equals("") || usuario.equals("") || senha.equals("")) {
            return false;
        }

        try {
            // This only checks that the port parses as an int. For example, "21" passes, while
            // "21a" and "99999999999" (beyond int range) fail; 0 and negative values also pass.
            Integer.parseInt(porta);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public ConfigFtp getConfigFtp() {
        ConfigFtp configFtp = new ConfigFtp();
        configFtp.setHost(fieldHost.getText().toString().trim());
        // Integer.valueOf throws NumberFormatException on any text that validaCampos would reject.
        configFtp.setPorta(Integer.valueOf(fieldPorta.getText().toString().trim()));
        configFtp.setUsuario(fieldUsuario.getText().toString().trim());
        configFtp.setSenha(fieldSenha.getText().toString().trim());
        return configFtp;
    }
}
