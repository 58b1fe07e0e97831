/*
 * Fetches a line's current bus position from the server and places the caller's marker there.
 * doInBackground builds the request from the stored server address and the line code in params[0],
 * then parses a 200 response into a Posicao. onPostExecute, on the UI thread, moves the supplied
 * MarkerOptions to that point and adds it to the supplied map.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Posicao;
import br.com.jalveren.localizalinhaonibus.webservices.WebServiceCliente;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

public class LocalizacaoOnibusAsyncTask extends AsyncTask<String, Void, Posicao> {

	private final static String TAG = LocalizacaoOnibusAsyncTask.class.getName();

	private final Context context;
	private final GoogleMap googleMap;
	private final MarkerOptions markerLocalizacaoOnibus;

	public LocalizacaoOnibusAsyncTask(Context context, GoogleMap googleMap,
			MarkerOptions markerOptions) {
		this.context = context;
		this.googleMap = googleMap;
		this.markerLocalizacaoOnibus = markerOptions;
	}

	@Override
	protected Posicao doInBackground(String... params) {

		try {

			// No arguments, a non-200 answer or any exception yields null, which onPostExecute
			// ignores.
			if (params != null && params.length > 0) {

				String codigoLinha = params[0];
				
				Posicao retorno = null;

				EmpresaDAO empresaDAO = new EmpresaDAO(context);

				String link = "";

				link = empresaDAO.selecionaEnderecoServidor();

				link = link + "posicao/busca?";

				link = link + "codigolinha=";

				WebServiceCliente webServiceCliente = new WebServiceCliente();

				// For line code 7 the request ends in "posicao/busca?codigolinha=7".
				String[] resultado = WebServiceCliente.get(link + codigoLinha);

				if (resultado[0].equals("200")) {

					
					String mensagemJson = resultado[1];

					Gson gson = new Gson();

					retorno = gson.fromJson(mensagemJson, Posicao.class);

				}
				
				return retorno;
			}

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}

		return null;

	}

	@Override
	protected void onPostExecute(final Posicao posicao) {

		super.onPostExecute(posicao);
		
		if(posicao != null){
			try {

				// The test passes when either field is non-empty, but both must parse as doubles;
				// otherwise the exception is caught and nothing is drawn.
				if (!posicao.getLatitude().isEmpty()
						|| !posicao.getLongitude().isEmpty()) {
	
					LatLng latLngPosicao = new LatLng(Double.parseDouble(posicao
							.getLatitude()),
							Double.parseDouble(posicao.getLongitude()));
	
					markerLocalizacaoOnibus.position(latLngPosicao);
	
					// Each successful run adds a new marker; this class does not remove earlier
					// ones.
					googleMap.addMarker(markerLocalizacaoOnibus);
	
				}
	
			} catch (Exception e) {
				Log.e(TAG, String.valueOf(e.getMessage()), e);
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
