/*
 * Runs one import off the UI thread: doInBackground connects with the saved or default FTP
 * settings, downloads the named file from the cnpj folder into the app's files directory, and
 * importa parses it with the matching service and writes it through the matching DAO. The local
 * copy is deleted afterwards whether or not the import worked. ProdutoService and VendedorService
 * open their files by fixed names, so nomeArquivo must match those names for the downloaded data
 * to be the data that gets read.
 */
package com.jalbevo.fdv.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalbevo.fdv.dao.CidadeDAO;
import com.jalbevo.fdv.dao.ClienteDAO;
import com.jalbevo.fdv.dao.ProdutoDAO;
import com.jalbevo.fdv.dao.VendedorDAO;
import com.jalbevo.fdv.model.Cidade;
import com.jalbevo.fdv.model.Cliente;
import com.jalbevo.fdv.model.Produto;
import com.jalbevo.fdv.model.Vendedor;
import com.jalbevo.fdv.service.CidadesService;
import com.jalbevo.fdv.service.ClienteService;
import com.jalbevo.fdv.service.ProdutoService;
import com.jalbevo.fdv.service.VendedorService;
import com.jalbevo.fdv.util.FtpUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Downloads one file (vendedores_fdv.json, cidades_fdv.json, clientes_fdv.json or
 * produtos_fdv.json) from the FTP folder named after cnpj and stores its contents. The returned
 * string is shown as a toast.
 */
public class ImportaDadosAsyncTask extends AsyncTask<Object, Object, String> {

    private final Context context;
    private final String cnpj;
    private final String nomeArquivo;
    private ProgressDialog progressDialog;

    public ImportaDadosAsyncTask(Context ctx, String cnpj, String nomeArquivo) {
        context = ctx;
        this.cnpj = cnpj;
        this.nomeArquivo = nomeArquivo;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(context, "Aguarde...", "Baixando dados!!");
    }

    @Override
    protected String doInBackground(Object[] params) {
        String msg;
        FtpUtil ftpUtil = new FtpUtil(context);
        // Null selects the saved configuration or the resource defaults.
        if (ftpUtil.conectar(null)) {
            // The remote directory is /cnpj and the file is fetched there by name; on failure
            // download removes the local file, so no stale copy is imported.
            if (ftpUtil.download("/" + cnpj, nomeArquivo, context.getFilesDir() + "/" + nomeArquivo)) {
                try {
                    msg = importa();
                } catch (IOException e) {
                    Log.e("Fdv", e.getMessage(), e);
                    msg = "Arquivo " + nomeArquivo + " vazio";
                }
                // deletar o arquivo depois de importado
                new File(context.getFilesDir(), nomeArquivo).delete();
            } else {
                // Also reached when the cnpj folder is missing, since download returns false when
                // it can't change into that directory.
                msg = "Arquivo " + nomeArquivo + " não encontrado no servidor";
            }
            ftpUtil.desconectar();
        } else {
            msg = "Não conectado";
        }
        return msg;
    }

    /**
     * Reads the downloaded file and stores it. Vendedores, cidades and produtos replace their
     * tables; clientes are only added when their cnpj is not stored yet.
     */
    private String importa() throws IOException {
        // Built once because every branch returns it when its service gives null.
        String vazio = "Arquivo " + nomeArquivo + " vazio";
        // The switch compares strings with equals; any other name falls to default and is handled
        // as products, and ProdutoService then reads produtos_fdv.json regardless of what was
        // downloaded.
        switch (nomeArquivo) {
            case "vendedores_fdv.json":
                List<Vendedor> vendedores = VendedorService.getVendedores(context);
                // Returning before deleteAll keeps the stored sellers when the file was missing or
                // malformed.
                if (vendedores == null) return vazio;
                VendedorDAO vendedorDAO = new VendedorDAO(context);
                // Clearing the table first makes the file the full list: a file with an empty
                // array leaves the table empty.
                vendedorDAO.deleteAll();
                for (Vendedor vendedor : vendedores) {
                    vendedorDAO.insere(vendedor);
                }
                vendedorDAO.close();
                return "Vendedores importados com sucesso";

            case "cidades_fdv.json":
                List<Cidade> cidades = CidadesService.getCidades(context);
                if (cidades == null) return vazio;
                CidadeDAO cidadeDAO = new CidadeDAO(context);
                cidadeDAO.deleteAll();
                // Cities go to the DAO as one list, unlike sellers and products, which are
                // inserted one at a time.
                cidadeDAO.insere(cidades);
                cidadeDAO.close();
                return "Cidades importados com sucesso";

            case "clientes_fdv.json":
                List<Cliente> clientes = new ClienteService(context).getClientes();
                if (clientes == null) return vazio;
                ClienteDAO clienteDAO = new ClienteDAO(context);
                // clientes já gravados no aparelho ficam como estão
                for (Cliente cliente : clientes) {
                    // The cnpj is the match key, so a client already on the device, including one
                    // with unsent changes, is never overwritten by the server copy.
                    if (clienteDAO.getCliente(cliente.getCnpj()) == null) {
                        clienteDAO.insere(cliente);
                    }
                }
                return "Clientes importados com sucesso";

            // Same replace-all pattern as sellers: null keeps the old rows, and a list replaces
            // them.
            default: // produtos_fdv.json
                List<Produto> produtos = ProdutoService.getProdutos(context);
                if (produtos == null) return vazio;
                ProdutoDAO produtoDAO = new ProdutoDAO(context);
                produtoDAO.deleteAll();
                for (Produto produto : produtos) {
                    produtoDAO.insere(produto);
                }
                produtoDAO.close();
                return "Produtos importados com sucesso";
        }
    }

    @Override
    protected void onPostExecute(String msg) {
        progressDialog.dismiss();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
