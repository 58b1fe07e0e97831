/*
 * Syncs the client's attachments from the server into the local anexos table.
 */
package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.AnexosDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Anexo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AnexosWebService {
	private static final String TAG = AnexosWebService.class.getCanonicalName();
	private Context context;
	/**
	 * Sent as codigocli; a null value goes into the query as the text "null".
	 */
	private Integer codigoCli;

	public AnexosWebService(Context context, Integer codigoCli) {
		this.context = context;
		this.codigoCli = codigoCli;
	}

	/**
	 * Replaces the stored attachments with the client's list from "anexo/busca". Each link is the
	 * address AnexoDownloadAsyncTask downloads.
	 */
	public Boolean buscarAnexos() {
		try {
			String corpo = WebServiceCliente.buscar(context, "anexo/busca?codigocli=" + codigoCli);
			// Null body: stored attachments are left untouched.
			if (corpo == null) {
				return false;
			}
			List<Anexo> anexos = new Gson().fromJson(corpo, new TypeToken<List<Anexo>>(){}.getType());
			// A null list, as from an empty body, keeps the old rows and still returns true.
			if (anexos != null) {
				AnexosDAO anexosDAO = new AnexosDAO(context);
				// Delete before insert: an exception in the loop leaves only the rows inserted so
				// far and returns false.
				anexosDAO.deletaAnexos();
				for (Anexo anexo : anexos) {
					anexosDAO.incluirOuAtualizar(anexo);
				}
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Erro ao buscar anexos", e);
		}
		return false;
	}
}
