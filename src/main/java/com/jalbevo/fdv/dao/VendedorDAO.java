/*
 * Reads and writes seller rows in VENDEDORES. Both lookups return a Vendedor even when no row
 * matches, with its fields left as the constructor set them, so callers must check the fields
 * rather than test for null. The lookups close the database in finally, while insere and deleteAll
 * leave it open.
 */
package com.jalbevo.fdv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.jalbevo.fdv.model.Vendedor;

public class VendedorDAO extends BancoDAO {

    private final String ID    = "_id";
    private final String LOGIN = "LOGIN";
    private final String SENHA = "SENHA";
    private final String NOME = "NOME";
    private final String TABLE = "VENDEDORES";
    /**
     * Shared by every method and overwritten on each call, so one instance must not run two of
     * them at the same time.
     */
    private String sql;
    private Context context;

    public VendedorDAO(Context context) {
        super(context);
        this.context= context;
    }

    /**
     * Looks up a seller by id, bound as a parameter. Only the first row is read.
     */
    public Vendedor getVendedor(Long vendedorId){
        final Vendedor vendedor = new Vendedor();

        sql = "SELECT * FROM "+ TABLE + " WHERE "+ ID +" = ?;";
        String[] args = {vendedorId.toString()};
        try{
            final Cursor c = getDb().rawQuery(sql, args);
            if (c.moveToNext()){
                //Pega a data do cursor para objeto
                vendedor.setId(c.getLong(c.getColumnIndex(ID)));
                vendedor.setLogin(c.getString(c.getColumnIndex(LOGIN)));
                vendedor.setSenha(c.getString(c.getColumnIndex(SENHA)));
                vendedor.setNome(c.getString(c.getColumnIndex(NOME)));

            }
            c.close();
        }finally {
            getDb().close();
        }

        return vendedor;
    }

    /**
     * Same mapping as the id lookup, but matched on LOGIN.
     */
    public Vendedor getVendedor(String login){
        final Vendedor vendedor = new Vendedor();

        sql = "SELECT * FROM "+ TABLE + " WHERE LOGIN = ?;";
        String[] args = {login};
        try{
            final Cursor c = getDb().rawQuery(sql, args);
            if (c.moveToNext()){

                vendedor.setId(c.getLong(c.getColumnIndex(ID)));
                vendedor.setLogin(c.getString(c.getColumnIndex(LOGIN)));
                vendedor.setSenha(c.getString(c.getColumnIndex(SENHA)));
                vendedor.setNome(c.getString(c.getColumnIndex(NOME)));

            }
            c.close();
        }finally {
            getDb().close();
        }

        return vendedor;
    }

    @NonNull
    private ContentValues pegaDadosDoVendedor(Vendedor vendedor) {
        ContentValues dados = new ContentValues();
        // The id is written explicitly, so the stored row keeps the seller's given key instead of
        // one assigned by SQLite.
        dados.put(ID, vendedor.getId());
        dados.put(LOGIN, vendedor.getLogin());
        dados.put(SENHA, vendedor.getSenha());
        dados.put(NOME, vendedor.getNome());
        return dados;
    }

    public void insere(Vendedor vendedor) {
        ContentValues dados = pegaDadosDoVendedor(vendedor);
        getDb().insert(TABLE, null, dados);
    }

    /**
     * Removes every seller row without a WHERE clause.
     */
    public void deleteAll(){
        sql = "DELETE FROM "+ TABLE;
        getDb().execSQL(sql);
    }

}
