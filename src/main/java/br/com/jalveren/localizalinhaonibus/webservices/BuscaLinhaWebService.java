package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.LinhaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Downloads lines from "linha/busca" and keeps them in the local line table. Each call returns
 * true on a 200 answer and false when offline, on another status or on any error.
 */
public class BuscaLinhaWebService {
	private static final String TAG = BuscaLinhaWebService.class.getCanonicalName();
	private Context context;

	public BuscaLinhaWebService(Context context) {
		this.context = context;
	}

	/**
	 * All lines of the passenger "codigo"; they replace every stored line.
	 */
	public Boolean buscarLinhas(Integer codigo) {
		return buscar("linha/busca?codigo=" + codigo, true);
	}

	/**
	 * Only the passenger's own line, updated in place.
	 */
	public Boolean buscarMinhaLinha(Integer codigo, Integer codigoLinha) {
		return buscar("linha/busca?codigo=" + codigo + "&codigolinha=" + codigoLinha, false);
	}

	/**
	 * The line if it changed after dataAlteracao (any change when it is ""), updated in place.
	 */
	public Boolean buscaLinhaCodigo(Integer codigoLinha, String dataAlteracao) {
		return buscar("linha/busca?codigolinha=" + codigoLinha + "&dataalteracao=" + Uri.encode(dataAlteracao), false);
	}

	private boolean buscar(String servico, boolean substituirTodas) {
		try {
			String corpo = WebServiceCliente.buscar(context, servico);
			if (corpo == null) {
				return false;
			}
			List<Linha> linhas = new Gson().fromJson(corpo, new TypeToken<List<Linha>>(){}.getType());
			// An empty body gives null and leaves the table as it was.
			if (linhas != null) {
				LinhaDAO linhaDAO = new LinhaDAO(context);
				if (substituirTodas) {
					linhaDAO.deletaLinhas();
				}
				for (Linha linha : linhas) {
					linhaDAO.insereLinhas(linha);
				}
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Erro em " + servico, e);
		}
		return false;
	}
}
