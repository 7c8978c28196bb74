/*
 * Reads one client's addresses from the ENDERECOS table and builds an Endereco for each row,
 * looking up its city through CidadeDAO by the stored city id. It can also empty the table. After
 * a read, the base class's database handle is closed in a finally block, whether or not the read
 * succeeds.
 */
package com.jalbevo.fdv.dao;

import android.content.Context;
import android.database.Cursor;

import com.jalbevo.fdv.model.Cidade;
import com.jalbevo.fdv.model.Cliente;
import com.jalbevo.fdv.model.Endereco;

import java.util.ArrayList;
import java.util.List;

public class EnderecoDAO extends BancoDAO {

    private final String TABLE = "ENDERECOS";
    private final String ID = "_id";
    private final String CLIENTE_CNPJ = "CLIENTE_CNPJ";
    private final String CIDADE_ID = "CIDADE_ID";
    private final String NOME_RUA = "NOME_RUA";
    private final String NUMERO = "NUMERO";
    private final String BAIRRO = "BAIRRO";
    private final String CEP = "CEP";
    private final String COMPLEMENTO = "COMPLEMENTO";

    private String sql;
    private Context context;


    public EnderecoDAO(Context context){
        super(context);
        this.context = context;
    }

    /**
     * The client's CNPJ is passed as a bound argument. A null client or a null CNPJ throws before
     * any query runs, and the result is an empty list when no row matches.
     */
    public List<Endereco> getEnderecos(Cliente cliente){

        List<Endereco> enderecos = new ArrayList<Endereco>();

        CidadeDAO cidadeDAO = new CidadeDAO(context);

        sql = "SELECT * FROM ENDERECOS WHERE CLIENTE_CNPJ = ?;";

        String[] argumentos = { cliente.getCnpj().toString() };

        try
        {
            Cursor c = this.getDb().rawQuery(sql, argumentos);

            // Calling moveToNext first and then looping with do-while visits each row exactly
            // once, and skips the body entirely when the cursor is empty.
            if (c.moveToNext()) {

                do {
                    Endereco  end = new Endereco();

                    end.setRua( c.getString( c.getColumnIndex(NOME_RUA))  );
                    end.setNumero( c.getString( c.getColumnIndex(NUMERO))  );
                    end.setComplemento( c.getString(   c.getColumnIndex(COMPLEMENTO))  );
                    end.setBairro( c.getString(   c.getColumnIndex(BAIRRO))  );
                    end.setCep( c.getString(   c.getColumnIndex(CEP))  );

                    // There is one city lookup per address row, so reading N addresses runs N
                    // extra queries.
                    Cidade cidade = cidadeDAO.getCidade(   c.getLong(   c.getColumnIndex(CIDADE_ID))  );

                    end.setCidade(cidade);

                    enderecos.add(end);
                }while (c.moveToNext());

            }
            c.close();
        }
        finally {
            this.getDb().close();
        }

        return enderecos;
    }

    /**
     * Deletes the addresses of every client, not just one.
     */
    public void deleteAll(){
        sql = " DELETE FROM ENDERECOS";
        this.getDb().execSQL(sql);

    }
}
