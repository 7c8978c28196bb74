/*
 * Holds a city with its id, name and Uf; equality and hash use the id alone, and toString gives
 * the name.
 */
package com.jalbevo.fdv.model;

public class Cidade {

    private Long id;
    private String nome;
    private Uf uf;

    public Cidade() {
    }

    public Cidade(Long id, String nome, Uf uf) {
        this.id = id;
        this.nome = nome;
        this.uf = uf;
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

    public Uf getUf() {
        return uf;
    }

    public void setUf(Uf uf) {
        this.uf = uf;
    }

    // Comparada só pelo id (contains/indexOf no combo de cidades)
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Cidade cidade = (Cidade) o;

        // Two cities with null ids are equal, and name and Uf are ignored. For example, a city
        // with id 5 equals any other Cidade with id 5.
        return id != null ? id.equals(cidade.id) : cidade.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: the same id gives the same hash, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    // Texto exibido no combo
    @Override
    public String toString() {
        // A null name makes toString return null.
        return nome;
    }
}
