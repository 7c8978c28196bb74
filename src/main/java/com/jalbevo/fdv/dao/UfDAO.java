/*
 * Reads and replaces the UFS table of states, and toUf maps each row to a Uf of id, name and
 * abbreviation. getUf loads one state by id, and getUfs lists them all ordered by SIGLA. deleteAll
 * followed by insere refreshes the table, using the ids carried by the models.
 */
package com.jalbevo.fdv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalbevo.fdv.model.Uf;

import java.util.ArrayList;
import java.util.List;

public class UfDAO extends BancoDAO {

    private static final String TABLE = "UFS";
    private static final String ID = "_id";
    private static final String NOME = "NOME";
    private static final String SIGLA = "SIGLA";

    public UfDAO(Context context) {
        super(context);
    }

    /**
     * Returns an empty Uf, not null, when no row has this id.
     */
    public Uf getUf(Long ufId) {
        Uf uf = new Uf();
        String[] args = {ufId.toString()};
        try {
            Cursor c = getDb().query(TABLE, null, ID + " = ?", args, null, null, null);
            // Only the first row is read. With no row, uf stays the empty Uf created above.
            if (c.moveToNext()) {
                uf = toUf(c);
            }
            c.close();
        } finally {
            getDb().close();
        }
        return uf;
    }

    public List<Uf> getUfs() {
        List<Uf> ufs = new ArrayList<>();
        try {
            // There is no selection, so this returns every state, sorted by abbreviation.
            Cursor c = getDb().query(TABLE, null, null, null, null, null, SIGLA);
            while (c.moveToNext()) {
                ufs.add(toUf(c));
            }
            c.close();
        } finally {
            getDb().close();
        }
        return ufs;
    }

    private Uf toUf(Cursor c) {
        return new Uf(c.getLong(c.getColumnIndex(ID)), c.getString(c.getColumnIndex(NOME)), c.getString(c.getColumnIndex(SIGLA)));
    }

    public void deleteAll() {
        getDb().execSQL("DELETE FROM " + TABLE);
    }

    public void insere(List<Uf> ufs) {
        try {
            // Each state is a separate insert with no enclosing transaction, and the handle is
            // closed once after the whole list. An empty list inserts nothing.
            for (Uf uf : ufs) {
                ContentValues dados = new ContentValues();
                dados.put(ID, uf.getId());
                dados.put(NOME, uf.getNome());
                dados.put(SIGLA, uf.getSigla());
                getDb().insert(TABLE, null, dados);
            }
        } finally {
            getDb().close();
        }
    }
}
