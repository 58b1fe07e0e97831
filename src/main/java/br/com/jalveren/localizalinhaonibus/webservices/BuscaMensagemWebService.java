package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.MensagemDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.ParametrosDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Mensagem;
import br.com.jalveren.localizalinhaonibus.database.modelos.Parametros;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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
			VerificaAcessoInternet verificaAcesso = new VerificaAcessoInternet(context);
			if (!verificaAcesso.verificaAcessoInternet()) {
				return false;
			}
			String agora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			String urlCompleta = new EmpresaDAO(context).selecionaEnderecoServidor()
					+ "mensagem/busca?codigolinha=" + codigoLinha + "&datahora=" + Uri.encode(datahora);

			String[] resposta = WebServiceCliente.get(urlCompleta);
			if (!resposta[0].equals("200")) { //no HTTP, o status code 200 indica sucesso.
				throw new Exception(resposta[1]);
			}

			Type listType = new TypeToken<List<Mensagem>>(){}.getType();
			List<Mensagem> mensagens = new Gson().fromJson(resposta[1], listType);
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
