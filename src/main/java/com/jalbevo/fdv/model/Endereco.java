/*
 * Holds one address of a Cliente: its Cidade, street, number, district, complement and postal
 * code, all nullable.
 */
package com.jalbevo.fdv.model;

public class Endereco {

    /**
     * Links back to the owning Cliente, which in turn lists its addresses; only a setter is
     * provided for it.
     */
    private Cliente cliente;
    private Cidade cidade;
    /**
     * numero and cep are strings, so no numeric range or format is checked.
     */
    private String numero;
    private String bairro;
    private String rua;
    private String complemento;
    private String cep;

    public Endereco() {
    }

    /**
     * Arguments follow the field order, with bairro before rua. Swapping them still compiles,
     * because both are Strings.
     */
    public Endereco(Cliente cliente, Cidade cidade, String numero, String bairro, String rua,
                    String complemento, String cep) {
        this.cliente = cliente;
        this.cidade = cidade;
        this.numero = numero;
        this.bairro = bairro;
        this.rua = rua;
        this.complemento = complemento;
        this.cep = cep;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Cidade getCidade() {
        return cidade;
    }

    public void setCidade(Cidade cidade) {
        this.cidade = cidade;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getRua() {
        return rua;
    }

    public void setRua(String rua) {
        this.rua = rua;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }
}
