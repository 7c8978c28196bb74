/*
 * Reads credencial.json and turns each entry of credenciais.credencial into a Credencial holding
 * cnpj, senha and key. getDadosIniciais passes the file text to parserJson and returns null when
 * the file is missing or malformed, since it logs and swallows the IOException that the parser
 * raises. EnviaClientesAsyncTask uses the first entry's cnpj as the remote FTP folder.
 */
package com.jalbevo.fdv.service;

import android.content.Context;
import android.util.Log;

import com.jalbevo.fdv.model.Credencial;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import livroandroid.lib.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultaCnpjService {
	
	private static final String TAG = "ConsultaCnpjService";

	
	/**
	 * Returns null when credencial.json is absent or unreadable. Errors are logged, never thrown.
	 */
	public static List<Credencial> getDadosIniciais(Context context) throws IOException {
		// Stays null unless parsing succeeds, so callers must handle null as well as an empty
		// list.
		List<Credencial> result = null;
		try {
			
			String fileName = "credencial.json";
				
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
			// The IOException from parserJson ends here too, despite the method's throws clause.
			Log.e(TAG, "Erro ao ler as credenciais: " + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Expects {"credenciais":{"credencial":[...]}} with cnpj, senha (MD5) and key.
	 */
	private static List<Credencial> parserJson(Context context, String json) throws IOException {
		List<Credencial> credenciais = new ArrayList<Credencial>();
		try {
			JSONObject root = new JSONObject(json);
			// A file without the credenciais object or its credencial array fails here and
			// produces null overall.
			JSONObject lObj = root.getJSONObject("credenciais");
			JSONArray jsonCredenciais = lObj.getJSONArray("credencial");
			for (int i = 0; i < jsonCredenciais.length(); i++) {
				JSONObject jsonCredencial = jsonCredenciais.getJSONObject(i);
				Credencial c = new Credencial();
				
				// Missing keys become empty strings, so a Credencial can carry an empty cnpj
				// without any error.
				c.setCnpj(jsonCredencial.optString("cnpj"));
				c.setSenha(jsonCredencial.optString("senha"));
				c.setKey(jsonCredencial.optString("key"));
				credenciais.add(c);
			}
		} catch (JSONException e) {
			throw new IOException(e.getMessage(), e);
		}
		return credenciais;
	}

}
