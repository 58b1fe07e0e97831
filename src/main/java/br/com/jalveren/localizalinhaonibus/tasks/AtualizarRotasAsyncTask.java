/*
 * Refreshes the bus lines and then the itineraries for the company code kept in the "Informacoes"
 * preferences, behind a spinner dialog the user cannot cancel. Each web service call runs in its
 * own try block, so a failure fetching lines is logged and the itinerary fetch still runs.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.webservices.BuscaItinerarioWebService;
import br.com.jalveren.localizalinhaonibus.webservices.BuscaLinhaWebService;

public class AtualizarRotasAsyncTask extends AsyncTask<Void, Integer, Boolean> {

    private static final String TAG = AtualizarRotasAsyncTask.class.getName();
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";
    private ProgressDialog progress;

    private Context context;

    public AtualizarRotasAsyncTask(Context context) {
        this.context = context;
        this.progress = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        // A fresh spinner dialog replaces the one built in the constructor, so the dialog shown
        // here is the one later dismissed.
        progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Atualizando Rotas.");
        progress.setMessage("Aguarde...");
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        SharedPreferences preferences = getMySharedPreferences();
        // With no "CODIGO" stored, the code defaults to 0 and is still sent to both services.
        int codigoEmpresa = preferences.getInt("CODIGO", 0);
        try {
            new BuscaLinhaWebService(context).buscarLinhas(codigoEmpresa);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
        try {
            new BuscaItinerarioWebService(context).buscarItinerarios(codigoEmpresa);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
        // Always true, whatever failed, so onPostExecute always closes the dialog.
        return true;
    }

    public SharedPreferences getMySharedPreferences() {
        return context.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
    }


    @Override
    protected void onPostExecute(Boolean sucesso) {
        if (sucesso) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    @Override
    protected void onCancelled() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }
}
