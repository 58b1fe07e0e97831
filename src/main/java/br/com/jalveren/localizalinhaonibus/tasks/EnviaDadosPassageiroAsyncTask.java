/*
 * Sends passenger data off the UI thread by building EnviaDadosPassageiroWebService with the
 * context and passenger code, then calling buscaPassageirosEnviar.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.webservices.EnviaDadosPassageiroWebService;

/**
 * Representa uma tarefa assíncrona responsável por enviar os dados do passageiro.
 */
public class EnviaDadosPassageiroAsyncTask extends AsyncTask<Void, Void, Boolean> {

	private final static String TAG = EnviaDadosPassageiroAsyncTask.class.getName();

	private Context context;
	private Integer codigoPassageiro;

	public EnviaDadosPassageiroAsyncTask(Context context, Integer codigoPassageiro) {
		this.context = context;
		this.codigoPassageiro = codigoPassageiro;
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		// False when the service throws. Nothing in this class reads the result afterwards, since
		// onPostExecute is not overridden.
		boolean resultado = false;

		try {
			EnviaDadosPassageiroWebService enviaDadosPassageiroWebService = new EnviaDadosPassageiroWebService(context, codigoPassageiro);
			resultado = enviaDadosPassageiroWebService.buscaPassageirosEnviar();
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
		return resultado;
	}

}
