/*
 * Downloads the payment-method JSON for one company over FTP and rebuilds the local payment-method
 * table from it, with a progress dialog shown the whole time. The dialog opened in onPreExecute is
 * dismissed in onPostExecute, which also toasts the message that doInBackground returns from the
 * worker thread.
 */
package com.jalbevo.fdv.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalbevo.fdv.dao.FormaPgtoDAO;
import com.jalbevo.fdv.model.FormaPgto;
import com.jalbevo.fdv.service.FormaPgtoService;
import com.jalbevo.fdv.util.FtpUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FormaPgtoAsyncTask extends AsyncTask<Object, Object, String> {
    private ProgressDialog progressDialog;
    private final Context context;
    private final String cnpj;


    public FormaPgtoAsyncTask(Context ctx, String cnpj){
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
        FtpUtil ftpUtil = new FtpUtil(context);
        boolean conectado = ftpUtil.conectar(null);
        String nomeArquivo = "forma_pgto_fdv.json";
        if (conectado) {
            // The remote folder is "/" + cnpj and the local copy goes to the app's files directory
            // under the same file name; a false result leads to the not-found message below.
            boolean download = ftpUtil.download("/"+ cnpj, nomeArquivo, context.getFilesDir()+"/"+nomeArquivo);
            // Disconnecting before the result is checked frees the connection on both outcomes and
            // before the slower parsing and inserts.
            ftpUtil.desconectar();
            if (download) {
                List<FormaPgto> formaPgtoList;
                try {
                    formaPgtoList = FormaPgtoService.getFormaPgto(context);
                    // Only a null list is treated as empty; a non-null empty list still wipes the
                    // table and leaves just the default entry.
                    if (formaPgtoList!=null) {
                        FormaPgtoDAO formaPgtoDAO = new FormaPgtoDAO(context);

                        // deletar todas as formas de pagamento
                        formaPgtoDAO.deleteAll();

                        // adiceiona o primeiro o valor default
                        formaPgtoList.add(0, new FormaPgto(0L, "Forma Pgto"));

                        // The default entry with id 0 was added at index 0, so it is inserted
                        // first, after the deleteAll call above has run.
                        for (FormaPgto fp: formaPgtoList) {
                            formaPgtoDAO.insere(fp);
                        }
                        formaPgtoDAO.close();
                    }else {
                        msg = "Relação de forma de pagamento vazia";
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
                File file = new File(context.getFilesDir(), nomeArquivo );
                // The delete result, true or false, is only logged; a failed delete does not
                // change the success message.
                Log.d("Delete", "Deletando arquivo: " + nomeArquivo + " " + file.delete());

                msg = "Forma de Pagamento importados com sucesso!";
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
