package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.AnexosDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Anexo;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AnexosWebService {
	private static final String TAG = AnexosWebService.class.getCanonicalName();
	private Context context;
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
			VerificaAcessoInternet verificaAcesso = new VerificaAcessoInternet(context);
			if (!verificaAcesso.verificaAcessoInternet()) {
				return false;
			}
			String urlCompleta = new EmpresaDAO(context).selecionaEnderecoServidor() + "anexo/busca?codigocli=" + codigoCli;

			String[] resposta = WebServiceCliente.get(urlCompleta);
			if (!resposta[0].equals("200")) { //no HTTP, o status code 200 indica sucesso.
				throw new Exception(resposta[1]);
			}

			Type listType = new TypeToken<List<Anexo>>(){}.getType();
			List<Anexo> anexos = new Gson().fromJson(resposta[1], listType);
			if (anexos != null) {
				AnexosDAO anexosDAO = new AnexosDAO(context);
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
