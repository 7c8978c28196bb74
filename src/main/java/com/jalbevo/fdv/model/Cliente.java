/*
 * Holds a customer record: documents, names, status, email, date strings, notes, the seller's id,
 * coordinates, and lists of phones and addresses. It is a Serializable bean with a no-argument
 * constructor and a getter and setter per field, with no validation.
 */
package com.jalbevo.fdv.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and
 * changing the fields changes it.
 */
public class Cliente implements Serializable {

    /**
     * Stored as text, with no format enforced here.
     */
    private String cnpj;
    private String rg;
    private String orgaoExpedidorRg;
    private String inscricacaoEstadual;
    private String nome;
    private String nomeFantasia;
    /**
     * A bare int with no constants defined here; a new Cliente starts at 0.
     */
    private int status;
    private String statusFinanceiro;
    private String email;
    /**
     * Dates are held as strings, and nothing here parses or checks them.
     */
    private String dtCadastro;
    private String dtUltimaAlteracao;
    private String obs;
    /**
     * Holds only the seller's id, not a Vendedor object; it is null until set.
     */
    private Long vendedorId;
    /**
     * Latitude and longitude are primitive doubles, so an unset location reads as 0.0, 0.0 rather
     * than null.
     */
    private double latitude;
    private double longitude;
    /**
     * Both lists are null until set. The getters return the stored list itself, so changes made
     * through it change the customer.
     */
    private List<Telefone> telefones;
    private List<Endereco> enderecos;

    public Cliente() {
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getOrgaoExpedidorRg() {
        return orgaoExpedidorRg;
    }

    public void setOrgaoExpedidorRg(String orgaoExpedidorRg) {
        this.orgaoExpedidorRg = orgaoExpedidorRg;
    }

    public String getInscricacaoEstadual() {
        return inscricacaoEstadual;
    }

    public void setInscricacaoEstadual(String inscricacaoEstadual) {
        this.inscricacaoEstadual = inscricacaoEstadual;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusFinanceiro() {
        return statusFinanceiro;
    }

    public void setStatusFinanceiro(String statusFinanceiro) {
        this.statusFinanceiro = statusFinanceiro;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDtCadastro() {
        return dtCadastro;
    }

    public void setDtCadastro(String dtCadastro) {
        this.dtCadastro = dtCadastro;
    }

    public String getDtUltimaAlteracao() {
        return dtUltimaAlteracao;
    }

    public void setDtUltimaAlteracao(String dtUltimaAlteracao) {
        this.dtUltimaAlteracao = dtUltimaAlteracao;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Long getVendedorId() {
        return vendedorId;
    }

    public void setVendedorId(Long vendedorId) {
        this.vendedorId = vendedorId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<Telefone> getTelefones() {
        return telefones;
    }

    public void setTelefones(List<Telefone> telefones) {
        this.telefones = telefones;
    }

    public List<Endereco> getEnderecos() {
        return enderecos;
    }

    public void setEnderecos(List<Endereco> enderecos) {
        this.enderecos = enderecos;
    }
}
