/*
 * Loads the sellers from vendedores_fdv.json into Vendedor objects: getVendedores reads the text
 * through FileUtils and parserJson walks {"vendedores":{"vendedor":[...]}}.
 */
package com.jalbevo.fdv.service;

import android.content.Context;
import android.util.Log;

import com.jalbevo.fdv.model.Vendedor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import livroandroid.lib.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendedorService {
	
	private static final String TAG = "VendedorService";
	private static final boolean LOG_ON = false;

	
	public static List<Vendedor> getVendedores(Context context) throws IOException {
		// Stays null when the read yields null or parsing fails, since every exception is caught
		// and only logged.
		List<Vendedor> result = null;
		try {
			
			String fileName = "vendedores_fdv.json";
				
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
			Log.e(TAG, "Erro ao ler os vendedores: " + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * The JSON keys differ from the model: cod_vendedor fills id, usr_nome the name, usr_usuario
	 * the login and usr_senha the senha field. Absent keys give 0 or "", so an entry without
	 * cod_vendedor gets id 0; only a missing container object or array throws.
	 */
	private static List<Vendedor> parserJson(Context context, String json) throws IOException {
		List<Vendedor> vendedores = new ArrayList<Vendedor>();
		try {
			JSONObject root = new JSONObject(json);
			JSONObject lObj = root.getJSONObject("vendedores");
			JSONArray jsonVendedores = lObj.getJSONArray("vendedor");
			for (int i = 0; i < jsonVendedores.length(); i++) {
				JSONObject jsonVendedor = jsonVendedores.getJSONObject(i);
				Vendedor v = new Vendedor();
				
				v.setId(jsonVendedor.optLong("cod_vendedor"));
				v.setNome(jsonVendedor.optString("usr_nome"));
				v.setLogin(jsonVendedor.optString("usr_usuario"));
				v.setSenha(jsonVendedor.optString("usr_senha"));
				vendedores.add(v);
			}
		} catch (JSONException e) {
			throw new IOException(e.getMessage(), e);
		}
		return vendedores;
	}

}
