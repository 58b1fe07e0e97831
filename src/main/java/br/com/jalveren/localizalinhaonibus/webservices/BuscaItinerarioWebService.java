package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.ItinerarioDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Itinerario;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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
			VerificaAcessoInternet verificaAcesso = new VerificaAcessoInternet(context);
			if (!verificaAcesso.verificaAcessoInternet()) {
				return false;
			}
			String urlCompleta = new EmpresaDAO(context).selecionaEnderecoServidor() + servico;

			String[] resposta = WebServiceCliente.get(urlCompleta);
			if (!resposta[0].equals("200")) { //no HTTP, o status code 200 indica sucesso.
				throw new Exception(resposta[1]);
			}

			Type listType = new TypeToken<List<Itinerario>>(){}.getType();
			List<Itinerario> itinerarios = new Gson().fromJson(resposta[1], listType);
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
