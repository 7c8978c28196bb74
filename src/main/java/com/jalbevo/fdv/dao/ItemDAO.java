/*
 * Reads and writes order items in the ITENS table through the database handle from BancoDAO. Each
 * method that touches the table closes the handle from getDb() in a finally block after its
 * statement runs. Reading an item also loads its Produto through ProdutoDAO, with one query per
 * row. Writes flatten an Item into column values through pegaDadosDoItem, storing only the ids of
 * its Pedido and Produto.
 */
package com.jalbevo.fdv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.jalbevo.fdv.model.Item;
import com.jalbevo.fdv.model.Pedido;

import java.util.ArrayList;
import java.util.List;

public class ItemDAO extends BancoDAO {

    private static final String TABLE = "ITENS";
    private static final String ID = "_id";
    private static final String NOME = "NOME";
    private static final String PEDIDO_ID = "PEDIDO_ID";
    private static final String PRODUTO_ID = "PRODUTO_ID";
    private static final String PRECO_SUGERIDO = "PRECO_SUGERIDO";
    private static final String QTDE = "QTDE";
    private static final String TOTAL_SEM_DESCONTO = "TOTAL_SEM_DESCONTO";
    private static final String TOTAL_COM_DESCONTO = "TOTAL_COM_DESCONTO";
    private static final String DESCONTO = "DESCONTO";

    /**
     * Kept so that getItens can build a ProdutoDAO for the items' products.
     */
    private Context context;

    public ItemDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only the order's id is used, so it must be non-null or toString throws in the delegate.
     */
    public List<Item> getItens(Pedido pedido) {
        return getItens(pedido.getId());
    }

    /**
     * Each item carries its Produto, read through ProdutoDAO, and a Pedido holding only the id.
     */
    public List<Item> getItens(Long pedidoId) {
        List<Item> itens = new ArrayList<>();
        ProdutoDAO produtoDAO = new ProdutoDAO(context);
        // The order id is bound as a string selection argument, and rows come back sorted by _id
        // ascending.
        String[] args = {pedidoId.toString()};
        try {
            Cursor c = getDb().query(TABLE, null, PEDIDO_ID + " = ?", args, null, null, ID);
            while (c.moveToNext()) {
                Item item = new Item();
                item.setId(c.getLong(c.getColumnIndex(ID)));
                item.setNome(c.getString(c.getColumnIndex(NOME)));
                // The item's Pedido is a new object holding only pedidoId, not the caller's
                // instance, so its other fields are at their defaults.
                item.setPedido(new Pedido(pedidoId));
                // This runs one product query per item row. A missing product gives an empty
                // Produto rather than null.
                item.setProduto(produtoDAO.getProduto(c.getLong(c.getColumnIndex(PRODUTO_ID))));
                item.setPrecoSugerido(c.getDouble(c.getColumnIndex(PRECO_SUGERIDO)));
                item.setQtde(c.getInt(c.getColumnIndex(QTDE)));
                item.setTotalSemDesconto(c.getDouble(c.getColumnIndex(TOTAL_SEM_DESCONTO)));
                item.setTotalComDesconto(c.getDouble(c.getColumnIndex(TOTAL_COM_DESCONTO)));
                item.setDesconto(c.getDouble(c.getColumnIndex(DESCONTO)));
                itens.add(item);
            }
            c.close();
        } finally {
            getDb().close();
        }
        return itens;
    }

    /**
     * SQLite assigns the _id.
     */
    public void gravar(Item item) {
        // insert returns the new row id, or -1 on failure, and that value is discarded here. The
        // Item's id field therefore stays as it was.
        try {
            getDb().insert(TABLE, null, pegaDadosDoItem(item));
        } finally {
            getDb().close();
        }
    }

    public void update(Item item) {
        // The item must already have an id. Every column except _id is overwritten from the model.
        String[] args = {item.getId().toString()};
        try {
            getDb().update(TABLE, pegaDadosDoItem(item), ID + " = ?", args);
        } finally {
            getDb().close();
        }
    }

    public void excluir(Item item) {
        // Deletes by id only; matching no row is not reported.
        String[] args = {item.getId().toString()};
        try {
            getDb().delete(TABLE, ID + " = ?", args);
        } finally {
            getDb().close();
        }
    }

    /**
     * Builds the column values shared by insert and update. _id is left out, so SQLite assigns it
     * on insert and update keeps it. The item's Pedido and Produto must be non-null.
     */
    @NonNull
    private ContentValues pegaDadosDoItem(Item item) {
        ContentValues dados = new ContentValues();
        dados.put(NOME, item.getNome());
        dados.put(PEDIDO_ID, item.getPedido().getId());
        dados.put(PRODUTO_ID, item.getProduto().getId());
        dados.put(PRECO_SUGERIDO, item.getPrecoSugerido());
        dados.put(QTDE, item.getQtde());
        dados.put(TOTAL_SEM_DESCONTO, item.getTotalSemDesconto());
        dados.put(TOTAL_COM_DESCONTO, item.getTotalComDesconto());
        dados.put(DESCONTO, item.getDesconto());
        return dados;
    }
}
