/*
 * Defines the schema of the app's local SQLite database and gives subclasses a shared, lazily
 * opened writable connection. When the database file is new, onCreate builds every table, each one
 * after the tables it references. Upgrading from an older version only adds PARAMETROS. The DAO
 * subclasses call getDb() for each operation and some close it afterwards; the next getDb() call
 * opens a new connection because the cached one reports it is closed.
 */
package com.jalbevo.fdv.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BancoDAO extends SQLiteOpenHelper {
    private static final String BANCO_DADOS = "Fdv.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on devices that already have the
     * file; onCreate runs only when the database does not exist yet.
     */
    private static final int VERSAO = 4;
    private Context context;
    /**
     * Used only by onUpgrade; onCreate declares a local variable of the same name.
     */
    private String sql;
    /**
     * Connection cached per DAO instance and shared with subclasses through getDb(); it is null
     * until the first getDb() call.
     */
    protected SQLiteDatabase db;
    private static final String TAG = "sql";

    public BancoDAO(Context context) {
        super(context, BANCO_DADOS, null, VERSAO);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.d(TAG, "Criando tabela de UFS...");
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any statement below throws,
        // the whole schema is rolled back and creation is retried on the next open.
        String sql = "CREATE TABLE IF NOT EXISTS UFS ( _id INTEGER PRIMARY KEY, NOME VARCHAR, SIGLA VARCHAR);";
        db.execSQL(sql);
        Log.d(TAG, "Tabela UFS criada com sucesso ...");

        Log.d(TAG, "Criando tabela CIDADES...");
        sql = "CREATE TABLE IF NOT EXISTS CIDADES (_id INTEGER NOT NULL PRIMARY KEY, NOME VARCHAR NOT NULL,UF_ID INTEGER REFERENCES UFS (_id));";
        db.execSQL(sql);
        Log.d(TAG, "Tabela CIDADES criada com sucesso ...");

        Log.d(TAG, "Criando tabela VENDEDORES...");
        sql = "CREATE TABLE VENDEDORES (_id INTEGER PRIMARY KEY, LOGIN VARCHAR NOT NULL, SENHA VARCHAR NOT NULL, NOME VARCHAR NOT NULL);";
        db.execSQL(sql);
        Log.d(TAG, "Tabela VENDEDORES criada com sucesso ...");

        Log.d(TAG, "Criando tabela CLIENTES...");
        // Clients are keyed by CNPJ text rather than an integer id, which is why TELEFONES and
        // ENDERECOS reference CLIENTES through a CLIENTE_CNPJ column.
        sql =   "CREATE TABLE CLIENTES (CNPJ VARCHAR PRIMARY KEY NOT NULL, RG VARCHAR, ORGAO_RG VARCHAR, INSCRICAO_ESTADUAL VARCHAR, NOME VARCHAR NOT NULL, " +
                "NOME_FANTASIA VARCHAR, STATUS INTEGER NOT NULL, STATUS_FINANCEIRO CHAR(4) NOT NULL, " +
                "EMAIL VARCHAR NOT NULL, DT_CADASTRO VARCHAR, DT_ULTIMA_ALTERACAO VARCHAR, OBS VARCHAR, "  +
                " VENDEDOR_ID VARCHAR, LATITUDE DOUBLE, LONGITUDE DOUBLE);";
        db.execSQL(sql);
        Log.d(TAG, "Tabela CLIENTES criada com sucesso ...");

        Log.d(TAG, "Criando tabela TELEFONES...");
        sql = " CREATE TABLE TELEFONES (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "CLIENTE_CNPJ VARCHAR NOT NULL REFERENCES CLIENTES (CNPJ), " +
                "NUM_TEL VARCHAR NOT NULL); ";
        db.execSQL(sql);
        Log.d(TAG, "Tabela TELEFONES criada com sucesso ...");

        Log.d(TAG, "Criando tabela ENDERECOS...");
        sql = " CREATE TABLE ENDERECOS (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "CLIENTE_CNPJ VARCHAR REFERENCES CLIENTES (CNPJ), " +
                " CIDADE_ID INTEGER REFERENCES CIDADES (_id), " +
                "NOME_RUA VARCHAR, CEP VARCHAR(8), " +
                " NUMERO INTEGER, BAIRRO VARCHAR, COMPLEMENTO VARCHAR);";
        db.execSQL(sql);
        Log.d(TAG, "Tabela ENDERECOS criada com sucesso ...");

        Log.d(TAG, "Criando tabela CATEGORIAS...");
        sql = "CREATE TABLE CATEGORIAS (_id INTEGER PRIMARY KEY, NOME VARCHAR, URL_FOTO VARCHAR);";
        db.execSQL(sql);
        Log.d(TAG, "Tabela CATEGORIAS criada com sucesso ...");

        Log.d(TAG, "Criando tabela PRODUTOS...");
        sql = "CREATE TABLE PRODUTOS (_id INTEGER PRIMARY KEY NOT NULL, NOME TEXT NOT NULL, PRECO REAL NOT NULL," +
                " DESCRICAO TEXT, TP_UNIDADE VARCHAR NOT NULL, CATEGORIA_ID INTEGER REFERENCES CATEGORIAS (_id)," +
                " URL_FOTO VARCHAR);";
        db.execSQL(sql);
        Log.d(TAG, "Tabela PRODUTOS criada com sucesso ...");

        Log.d(TAG, "Criando tabela FORMA_PGTO...");
        sql = "CREATE TABLE FORMA_PGTO (_id INTEGER PRIMARY KEY NOT NULL, NOME VARCHAR NOT NULL);";
        db.execSQL(sql);
        Log.d(TAG, "Tabela FORMA_PGTO criada com sucesso ...");

        Log.d(TAG, "Criando tabela PEDIDOS...");
        sql = "CREATE TABLE PEDIDOS (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, CLIENTE_CNPJ VARCHAR NOT NULL," +
                " VENDEDOR_ID INTEGER REFERENCES VENDEDORES (_id) NOT NULL, OBS TEXT, STATUS INTEGER NOT NULL," +
                " DT_VENDA VARCHAR NOT NULL, TOTAL_SEM_DESCONTO DOUBLE, TOTAL_COM_DESCONTO DOUBLE," +
                " DESCONTO DOUBLE, FORMA_PGTO_ID INTEGER REFERENCES FORMA_PGTO (_id), DT_ENVIO_SERVIDOR VARCHAR);";
        db.execSQL(sql);
        Log.d(TAG, "Tabela PEDIDOS criada com sucesso ...");

        Log.d(TAG, "Criando tabela ITENS...");
        // The cascade removes a pedido's items only when SQLite foreign key enforcement is on for
        // the connection; this class does not turn it on.
        sql = "CREATE TABLE ITENS (_id INTEGER PRIMARY KEY NOT NULL, NOME VARCHAR NOT NULL," +
                " PEDIDO_ID INTEGER REFERENCES PEDIDOS (_id) ON DELETE CASCADE NOT NULL, PRODUTO_ID INTEGER NOT NULL REFERENCES PRODUTOS (_id)," +
                " PRECO_SUGERIDO DOUBLE NOT NULL, QTDE INTEGER NOT NULL, TOTAL_SEM_DESCONTO DOUBLE NOT NULL," +
                " TOTAL_COM_DESCONTO DOUBLE NOT NULL, DESCONTO DOUBLE NOT NULL);";
        db.execSQL(sql);
        Log.d(TAG, "Tabela ITENS criada com sucesso ...");

        Log.d(TAG, "Criando tabela PARAMETROS...");
        // The same statement runs in onUpgrade, and IF NOT EXISTS lets both fresh and upgraded
        // databases reach the same PARAMETROS table without failing.
        sql = "CREATE TABLE IF NOT EXISTS PARAMETROS (_id INTEGER PRIMARY KEY AUTOINCREMENT, VER_TODOS_CLIENTE tinyint(1) NOT NULL DEFAULT '0')";
        db.execSQL(sql);
        Log.d(TAG, "Tabela PARAMETROS criada com sucesso ...");

    }

    /**
     * Ignores oldVersion and newVersion: whatever the starting version, the only change is adding
     * PARAMETROS, and existing tables and their data stay as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "Criando tabela PARAMETROS...");
        sql = "CREATE TABLE IF NOT EXISTS PARAMETROS (_id INTEGER PRIMARY KEY AUTOINCREMENT, VER_TODOS_CLIENTE tinyint(1) NOT NULL DEFAULT '0')";
        db.execSQL(sql);
        Log.d(TAG, "Tabela PARAMETROS criada com sucesso ...");

    }

    /**
     * Reopens whenever the cached connection is null or has been closed by an earlier DAO call, so
     * callers can close it freely. getWritableDatabase may trigger onCreate or onUpgrade the first
     * time the file is opened.
     */
    public SQLiteDatabase getDb() {
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
        return db;
    }

}
