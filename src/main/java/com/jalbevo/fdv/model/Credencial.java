/*
 * Holds a company's CNPJ, password and a key as three nullable strings with getters and setters.
 */
package com.jalbevo.fdv.model;

/**
 * Credencial da empresa (arquivo credencial.json)
 */
public class Credencial {

    private String cnpj;
    private String senha;
    /**
     * LocalizaCnpjHelper does not fill this field; it sets only the CNPJ and the password.
     */
    private String key;

    public Credencial() {
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
