/*
 * Loads the payment methods from forma_pgto_fdv.json into FormaPgto objects: getFormaPgto reads
 * the text through FileUtils and parserJson walks {"forma_pgtos":{"forma_pgto":[...]}}, taking id
 * and nome from each entry.
 */
package com.jalbevo.fdv.service;

import android.content.Context;
import android.util.Log;

import com.jalbevo.fdv.model.FormaPgto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import livroandroid.lib.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormaPgtoService {
	
	private static final String TAG = "FormaPgtoService";
	private static final boolean LOG_ON = false;

	
	public static List<FormaPgto> getFormaPgto(Context context) throws IOException {
		// Stays null when the read yields null or when parsing fails, since every exception is
		// caught and only logged here.
		List<FormaPgto> result = null;
		try {
			
			String fileName = "forma_pgto_fdv.json";
				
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
			Log.e(TAG, "Erro ao ler os clientes: " + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * An entry without id gets 0 and one without nome gets ""; only a missing forma_pgtos object
	 * or forma_pgto array, or an entry that is not an object, throws, and that JSONException is
	 * rethrown as IOException.
	 */
	private static List<FormaPgto> parserJson(Context context, String json) throws IOException {
		List<FormaPgto> formaPgtoList = new ArrayList<FormaPgto>();
		try {
			JSONObject root = new JSONObject(json);
			JSONObject lObj = root.getJSONObject("forma_pgtos");
			JSONArray jsonFormaPgtoArray = lObj.getJSONArray("forma_pgto");
			for (int i = 0; i < jsonFormaPgtoArray.length(); i++) {
				JSONObject jsonFormaPgto = jsonFormaPgtoArray.getJSONObject(i);
				FormaPgto fp = new FormaPgto();
				fp.setId(jsonFormaPgto.optLong("id"));
				fp.setNome(jsonFormaPgto.optString("nome"));
				formaPgtoList.add(fp);
			}
		} catch (JSONException e) {
			throw new IOException(e.getMessage(), e);
		}
		return formaPgtoList;
	}

}
