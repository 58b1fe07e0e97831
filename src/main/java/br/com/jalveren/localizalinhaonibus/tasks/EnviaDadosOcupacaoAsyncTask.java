/*
 * Runs EnviaDadosOcupacaoWebService.buscaOcupacaoEnviar off the UI thread and turns any exception
 * into a logged false result.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.webservices.EnviaDadosOcupacaoWebService;

/**
 * Representa uma tarefa assíncrona responsável por enviar os dados de ocupação.
 */
public class EnviaDadosOcupacaoAsyncTask extends AsyncTask<Void, Void, Boolean> {

	private final static String TAG = EnviaDadosOcupacaoAsyncTask.class.getName();

	private Context context;
	private String codigoOcu;

	public EnviaDadosOcupacaoAsyncTask(Context context, String codigoOcu) {
		this.context = context;
        this.codigoOcu = codigoOcu;
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		// onPostExecute is not overridden, so the task itself does not act on this result; a
		// failure leaves only the log entry.
		boolean resultado = false;

		try {
			EnviaDadosOcupacaoWebService enviaDadosPassageiroWebService = new EnviaDadosOcupacaoWebService(context);
			resultado = enviaDadosPassageiroWebService.buscaOcupacaoEnviar();
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
		return resultado;
	}

}
