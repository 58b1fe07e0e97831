/*
 * Refreshes the local passenger timetable table from the server in one delete-and-reinsert pass.
 */
package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.HoraPassageiroDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.HoraPassageiro;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BuscaHoraPassageiroWebService {
	private static final String TAG = BuscaHoraPassageiroWebService.class.getCanonicalName();
	private Context context;

	public BuscaHoraPassageiroWebService(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the stored passenger timetables with those of "horapassageiro/busca". True only
	 * when the server sent at least one, which is what the caller's "not found" message expects.
	 */
	public boolean buscarHoraPassageiro() {
		try {
			// No query parameters: the same list is asked for whoever is logged in.
			String corpo = WebServiceCliente.buscar(context, "horapassageiro/busca");
			if (corpo == null) {
				return false;
			}
			List<HoraPassageiro> horarios = new Gson().fromJson(corpo, new TypeToken<List<HoraPassageiro>>(){}.getType());
			// An empty or null list returns before deletion, so the old timetables stay when the
			// server sends none.
			if (horarios == null || horarios.isEmpty()) {
				return false;
			}
			HoraPassageiroDAO horaPassageiroDAO = new HoraPassageiroDAO(context);
			// Deleting first keeps no stale rows; an exception in the loop leaves a partial table
			// and returns false through the catch.
			horaPassageiroDAO.deletaHoraPassageiro();
			for (HoraPassageiro horaPassageiro : horarios) {
				horaPassageiroDAO.insereHoraPassageiro(horaPassageiro);
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Erro ao buscar horários", e);
		}
		return false;
	}
}
