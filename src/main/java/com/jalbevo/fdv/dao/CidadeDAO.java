/*
 * Reads and writes cities in the CIDADES table, each linked to a state through UF_ID. getCidade
 * and getCidadePorEstado load each city's full state through a UfDAO lookup per row. getCidades
 * builds a Uf holding only the id. Read methods close the connection in finally; insere and
 * deleteAll leave it open.
 */
package com.jalbevo.fdv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.jalbevo.fdv.model.Cidade;
import com.jalbevo.fdv.model.Uf;

import java.util.ArrayList;
import java.util.List;

public class CidadeDAO extends BancoDAO {
    private String sql;

    private static final String TABLE = "CIDADES";
    private static final String ID = "_id";
    private static final String NOME = "NOME";
    private static final String UF_ID = "UF_ID";
    private Context context;

    public CidadeDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns an empty Cidade rather than null when no row has that id. A null cidadeId throws a
     * NullPointerException when it is unboxed for Long.toString.
     */
    public Cidade getCidade(Long cidadeId) {
        Cidade city = new Cidade();

        sql = "SELECT * FROM CIDADES WHERE _id = ?;";

        String[] args = {Long.toString(cidadeId)};

        Cursor c ;

        try {
            c = getDb().rawQuery(sql, args);

            if(c.moveToNext()) {
                city.setId(c.getLong(c.getColumnIndex(ID)));
                city.setNome(c.getString(c.getColumnIndex(NOME)));
                // A new UfDAO is created for each city read, and its lookup runs as a separate
                // query.
                city.setUf(new UfDAO(context).getUf(c.getLong(c.getColumnIndex(UF_ID))));
            }
            c.close();
        }finally {
            getDb().close();
        }

        return city;
    }

    /**
     * With no surrounding transaction each insert commits on its own, so a failure midway leaves
     * the earlier cities stored.
     */
    public void insere(List<Cidade> cidades) {
        for(Cidade city : cidades) {
            ContentValues dados = pegaDadosDoCidade(city);

            getDb().insert(TABLE, null, dados);
        }
    }

    @NonNull
    private ContentValues pegaDadosDoCidade(Cidade city) {
        ContentValues dados = new ContentValues();//valores da cidade a gravar no banco

        dados.put(ID, city.getId());
        dados.put(NOME, city.getNome());
        // Requires every city to have a Uf set; a null Uf throws a NullPointerException here.
        dados.put(UF_ID, city.getUf().getId());

        return dados;
    }

    public void deleteAll() {

        sql = "DELETE FROM CIDADES";

        getDb().execSQL(sql);
    }

    /**
     * Results are sorted by name. For N matching cities this runs N extra state lookups through
     * UfDAO.
     */
    public List<Cidade> getCidadePorEstado(Long estadoId) {

        List<Cidade> cidades = new ArrayList<>();

        sql = "SELECT * FROM CIDADES WHERE UF_ID = ? ORDER BY NOME ;";

        String[] args = {Long.toString(estadoId)};

        Cursor c ;

        try {
            c = getDb().rawQuery(sql, args);

            if(c.moveToNext()) {

                do {
                    Cidade city = new Cidade();
                    city.setId(c.getLong(c.getColumnIndex(ID)));
                    city.setNome(c.getString(c.getColumnIndex(NOME)));
                    city.setUf(new UfDAO(context).getUf(c.getLong(c.getColumnIndex(UF_ID))));

                    cidades.add(city);
                }while (c.moveToNext());

            }
            c.close();
        }finally {
            getDb().close();
        }



        return cidades;
    }


    public List<Cidade> getCidades() {
        List<Cidade> cidades;

        try {
            cidades = new ArrayList<>();
            // The last argument orders rows by _id.
            Cursor c = getDb().query(TABLE, null, null, null, null, null, ID);

            if(c.moveToNext()) {
                do {
                    Cidade city = new Cidade();
                    city.setId(c.getLong(c.getColumnIndex(ID)));
                    city.setNome(c.getString(c.getColumnIndex(NOME)));

                    // Only the state's id is filled in, which avoids a lookup per row; callers
                    // needing the state's name must load it themselves.
                    city.setUf(new Uf(c.getLong(c.getColumnIndex(UF_ID))));

                    cidades.add(city);
                }while ( c.moveToNext());

            }

            c.close();

        }finally {
            getDb().close();
        }


        return cidades;
    }

}
