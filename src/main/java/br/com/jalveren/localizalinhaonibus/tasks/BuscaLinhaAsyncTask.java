/*
 * Fetches the bus lines for a stored code in the background while a spinner dialog covers the
 * screen, and shows a toast when nothing comes back. onPreExecute shows the dialog on the UI
 * thread. doInBackground reads the "CODIGO" integer from the "Informacoes" preferences and hands
 * it to BuscaLinhaWebService. Whichever of onPostExecute or onCancelled runs closes the dialog.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.webservices.BuscaLinhaWebService;

public class BuscaLinhaAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = BuscaLinhaAsyncTask.class.getName();
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";
    /**
     * Created in onPreExecute and dismissed by onPostExecute or onCancelled.
     */
    private ProgressDialog progress;
    private Context context;

    public BuscaLinhaAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Buscando Linhas.");
        progress.setMessage("Aguarde...");
        progress.show();
    }

    @Override
    protected Boolean doInBackground(Void... values) {
        try {
            // A missing key yields 0, which is passed to the web service as is.
            Integer codigo = getMySharedPreferences().getInt("CODIGO", 0);

            BuscaLinhaWebService linhaWebService = new BuscaLinhaWebService(context);
            Boolean sucesso = linhaWebService.buscarLinhas(codigo);

            return sucesso;

        } catch (Exception e) {
            // Any failure is logged and reported as false, so the user sees the same toast as for
            // an empty result; String.valueOf turns a null message into the text "null".
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        if (!success) {
            Toast.makeText(context, "Não foram encontradas linhas.", Toast.LENGTH_LONG).show();
        }

        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    protected void onCancelled() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Opens the private "Informacoes" preferences file, the same one the other tasks in this
     * package read.
     */
    public SharedPreferences getMySharedPreferences(){
        return context.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
    }
}
