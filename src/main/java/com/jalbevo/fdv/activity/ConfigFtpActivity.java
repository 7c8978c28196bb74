package com.jalbevo.fdv.activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.dao.ConfigFtpDAO;
import com.jalbevo.fdv.helper.ConfigFtpHelper;
import com.jalbevo.fdv.model.ConfigFtp;
import com.jalbevo.fdv.task.FtpAsyncTask;

import livroandroid.lib.utils.AndroidUtils;

public class ConfigFtpActivity extends BaseActivity {

    private ConfigFtpHelper configHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_ftp);
        setUpToolBar();

        //Botão de volta
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ConfigFtpDAO configFtpDAO = new ConfigFtpDAO(this);
        ConfigFtp configFtp = configFtpDAO.getConfigFtp();

        //Cria um Helper
        configHelper = new ConfigFtpHelper(this);

        //Imagem do APP BAR
        ImageView imageView = (ImageView) findViewById(R.id.appBarImgFtp);
        imageView.setImageResource(R.drawable.network_nova);

        if(configFtp != null)
            //Preenche os campos com a configuração salva
            configHelper.preencherActivity(configFtp);

        //Salvar configuração
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_salvar_config_ftp);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean salvo = salvar();
                if (salvo) {
                    toast("Configurações gravadas com sucesso");
                    finish();
                }
            }
        });
    }//Fim do onCreate

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_item_pedido, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //Salva a configuração
            case R.id.menu_add_item_salvar:
                boolean salvo = salvar();

                if (salvo)
                    finish();
                break;
        }
        return false;
    }

    /**
     * Salva a configuração do servidor FTP preenchida na tela
     *
     * @return true se os campos forem válidos e a configuração for salva, senão false
     */
    public boolean salvar() {
        //Valida os dados.
        boolean valido = configHelper.validaCampos();

        if (valido) {
            //Recupera o ajuste configFtp preenchido pelo usuario
            ConfigFtp configFtp = configHelper.getConfigFtp();

            ConfigFtpDAO configFtpDAO = new ConfigFtpDAO(this);
            //Salva no Banco de Dados
            configFtpDAO.salvar(configFtp);

            return true;

        } else {
            return false;
        }
    }

    //Teste a conexao com o FTP
    public void testarConexao(View view) {

        //Valida os campos
        boolean valido = configHelper.validaCampos();

        if (valido) {

            //Lê usando Helper as configurações do FTP
            if(AndroidUtils.isNetworkAvailable(this)) {
                ConfigFtp ftp = configHelper.getConfigFtp();

                FtpAsyncTask task = new FtpAsyncTask(this, ftp);
                task.execute();
            }else {
                toast("Conexão de rede indisponível");
            }
        } else {
            toast("Erro na validação");
        }//Não valido
    }
}//End Class
