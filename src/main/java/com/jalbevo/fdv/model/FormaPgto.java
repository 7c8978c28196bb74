/*
 * Holds a payment method's id and name, and toString returns the name.
 */
package com.jalbevo.fdv.model;

public class FormaPgto {

    /**
     * Unlike Cidade, no equals is defined, so two instances with the same id are distinct in
     * lists.
     */
    private Long id;
    private String nome;

    public FormaPgto() {
    }

    public FormaPgto(Long id, String nome) {
        this.id = id;
        this.nome = nome;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    // Texto exibido no combo
    @Override
    public String toString() {
        return nome;
    }
}
