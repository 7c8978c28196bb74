/*
 * Reads and writes sales orders in the PEDIDOS table and their line items in ITENS. Order objects
 * are built from cursor rows, and their client, seller and payment method are filled by
 * ClienteDAO, VendedorDAO and FormaPgtoDAO lookups on the stored keys. Queries by client, id or
 * status map rows either through toList or through an inline copy of the same mapping, and some
 * also attach items through ItemDAO. Row values for writes come from pegaDadosPedido. After an
 * item change in update or excluirItem, updateTotaisPedido recomputes the order totals by summing
 * the item rows.
 */
package com.jalbevo.fdv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.util.Log;

import com.jalbevo.fdv.FdvApplication;
import com.jalbevo.fdv.model.Cliente;
import com.jalbevo.fdv.model.CrudEnum;
import com.jalbevo.fdv.model.Item;
import com.jalbevo.fdv.model.Pedido;
import com.jalbevo.fdv.model.PedidoStatusEnum;
import com.jalbevo.fdv.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PedidoDAO extends BancoDAO {

    /**
     * Table and column names for orders; ID is the row key that ITENS refers to through its
     * PEDIDO_ID column, as the deletes below rely on.
     */
    private final String TABLE = "PEDIDOS";
    private final String ID = "_id";
    private final String CLIENTE_CNPJ = "CLIENTE_CNPJ";
    private final String STATUS = "STATUS";
    private final String DT_VENDA = "DT_VENDA";
    private final String DT_ENVIO_SERVIDOR = "DT_ENVIO_SERVIDOR";
    private final String VENDEDOR_ID = "VENDEDOR_ID";
    private final String TOTAL_SEM_DESCONTO = "TOTAL_SEM_DESCONTO";
    private final String TOTAL_COM_DESCONTO = "TOTAL_COM_DESCONTO";
    private final String DESCONTO = "DESCONTO";
    private final String FORMA_PGTO_ID = "FORMA_PGTO_ID";
    private final String ID_CLIENTE_EMPIRES = "ID_CLIENTE_EMPIRES";
    private final String OBS = "OBS";
    /**
     * Kept so that each row mapping can create the client, seller, payment and item DAOs it needs
     * for nested lookups.
     */
    private Context context;

    public PedidoDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns the first order of the client in the given status, or null when no row matches. Only
     * one cursor row is read. Unlike toList, this mapping does not set the server send date, and
     * items are not loaded.
     */
    public Pedido getPedido(Cliente cliente, PedidoStatusEnum status) throws SQLiteException {
        Pedido pedido;
        String where = CLIENTE_CNPJ + " = ?";
        where += " and " + STATUS + " = ? ";
        String[] args = {cliente.getCnpj(), Integer.toString(status.getStatus())};
        try {
            final Cursor c = getDb().query(TABLE, null, where, args, null, null, null);
            pedido = null;
            if (c.moveToNext()) {
                pedido = new Pedido();
                pedido.setId(c.getLong(c.getColumnIndex(ID)));
                pedido.setCliente(new ClienteDAO(context).getCliente(c.getString(c.getColumnIndex(CLIENTE_CNPJ))));
                pedido.setVendedor(new VendedorDAO(context).getVendedor(c.getLong(c.getColumnIndex(VENDEDOR_ID))));
                pedido.setObs(c.getString(c.getColumnIndex(OBS)));
                pedido.setStatus(c.getInt(c.getColumnIndex(STATUS)));
                pedido.setDataVenda(c.getString(c.getColumnIndex(DT_VENDA)));
                pedido.setTotalSemDesconto(c.getDouble(c.getColumnIndex(TOTAL_SEM_DESCONTO)));
                pedido.setTotalComDesconto(c.getDouble(c.getColumnIndex(TOTAL_COM_DESCONTO)));
                pedido.setDesconto(c.getDouble(c.getColumnIndex(DESCONTO)));
                pedido.setFormaPgto(new FormaPgtoDAO(context).getFormasPgto(c.getLong(c.getColumnIndex(FORMA_PGTO_ID))));


            }
            c.close();
        } finally {
            getDb().close();
        }
        return pedido;
    }

    /**
     * Re-reads an order by its id, also filtered by status, so it returns null when that id no
     * longer has the status. The passed order is used for its id and, in the log line, for its
     * client's CNPJ, so getCliente() must not be null. Items are not loaded.
     */
    public Pedido getPedido(Pedido pedido, PedidoStatusEnum status) throws SQLiteException {
        List<Pedido> pedidos;
        Log.e("Erro :", "getPedido -> Vendedor : " + pedido.getCliente().getCnpj());
        String where = ID + " = ?";
        where += " and " + STATUS + " = ? ";
        String[] args = {pedido.getId().toString(), Integer.toString(status.getStatus())};
        try {
            final Cursor c = getDb().query(TABLE, null, where, args, null, null, null);

            pedidos = toList(c);
            c.close();
        } finally {
            getDb().close();
        }
        // At most one row can carry a given _id, so the first mapped order is the result.
        return pedidos.isEmpty() ? null : pedidos.get(0);
    }

    /**
     * Lists every order in the status that has a payment method, each with its items attached. In
     * SQLite a NULL FORMA_PGTO_ID also fails the != 0 test, because a comparison with NULL is
     * never true.
     */
    public List<Pedido> getPedido(final PedidoStatusEnum status) throws SQLiteException {
        final List<Pedido> pedidos;
        String where = STATUS + " = ?";
        where += " and " + FORMA_PGTO_ID + " != 0 ";
        String[] args = {Integer.toString(status.getStatus())};
        try {
            final Cursor c = getDb().query(TABLE, null, where, args, null, null, null);

            pedidos = toList(c);
            c.close();

            // Items are read after the order cursor is closed, with a new ItemDAO for each order.
            for(Pedido p : pedidos){
                ItemDAO idao = new ItemDAO(context);
                List<Item> itens = idao.getItens(p.getId());
                p.setItens(itens);
            }

        } finally {
            getDb().close();
        }
        return pedidos;
    }

    /**
     * Unlike the other single-order lookups, this never returns null. When no row has the id, it
     * returns a new Pedido with no fields set, so callers cannot detect a missing order by a null
     * check.
     */
    public Pedido getPedido(final Long pedidoId) throws SQLiteException {
        final Pedido pedido;
        String where = ID + " = ?";
        String[] args = {pedidoId.toString()};
        try {
            final Cursor c = getDb().query(TABLE, null, where, args, null, null, null);

            pedido = new Pedido();
            if (c.moveToNext()) {

                pedido.setId(c.getLong(c.getColumnIndex(ID)));
                pedido.setCliente(new ClienteDAO(context).getCliente(c.getString(c.getColumnIndex(CLIENTE_CNPJ))));
                pedido.setVendedor(new VendedorDAO(context).getVendedor(c.getLong(c.getColumnIndex(VENDEDOR_ID))));
                pedido.setObs(c.getString(c.getColumnIndex(OBS)));
                pedido.setStatus(c.getInt(c.getColumnIndex(STATUS)));
                pedido.setDataVenda(c.getString(c.getColumnIndex(DT_VENDA)));
                pedido.setTotalSemDesconto(c.getDouble(c.getColumnIndex(TOTAL_SEM_DESCONTO)));
                pedido.setTotalComDesconto(c.getDouble(c.getColumnIndex(TOTAL_COM_DESCONTO)));
                pedido.setDesconto(c.getDouble(c.getColumnIndex(DESCONTO)));
                pedido.setFormaPgto(new FormaPgtoDAO(context).getFormasPgto(c.getLong(c.getColumnIndex(FORMA_PGTO_ID))));


            }
            c.close();
        } finally {
            getDb().close();
        }
        return pedido;
    }

    /**
     * Deletes the order's items first and then the order row, in one transaction. Any exception is
     * printed and swallowed, so endTransaction rolls both deletes back without marking the
     * transaction successful, and the caller sees no error.
     */
    public void excluir(final Pedido pedido) throws SQLiteException {
        String[] params = {pedido.getId().toString()};
        getDb().beginTransaction();
        try {
            getDb().delete("ITENS", " PEDIDO_ID = ?", params);
            getDb().delete(TABLE, ID + " = ? ", params);
            getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getDb().endTransaction();
            getDb().close();
        }

    }

    /**
     * Removes every order in the status together with its items. The status code is written into
     * the SQL as an integer.
     */
    public void excluirPedidos(final PedidoStatusEnum status) {
        String[] params = {Integer.toString(status.getStatus())};
        String deleteItens = "DELETE FROM ITENS WHERE PEDIDO_ID IN (SELECT " + ID + " FROM " + TABLE + " WHERE " + STATUS + " IN (" + status.getStatus() + "));";
        String deletePedido = "DELETE FROM " + TABLE + " WHERE " + STATUS + " IN (" + status.getStatus() + ");";

        getDb().beginTransaction();

        try {
            // Items must go first, because their subquery finds order ids in PEDIDOS; deleting the
            // orders first would leave the items orphaned.
            getDb().execSQL(deleteItens);
            getDb().execSQL(deletePedido);
            getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getDb().endTransaction();
            getDb().close();
        }

    }

    /**
     * Sets the status of each listed order with one update per order, all sharing the same values.
     * Moving to ENVIADO also stamps DT_ENVIO_SERVIDOR once, so every order gets the same time.
     * There is no transaction, so an exception partway through leaves the earlier updates applied.
     */
    public void statusTo(final List<Pedido> pedidos, final PedidoStatusEnum pedidoStatusEnum) throws SQLiteException {
        ContentValues dados = new ContentValues();
        dados.put(STATUS, pedidoStatusEnum.getStatus());
        if (pedidoStatusEnum.getStatus() == PedidoStatusEnum.ENVIADO.getStatus()) {
            dados.put(DT_ENVIO_SERVIDOR, new Util().dataAtual());
        }
        try {
            for (Pedido p : pedidos) {
                String[] params = {p.getId().toString()};
                getDb().update(TABLE, dados, " " + ID + " = ? ", params);
            }
        } finally {
            getDb().close();
        }
    }

    /**
     * Maps each remaining row from the cursor's current position, so it needs a cursor that has
     * not been advanced; with no rows it returns an empty list. It closes neither the cursor nor
     * the database and does not load items. It is the only mapping here that sets the server send
     * date.
     */
    public List<Pedido> toList(final Cursor c) {
        Pedido pedido;
        List<Pedido> pedidos = new ArrayList<>();
        if (c.moveToNext()) {
            do {
                pedido = new Pedido();
                pedido.setId(c.getLong(c.getColumnIndex(ID)));
                pedido.setCliente(new ClienteDAO(context).getCliente(c.getString(c.getColumnIndex(CLIENTE_CNPJ))));
                pedido.setVendedor(new VendedorDAO(context).getVendedor(c.getLong(c.getColumnIndex(VENDEDOR_ID))));
                pedido.setObs(c.getString(c.getColumnIndex(OBS)));
                pedido.setDataEnvioServidor(c.getString(c.getColumnIndex(DT_ENVIO_SERVIDOR)));
                pedido.setStatus(c.getInt(c.getColumnIndex(STATUS)));
                pedido.setDataVenda(c.getString(c.getColumnIndex(DT_VENDA)));
                pedido.setTotalSemDesconto(c.getDouble(c.getColumnIndex(TOTAL_SEM_DESCONTO)));
                pedido.setTotalComDesconto(c.getDouble(c.getColumnIndex(TOTAL_COM_DESCONTO)));
                pedido.setDesconto(c.getDouble(c.getColumnIndex(DESCONTO)));
                pedido.setFormaPgto(new FormaPgtoDAO(context).getFormasPgto(c.getLong(c.getColumnIndex(FORMA_PGTO_ID))));
                pedidos.add(pedido);
            } while (c.moveToNext());
        }
        return pedidos;
    }

    /**
     * Inserts the order, whose totals are stored as the object holds them. SQLite insert returns
     * -1 on failure, and that value is passed back to the caller. On success, only the first item
     * from getItens() is stored, linked through a Pedido carrying the new id, so the list must not
     * be empty. The client's status is then updated through ClienteDAO.
     */
    public Long gravar(final Pedido pedido) {
        Long id;
        ContentValues dados = pegaDadosPedido(pedido);
        id = getDb().insert(TABLE, null, dados);
        if (id > 0) {
            final ItemDAO itemDAO = new ItemDAO(context);
            Item item = pedido.getItens().get(0);
            item.setPedido(new Pedido(id));
            itemDAO.gravar(item);
            itemDAO.close();

            ClienteDAO clienteDAO = new ClienteDAO(context);
            clienteDAO.updateStatus(pedido.getCliente());
        }
        return id;
    }

    /**
     * Applies one item change, chosen by crudEnum, to the first item of the order: add, edit or
     * delete. It then recomputes the totals and rewrites the whole order row. Any other enum value
     * skips the item step but still rewrites the totals. The method returns the order id.
     */
    public Long update(final Pedido pedido, final Enum crudEnum) {
        final ItemDAO itemDAO = new ItemDAO(context);
        List<Item> itens = pedido.getItens();
        Item item = itens.get(0);
        item.setPedido(pedido);

        if (crudEnum == CrudEnum.NOVO_ITEM) {
            itemDAO.gravar(item);
            itemDAO.close();
        } else if (crudEnum == CrudEnum.EDITAR_ITEM) {
            itemDAO.update(item);
            itemDAO.close();
        } else if (crudEnum == CrudEnum.EXCLUIR_ITEM) {
            itemDAO.excluir(item);
        }

        // Must run after the item change so that the sums include it.
        updateTotaisPedido(pedido);
        ContentValues dados = pegaDadosPedido(pedido);
        String[] params = {pedido.getId().toString()};
        getDb().update(TABLE, dados, " " + ID + " = ? ", params);

        return pedido.getId();

    }

    /**
     * Sums the three money columns of the order's items into the passed order and returns that
     * same object. An aggregate query always yields one row. With no items, SUM gives NULL and
     * getDouble reads it as 0, so an order with no items left gets totals of 0, 0 and 0.
     */
    private Pedido updateTotaisPedido(final Pedido pedido) {
        double totalSemDesconto = 0;
        double totalComDesconto = 0;
        double descontoTotal = 0;

        String sql = " SELECT SUM(TOTAL_SEM_DESCONTO) TOTAL_SEM_DESCONTO, " +
                "       SUM(TOTAL_COM_DESCONTO) TOTAL_COM_DESCONTO, " +
                "       SUM(DESCONTO) DESCONTO_TOTAL " +
                " FROM ITENS WHERE PEDIDO_ID = " + pedido.getId() + " ; ";
        Cursor c = getDb().rawQuery(sql, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    totalSemDesconto = c.getDouble(c.getColumnIndex(TOTAL_SEM_DESCONTO));
                    totalComDesconto = c.getDouble(c.getColumnIndex(TOTAL_COM_DESCONTO));
                    descontoTotal = c.getDouble(c.getColumnIndex("DESCONTO_TOTAL"));
                }
            } finally {
                c.close();
            }
        }

        pedido.setTotalSemDesconto(totalSemDesconto);
        pedido.setTotalComDesconto(totalComDesconto);
        pedido.setDesconto(descontoTotal);

        return pedido;

    }

    /**
     * Builds the column values from an order; the client and seller must not be null. The id is
     * added only when set, so an insert lets SQLite assign one. FORMA_PGTO_ID is left out when
     * there is no payment method, so an update keeps the stored value.
     */
    @NonNull
    private ContentValues pegaDadosPedido(Pedido pedido) {
        ContentValues dados = new ContentValues();
        if (pedido.getId() != null) {
            dados.put(ID, pedido.getId());
        }
        dados.put(CLIENTE_CNPJ, pedido.getCliente().getCnpj().toString().trim());
        dados.put(VENDEDOR_ID, pedido.getVendedor().getId().toString().trim());
        dados.put(OBS, pedido.getObs());
        dados.put(STATUS, pedido.getStatus());
        dados.put(DT_VENDA, pedido.getDataVenda());
        dados.put(TOTAL_SEM_DESCONTO, pedido.getTotalSemDesconto());
        dados.put(TOTAL_COM_DESCONTO, pedido.getTotalComDesconto());
        dados.put(DESCONTO, pedido.getDesconto());
        if (pedido.getFormaPgto() != null) {
            dados.put(FORMA_PGTO_ID, pedido.getFormaPgto().getId());
        }
        return dados;
    }

    /**
     * Deletes one item, recomputes the totals from the remaining items, and writes only the three
     * total columns. item.getPedido() must carry the order id.
     */
    public void excluirItem(Item item) {
        ItemDAO itemDAO = new ItemDAO(context);
        itemDAO.excluir(item);
        Pedido p = updateTotaisPedido(item.getPedido());
        ContentValues dados = new ContentValues();
        dados.put(TOTAL_SEM_DESCONTO, p.getTotalSemDesconto());
        dados.put(TOTAL_COM_DESCONTO, p.getTotalComDesconto());
        dados.put(DESCONTO, p.getDesconto());
        String[] params = {p.getId().toString()};
        getDb().update("PEDIDOS", dados, " _id = ? ", params);

    }

    /**
     * Writes only the payment method and the observation; the payment method must be set. Returns
     * the number of rows updated, which is 0 when the id is not found.
     */
    public int salvarPedido(Pedido pedido) {
        ContentValues dados = new ContentValues();
        dados.put("FORMA_PGTO_ID", pedido.getFormaPgto().getId());
        dados.put("OBS", pedido.getObs());

        String[] params = {pedido.getId().toString()};
        int retorno = getDb().update("PEDIDOS", dados, " _id = ? ", params);

        getDb().close();

        return retorno;
    }

    /**
     * Lists the orders in the status whose VENDEDOR_ID matches the seller held by FdvApplication,
     * each with its items loaded through one shared ItemDAO.
     */
    public List<Pedido> pedidos(PedidoStatusEnum status) {
        final FdvApplication app = FdvApplication.getInstance();
        ItemDAO itemDAO = new ItemDAO(context);
        String where = STATUS + " = ? AND VENDEDOR_ID = ? ";
        String[] args = {Integer.toString(status.getStatus()), app.getVendedor().getId().toString()};
        final List<Pedido> pedidos;

        try {
            Cursor c = getDb().query(TABLE, null, where, args, null, null, null);
            pedidos = toList(c);
            for (Pedido p : pedidos) {
                List<Item> itens = itemDAO.getItens(p.getId());
                p.setItens(itens);
            }
            c.close();
        } finally {
            getDb().close();
        }
        return pedidos;
    }
}
