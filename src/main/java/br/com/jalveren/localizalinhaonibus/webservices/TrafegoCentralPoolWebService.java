/*
 * Asks the server which trafegos are available for a given matricula and returns them as a list of
 * Trafego. The JSON reply is parsed as TrafegoCentral objects and handed back without copying.
 * Every failure path ends in an empty list, so callers cannot tell "no trafegos" from "no
 * connection" or a server error by the result alone.
 */
package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.Trafego;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.TrafegoCentral;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class TrafegoCentralPoolWebService {
	private static final String TAG = TrafegoCentralPoolWebService.class.getCanonicalName();
	private Context context;
	public TrafegoCentralPoolWebService(Context context) {
		this.context=context;
	}

	public List<Trafego> trafegosDisponiveis(String matricula) {
		try {
			VerificaAcessoInternet verificaAcesso = new VerificaAcessoInternet(context);
			boolean temAcesso = verificaAcesso.verificaAcessoInternet();
			if (temAcesso) {
				EmpresaDAO empresaDAO = new EmpresaDAO(context);
				String urlServidor = empresaDAO.selecionaEnderecoServidor();
				// The matricula goes into the query string exactly as given: "123" gives
				// "trafego/disponiveis/?matricula=123" after the server address.
				String servico = "trafego/disponiveis/?matricula=" + matricula;
				String urlCompleta = urlServidor + servico;

				WebServiceCliente webServiceCliente = new WebServiceCliente();
				String[] resposta = webServiceCliente.get(urlCompleta);
				if(resposta[0].equals("200")) { //no HTTP, o status code 200 indica sucesso.
					String jsonTrafegos = resposta[1];
					Type listType =
							new TypeToken<List<TrafegoCentral>>() {
							}.getType();
					Gson gson = new Gson();
					List<TrafegoCentral> trafegoCentrals = gson.fromJson(jsonTrafegos, listType);
					// The cast through the raw List type lets the parsed List<TrafegoCentral> be
					// returned as List<Trafego>; the elements themselves are not converted.
					return (List<Trafego>)(List)trafegoCentrals;
				}

			} else {
				Toast.makeText(context, "Sem Acesso a internet!", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		// Reached on no connection, a non-200 status or an exception. Collections.emptyList() is
		// immutable, so callers must not add to it.
		return Collections.emptyList();
	}
}
