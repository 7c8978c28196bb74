/*
 * Loads Cidade objects from the cidades_fdv.json file read through FileUtils, and writes the
 * cities held by CidadeDAO back out in the same layout. getCidades reads the text and hands it to
 * parserJson, which expects {"cidades":{"cidade":[...]}} with id, nome and uf_id per entry; toJson
 * builds that same nesting from the DAO's list.
 */
package com.jalbevo.fdv.service;

import android.content.Context;
import android.util.Log;

import com.jalbevo.fdv.dao.CidadeDAO;
import com.jalbevo.fdv.model.Cidade;
import com.jalbevo.fdv.model.Uf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import livroandroid.lib.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CidadesService {
	
	private static final String TAG = "UfsService";
	private static final boolean LOG_ON = false;

	
	/**
	 * Returns null instead of throwing when the file read yields null or parsing fails, because
	 * parserJson's IOException and any other exception are caught and only logged here.
	 */
	public static List<Cidade> getCidades(Context context) throws IOException {
		List<Cidade> result = null;
		try {
			
			String fileName = "cidades_fdv.json";
				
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
			Log.e(TAG, "Erro ao ler os cidades: " + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * A missing id or uf_id becomes 0 and a missing nome becomes "" through optLong/optString;
	 * only a missing cidades object or cidade array throws. Each city gets a new Uf carrying just
	 * the uf_id.
	 */
	private static List<Cidade> parserJson(Context context, String json) throws IOException {
		List<Cidade> cidades = new ArrayList<Cidade>();
		try {
			JSONObject root = new JSONObject(json);
			JSONObject lObj = root.getJSONObject("cidades");
			JSONArray jsonCidades = lObj.getJSONArray("cidade");
			for (int i = 0; i < jsonCidades.length(); i++) {
				JSONObject jsonCidade = jsonCidades.getJSONObject(i);
				Cidade c = new Cidade();
				c.setId(jsonCidade.optLong("id"));
				c.setNome(jsonCidade.optString("nome"));
				
				Uf uf = new Uf(jsonCidade.optLong("uf_id"));
				c.setUf(uf);
				cidades.add(c);
			}
		} catch (JSONException e) {
			throw new IOException(e.getMessage(), e);
		}
		return cidades;
	}
	
	public String toJson(Context context) {
		CidadeDAO cidadeDAO = new CidadeDAO(context);
		List<Cidade> cidades = cidadeDAO.getCidades();
		JSONObject root = new JSONObject();
		
        JSONObject nomeArrayCidade = new JSONObject();
        try {
        	JSONArray jsonCidades = new JSONArray();

            for (Cidade cidade : cidades) {
            	JSONObject jsonCidade = new JSONObject();
            	jsonCidade.put("id", cidade.getId().toString());
            	jsonCidade.put("nome", cidade.getNome());
            	jsonCidade.put("uf_id", cidade.getUf().getId());
            	jsonCidades.put(jsonCidade);
            }
            
            nomeArrayCidade.put("cidade", jsonCidades);
            root.put("cidades", nomeArrayCidade);
            
        }catch (Exception e) {
        }
        
        // If anything in the loop throws, for example a city without a Uf, the exception is
        // swallowed before root gets the cidades key, so "{}" is returned.
        return root.toString();
	}
	
	
}
