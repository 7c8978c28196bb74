/*
 * Tries the FTP settings passed by the caller: the given ConfigFtp goes straight to
 * FtpUtil.conectar, a successful session is closed at once, and the message is shown after the
 * progress dialog is dismissed.
 */
package com.jalbevo.fdv.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jalbevo.fdv.model.ConfigFtp;
import com.jalbevo.fdv.util.FtpUtil;

/**
 * Testa a conexão com o servidor FTP informado. O resultado é mostrado num toast.
 */
public class FtpAsyncTask extends AsyncTask<Object, Object, String> {
    private ProgressDialog progressDialog;
    private final Context context;
    private final ConfigFtp configFtp;

    public FtpAsyncTask(Context ctx, ConfigFtp configFtp) {
        context = ctx;
        this.configFtp = configFtp;
    }

    @Override
    protected void onPreExecute() {

        progressDialog = ProgressDialog.show(context, "Aguarde...", "Conectando!!");

    }

    @Override
    protected String doInBackground(Object[] params) {

        FtpUtil ftpUtil = new FtpUtil(context);
        // A non-null config skips both the saved record and the resource defaults inside FtpUtil.
        boolean conectado = ftpUtil.conectar(configFtp);
        if (conectado) {
            // Only the success branch disconnects here, because conectar already disconnects
            // whenever it returns false.
            ftpUtil.desconectar();
            return "Conectado com sucesso";
        }
        return "Não foi possível conectar";
    }

    @Override
    protected void onPostExecute(String msg) {
        progressDialog.dismiss();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
