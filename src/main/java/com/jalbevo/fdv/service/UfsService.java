/*
 * Builds the list of Uf states from the ufs raw resource packaged with the app, not from the files
 * directory the other services read: readFile loads the text and parserJson walks
 * {"ufs":{"uf":[...]}}, taking id, nome and sigla from each entry.
 */
package com.jalbevo.fdv.service;

import android.content.Context;
import android.util.Log;

import com.jalbevo.fdv.R;
import com.jalbevo.fdv.model.Uf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import livroandroid.lib.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UfsService {
	
	private static final String TAG = "UfsService";
	private static final boolean LOG_ON = false;

	
	public static List<Uf> getUfs(Context context) throws IOException {
		// The read text goes to parserJson without a null check; any failure in reading or parsing
		// is caught and logged, and the method then returns null.
		List<Uf> result = null;
		try {
			String json = readFile(context);
			
			result = parserJson(context, json);
				
		} catch (Exception e) {
			Log.e(TAG, "Erro ao ler os cidades: " + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * A missing id becomes 0 and a missing nome or sigla becomes "".
	 */
	private static List<Uf> parserJson(Context context, String json) throws IOException {
		List<Uf> ufs = new ArrayList<Uf>();
		try {
			JSONObject root = new JSONObject(json);
			JSONObject lObj = root.getJSONObject("ufs");
			JSONArray jsonUfs = lObj.getJSONArray("uf");
			for (int i = 0; i < jsonUfs.length(); i++) {
				JSONObject jsonUf = jsonUfs.getJSONObject(i);
				Uf uf = new Uf();
				uf.setId(jsonUf.optLong("id"));
				uf.setNome(jsonUf.optString("nome"));
				uf.setSigla(jsonUf.optString("sigla"));
				ufs.add(uf);
			}
		} catch (JSONException e) {
			throw new IOException(e.getMessage(), e);
		}
		return ufs;
	}
	
	private static String readFile(Context context) throws IOException {
		
		// Lê o arquivo ufs.json salvo na pasta raw
		String json = FileUtils.readRawFileString(context, R.raw.ufs, "UTF-8");

		return json;
	}
}
