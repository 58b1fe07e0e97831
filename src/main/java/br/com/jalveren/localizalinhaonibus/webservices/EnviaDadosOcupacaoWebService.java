package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.OcupacaoDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Ocupacao;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import com.google.gson.Gson;

import java.util.List;

public class EnviaDadosOcupacaoWebService {
	private static final String TAG = EnviaDadosOcupacaoWebService.class.getCanonicalName();
	private Context context;

	public EnviaDadosOcupacaoWebService(Context context) {
		this.context = context;
	}

	/**
	 * Posts the answered surveys not sent yet to "ocupacao/envia" as one JSON array; after a 200
	 * answer each is marked sent (ja_enviado "S"). True when nothing is left to send.
	 */
	public boolean buscaOcupacaoEnviar() {
		try {
			OcupacaoDAO ocupacaoDAO = OcupacaoDAO.getInstance(context);
			List<Ocupacao> ocupacoes = ocupacaoDAO.buscaPesquisaSatisfacaoEnvio();
			if (ocupacoes.isEmpty()) {
				return true;
			}
			VerificaAcessoInternet verificaAcesso = new VerificaAcessoInternet(context);
			if (!verificaAcesso.verificaAcessoInternet()) {
				return false;
			}
			String urlCompleta = new EmpresaDAO(context).selecionaEnderecoServidor() + "ocupacao/envia";

			String[] resposta = WebServiceCliente.post(urlCompleta, new Gson().toJson(ocupacoes));
			if (!resposta[0].equals("200")) { //no HTTP, o status code 200 indica sucesso.
				throw new Exception(resposta[1]);
			}
			for (Ocupacao ocupacao : ocupacoes) {
				ocupacao.setJaEnviado("S");
				ocupacaoDAO.updatePesquisaPost(ocupacao);
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Erro ao enviar as pesquisas", e);
		}
		return false;
	}
}
