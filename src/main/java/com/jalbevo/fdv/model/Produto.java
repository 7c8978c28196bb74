/*
 * Holds one product from produtos_fdv.json: id, name, price, description, unit type, category and
 * photo URL, each exposed by a plain getter and setter. Wrapper types (Long, Double) let id and
 * price be null, which the Parcelable companion records with a -1 marker before the value.
 */
package com.jalbevo.fdv.model;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Parceler generates the companion Produto$$Parcelable that reads and writes these fields by name.
 */
@Parcel
public class Produto implements Serializable {

    private Long id;

    private String nome;

    /**
     * ProdutoService fills this with optDouble, so a product whose JSON has no preco gets NaN
     * here, not null.
     */
    private Double preco;

    private String descricao;

    private String tpUnidade;

    private CategoriaProduto categoria;

    private String urlFoto;

    public Produto() {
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

    public Double getPreco() {
        return preco;
    }

    public void setPreco(Double preco) {
        this.preco = preco;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTpUnidade() {
        return tpUnidade;
    }

    public void setTpUnidade(String tpUnidade) {
        this.tpUnidade = tpUnidade;
    }

    public CategoriaProduto getCategoria() {
        return categoria;
    }

    public void setCategoria(CategoriaProduto categoria) {
        this.categoria = categoria;
    }

    public String getUrlFoto() {
        return urlFoto;
    }

    public void setUrlFoto(String urlFoto) {
        this.urlFoto = urlFoto;
    }
}
