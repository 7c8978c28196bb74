/*
 * Writes a string to a named file inside a directory fixed at construction, deleting any existing
 * file of that name first. gravar returns true on success; on an IOException it prints the stack
 * trace and returns false.
 */
package com.jalbevo.fdv.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GravarArquivo {

    private File diretorio;

    public GravarArquivo(File diretorio) {
        this.diretorio = diretorio;
    }

    public boolean gravar(String dados, String nomeArquivo) {

        File arquivo = new File(diretorio, nomeArquivo);
        if (arquivo.exists()) {
            arquivo.delete();
        }

        try {
            arquivo.createNewFile();
            FileOutputStream fos = new FileOutputStream(arquivo);

            DataOutputStream dataOut = new DataOutputStream(fos);
            try {
                // The no-argument getBytes() encodes with the platform default charset, so the
                // file's bytes depend on the JVM that runs this.
                dataOut.write(dados.getBytes());
            } finally {
                dataOut.close();
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }
}
