/*
 * Holds one line of an order: the chosen Produto, the owning Pedido, quantity, suggested price,
 * discount, and totals before and after discount. ItemDAO maps each field to a column of the ITENS
 * table, storing only the ids of produto and pedido.
 */
package com.jalbevo.fdv.model;

public class Item {

    /**
     * Null until ItemDAO reads the row back; gravar does not fill it.
     */
    private Long id;
    private String nome;
    /**
     * Must be non-null and carry an id before ItemDAO writes the item.
     */
    private Produto produto;
    private Pedido pedido;
    /**
     * These boxed numbers may be null, and ContentValues then stores SQL NULL. The totals are
     * stored as given, not computed in this class.
     */
    private Double precoSugerido;
    private Integer qtde;
    private Double totalSemDesconto;
    private Double totalComDesconto;
    private Double desconto;

    public Item() {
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

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public Pedido getPedido() {
        return pedido;
    }

    public void setPedido(Pedido pedido) {
        this.pedido = pedido;
    }

    public Double getPrecoSugerido() {
        return precoSugerido;
    }

    public void setPrecoSugerido(Double precoSugerido) {
        this.precoSugerido = precoSugerido;
    }

    public Integer getQtde() {
        return qtde;
    }

    public void setQtde(Integer qtde) {
        this.qtde = qtde;
    }

    public Double getTotalSemDesconto() {
        return totalSemDesconto;
    }

    public void setTotalSemDesconto(Double totalSemDesconto) {
        this.totalSemDesconto = totalSemDesconto;
    }

    public Double getTotalComDesconto() {
        return totalComDesconto;
    }

    public void setTotalComDesconto(Double totalComDesconto) {
        this.totalComDesconto = totalComDesconto;
    }

    public Double getDesconto() {
        return desconto;
    }

    public void setDesconto(Double desconto) {
        this.desconto = desconto;
    }
}
