/*
 * Loads the messages matching the line and embarcado codes kept in shared preferences and opens
 * ExibirMensagem with them. doInBackground queries MensagemDAO and reports whether the query ran
 * without error. onPostExecute starts the screen only when the query succeeded, the list is
 * non-empty and Utils reports no alert already on display.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.activities.mensagem.ExibirMensagem;
import br.com.jalveren.localizalinhaonibus.database.dao.MensagemDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Mensagem;
import br.com.jalveren.localizalinhaonibus.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * CLASSE PARA BUSCAR E EXIBIR AS MENSAGENS DA LINHA E DO EMBARCADO
 * 
 */
public class ExibeMensagemAsyncTask extends AsyncTask<Void, Void, Boolean> {

	private Context context;
	private MensagemDAO mensagemDAO;

	private Mensagem mensagem;

	List<Mensagem> lista;
	private int tamanhoListaAnterior;

	private static final String ARQUIVO_PREFERENCIAS = "Informacoes";

	private static final String TAG = "ExibeMensagemAsyncTask";

	public ExibeMensagemAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	public Boolean doInBackground(Void... params) {

		try {
			mensagemDAO = new MensagemDAO(context);

			//Obtém o ID da linha IDA para filtrar as mensagens.
			String linhaIda = getMySharedPreferences().getString("LINHA_IDA","");

			//Obtém o ID do embarcado para filtrar as mensagens.
			String codigoIdEmbarcado = getMySharedPreferences().getString("CODIGO_ID_EMBARCADO","");

			lista = new ArrayList<Mensagem>();

			// A missing preference key passes "" to the query for that filter.
			lista = mensagemDAO.buscaMensagemMensagemPorParametro(linhaIda,codigoIdEmbarcado);
			return true;

		} catch (Exception e) {
			Log.e(TAG, "Erro: " + e.getMessage());
			return false;

		}

	}

	@Override
	public void onPostExecute(final Boolean success) {

		super.onPostExecute(success);

		try {

			// An empty result or an alert already on display skips the screen without any notice.
			if (success && !Utils.isEmExibicaoAlerta()) {

				if (lista != null && lista.size() > 0) {
					Intent exibicaoMensagem = new Intent(context,
							ExibirMensagem.class);
					// The cast needs the DAO's list to be Serializable; otherwise the
					// ClassCastException is caught below and only logged.
					exibicaoMensagem
					.putExtra("listaMensagens", (Serializable)lista);
					// Needed to start an activity when the context is not an Activity.
					exibicaoMensagem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(exibicaoMensagem);

				}
			}
		} catch (Exception e) {
			Log.i(TAG, "Erro " + e.getMessage());
		}
	}

	/**
	 * Mode 0 is MODE_PRIVATE.
	 */
	public SharedPreferences getMySharedPreferences() {
		return context.getSharedPreferences(
				ARQUIVO_PREFERENCIAS, 0);

	}

}
