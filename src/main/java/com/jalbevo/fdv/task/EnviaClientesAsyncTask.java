/*
 * Runs the client upload off the UI thread. onPreExecute shows a progress dialog. doInBackground
 * connects through FtpUtil with the saved or default server, writes the ALTERADO clients to a
 * local JSON file through ClienteService, uploads it and resets their status. onPostExecute closes
 * the dialog and shows the message. The dialog field links the first and last callbacks.
 */
package com.jalbevo.fdv.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalbevo.fdv.FdvApplication;
import com.jalbevo.fdv.dao.ClienteDAO;
import com.jalbevo.fdv.model.Cliente;
import com.jalbevo.fdv.model.ClienteStatusEnum;
import com.jalbevo.fdv.service.ClienteService;
import com.jalbevo.fdv.service.ConsultaCnpjService;
import com.jalbevo.fdv.util.FtpUtil;
import com.jalbevo.fdv.util.Util;

import java.io.IOException;
import java.util.List;

/**
 * Uploads the clients marked ALTERADO as one JSON file to the FTP folder named after the cnpj, and
 * marks them DEFAULT once the upload succeeds. The returned string is shown as a toast.
 */
public class EnviaClientesAsyncTask extends AsyncTask<Object, Object, String> {

    private final Context context;
    private ProgressDialog progressDialog;

    public EnviaClientesAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(context, "Aguarde...", "Enviando clientes!!!");
    }

    @Override
    protected String doInBackground(Object[] params) {
        String msg;
        FtpUtil ftpUtil = new FtpUtil(context);
        // Null makes FtpUtil use the saved ConfigFtp or, without one, the resource defaults.
        if (ftpUtil.conectar(null)) {
            try {
                // Only the first credential's cnpj is read; it names the remote folder the file
                // goes into.
                String cnpj = ConsultaCnpjService.getDadosIniciais(context).get(0).getCnpj();
                ClienteDAO clienteDAO = new ClienteDAO(context);
                List<Cliente> clientes = clienteDAO.getClientes(ClienteStatusEnum.ALTERADO);
                // With no changed clients, no file is written and nothing is uploaded.
                if (clientes.size() > 0) {
                    ClienteService clienteService = new ClienteService(context);
                    // The name combines the seller id and Util.dataHora(); for example, seller 7
                    // gives clientes_7_ followed by the timestamp and .json, so files from
                    // different sellers don't collide.
                    String nomeArquivo = "clientes_" + FdvApplication.getInstance().getVendedor().getId() + "_" + new Util().dataHora() + ".json";
                    // && short-circuits, so no upload is tried when the JSON can't be written, and
                    // statuses change only when both steps succeed.
                    if (clienteService.gerarJson(nomeArquivo, clientes)
                            && ftpUtil.upload(nomeArquivo, "/" + cnpj + "/" + nomeArquivo)) {
                        // Clients become DEFAULT only after a successful upload; on failure they
                        // stay ALTERADO and are picked up again by the next run.
                        clienteDAO.statusTo(clientes, ClienteStatusEnum.DEFAULT);
                        msg = "Clientes enviados com sucesso";
                    } else {
                        msg = "Erro ao enviar clientes";
                    }
                    // exclui o arquivo de clientes
                    clienteService.delete(nomeArquivo);
                } else {
                    msg = "Não havia clientes para envio";
                }
            } catch (IOException e) {
                Log.e("Fdv", e.getMessage(), e);
                msg = "Erro ao enviar clientes";
            }
            // Runs after success and after a caught IOException alike, closing the session opened
            // above.
            ftpUtil.desconectar();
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
