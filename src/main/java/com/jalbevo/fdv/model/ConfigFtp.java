/*
 * Carries the FTP host, port, user and password between the settings screen helper and
 * SharedPreferences storage.
 */
package com.jalbevo.fdv.model;

/**
 * Dados de conexão com o servidor FTP
 */
public class ConfigFtp {

    private String host;
    /**
     * Boxed, so it may be null. ConfigFtpDAO unboxes it when saving, and ConfigFtpHelper shows a
     * null port as the text "null".
     */
    private Integer porta;
    private String usuario;
    private String senha;

    public ConfigFtp() {
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPorta() {
        return porta;
    }

    public void setPorta(Integer porta) {
        this.porta = porta;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }
}
