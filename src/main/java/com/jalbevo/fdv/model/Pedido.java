/*
 * Holds an order: customer, seller, payment method, notes, status, sale and server-send date
 * strings, totals and its item list. The id-only constructor builds the lightweight Pedido that
 * ItemDAO attaches to each item it reads.
 */
package com.jalbevo.fdv.model;

import java.util.List;

public class Pedido {

    private Long id;
    private Cliente cliente;
    private Vendedor vendedor;
    private String obs;
    /**
     * A bare int with no constants defined here; a new Pedido starts at 0.
     */
    private int status;
    /**
     * Dates are held as strings, and dataEnvioServidor is null until set.
     */
    private String dataVenda;
    private String dataEnvioServidor;
    /**
     * These totals are primitive doubles defaulting to 0.0, unlike Item's boxed totals, and
     * nothing here derives them from the items.
     */
    private double totalSemDesconto;
    private double totalComDesconto;
    private double desconto;
    private FormaPgto formaPgto;
    /**
     * Null until set, since ItemDAO.getItens does not fill it. The getter returns the stored list
     * itself.
     */
    private List<Item> itens;

    public Pedido() {
    }

    /**
     * Every other field keeps its default, for example cliente null and the totals 0.0.
     */
    public Pedido(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Vendedor getVendedor() {
        return vendedor;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDataVenda() {
        return dataVenda;
    }

    public void setDataVenda(String dataVenda) {
        this.dataVenda = dataVenda;
    }

    public String getDataEnvioServidor() {
        return dataEnvioServidor;
    }

    public void setDataEnvioServidor(String dataEnvioServidor) {
        this.dataEnvioServidor = dataEnvioServidor;
    }

    public double getTotalSemDesconto() {
        return totalSemDesconto;
    }

    public void setTotalSemDesconto(double totalSemDesconto) {
        this.totalSemDesconto = totalSemDesconto;
    }

    public double getTotalComDesconto() {
        return totalComDesconto;
    }

    public void setTotalComDesconto(double totalComDesconto) {
        this.totalComDesconto = totalComDesconto;
    }

    public double getDesconto() {
        return desconto;
    }

    public void setDesconto(double desconto) {
        this.desconto = desconto;
    }

    public FormaPgto getFormaPgto() {
        return formaPgto;
    }

    public void setFormaPgto(FormaPgto formaPgto) {
        this.formaPgto = formaPgto;
    }

    public List<Item> getItens() {
        return itens;
    }

    public void setItens(List<Item> itens) {
        this.itens = itens;
    }
}
