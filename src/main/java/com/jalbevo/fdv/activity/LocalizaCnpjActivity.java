package com.jalbevo.fdv.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.helper.LocalizaCnpjHelper;
import com.jalbevo.fdv.model.Credencial;
import com.jalbevo.fdv.service.ConsultaCnpjService;
import com.jalbevo.fdv.util.FtpUtil;
import com.jalbevo.fdv.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import livroandroid.lib.utils.AndroidUtils;

public class LocalizaCnpjActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cnpj);
    }

    public void consultarCnpj(View view){

        //Cria um objeto e passa o helper que irá validar e selecionar as informações da tela.
        LocalizaCnpjHelper localizaCnpjHelper = new LocalizaCnpjHelper(this);

        //Primeiro ele chama a validação dos dados.
        boolean retorno = localizaCnpjHelper.validarCampos();

        if(retorno) {
            //Pega as credenciais do formulario.
            Credencial credencial = localizaCnpjHelper.getCredencial();

            if(AndroidUtils.isNetworkAvailable(this.getContext())) {
                //Baixar o JSON contendo os dados de controle do Android
                ConsultaCnpjAsyncTask asyncTask = new ConsultaCnpjAsyncTask(this, credencial);
                asyncTask.execute();
            }else{
                toast("Necessário uma conexão de rede!");
            }
        }else{
            toast("Login ou Senha inválidos");
        }
    }

    public void login(){
        toast("Aguarde");
        startActivity(new Intent(this,LoginActivity.class));
    }

    ///////TASK //////
    private class ConsultaCnpjAsyncTask extends AsyncTask<Object, Object, String>{
        private final Context context;
        private ProgressDialog progressDialog;
        private Credencial credencial;

        public ConsultaCnpjAsyncTask(Context ctx, Credencial credencial) {
            this.context = ctx;
            this.credencial = credencial;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(context, "Aguarde...", "Baixando dados!!");
        }

        @Override
        protected String doInBackground(Object[] objects) {
            String mensagem = "Não conectado";
            //Conectar no FTP utilizando a classe FtpUtil
            FtpUtil ftpUtil = new FtpUtil(context);
            boolean conectado = ftpUtil.conectar(null);

            //Baixar o arquivo CNPJ
            String nomeArquivoOrigem = credencial.getCnpj() + ".json";

            String nomeArquivoDestino = "credencial.json";

            if(conectado) {
                //Baixar o FTP o arquivo passando o diretorio para fazer download
                boolean baixado = ftpUtil.download("/"+credencial.getCnpj(), nomeArquivoOrigem, context.getFilesDir() + "/" + nomeArquivoDestino);

                if(baixado) {
                    mensagem = "Importado com sucesso";
                    try {
                        Util util = new Util();
                        List<Credencial> lista = ConsultaCnpjService.getDadosIniciais(context);

                        if ( lista != null ) {
                            Credencial credDoArquivoJson = lista.get(0);

                            //Se o CNPJ digitado corresponde ao CNPJ do arquivo
                            if(credDoArquivoJson.getCnpj().equals(credencial.getCnpj())) {

                                //A senha vem criptografada em MD5 do arquivo JSON
                                String md5SenhaArquivo = credDoArquivoJson.getSenha();

                                String keyArquivo = credDoArquivoJson.getKey();//key do arquivo json

                                String senha = credencial.getSenha() + keyArquivo;
                                String md5SenhaDigitadaUsuario = util.md5(senha); //senha digitada do usuario criptografada

                                //Se a senha do  MD5 do arquivo json for igual a senha  MD5 digitada pelo usuario
                                if(md5SenhaArquivo.equals(md5SenhaDigitadaUsuario)) {

                                    //Só irá atualizar o objeto credencial se tudo os if forem true
                                    //senão irá pra linha: Importado com Sucesso

                                    credencial = credDoArquivoJson; ///esse credencial é a instancia do objeto que a classe inteira utiliza
                                    mensagem = "ok";
                                } else {
                                    mensagem = "Login ou senha incorretos";
                                    File file = new File(context.getFilesDir(), nomeArquivoDestino);
                                    boolean deletado = file.delete();
                                    Log.d("Delete", "Deletando arquivo: " + nomeArquivoDestino + " " + deletado);
                                }

                            }
                        }else{
                            mensagem = "Arquivo Vazio";

                        }
                    }catch(IOException io) {
                        Log.e("Fdv", io.getMessage(), io);
                    }
                }else{
                    mensagem = "nja-101";
                } //Não foi possivel fazer o download.
            }

            return mensagem;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if(result.equals("ok")){
                finish();
                login();
            }else{
                toast(result);
            }
        }//post execute
    }
    ////////fim TASK /////////
}
