/*
 * Reads clientes from the clientes_fdv.json file into Cliente objects with their telefones and
 * endereço, and writes a list of Cliente back out as JSON into the app's files directory.
 * getClientes fetches the text through FileUtils and passes it to parserJson; gerarJson serializes
 * with toJson and hands the string to GravarArquivo; delete removes such a file from the same
 * directory. The JSON written by toJson uses different keys and nesting than parserJson reads
 * (dt_ultima_alteracao for dt_atualizacao, orgao_expedicao for orgao_rg, a nested endereco
 * object), so the two directions do not share one format.
 */
package com.jalbevo.fdv.service;

import android.content.Context;
import android.util.Log;

import com.jalbevo.fdv.model.Cidade;
import com.jalbevo.fdv.model.Cliente;
import com.jalbevo.fdv.model.Endereco;
import com.jalbevo.fdv.model.Telefone;
import com.jalbevo.fdv.util.GravarArquivo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import livroandroid.lib.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClienteService {
	
	private Context context;
	private final String TAG = "ClienteService";
	private final boolean LOG_ON = false;

	public ClienteService(Context context) {
		this.context = context;
	}

	// Método que retorna todos os clientes lidos do cache.
	public List<Cliente> getClientes() throws IOException {
		// Stays null when the file read yields null or when any exception, including parserJson's
		// IOException, is caught and logged, so callers get null rather than the declared
		// exception.
		List<Cliente> result = null;
		try {
			// Dados lidos do cache.
			String fileName = "clientes_fdv.json";
			Log.d(TAG, "Abrindo arquivo: " + fileName);
			// Recupera o json do cache através do nome do arquivo
			String json = FileUtils.readFile(context, fileName, "UTF-8");

			// Json retornado?
			if (json == null) {
				Log.d(TAG, "Arquivo " + fileName + " Não encontrado");
			}
			else {	
				result = parserJson(json);
			}
		}
		catch (Exception e) {
			Log.e(TAG, "Erro ao ler os clientes: " + e.getMessage(), e);
		}
		return result;
	}


		/**
		 * Expects {"clientes":{"cliente":[...]}} with flat fields per client. Keys read with opt*
		 * default to "" or 0 when absent, but those read with getString/getLong are required: one
		 * client missing, say, email throws, and the whole list is lost because the JSONException
		 * becomes an IOException.
		 */
		private List<Cliente> parserJson(String json) throws IOException {
			List<Cliente> clientes = new ArrayList<Cliente>();

				
				try {
					JSONObject root = new JSONObject(json);
					JSONObject lObj = root.getJSONObject("clientes");

					JSONArray jsonClientes = lObj.getJSONArray("cliente");
					
					for (int i = 0; i < jsonClientes.length(); i++) {
						JSONObject jsonCliente = jsonClientes.getJSONObject(i);
						Cliente c = new Cliente();
						c.setCnpj(jsonCliente.optString("cnpj"));
						c.setRg(jsonCliente.optString("rg"));
						c.setOrgaoExpedidorRg(jsonCliente.getString("orgao_rg"));
						c.setInscricacaoEstadual(jsonCliente.getString("inscricao_estadual"));
						c.setNome(jsonCliente.optString("nome"));
						c.setNomeFantasia(jsonCliente.getString("nome_fantasia"));
						c.setDtCadastro(jsonCliente.getString("dt_cadastro"));
						c.setDtUltimaAlteracao(jsonCliente.getString("dt_atualizacao"));
						c.setEmail(jsonCliente.getString("email"));
						c.setObs(jsonCliente.getString("obs"));
						c.setStatus(jsonCliente.optInt("status"));
						c.setStatusFinanceiro(jsonCliente.optString("status_financeiro"));
						
						// Vendedor desse cliente
						c.setVendedorId(jsonCliente.getLong("codigo_vendedor"));
						
						// Telefones desse cliente
						ArrayList<Telefone> telefones = new ArrayList<Telefone>();
							// Each client gets exactly two Telefone entries, the telefone number
							// first and then fax, even when either key is absent and its number is
							// therefore an empty string.
							Telefone telefone = new Telefone();
							telefone.setNumero(jsonCliente.optString("telefone"));
							telefone.setCliente(c);
						telefones.add(telefone);
							
							Telefone fax = new Telefone();
							fax.setNumero(jsonCliente.optString("fax"));
							fax.setCliente(c);
						telefones.add(fax);
						c.setTelefones(telefones);
	
						// Endereço desse cliente
						ArrayList<Endereco> enderecos = new ArrayList<Endereco>();
							Endereco endereco = new Endereco();
							endereco.setCliente(c);
							endereco.setRua(jsonCliente.getString("endereco"));
							endereco.setNumero(jsonCliente.getString("numero"));
							endereco.setBairro(jsonCliente.getString("bairro"));
							if (jsonCliente.getString("cep") != null) {
								endereco.setCep(jsonCliente.getString("cep"));
							}
							// Only the city id from codigo_municipio is set here; the other two
							// Cidade fields are left null, so the city's name and state are not
							// available from this object.
							Cidade cidade = new Cidade(jsonCliente.getLong("codigo_municipio"), null, null);
							endereco.setCidade(cidade);
							endereco.setComplemento(jsonCliente.getString("complemento"));
						enderecos.add(endereco);
						c.setEnderecos(enderecos);
						
						clientes.add(c);
					}
				} catch (JSONException e) {
					throw new IOException(e.getMessage(), e);
				}
			return clientes;
		}

		/**
		 * Returns null if anything throws, for example a client with no enderecos (get(0) fails)
		 * or a null dtCadastro, nome or nomeFantasia; one bad client discards the output for the
		 * whole list. An empty list gives {"clientes":{"cliente":[]}}.
		 */
		public String toJson(List<Cliente> clientes) {

			String json = null;
			try {
				
				JSONArray jsonArrayPessoa = new JSONArray();
				
				for (Cliente cliente : clientes) {
					JSONObject jsonCliente = new JSONObject();
					// Cliente
					jsonCliente.put("cnpj", cliente.getCnpj());
					jsonCliente.put("rg", cliente.getRg());
					jsonCliente.put("inscricao_estadual", cliente.getInscricacaoEstadual());
					jsonCliente.put("dt_cadastro", cliente.getDtCadastro().toString());
					jsonCliente.put("dt_ultima_alteracao", cliente.getDtUltimaAlteracao().toString());
					jsonCliente.put("nome", cliente.getNome().toString());
					jsonCliente.put("nome_fantasia", cliente.getNomeFantasia().toString());
					jsonCliente.put("latitude", cliente.getLatitude());
					jsonCliente.put("longitude", cliente.getLongitude());
					jsonCliente.put("email", cliente.getEmail());
					jsonCliente.put("orgao_expedicao", cliente.getOrgaoExpedidorRg());
					jsonCliente.put("obs", cliente.getObs());
					jsonCliente.put("codigo_vendedor", cliente.getVendedorId());
					
					// Telefones
					JSONArray jsonTelefones = new JSONArray();
					// Each Telefone becomes an object tagged with the client's cnpj, so every
					// phone entry carries its client's key alongside the nesting.
					for (Telefone tel : cliente.getTelefones()) {
						JSONObject jsonTelefone = new JSONObject();
						jsonTelefone.put("cliente_cnpj", cliente.getCnpj());
						jsonTelefone.put("numero", tel.getNumero());
						jsonTelefones.put(jsonTelefone);
					}
					jsonCliente.put("telefones", jsonTelefones);
					
					JSONObject jsonEndereco = new JSONObject();
					// Endereco - apenas o primeiro endereço do cliente é exportado.
						jsonEndereco.put("cliente_cnpj", cliente.getCnpj());
						jsonEndereco.put("cidade_id", cliente.getEnderecos().get(0).getCidade().getId());
						jsonEndereco.put("numero", cliente.getEnderecos().get(0).getNumero());
						jsonEndereco.put("bairro", cliente.getEnderecos().get(0).getBairro().toString());
						jsonEndereco.put("rua", cliente.getEnderecos().get(0).getRua());	
						jsonEndereco.put("cep", cliente.getEnderecos().get(0).getCep());
						jsonEndereco.put("complemento", cliente.getEnderecos().get(0).getComplemento());
					
					jsonCliente.put("endereco", jsonEndereco);
					// Adiciona o cliente no array de clientes:
					jsonArrayPessoa.put(jsonCliente);
				}
				
				JSONObject jsonClientes = new JSONObject();
				jsonClientes.put("cliente", jsonArrayPessoa);
				
				JSONObject root = new JSONObject();
				root.put("clientes", jsonClientes);
				json = root.toString();
	            
			} catch (Exception e) {
			}
			return json;
		}

		/**
		 * Returns whatever GravarArquivo.gravar reports for writing toJson's string under
		 * nomeArquivo in the files directory; toJson may hand it null when serialization failed.
		 */
		public boolean gerarJson(String nomeArquivo,List<Cliente> clientes) {
			
			// Gera a string json dos clientes
			String clientesJson = toJson(clientes);
			// Cria o objeto que gravará o arquivo json
			GravarArquivo gravarArquivo = new GravarArquivo(context.getFilesDir());
			return gravarArquivo.gravar(clientesJson, nomeArquivo);
		}


		/**
		 * Looks only in the files directory that gerarJson writes to; false means the file was
		 * absent or could not be removed.
		 */
		public boolean delete(String fileName) {
			// Exclui o arquivo
			File file = new File(context.getFilesDir(),fileName);
			return file.delete();
		}

	
}
