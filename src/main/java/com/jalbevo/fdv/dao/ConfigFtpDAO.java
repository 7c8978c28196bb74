/*
 * Persists one FTP configuration in the private SharedPreferences file named by PREFS, one key per
 * field. salvar writes all four values in one editor commit. getConfigFtp rebuilds a ConfigFtp
 * from them, using the presence of the host key as the sign that a configuration was saved.
 */
package com.jalbevo.fdv.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalbevo.fdv.model.ConfigFtp;

import org.apache.commons.net.ftp.FTP;

/**
 * Guarda a configuração do servidor FTP nas SharedPreferences.
 */
public class ConfigFtpDAO {

    private static final String PREFS = "config_ftp";
    private static final String HOST = "host";
    private static final String PORTA = "porta";
    private static final String USUARIO = "usuario";
    private static final String SENHA = "senha";

    private SharedPreferences prefs;

    public ConfigFtpDAO(Context context) {
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // Retorna null enquanto nenhuma configuração foi salva
    public ConfigFtp getConfigFtp() {
        if (!prefs.contains(HOST)) {
            return null;
        }
        ConfigFtp configFtp = new ConfigFtp();
        configFtp.setHost(prefs.getString(HOST, null));
        // If a host is stored but no port, this falls back to Commons Net's default FTP port, 21.
        configFtp.setPorta(prefs.getInt(PORTA, FTP.DEFAULT_PORT));
        configFtp.setUsuario(prefs.getString(USUARIO, null));
        configFtp.setSenha(prefs.getString(SENHA, null));
        return configFtp;
    }

    public void salvar(ConfigFtp configFtp) {
        // The port must be set: putInt unboxes getPorta(). commit() writes synchronously before
        // returning.
        prefs.edit()
                .putString(HOST, configFtp.getHost())
                .putInt(PORTA, configFtp.getPorta())
                .putString(USUARIO, configFtp.getUsuario())
                .putString(SENHA, configFtp.getSenha())
                .commit();
    }
}
