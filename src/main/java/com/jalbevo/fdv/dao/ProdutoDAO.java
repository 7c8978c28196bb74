/*
 * Reads and fills the PRODUTOS table, joined to CATEGORIAS for the category name. Every read goes
 * through busca, which builds one SELECT from a WHERE fragment with bound arguments and maps each
 * row to a Produto. buscarAll, buscaProdutos and getProduto differ only in that filter. deleteAll
 * empties the table, and insere stores a product under the id it already carries.
 */
package com.jalbevo.fdv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.jalbevo.fdv.model.CategoriaProduto;
import com.jalbevo.fdv.model.Produto;

import java.util.ArrayList;
import java.util.List;

public class ProdutoDAO extends BancoDAO {

    private static final String TABLE = "PRODUTOS";
    private static final String ID = "_id";
    private static final String NOME = "NOME";
    private static final String PRECO = "PRECO";
    private static final String DESCRICAO = "DESCRICAO";
    private static final String TP_UNIDADE = "TP_UNIDADE";
    private static final String CATEGORIA_ID = "CATEGORIA_ID";
    private static final String CATEGORIA_NOME = "CATEGORIA_NOME";
    private static final String URL_FOTO = "URL_FOTO";

    public ProdutoDAO(Context context) {
        super(context);
    }

    /**
     * Products whose name contains texto, within categoria unless its id is 0 (every category).
     */
    public List<Produto> buscarAll(String texto, CategoriaProduto categoria) {
        // Wrapping texto in % makes LIKE match anywhere in the name, and SQLite's LIKE ignores
        // ASCII case. An empty texto gives %% and so matches every non-null name.
        String pesquisa = "%" + texto + "%";
        // getId() is a Long compared with an int, so it is unboxed and a null id throws.
        if (categoria.getId() == 0) {
            return busca("P." + NOME + " LIKE ?", pesquisa);
        }
        // For example, texto "caf" with category 3 binds "%caf%" and "3".
        return busca("P." + NOME + " LIKE ? AND P." + CATEGORIA_ID + " = ?", pesquisa, categoria.getId().toString());
    }

    public List<Produto> buscaProdutos(CategoriaProduto categoria) {
        // Empty search text returns every product of the category, or all products when the id is
        // 0.
        return buscarAll("", categoria);
    }

    /**
     * Returns an empty Produto, not null, when no row has this id.
     */
    public Produto getProduto(Long produtoId) {
        List<Produto> produtos = busca("P." + ID + " = ?", produtoId.toString());
        // Only the first match is used.
        return produtos.isEmpty() ? new Produto() : produtos.get(0);
    }

    /**
     * Sorted by name; each product carries its category's id and name.
     */
    private List<Produto> busca(String where, String... args) {
        // The alias keeps C.NOME from clashing with P.NOME, so getColumnIndex(NOME) resolves to
        // the product's name. LEFT JOIN keeps products that have no matching category row, with
        // CATEGORIA_NOME null.
        String sql = "SELECT P.*, C.NOME AS " + CATEGORIA_NOME + " FROM PRODUTOS P" +
                " LEFT JOIN CATEGORIAS C ON C._id = P.CATEGORIA_ID" +
                " WHERE " + where + " ORDER BY P.NOME";
        List<Produto> produtos = new ArrayList<>();
        try {
            Cursor c = getDb().rawQuery(sql, args);
            while (c.moveToNext()) {
                Produto produto = new Produto();
                produto.setId(c.getLong(c.getColumnIndex(ID)));
                produto.setNome(c.getString(c.getColumnIndex(NOME)));
                produto.setPreco(c.getDouble(c.getColumnIndex(PRECO)));
                produto.setDescricao(c.getString(c.getColumnIndex(DESCRICAO)));
                produto.setTpUnidade(c.getString(c.getColumnIndex(TP_UNIDADE)));
                produto.setUrlFoto(c.getString(c.getColumnIndex(URL_FOTO)));
                // The category gets only an id and a name; the third constructor argument is left
                // null.
                produto.setCategoria(new CategoriaProduto(c.getLong(c.getColumnIndex(CATEGORIA_ID)),
                        c.getString(c.getColumnIndex(CATEGORIA_NOME)), null));
                produtos.add(produto);
            }
            c.close();
        } finally {
            getDb().close();
        }
        return produtos;
    }

    public void deleteAll() {
        // Removes every product row with no filter; categories are untouched.
        getDb().execSQL("DELETE FROM " + TABLE);
    }

    /**
     * Writes the model's own id. A refused row makes insert return -1, which is ignored.
     */
    public void insere(Produto produto) {
        getDb().insert(TABLE, null, pegaDadosDoProduto(produto));
    }

    /**
     * Unlike ItemDAO, _id is written from the model, so a product keeps the id that items
     * reference through PRODUTO_ID. Its category must be non-null.
     */
    @NonNull
    private ContentValues pegaDadosDoProduto(Produto produto) {
        ContentValues dados = new ContentValues();
        dados.put(ID, produto.getId());
        dados.put(NOME, produto.getNome());
        dados.put(PRECO, produto.getPreco());
        dados.put(DESCRICAO, produto.getDescricao());
        dados.put(TP_UNIDADE, produto.getTpUnidade());
        dados.put(CATEGORIA_ID, produto.getCategoria().getId());
        dados.put(URL_FOTO, produto.getUrlFoto());
        return dados;
    }
}
