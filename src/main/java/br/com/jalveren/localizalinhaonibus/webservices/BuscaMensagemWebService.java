package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.MensagemDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.ParametrosDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Mensagem;
import br.com.jalveren.localizalinhaonibus.database.modelos.Parametros;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BuscaMensagemWebService {
	private static final String TAG = BuscaMensagemWebService.class.getCanonicalName();
	private Context context;

	public BuscaMensagemWebService(Context context) {
		this.context = context;
	}

	/**
	 * Stores the messages of "mensagem/busca" for the line since datahora ("yyyy-MM-dd_HH:mm:ss",
	 * or "" for all). After a 200 answer the fetch time is kept in parametros, where
	 * BuscaMensagemAsyncTask reads the next datahora and its 30-second pause.
	 */
	public boolean buscarMensagens(Integer codigoLinha, String datahora) {
		try {
			String agora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			String corpo = WebServiceCliente.buscar(context, "mensagem/busca?codigolinha=" + codigoLinha + "&datahora=" + Uri.encode(datahora));
			if (corpo == null) {
				return false;
			}
			List<Mensagem> mensagens = new Gson().fromJson(corpo, new TypeToken<List<Mensagem>>(){}.getType());
			if (mensagens != null) {
				MensagemDAO mensagemDAO = new MensagemDAO(context);
				for (Mensagem mensagem : mensagens) {
					mensagemDAO.insereMensagens(mensagem);
				}
			}

			// Only the row BuscarLinhasDataAtualizacao creates is updated: a row without a route
			// date would stop its route refresh.
			ParametrosDAO parametrosDAO = new ParametrosDAO(context);
			Parametros parametros = parametrosDAO.buscaParametros();
			if (parametros != null) {
				parametros.setDataAtualizacaoMsg(agora);
				parametrosDAO.atualizaParametros(parametros);
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Erro ao buscar mensagens", e);
		}
		return false;
	}
}
