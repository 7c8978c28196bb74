package com.jalbevo.fdv.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalbevo.fdv.FdvApplication;
import com.jalbevo.fdv.dao.ClienteDAO;
import com.jalbevo.fdv.dao.ItemDAO;
import com.jalbevo.fdv.dao.PedidoDAO;
import com.jalbevo.fdv.model.Cliente;
import com.jalbevo.fdv.model.ClienteStatusEnum;
import com.jalbevo.fdv.model.Credencial;
import com.jalbevo.fdv.model.Item;
import com.jalbevo.fdv.model.Pedido;
import com.jalbevo.fdv.model.PedidoStatusEnum;
import com.jalbevo.fdv.service.ClienteService;
import com.jalbevo.fdv.service.ConsultaCnpjService;
import com.jalbevo.fdv.service.PedidoService;
import com.jalbevo.fdv.util.FtpUtil;
import com.jalbevo.fdv.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds JSON files for orders and for clients marked ALTERADO, and uploads them to the FTP folder
 * named after cnpj. On success it marks the orders ENVIADO and the clients DEFAULT.
 */
public class EnviaPedidosTask extends AsyncTask<Object, Object, String> {

    private final Context context;
    private ProgressDialog progressDialog;
    private PedidoStatusEnum status = null;
    private Pedido pedido = null;
    private String cnpj;

    /**
     * With a pedido, only that order, looked up together with status, is sent.
     */
    public EnviaPedidosTask(Context context, Pedido pedido, PedidoStatusEnum status){
        this.context = context;
        this.pedido = pedido;
        this.status = status;
    }

    /**
     * Without a pedido, every order with the given status is sent.
     */
    public  EnviaPedidosTask(Context context, PedidoStatusEnum status){
        this.context = context;
        this.status = status;
    }

    @Override
    protected void onPreExecute() {

        progressDialog = ProgressDialog.show(context, "Aguarde...", "Enviando pedidos!!!");

    }

    @Override
    protected String doInBackground(Object[] params) {

        return enviaPedido(pedido, status);
    }

    @Override
    protected void onPostExecute(String results) {
        progressDialog.dismiss();
        Toast.makeText(context, results, Toast.LENGTH_SHORT).show();
        if (pedido != null && FdvApplication.getInstance().getPedido() == null) {
            // Pedido enviado pela tela do pedido: ela fecha e volta para a lista de clientes.
            ((Activity) context).finish();
        }
    }
    private String enviaPedido(Pedido pedido, PedidoStatusEnum status) {

        String msg = "";
        boolean conectado;
        FtpUtil ftpUtil = new FtpUtil(context);
        conectado = ftpUtil.conectar(null);

        // Must run before the uploads, because the remote paths are built from cnpj.
        getCnpj();

        if(conectado) {

            Util util = new Util();

            List<Pedido> listaPedidos = new ArrayList<>();
            Set<String> listaNomePedidos = new HashSet<>();
            String nomeArquivoPedido;
            List<Cliente> listaClientes;

            // Instancia os DAOs de Pedido, Item e Cliente
            PedidoDAO pedidoDAO = new PedidoDAO(context);
            ItemDAO itemDAO = new ItemDAO(context);
            ClienteDAO clienteDAO = new ClienteDAO(context);
            PedidoService pedidoService;
            ClienteService clienteService;
            FdvApplication app = FdvApplication.getInstance();

            try {
                // nome do arquivo dos clientes alterados
                String nomeArquivoClientes = "clientes_"+app.getVendedor().getId().toString()+"_" + util.dataHora() +".json";
                boolean statusArquivoCliente = false;

                pedidoService = new PedidoService(context);
                clienteService = new ClienteService(context);
                if (pedido!=null){
                    // se o pedido pro envio estiver preenchido sera tratado de modo diferentel

                    nomeArquivoPedido ="pedidos_" + pedido.getId() +app.getVendedor().getId().toString()+"_"+ util.dataHora();

                    // recupera o pedido especifico com seu  status
                    Pedido pedidoEnvio = pedidoDAO.getPedido(pedido, status);

                    // Sem pedido com esse status (já enviado), nada vai para o servidor.
                    if (pedidoEnvio != null) {
                    // recupear os itens do pedido
                    List<Item> itens = itemDAO.getItens(pedidoEnvio);

                    // alterar os itens do pedido
                    pedidoEnvio.setItens(itens);

                    // adiciona pedido na lista
                    listaPedidos.add(pedidoEnvio);
                    // toJson returns the names of the files it wrote: the loop below uploads the
                    // order of each name it holds.
                    listaNomePedidos = pedidoService.toJson(nomeArquivoPedido, listaPedidos);
                    }

                    // recupera os clientes
                    listaClientes = clienteDAO.getClientes(ClienteStatusEnum.ALTERADO);
                    if (listaClientes.size()>0) {
                        statusArquivoCliente = clienteService.gerarJson(nomeArquivoClientes, listaClientes);
                    }

                } else {

                    // This is only the base name handed to toJson; the uploaded names come from
                    // its return value.
                    nomeArquivoPedido = "pedidos_" +app.getVendedor().getId().toString() + "_" + util.dataHora();
                    // recupera todos os pedidos com o status solicitado
                    listaPedidos = pedidoDAO.getPedido(status);
                    // With no orders, listaNomePedidos stays empty, so nothing is uploaded, not
                    // even changed clients.
                    if (listaPedidos.size() > 0) {

                        listaNomePedidos = pedidoService.toJson(nomeArquivoPedido, listaPedidos);
                    }
                    // recupera os clientes
                    listaClientes = clienteDAO.getClientes(ClienteStatusEnum.ALTERADO);
                    if (listaClientes.size()>0){
                        statusArquivoCliente = clienteService.gerarJson(nomeArquivoClientes, listaClientes);
                    }
                }
                // verifica se encontrou pedidos para enviar
                if (listaNomePedidos.size()>0) {
                    List<Pedido> pedidosEnviados = new ArrayList<>();
                    for (Pedido p : listaPedidos) {
                    String nomeArquivo = pedidoService.nomeArquivo(nomeArquivoPedido, p);
                    // Only an order whose file was written and stored on the server is sent.
                    if (listaNomePedidos.contains(nomeArquivo) && ftpUtil.upload(nomeArquivo, "/" + cnpj + "/" + nomeArquivo)) {
                        pedidosEnviados.add(p);
                    }
                    // exclui o arquivo de pedido
                    pedidoService.delete(nomeArquivo);
                    }
                    boolean sucessoEnvioPedidos = pedidosEnviados.size() == listaPedidos.size();
                    // Clients are sent only when at least one order file exists and their JSON was
                    // written; statusArquivoCliente then tells whether the server stored them.
                    if (listaClientes.size()>0 && statusArquivoCliente){
                        // envia cliente

                        statusArquivoCliente = ftpUtil.upload(nomeArquivoClientes, "/" + cnpj + "/" + nomeArquivoClientes);

                        // excluir o arquivo clientes
                        clienteService.delete(nomeArquivoClientes);

                    }
                    // Statuses change only after a successful upload, so unsent orders and
                    // clients are picked up again on the next run.
                    pedidoDAO.statusTo(pedidosEnviados, PedidoStatusEnum.ENVIADO);
                    if (statusArquivoCliente) {
                        clienteDAO.statusTo(listaClientes, ClienteStatusEnum.DEFAULT);
                    }
                    if (pedido != null && sucessoEnvioPedidos) {
                        // O pedido enviado pela tela do pedido deixa de ser o pedido em uso.
                        app.setPedido(null);
                    }
                    if (sucessoEnvioPedidos && (statusArquivoCliente || listaClientes.isEmpty())) {
                        // deletar o arquivo depois de enviado
                        // exclui o arquivo de pedido
                        pedidoService.delete(nomeArquivoPedido);

                        // excluir o arquivo clientes
                        clienteService.delete(nomeArquivoClientes);

                        msg += " Pedidos e Clientes enviados com sucesso!\n";
                    } else {
                        msg += " Erro ao enviar pedidos e clientes!\n";
                    }
                }else {
                    // This uses plain assignment rather than +=, so it replaces any earlier text
                    // in msg.
                    msg = "Não havia pedidos para envio";
                }
            } catch (SQLiteException e) {
                Log.e("Banco de dados: ", e.getMessage());
                msg = "Erro no banco de dados local";
            }

            // Reached both after success and after a caught SQLiteException.
            ftpUtil.desconectar();

        } else {
            msg = "Configure o dados do servidor no menu de configurações - 001";
        }
        return msg;
    }

    private void getCnpj() {
        List<Credencial> credencialList;

        try {
            credencialList = ConsultaCnpjService.getDadosIniciais(context);
            if (credencialList !=null){
                // Only the first credential's cnpj is used.
                Credencial credDoArquivoJson = credencialList.get(0);
                this.cnpj = credDoArquivoJson.getCnpj();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
