/*
 * Loads payment methods from the FORMA_PGTO table, either all of them or a single one by id, and
 * can insert one at a time or clear the table. Both reads map rows through the same ID and NOME
 * columns, and the list read goes through toList. Each read closes the base class's database
 * handle in a finally block once the cursor has been consumed. insere and deleteAll do not close
 * that handle.
 */
package com.jalbevo.fdv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.jalbevo.fdv.model.FormaPgto;

import java.util.ArrayList;
import java.util.List;

public class FormaPgtoDAO extends BancoDAO{

    private final String TABLE = "FORMA_PGTO";

    private final String ID = "_id";
    private final String NOME = "NOME";

    private String sql;
    private Context context;

    public FormaPgtoDAO(Context context){
        super(context);
        this.context = context;
    }

    //Retorna uma lista que contem todas as formas de pagamento
    public List<FormaPgto> getFormasPgto(){

        List<FormaPgto> formaPgtos = new ArrayList<>();

        try{
            Cursor c = this.getDb().query(TABLE, null, null, null, null, null, null);
            formaPgtos = toList(c);
            c.close();
        }finally {
            this.getDb().close();
        }

        return formaPgtos;

    }


    //Retorna a forma de pagamento com o id passado.
    public FormaPgto getFormasPgto(Long idFormaPgto) {

        String where = ID + " = ?";
        // The id is bound as text, so 7 becomes "7". A null id throws when it is unboxed for
        // Long.toString.
        String[] whereArgs = {Long.toString(idFormaPgto)};

        // When no row matches, this object is returned unfilled, so callers get an object rather
        // than null and must check its fields.
        FormaPgto formaPgto = new FormaPgto();

        try {
            Cursor c = this.getDb().query(TABLE, null, where, whereArgs, null, null, null);

            if (c.moveToNext()) {
                formaPgto.setId(c.getLong(c.getColumnIndex(ID)));
                formaPgto.setNome(c.getString(c.getColumnIndex(NOME)));
            }
            c.close();
        } finally {
            this.getDb().close();
        }

        return formaPgto;
    }

    /**
     * Reads forward from the cursor's current position, so an empty fresh cursor yields an empty
     * list. The caller closes the cursor.
     */
    private List<FormaPgto> toList(Cursor c){

        List<FormaPgto> formasPgto = new ArrayList<FormaPgto>();

            if (c.moveToNext()) {

                do {

                    FormaPgto formaPgto = new FormaPgto();
                    formaPgto.setId(c.getLong( c.getColumnIndex(ID))  );
                    formaPgto.setNome(  c.getString( c.getColumnIndex(NOME) ) );

                    formasPgto.add(formaPgto);
                }while (c.moveToNext());

        }

        return formasPgto;
    }

    public void deleteAll(){
        sql = " DELETE FROM FORMA_PGTO";
        this.getDb().execSQL(sql);

    }

    @NonNull
    private ContentValues pegaDadosDeFormaPgto(FormaPgto formaPgto) {
        ContentValues dados = new ContentValues();
        // The id is copied from the object, so an inserted row keeps the id it already carries
        // instead of receiving a new one.
        dados.put(ID, formaPgto.getId());
        dados.put(NOME, formaPgto.getNome());
        return dados;
    }

    public void insere(FormaPgto fp){
        ContentValues dados = pegaDadosDeFormaPgto(fp);

        this.getDb().insert(TABLE, null, dados);
    }



}
