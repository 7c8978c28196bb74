/*
 * Enables multidex, keeps itself in a static field for global access and holds the current
 * Vendedor, Cliente and Pedido that screens share through its getters and setters. On start-up it
 * fills the UF table from UfsService when the table does not yet hold the UF with id 11.
 * getInstance returns null until onCreate has run.
 */
package com.jalbevo.fdv;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.jalbevo.fdv.dao.UfDAO;
import com.jalbevo.fdv.model.Cliente;
import com.jalbevo.fdv.model.Pedido;
import com.jalbevo.fdv.model.Uf;
import com.jalbevo.fdv.model.Vendedor;
import com.jalbevo.fdv.service.UfsService;

import java.io.IOException;
import java.util.List;

public class FdvApplication extends MultiDexApplication {
    private static final String TAG = "Fdv";

    /**
     * Assigned in onCreate, so any call to getInstance before the application is created gets
     * null.
     */
    private static FdvApplication instance = null;

    private Vendedor vendedor;
    /**
     * Shared between screens: for example, CadClienteActivity opens in edit mode when this is
     * non-null and in new-customer mode when it is null.
     */
    private Cliente cliente;
    private Pedido pedido;

    public static FdvApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"FdvApplication.onCreate()");

        instance = this;

        //Verifica se a tabela de UF esta vazia

        UfDAO ufDAO = new UfDAO(this);
        Uf uf;
        //getUf(..) retorna a UF de id 11, se tiver um id quer dizer que a tabela já esta preenchida.
        uf = ufDAO.getUf(11L);
        // The UF with id 11 serves as a marker: a null id on the returned object is taken to mean
        // the table was never filled.
        if(uf.getId() == null ) {
            //Preenche a tabela de UF.
            List<Uf> lista = null;
            try {
                lista = UfsService.getUfs(this);

            } catch (IOException e) {
                e.printStackTrace();
            }

            // The table is cleared before inserting, so rows left from an earlier partial fill are
            // not duplicated.
            ufDAO.deleteAll();
            ufDAO.insere(lista);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.d(TAG,"FdvApplication.onTerminate()");
    }

    public Vendedor getVendedor() {
        return vendedor;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public Pedido getPedido() {
        return pedido;
    }

    public void setPedido(Pedido pedido) {
        this.pedido = pedido;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Multidex is installed here, before onCreate, so classes in the secondary dex files can
        // be loaded by the time onCreate runs.
        MultiDex.install(this);
    }
}
