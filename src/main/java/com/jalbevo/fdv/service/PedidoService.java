package com.jalbevo.fdv.service;

import android.content.Context;
import android.util.Log;

import com.jalbevo.fdv.model.Item;
import com.jalbevo.fdv.model.Pedido;
import com.jalbevo.fdv.util.GravarArquivo;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PedidoService {
	
	private Context context;

	public PedidoService(Context context) {
		this.context = context;
	}

	/**
	 * Writes one file per pedido, named nomeArquivo_<id>.json; "pedidos" with id 7 gives
	 * "pedidos_7.json". Only names whose write succeeded are returned. An exception is logged and
	 * stops the loop: earlier files stay written and listed, later pedidos are skipped. An empty
	 * list gives an empty set.
	 */
	public Set<String> toJson(String nomeArquivo,List<Pedido> pedidos) {
		
		Set<String> nomesDosArquivos = new HashSet<String>();
		try {
			for (Pedido p : pedidos) {
				
				// Cria o root JSONObject - pedido:
				JSONObject jsonPedido = new JSONObject();
				// Dados do pedido.
				jsonPedido.put("id", p.getId());
				jsonPedido.put("cliente_cnpj", p.getCliente().getCnpj());
				jsonPedido.put("vendedor_id", p.getVendedor().getId());
				// The obs key is left out entirely when there is no observation.
				if (p.getObs() != null) {
					jsonPedido.put("obs", p.getObs());
				}

				jsonPedido.put("dt_venda", p.getDataVenda().toString());
				jsonPedido.put("total_sem_desconto", p.getTotalSemDesconto());
				jsonPedido.put("total_com_desconto", p.getTotalComDesconto());
				jsonPedido.put("desconto", p.getDesconto());
				jsonPedido.put("forma_pgto_id", p.getFormaPgto().getId());
				
				// Array com os itens do pedido
				JSONArray jsonArrayItensDoPedido = new JSONArray();
				// Itens do pedido
				for (Item i : p.getItens()) {
					JSONObject jsonItem = new JSONObject();
					// The item id is the product's id. pedido_id repeats the parent id in every
					// item.
					jsonItem.put("id", i.getProduto().getId());
					jsonItem.put("nome", i.getNome());
					jsonItem.put("pedido_id", p.getId());
					jsonItem.put("preco_sugerido", i.getPrecoSugerido());
					jsonItem.put("qtde", i.getQtde());
					jsonItem.put("total_sem_desconto", i.getTotalSemDesconto());
					jsonItem.put("total_com_desconto", i.getTotalComDesconto());
					jsonItem.put("desconto", i.getDesconto());
					jsonArrayItensDoPedido.put(jsonItem);
				}
				jsonPedido.put("itens", jsonArrayItensDoPedido);
				
				// Each file holds a single object under the "pedido" key.
				JSONObject pedido =  new JSONObject();
				pedido.put("pedido", jsonPedido);
				
				String stringGravacao = pedido.toString();
				
				// Cria o objeto que gravará o arquivo json
				GravarArquivo gravarArquivo = new GravarArquivo(context.getFilesDir());
				String nomeFinalArquivo = nomeArquivo(nomeArquivo, p);
				if (gravarArquivo.gravar(stringGravacao, nomeFinalArquivo)) {
					nomesDosArquivos.add(nomeFinalArquivo);
				}
			
			}
		} catch (Exception e) {
			Log.e("PedidoService", "Erro ao gerar o json dos pedidos: " + e.getMessage(), e);
		}
		return nomesDosArquivos;
	}

	/**
	 * The name toJson gives the file of pedido p.
	 */
	public String nomeArquivo(String nomeArquivo, Pedido p) {
		return nomeArquivo + "_" + p.getId() + ".json";
	}

	/**
	 * Only removes files inside getFilesDir(). Returns false if the file does not exist or could
	 * not be deleted.
	 */
	public boolean delete(String fileName) {
		// Exclui o arquivo
		File file = new File(context.getFilesDir(),fileName);
		return file.delete();
	}
	
	

}
