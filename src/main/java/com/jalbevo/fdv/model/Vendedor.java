/*
 * A seller account with id, login, password and display name, filled by VendedorService from
 * vendedores_fdv.json; the signed-in seller's id becomes part of the uploaded client file name.
 */
package com.jalbevo.fdv.model;

public class Vendedor {

    private Long id;
    private String login;
    private String senha;
    private String nome;

    public Vendedor() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
