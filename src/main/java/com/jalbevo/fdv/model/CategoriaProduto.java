/*
 * Product category with an id, a name and a photo URL. Equality and hash code depend only on the
 * id. The @Parcel annotation and the no-argument constructor are what CategoriaProduto$$Parcelable
 * relies on to rebuild instances.
 */
package com.jalbevo.fdv.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class CategoriaProduto implements Serializable {


    private Long id;

    private String nome;

    private String urlFoto;

    public CategoriaProduto(Long id, String nome, String urlFoto) {
        this.id = id;
        this.nome = nome;
        this.urlFoto = urlFoto;
    }

    /**
     * Used by the Parcelable reader, which creates an empty instance and then sets the fields by
     * name.
     */
    public CategoriaProduto(){}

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CategoriaProduto categoriaProduto = (CategoriaProduto) o;

        // Names are ignored, so categories with equal ids are equal, and two categories with null
        // ids are also equal.
        return !(id != null ? !id.equals(categoriaProduto.id) : categoriaProduto.id != null);

    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which stays consistent with equals.
        return id != null ? id.hashCode() : 0;
    }

    public String getUrlFoto() {
        return urlFoto;
    }

    public void setUrlFoto(String urlFoto) {
        this.urlFoto = urlFoto;
    }
}
