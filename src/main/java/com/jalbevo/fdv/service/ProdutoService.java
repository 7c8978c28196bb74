package com.jalbevo.fdv.service;

import android.content.Context;
import android.util.Log;

import com.jalbevo.fdv.model.CategoriaProduto;
import com.jalbevo.fdv.model.Produto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import livroandroid.lib.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProdutoService {
	
	private static final String TAG = "ProdutoService";

	
	/**
	 * Returns null when produtos_fdv.json is absent or unreadable. Errors are logged, never thrown.
	 */
	public static List<Produto> getProdutos(Context context) throws IOException {
		List<Produto> result = null;
		try {
			
			String fileName = "produtos_fdv.json";
				
			Log.d(TAG, "Abrindo arquivo: " + fileName);
			
			// Recupera o json do cache através do nome do arquivo
			String json = FileUtils.readFile(context, fileName, "UTF-8");

			// Json retornado?
			if (json == null) {
				Log.d(TAG, "Arquivo " + fileName + " Não encontrado");
			}
			else {	
				result = parserJson(context, json);
			}
				
		} catch (Exception e) {
			Log.e(TAG, "Erro ao ler os produtos: " + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Expects {"produtos":{"produto":[...]}}. Only the category id is known here, so the
	 * CategoriaProduto has no name or photo.
	 */
	private static List<Produto> parserJson(Context context, String json) throws IOException {
		List<Produto> produtos = new ArrayList<Produto>();
		try {
			JSONObject root = new JSONObject(json);
			JSONObject lObj = root.getJSONObject("produtos");
			JSONArray jsonProdutos = lObj.getJSONArray("produto");
			for (int i = 0; i < jsonProdutos.length(); i++) {
				JSONObject jsonProduto = jsonProdutos.getJSONObject(i);
				Produto p = new Produto();
				
				p.setId(jsonProduto.optLong("id"));
				p.setNome(jsonProduto.optString("nome"));
				p.setPreco(jsonProduto.optDouble("preco"));
				p.setDescricao(jsonProduto.optString("descricao"));
				p.setTpUnidade(jsonProduto.optString("tp_unidade"));
				p.setCategoria(new CategoriaProduto(jsonProduto.optLong("categoria_id"), null, null));
				p.setUrlFoto(jsonProduto.optString("url_foto"));
				produtos.add(p);
			}
		} catch (JSONException e) {
			throw new IOException(e.getMessage(), e);
		}
		return produtos;
	}

}
