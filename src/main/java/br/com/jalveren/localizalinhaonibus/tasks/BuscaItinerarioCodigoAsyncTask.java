/*
 * Fetches the itinerary of one line, given by its code and a change date, through
 * BuscaItinerarioWebService without any dialog. Success is silent; a false result or any exception
 * ends in a short toast saying the line's itinerary could not be fetched.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.webservices.BuscaItinerarioWebService;

public class BuscaItinerarioCodigoAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = BuscaItinerarioCodigoAsyncTask.class.getName();
    private ProgressDialog progress;

    private Context context;
    private Integer codigoLinha;
    private String dataAlteracao;


    public BuscaItinerarioCodigoAsyncTask(Context context, Integer codigoLinha, String dataAlteracao) {
        this.context = context;
        this.codigoLinha = codigoLinha;
        this.dataAlteracao = dataAlteracao;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            BuscaItinerarioWebService buscaItinerario = new BuscaItinerarioWebService(context);
            // Both values go to the service unchanged, and the service's boolean becomes the task
            // result.
            return buscaItinerario.buscarItinerariosCodigo(this.codigoLinha, this.dataAlteracao);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean sucesso) {
        // There is no onPreExecute here, so nothing needs closing; the toast is the only feedback.
        if (!sucesso) {
            Toast.makeText(context, "Não foi possível buscar itinerário da linha", Toast.LENGTH_SHORT).show();
        }
    }
}
