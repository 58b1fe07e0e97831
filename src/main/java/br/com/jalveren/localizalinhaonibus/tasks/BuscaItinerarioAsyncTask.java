/*
 * Downloads the itineraries for the company code in the "Informacoes" preferences, records when
 * the sync happened and then opens the screen named by the stored TELA_EXIBIR value. onPreExecute
 * shows a spinner. doInBackground returns the web service's own result, or false on an exception.
 * onPostExecute either reports that nothing was found, or updates the sync date and navigates
 * before closing the dialog.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.activities.menu.Menu;
import br.com.jalveren.localizalinhaonibus.activities.onibus.LinhasOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus.BuscaEnderecoActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.ConfiguracaoDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Configuracao;
import br.com.jalveren.localizalinhaonibus.webservices.BuscaItinerarioWebService;

public class BuscaItinerarioAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = BuscaItinerarioAsyncTask.class.getName();
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";
    private ProgressDialog progress;

    private Context context;
    /**
     * Built in the constructor from the context and used on the UI thread in onPostExecute to read
     * and write the sync date.
     */
    private ConfiguracaoDAO configuracaoDAO;
    private Configuracao configuracao;
    private Handler handler;
    private String enderecoServidor;

    public BuscaItinerarioAsyncTask(Context context) {
        this.context = context;
        this.configuracaoDAO = new ConfiguracaoDAO(context);
        this.configuracao = new Configuracao();
    }

    @Override
    protected void onPreExecute() {
        progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Buscando Itinerários.");
        progress.setMessage("Aguarde...");
        progress.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            SharedPreferences preferences = getMySharedPreferences();
            // A missing "CODIGO" entry sends company code 0.
            int codigoEmpresa = preferences.getInt("CODIGO", 0);
            BuscaItinerarioWebService buscaItinerario = new BuscaItinerarioWebService(context);
            return buscaItinerario.buscarItinerarios(codigoEmpresa);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean sucesso) {
        if (!sucesso) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            Toast.makeText(context, "Não foram encontrados itinerários.", Toast.LENGTH_LONG).show();
        } else {
            // A record with no sync date yet gets a new one inserted; otherwise the last sync time
            // is updated, so the date is written once per successful run.
            this.configuracao = this.configuracaoDAO.buscaDataSincronizacao();
            if (this.configuracao.getDataSincronizacao() == null) {
                this.configuracaoDAO.insereDataSincronizacao();
            } else {
                this.configuracaoDAO.atualizaUltimaSincronizacao();
            }
            SharedPreferences preferences = context.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
            // Matched ignoring case against three screen names; an empty or unknown value (the
            // default is "") starts no activity and only closes the dialog.
            String telaExibir = preferences.getString("TELA_EXIBIR", "");
            if (telaExibir.equalsIgnoreCase("Localização ônibus")) {
                Intent intent = new Intent(context, LinhasOnibusActivity.class);
                // With CLEAR_TOP, if the target already runs in this task, the activities above it
                // are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (telaExibir.equalsIgnoreCase("Pontos de ônibus")) {
                Intent intent = new Intent(context, BuscaEnderecoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (telaExibir.equalsIgnoreCase("Menu")) {
                Intent intent = new Intent(context, Menu.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
            // The dialog is closed only after startActivity has been called.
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

    public SharedPreferences getMySharedPreferences() {
        return context.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
    }
}
