package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.ItinerarioDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Itinerario;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Downloads stops from "itinerario/busca" and keeps them in the local itinerario table. Each call
 * returns true on a 200 answer and false when offline, on another status or on any error.
 */
public class BuscaItinerarioWebService {
	private static final String TAG = BuscaItinerarioWebService.class.getCanonicalName();
	private Context context;

	public BuscaItinerarioWebService(Context context) {
		this.context = context;
	}

	/**
	 * The stops of every line of the passenger "codigo"; they replace every stored stop.
	 */
	public boolean buscarItinerarios(int codigo) {
		return buscar("itinerario/busca?codigo=" + codigo, true);
	}

	/**
	 * The line's stops changed after dataAlteracao (all when it is ""), updated in place.
	 */
	public boolean buscarItinerariosCodigo(Integer codigoLinha, String dataAlteracao) {
		return buscar("itinerario/busca?codigolinha=" + codigoLinha + "&dataalteracao=" + Uri.encode(dataAlteracao), false);
	}

	private boolean buscar(String servico, boolean substituirTodos) {
		try {
			String corpo = WebServiceCliente.buscar(context, servico);
			if (corpo == null) {
				return false;
			}
			List<Itinerario> itinerarios = new Gson().fromJson(corpo, new TypeToken<List<Itinerario>>(){}.getType());
			// An empty body gives null and leaves the table as it was.
			if (itinerarios != null) {
				ItinerarioDAO itinerarioDAO = new ItinerarioDAO(context);
				if (substituirTodos) {
					itinerarioDAO.deletaItinerario();
				}
				for (Itinerario itinerario : itinerarios) {
					itinerarioDAO.inserirItinerarios(itinerario);
				}
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Erro em " + servico, e);
		}
		return false;
	}
}
