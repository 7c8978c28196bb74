/*
 * Reads and writes clients in the CLIENTES table together with their rows in TELEFONES and
 * ENDERECOS, which point back to the client through CLIENTE_CNPJ. Every read goes through
 * buscaClientes, which fills each Cliente with its phones and, through EnderecoDAO, its addresses.
 * A client and its children are written in one transaction. Every public method closes the
 * database from getDb() in a finally block, so the private helpers leave that close to their
 * caller. The cnpj is the key used to find, update and link a client.
 */
package com.jalbevo.fdv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.jalbevo.fdv.model.Cliente;
import com.jalbevo.fdv.model.ClienteStatusEnum;
import com.jalbevo.fdv.model.Endereco;
import com.jalbevo.fdv.model.Telefone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClienteDAO extends BancoDAO {

    private static final String TABLE = "CLIENTES";
    private static final String CNPJ = "CNPJ";
    private static final String RG = "RG";
    private static final String ORGAO_RG = "ORGAO_RG";
    private static final String INSCRICAO_ESTADUAL = "INSCRICAO_ESTADUAL";
    private static final String NOME = "NOME";
    private static final String NOME_FANTASIA = "NOME_FANTASIA";
    private static final String STATUS = "STATUS";
    private static final String STATUS_FINANCEIRO = "STATUS_FINANCEIRO";
    private static final String EMAIL = "EMAIL";
    private static final String DT_CADASTRO = "DT_CADASTRO";
    private static final String DT_ULTIMA_ALTERACAO = "DT_ULTIMA_ALTERACAO";
    private static final String OBS = "OBS";
    private static final String VENDEDOR_ID = "VENDEDOR_ID";
    private static final String LATITUDE = "LATITUDE";
    private static final String LONGITUDE = "LONGITUDE";

    private static final String TABLE_TELEFONES = "TELEFONES";
    private static final String TABLE_ENDERECOS = "ENDERECOS";
    /**
     * Primary key of the TELEFONES rows; phones are ordered by it and updated by it.
     */
    private static final String ID = "_id";
    /**
     * Column holding the client's cnpj, shared by TELEFONES and ENDERECOS to link each row to its
     * client.
     */
    private static final String CLIENTE_CNPJ = "CLIENTE_CNPJ";
    private static final String NUM_TEL = "NUM_TEL";
    private static final String CIDADE_ID = "CIDADE_ID";
    private static final String NOME_RUA = "NOME_RUA";
    private static final String CEP = "CEP";
    private static final String NUMERO = "NUMERO";
    private static final String BAIRRO = "BAIRRO";
    private static final String COMPLEMENTO = "COMPLEMENTO";

    /**
     * Kept to build the EnderecoDAO that loads addresses.
     */
    private Context context;

    public ClienteDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns null when no client has this cnpj.
     */
    public Cliente getCliente(String cnpj) {
        // Rows come sorted by trade name, so if several rows shared a cnpj, the first one by trade
        // name would be returned.
        List<Cliente> clientes = buscaClientes(CNPJ + " = ?", new String[]{cnpj});
        return clientes.isEmpty() ? null : clientes.get(0);
    }

    public List<Cliente> getClientes() {
        // A null selection with null arguments returns every row.
        return buscaClientes(null, null);
    }

    public List<Cliente> getClientes(ClienteStatusEnum status) {
        // The status code is passed as a string argument. For a status whose getStatus() is 2, the
        // query is STATUS = ? with "2".
        return buscaClientes(STATUS + " = ?", new String[]{Integer.toString(status.getStatus())});
    }

    /**
     * Sorted by NOME_FANTASIA. Each client carries its phones and addresses.
     */
    private List<Cliente> buscaClientes(String where, String[] args) {
        List<Cliente> clientes = new ArrayList<>();
        EnderecoDAO enderecoDAO = new EnderecoDAO(context);
        try {
            // Null columns selects every column, and the last argument orders the rows by trade
            // name.
            Cursor c = getDb().query(TABLE, null, where, args, null, null, NOME_FANTASIA);
            while (c.moveToNext()) {
                Cliente cliente = new Cliente();
                cliente.setCnpj(c.getString(c.getColumnIndex(CNPJ)));
                cliente.setRg(c.getString(c.getColumnIndex(RG)));
                cliente.setOrgaoExpedidorRg(c.getString(c.getColumnIndex(ORGAO_RG)));
                cliente.setInscricacaoEstadual(c.getString(c.getColumnIndex(INSCRICAO_ESTADUAL)));
                cliente.setNome(c.getString(c.getColumnIndex(NOME)));
                cliente.setNomeFantasia(c.getString(c.getColumnIndex(NOME_FANTASIA)));
                cliente.setStatus(c.getInt(c.getColumnIndex(STATUS)));
                cliente.setStatusFinanceiro(c.getString(c.getColumnIndex(STATUS_FINANCEIRO)));
                cliente.setEmail(c.getString(c.getColumnIndex(EMAIL)));
                cliente.setDtCadastro(c.getString(c.getColumnIndex(DT_CADASTRO)));
                cliente.setDtUltimaAlteracao(c.getString(c.getColumnIndex(DT_ULTIMA_ALTERACAO)));
                cliente.setObs(c.getString(c.getColumnIndex(OBS)));
                cliente.setVendedorId(c.getLong(c.getColumnIndex(VENDEDOR_ID)));
                cliente.setLatitude(c.getDouble(c.getColumnIndex(LATITUDE)));
                cliente.setLongitude(c.getDouble(c.getColumnIndex(LONGITUDE)));
                clientes.add(cliente);
            }
            // Phones and addresses are fetched only after the client cursor is closed, with one
            // pair of queries per client.
            c.close();

            for (Cliente cliente : clientes) {
                cliente.setTelefones(getTelefones(cliente));
                cliente.setEnderecos(enderecoDAO.getEnderecos(cliente));
            }
        } finally {
            // The database is closed even when a query throws. getTelefones does not close it, so
            // this finally covers it.
            getDb().close();
        }
        return clientes;
    }

    private List<Telefone> getTelefones(Cliente cliente) {
        List<Telefone> telefones = new ArrayList<>();
        String[] args = {cliente.getCnpj()};
        // Each Telefone keeps its _id, which update later uses to rewrite that same row.
        Cursor c = getDb().query(TABLE_TELEFONES, null, CLIENTE_CNPJ + " = ?", args, null, null, ID);
        while (c.moveToNext()) {
            telefones.add(new Telefone(c.getLong(c.getColumnIndex(ID)), cliente, c.getString(c.getColumnIndex(NUM_TEL))));
        }
        c.close();
        return telefones;
    }

    /**
     * Stores the client, its phones and its addresses in one transaction. Returns false, storing
     * nothing, when the client row is refused (a cnpj already stored, for example).
     */
    public boolean insere(Cliente cliente) {
        boolean salvo = false;
        // Nothing is kept unless setTransactionSuccessful is reached; otherwise endTransaction in
        // the finally block rolls the writes back.
        getDb().beginTransaction();
        try {
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so this test
            // decides whether phones and addresses are written.
            if (getDb().insert(TABLE, null, pegaDadosDoCliente(cliente)) != -1) {
                for (Telefone telefone : cliente.getTelefones()) {
                    getDb().insert(TABLE_TELEFONES, null, pegaDadosDoTelefone(cliente, telefone));
                }
                insereEnderecos(cliente);
                getDb().setTransactionSuccessful();
                salvo = true;
            }
        } finally {
            // The transaction is ended before the database is closed.
            getDb().endTransaction();
            getDb().close();
        }
        return salvo;
    }

    /**
     * Updates the client row and its phones by id (phones without an id are inserted) and
     * replaces its addresses. Returns false when no client has this cnpj.
     */
    public boolean update(Cliente cliente) {
        boolean salvo = false;
        String[] args = {cliente.getCnpj()};
        getDb().beginTransaction();
        try {
            // update returns the number of changed rows. A result of 0 means no client has this
            // cnpj, and the transaction ends without being marked successful.
            if (getDb().update(TABLE, pegaDadosDoCliente(cliente), CNPJ + " = ?", args) > 0) {
                for (Telefone telefone : cliente.getTelefones()) {
                    // A phone without an id is new since the last load and is inserted; a phone
                    // with an id rewrites its row. Phones missing from the list keep their rows.
                    if (telefone.getId() == null) {
                        getDb().insert(TABLE_TELEFONES, null, pegaDadosDoTelefone(cliente, telefone));
                    } else {
                        String[] idTelefone = {telefone.getId().toString()};
                        getDb().update(TABLE_TELEFONES, pegaDadosDoTelefone(cliente, telefone), ID + " = ?", idTelefone);
                    }
                }
                // Addresses are not updated row by row: all of the client's addresses are deleted
                // and the current list is inserted again.
                getDb().delete(TABLE_ENDERECOS, CLIENTE_CNPJ + " = ?", args);
                insereEnderecos(cliente);
                getDb().setTransactionSuccessful();
                salvo = true;
            }
        } finally {
            getDb().endTransaction();
            getDb().close();
        }
        return salvo;
    }

    /**
     * Runs inside the caller's transaction and leaves closing to the caller. Every Endereco needs
     * a Cidade, because the Cidade's id is what gets stored.
     */
    private void insereEnderecos(Cliente cliente) {
        for (Endereco endereco : cliente.getEnderecos()) {
            ContentValues dados = new ContentValues();
            dados.put(CLIENTE_CNPJ, cliente.getCnpj());
            dados.put(CIDADE_ID, endereco.getCidade().getId());
            dados.put(NOME_RUA, endereco.getRua());
            dados.put(CEP, endereco.getCep());
            dados.put(NUMERO, endereco.getNumero());
            dados.put(BAIRRO, endereco.getBairro());
            dados.put(COMPLEMENTO, endereco.getComplemento());
            getDb().insert(TABLE_ENDERECOS, null, dados);
        }
    }

    /**
     * No _id is put, so an insert gets a new key and an update keeps the row's existing key.
     * CLIENTE_CNPJ is rewritten with the client's cnpj.
     */
    @NonNull
    private ContentValues pegaDadosDoTelefone(Cliente cliente, Telefone telefone) {
        ContentValues dados = new ContentValues();
        dados.put(CLIENTE_CNPJ, cliente.getCnpj());
        dados.put(NUM_TEL, telefone.getNumero());
        return dados;
    }

    /**
     * CNPJ is written as well. Since update matches on the same cnpj, the key value does not
     * change.
     */
    @NonNull
    private ContentValues pegaDadosDoCliente(Cliente cliente) {
        ContentValues dados = new ContentValues();
        dados.put(CNPJ, cliente.getCnpj());
        dados.put(RG, cliente.getRg());
        dados.put(ORGAO_RG, cliente.getOrgaoExpedidorRg());
        dados.put(INSCRICAO_ESTADUAL, cliente.getInscricacaoEstadual());
        dados.put(NOME, cliente.getNome());
        dados.put(NOME_FANTASIA, cliente.getNomeFantasia());
        dados.put(STATUS, cliente.getStatus());
        dados.put(STATUS_FINANCEIRO, cliente.getStatusFinanceiro());
        dados.put(EMAIL, cliente.getEmail());
        dados.put(DT_CADASTRO, cliente.getDtCadastro());
        dados.put(DT_ULTIMA_ALTERACAO, cliente.getDtUltimaAlteracao());
        dados.put(OBS, cliente.getObs());
        dados.put(VENDEDOR_ID, cliente.getVendedorId());
        dados.put(LATITUDE, cliente.getLatitude());
        dados.put(LONGITUDE, cliente.getLongitude());
        return dados;
    }

    /**
     * One ContentValues is reused for every client. Each update runs on its own, without a
     * transaction, and an empty list only closes the database.
     */
    public void statusTo(List<Cliente> clientes, ClienteStatusEnum status) {
        ContentValues dados = new ContentValues();
        dados.put(STATUS, status.getStatus());
        try {
            for (Cliente cliente : clientes) {
                String[] args = {cliente.getCnpj()};
                getDb().update(TABLE, dados, CNPJ + " = ?", args);
            }
        } finally {
            getDb().close();
        }
    }

    /**
     * Marks the client ALTERADO, so it goes up with the next send.
     */
    public void updateStatus(Cliente cliente) {
        statusTo(Collections.singletonList(cliente), ClienteStatusEnum.ALTERADO);
    }
}
