/*
 * Refreshes the local passenger class table from the server, replacing every row in one pass.
 */
package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.TurmaPassageiroDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.TurmaPassageiro;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BuscaTurmaPassageiroWebService {
	private static final String TAG = BuscaTurmaPassageiroWebService.class.getCanonicalName();
	private Context context;

	public BuscaTurmaPassageiroWebService(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the stored passenger classes with those of "turmapassageiro/busca". True only
	 * when the server sent at least one, which is what the caller's "not found" message expects.
	 */
	public Boolean buscarTurmaPassageiro() {
		try {
			// No parameters, so the answer is the same for any passenger; a null body ends the
			// call before the table is touched.
			String corpo = WebServiceCliente.buscar(context, "turmapassageiro/busca");
			if (corpo == null) {
				return false;
			}
			List<TurmaPassageiro> turmas = new Gson().fromJson(corpo, new TypeToken<List<TurmaPassageiro>>(){}.getType());
			// Checked before deletion, so a null or empty answer keeps the stored classes.
			if (turmas == null || turmas.isEmpty()) {
				return false;
			}
			TurmaPassageiroDAO turmaPassageiroDAO = new TurmaPassageiroDAO(context);
			// If an insert throws, the rows written so far remain and the catch returns false.
			turmaPassageiroDAO.deletaTurmaPassageiro();
			for (TurmaPassageiro turmaPassageiro : turmas) {
				turmaPassageiroDAO.insereTurmaPassageiro(turmaPassageiro);
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Erro ao buscar turmas", e);
		}
		return false;
	}
}
