/*
 * Loads product categories from categorias_fdv.json: getCategorias reads the text through
 * FileUtils and passes it to parserJson, which builds one CategoriaProduto per array entry. A
 * missing file and a malformed file both reach the caller as null, because parserJson's
 * IOException is caught in getCategorias. An empty list comes back only when the array itself is
 * empty.
 */
package com.jalbevo.fdv.service;

import android.content.Context;
import android.util.Log;

import com.jalbevo.fdv.model.CategoriaProduto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import livroandroid.lib.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriaProdutoService {
	
	private static final String TAG = "CategoriaProdutoService";

	
	/**
	 * Returns null when categorias_fdv.json is absent or unreadable. Errors are logged, never
	 * thrown.
	 */
	public static List<CategoriaProduto> getCategorias(Context context) throws IOException {
		// Starting at null means every failure path, whether a missing file or a parse error,
		// returns null rather than a partial list.
		List<CategoriaProduto> result = null;
		try {
			
			String fileName = "categorias_fdv.json";
				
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
			// Catching Exception stops both the IOException from parserJson and any runtime error
			// here, so no checked exception actually leaves this method.
			Log.e(TAG, "Erro ao ler as categorias: " + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Expects {"categorias":{"categoria":[...]}} with id, nome and url_foto.
	 */
	private static List<CategoriaProduto> parserJson(Context context, String json) throws IOException {
		List<CategoriaProduto> categorias = new ArrayList<CategoriaProduto>();
		try {
			JSONObject root = new JSONObject(json);
			// getJSONObject and getJSONArray throw JSONException when the wrapper keys are
			// missing, unlike the opt calls below.
			JSONObject lObj = root.getJSONObject("categorias");
			JSONArray jsonCategorias = lObj.getJSONArray("categoria");
			for (int i = 0; i < jsonCategorias.length(); i++) {
				JSONObject jsonCategoria = jsonCategorias.getJSONObject(i);
				CategoriaProduto c = new CategoriaProduto();
				
				// optLong gives 0 and optString gives "" for a missing key, so an incomplete entry
				// still yields a category instead of an error.
				c.setId(jsonCategoria.optLong("id"));
				c.setNome(jsonCategoria.optString("nome"));
				c.setUrlFoto(jsonCategoria.optString("url_foto"));
				categorias.add(c);
			}
		} catch (JSONException e) {
			// The JSONException is rewrapped as IOException, and getCategorias then logs and
			// discards it.
			throw new IOException(e.getMessage(), e);
		}
		return categorias;
	}

}
