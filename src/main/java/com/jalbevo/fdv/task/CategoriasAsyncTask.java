/*
 * Downloads the product-category JSON for one company over FTP and replaces the local category
 * table with it, showing a progress dialog meanwhile. onPreExecute opens the dialog on the UI
 * thread, doInBackground does the FTP and database work on a worker thread and returns a user
 * message, and onPostExecute closes that same dialog and shows the message as a toast, so the
 * dialog field set first is read last.
 */
package com.jalbevo.fdv.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalbevo.fdv.dao.CategoriaDAO;
import com.jalbevo.fdv.model.CategoriaProduto;
import com.jalbevo.fdv.service.CategoriaProdutoService;
import com.jalbevo.fdv.util.FtpUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CategoriasAsyncTask extends AsyncTask<Object, Object, String> {

    private final Context context;
    private final String cnpj;
    private ProgressDialog progressDialog;

    /**
     * cnpj selects the remote folder by plain concatenation as "/" + cnpj, so a cnpj of "123"
     * reads from "/123" and a null one gives "/null".
     */
    public CategoriasAsyncTask(Context ctx, String cnpj) {

        context = ctx;
        this.cnpj = cnpj;
    }

    @Override
    protected void onPreExecute() {

        progressDialog = ProgressDialog.show(context, "Aguarde...", "Baixando dados!!");
    }

    @Override
    protected String doInBackground(Object[] params) {

        String msg;
        FtpUtil ftpUtil = new FtpUtil(this.context);
        boolean conectado = ftpUtil.conectar(null);
        String nomeArquivo = "categorias_fdv.json";

        if (conectado) {
            boolean download = ftpUtil.download("/"+ cnpj, nomeArquivo, context.getFilesDir() + "/" + nomeArquivo);
            // The connection is closed as soon as the download returns, on success or failure, so
            // it is not held open during parsing and database writes.
            ftpUtil.desconectar();
            if (download) {

                List<CategoriaProduto> categoriaProdutoList;

                try {
                    categoriaProdutoList = CategoriaProdutoService.getCategorias(context);

                    // Only null counts as no data; an empty list still clears the table and stores
                    // just the placeholder category below.
                    if (categoriaProdutoList != null) {

                        // Adiciona uma categoria com o nome Todos Produtos com o id 0 so pra genrenciar
                        CategoriaProduto categoriaProduto = new CategoriaProduto(0L, "Todos Produtos",null);
                        // Inserting at index 0 makes the placeholder with id 0 the first row
                        // written, ahead of every downloaded category.
                        categoriaProdutoList.add(0, categoriaProduto);

                        CategoriaDAO categoriaDAO = new CategoriaDAO(context);

                        // sempre limpa a tabela antes de carregar para evitar conflitos
                        categoriaDAO.deleteAll();

                        for (CategoriaProduto ct : categoriaProdutoList) {

                            // grava o registro
                            categoriaDAO.insere(ct);

                        }
                        categoriaDAO.close();

                    } else {
                        // se retorno for nullo informa somente
                        msg = "Relação de grupo de produtos vazia";
                        return msg;

                    }
                } catch (IOException e) {
                    // An unreadable file is reported, not imported; like the empty list above,
                    // this skips deleting the downloaded file.
                    Log.e("Fdv", e.getMessage(), e);
                    msg = "Erro ao ler o arquivo " + nomeArquivo;
                    return msg;
                }
                // deletar o arquivo depois de baixado
                File file = new File(context.getFilesDir(), nomeArquivo);
                // File.delete returns false instead of throwing when the file cannot be removed,
                // so the log shows true or false and the import still reports success.
                Log.d("Delete", "Deletando arquivo: " + nomeArquivo + " " + file.delete());
                msg = "Grupos Importados com sucesso";
            } else {
                msg = "Arquivo de vendedores não encontrado no servidor!!, verifique o usuário do FTP e a pasta Home do usuário";
            }
        } else {
            msg = "Não conectado";
        }
        return msg;
    }

    @Override
    protected void onPostExecute(String msg) {
        progressDialog.dismiss();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
