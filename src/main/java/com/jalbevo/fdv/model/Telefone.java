/*
 * A phone number linked to a Cliente, with its own id, built empty for setters or filled at once
 * by the three-argument constructor.
 */
package com.jalbevo.fdv.model;

public class Telefone {

    private Long id;
    private Cliente cliente;
    private String numero;

    public Telefone() {
    }

    public Telefone(Long id, Cliente cliente, String numero) {
        this.id = id;
        this.cliente = cliente;
        this.numero = numero;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }
}
