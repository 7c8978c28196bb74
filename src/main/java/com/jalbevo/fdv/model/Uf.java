/*
 * A Uf record (id, nome, sigla) used as an item in a combo box: equality and hash look only at the
 * id, and toString supplies the sigla that the combo shows.
 */
package com.jalbevo.fdv.model;

public class Uf {

    private Long id;
    private String nome;
    private String sigla;

    public Uf() {
    }

    public Uf(Long id) {
        this.id = id;
    }

    public Uf(Long id, String nome, String sigla) {
        this.id = id;
        this.nome = nome;
        this.sigla = sigla;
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

    public String getSigla() {
        return sigla;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }

    // Comparada só pelo id (contains/indexOf no combo de UF)
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Uf uf = (Uf) o;

        // Two Uf with null ids are equal; a null id never equals a non-null one. For example,
        // Uf(1L) equals Uf(1L, "x", "y").
        return id != null ? id.equals(uf.id) : uf.id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating all null-id instances as equal.
        return id != null ? id.hashCode() : 0;
    }

    // Texto exibido no combo
    @Override
    public String toString() {
        // Returns null for a Uf built with only an id, since sigla stays unset.
        return sigla;
    }
}
