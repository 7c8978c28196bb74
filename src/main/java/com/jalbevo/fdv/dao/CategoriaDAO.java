/*
 * Reads and writes product categories in the CATEGORIAS table, turning each row into a
 * CategoriaProduto through toList. The two queries close the connection in a finally block once
 * the cursor is read. deleteAll and insere leave it open, so a run of inserts reuses one
 * connection until a query closes it.
 */
package com.jalbevo.fdv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;

import com.jalbevo.fdv.model.CategoriaProduto;

import java.util.ArrayList;
import java.util.List;

public class CategoriaDAO extends BancoDAO {

    private String sql;

    private final String TABLE = "CATEGORIAS";
    private final String ID = "_id";
    private final String NOME = "NOME";
    private final String URL_FOTO = "URL_FOTO";

    private Context context;

    public CategoriaDAO(Context context) {
        super(context);
        this.context = context;
    }

    public List<CategoriaProduto> getCategorias() throws SQLiteException{

        List<CategoriaProduto> categorias = new ArrayList<>();
        Cursor c;

        try {
            c = getDb().query(TABLE, null, null, null, null, null, null);

            categorias = toList(c);

            c.close();

        } finally {
            // getDb() returns the cached connection (reopening it only if the query never opened
            // it), and closing it here makes the next call start a new one.
            getDb().close();
        }

        return categorias;
    }

    public List<CategoriaProduto> getCategorias(String nome) {

        sql = "SELECT * \n" +
                " FROM CATEGORIAS\n" +
                " WHERE (NOME LIKE ? or _id like ? ) ORDER BY NOME";
        // The term is wrapped in % on both sides and matched against both the name and the id as
        // text. For example, "12" matches ids 12, 112 and 120 and any name containing "12". A null
        // argument becomes the text "%null%".
        String pesquisa = "%" + nome + "%";
        List<CategoriaProduto> categorias = new ArrayList<>();
        String[] args = {pesquisa, pesquisa};

        Cursor c;
        try {
            c = getDb().rawQuery(sql, args);

            categorias = this.toList(c);

            c.close();

        } finally {
            getDb().close();
        }

        return categorias;
    }

    /**
     * Starts from the cursor's current position; on a fresh cursor the first moveToNext lands on
     * row one, and an empty result gives an empty list. Columns are looked up by name, so the
     * cursor must include _id, NOME and URL_FOTO.
     */
    private List<CategoriaProduto> toList(Cursor c) {
        List<CategoriaProduto> categorias = new ArrayList<>();

        if (c.moveToNext()) {
            do
            {
                CategoriaProduto ct = new CategoriaProduto();

                ct.setId(c.getLong(c.getColumnIndex(ID)));
                ct.setNome(c.getString(c.getColumnIndex(NOME)));
                ct.setUrlFoto(c.getString(c.getColumnIndex(URL_FOTO)));

                categorias.add(ct);
            } while (c.moveToNext());
        }

        return categorias;

    }


    public void deleteAll() {

        sql = " DELETE FROM CATEGORIAS";

        getDb().execSQL(sql);
    }

    public void insere(CategoriaProduto ct) {
        ContentValues dados = pegaDadosDoCategoria(ct);//chama o método que pega os dados abaixo

        // SQLiteDatabase.insert reports failures such as a duplicate _id by returning -1 instead
        // of throwing.
        getDb().insert(TABLE, null, dados);//insere dados na tabela
    }

    @NonNull
    private ContentValues pegaDadosDoCategoria(CategoriaProduto ct) {
        ContentValues dados = new ContentValues();//valores da categoria a gravar no banco

        dados.put(ID, ct.getId());
        dados.put(NOME, ct.getNome());
        dados.put(URL_FOTO, ct.getUrlFoto());

        return dados;
    }

}
