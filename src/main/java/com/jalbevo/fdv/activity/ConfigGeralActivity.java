/*
 * Settings screen with two buttons: one opens ConfigFtpActivity, the other imports the company
 * data. The import takes the cnpj from the first record of ConsultaCnpjService.getDadosIniciais.
 * When an FTP configuration is stored, it queues six background tasks for that cnpj: sellers,
 * cities, clients, categories, payment forms, then products.
 */
package com.jalbevo.fdv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.dao.ConfigFtpDAO;
import com.jalbevo.fdv.service.ConsultaCnpjService;
import com.jalbevo.fdv.task.CategoriasAsyncTask;
import com.jalbevo.fdv.task.FormaPgtoAsyncTask;
import com.jalbevo.fdv.task.ImportaDadosAsyncTask;

import java.io.IOException;

/**
 * Configurações: abre a configuração do FTP e importa os dados da empresa (pasta /cnpj no
 * servidor).
 */
public class ConfigGeralActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_geral);
        setUpToolBar();

        getSupportActionBar().setTitle("Configurações");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.btConfigFtp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), ConfigFtpActivity.class));
            }
        });

        findViewById(R.id.btImportarDados).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                importarDados();
            }
        });
    }

    private void importarDados() {
        // The cnpj is resolved before the FTP check, so the lookup runs even when the import is
        // abandoned. After an IOException it stays null, and the tasks receive null.
        String cnpj = getCnpj();

        // Without a stored FTP configuration nothing is queued, and the user is sent to configure
        // it instead.
        if (new ConfigFtpDAO(this).getConfigFtp() == null) {
            toast("Necessário configurar Servidor FTP!");
            startActivity(new Intent(this, ConfigFtpActivity.class));
            return;
        }

        // execute() usa o executor serial: as importações rodam uma depois da outra.
        new ImportaDadosAsyncTask(this, cnpj, "vendedores_fdv.json").execute();
        new ImportaDadosAsyncTask(this, cnpj, "cidades_fdv.json").execute();
        new ImportaDadosAsyncTask(this, cnpj, "clientes_fdv.json").execute();
        new CategoriasAsyncTask(this, cnpj).execute();
        new FormaPgtoAsyncTask(this, cnpj).execute();
        new ImportaDadosAsyncTask(this, cnpj, "produtos_fdv.json").execute();
    }

    private String getCnpj() {
        try {
            // Only the first record's cnpj is used, and get(0) requires at least one record.
            return ConsultaCnpjService.getDadosIniciais(this).get(0).getCnpj();
        } catch (IOException e) {
            Log.e("Fdv", e.getMessage(), e);
            return null;
        }
    }
}
