/*
 * Sends one locally stored passenger to the company server as JSON and reports whether the server
 * accepted it. The constructor fixes the context and the passenger code. buscaPassageirosEnviar
 * then checks connectivity, loads the passenger through PassageiroDAO, builds the URL from
 * EmpresaDAO's server address and posts through WebServiceCliente.
 */
package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.PassageiroDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import com.google.gson.Gson;

public class EnviaDadosPassageiroWebService {
	private static final String TAG = EnviaDadosPassageiroWebService.class.getCanonicalName();
	private Context context;
	private Integer codigo;

	public EnviaDadosPassageiroWebService(Context context, Integer codigo) {
		this.context = context;
		this.codigo = codigo;
	}

	/**
	 * Posts the passenger's editable data, as stored locally, to "passageiro/atualiza". True on a
	 * 200 answer.
	 */
	public boolean buscaPassageirosEnviar() {
		try {
			VerificaAcessoInternet verificaAcesso = new VerificaAcessoInternet(context);
			if (!verificaAcesso.verificaAcessoInternet()) {
				return false;
			}
			Passageiro passageiro = new PassageiroDAO(context).buscaPassageiroEnviar(codigo);
			if (passageiro == null) {
				return false;
			}
			String urlCompleta = new EmpresaDAO(context).selecionaEnderecoServidor() + "passageiro/atualiza";

			String[] resposta = WebServiceCliente.post(urlCompleta, new Gson().toJson(passageiro));
			if (!resposta[0].equals("200")) { //no HTTP, o status code 200 indica sucesso.
				// A failed connection (post throws) and a non-200 status both end in the catch
				// below. Each is logged with the passenger code, and the method answers false.
				throw new Exception(resposta[1]);
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Erro ao enviar o passageiro " + codigo, e);
		}
		return false;
	}
}
