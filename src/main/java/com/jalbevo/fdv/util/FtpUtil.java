/*
 * Wraps one Apache Commons Net FTPClient per instance. conectar must succeed before download or
 * upload, which run in that same session, and desconectar ends it. Settings come from the
 * argument, then the saved ConfigFtpDAO record, then string and integer resources. Transfers use
 * passive mode and binary type, and failures are logged.
 */
package com.jalbevo.fdv.util;

import android.content.Context;
import android.util.Log;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.dao.ConfigFtpDAO;
import com.jalbevo.fdv.model.ConfigFtp;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acesso ao servidor FTP. Os métodos retornam false em caso de falha, nunca lançam exceção.
 */
public class FtpUtil {

    private static final String TAG = "FtpUtil";
    /**
     * Milliseconds, applied both to connecting and as the default socket timeout, so an
     * unreachable host fails after about five seconds instead of blocking the task.
     */
    private static final int TIMEOUT = 5000;

    private final Context context;
    /**
     * Each task builds its own FtpUtil, so sessions are not shared between tasks.
     */
    private final FTPClient ftp = new FTPClient();

    public FtpUtil(Context context) {
        this.context = context;
    }

    /**
     * Conecta no servidor. Com null usa a configuração salva ou, sem ela, o servidor padrão
     * dos resources.
     */
    public boolean conectar(ConfigFtp configFtp) {
        // A null argument falls back to the stored configuration first.
        if (configFtp == null) {
            configFtp = new ConfigFtpDAO(context).getConfigFtp();
        }
        // Still null means nothing is saved, so the defaults from resources fill a fresh
        // ConfigFtp.
        if (configFtp == null) {
            configFtp = new ConfigFtp();
            configFtp.setHost(context.getString(R.string.ftp_host_padrao));
            configFtp.setPorta(context.getResources().getInteger(R.integer.ftp_porta_padrao));
            configFtp.setUsuario(context.getString(R.string.ftp_usuario_padrao));
            configFtp.setSenha(context.getString(R.string.ftp_senha_padrao));
        }

        try {
            ftp.setConnectTimeout(TIMEOUT);
            ftp.setDefaultTimeout(TIMEOUT);
            ftp.connect(configFtp.getHost(), configFtp.getPorta());

            // connect returns even when the server refuses, so the reply code is checked before
            // login is attempted.
            if (FTPReply.isPositiveCompletion(ftp.getReplyCode())
                    && ftp.login(configFtp.getUsuario(), configFtp.getSenha())) {
                // Passive mode has the client open the data connections; it is set after login and
                // applies to the later transfers.
                ftp.enterLocalPassiveMode();
                // Binary type sends the bytes unchanged, whereas ASCII mode may rewrite line
                // endings in the JSON.
                if (ftp.setFileType(FTP.BINARY_FILE_TYPE)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Erro ao conectar: " + e.getMessage(), e);
        }
        // A refused reply, failed login, failed type change or exception all end here, so the
        // socket is closed before false is returned.
        desconectar();
        return false;
    }

    // Baixa remoteDir/remoteName para localPath; apaga o arquivo local se falhar
    public boolean download(String remoteDir, String remoteName, String localPath) {
        boolean ok = false;
        try {
            // A missing remote folder returns false before any local file is created.
            if (!ftp.changeWorkingDirectory(remoteDir)) {
                return false;
            }
            OutputStream out = new FileOutputStream(localPath);
            try {
                ok = ftp.retrieveFile(remoteName, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Erro no download: " + e.getMessage(), e);
        }
        if (!ok) {
            // Clears an empty or partial file: when the remote file is missing, FileOutputStream
            // has already created it empty before retrieveFile returned false.
            new File(localPath).delete();
        }
        return ok;
    }

    // Envia o arquivo da pasta files do app para remotePath
    public boolean upload(String nameInFilesDir, String remotePath) {
        try {
            // The source is resolved under getFilesDir() by name only, while remotePath is
            // absolute, such as /123/clientes_7_x.json, so the current working directory does not
            // matter.
            InputStream in = new FileInputStream(new File(context.getFilesDir(), nameInFilesDir));
            try {
                // storeFile returns false on a refused transfer, and that is passed back to the
                // caller as is.
                return ftp.storeFile(remotePath, in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Erro no upload: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Calling this on a client that never connected skips both steps, because each one checks
     * isConnected.
     */
    public void desconectar() {
        try {
            if (ftp.isConnected()) {
                ftp.logout();
            }
        } catch (IOException e) {
            Log.e(TAG, "Erro no logout: " + e.getMessage(), e);
        }
        // Disconnect is tried separately, so a failed logout still closes the socket.
        try {
            if (ftp.isConnected()) {
                ftp.disconnect();
            }
        } catch (IOException e) {
            Log.e(TAG, "Erro ao desconectar: " + e.getMessage(), e);
        }
    }
}
