/*
 * Loads passenger timetables through BuscaHoraPassageiroWebService behind a spinner dialog and
 * tells the user when none were found. The web service's own boolean is the result; any exception
 * is logged and treated as false.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.webservices.BuscaHoraPassageiroWebService;

public class BuscaHoraPassageiroAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = BuscaHoraPassageiroAsyncTask.class.getName();
    private Context context;
    private ProgressDialog progress;

    public BuscaHoraPassageiroAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Buscando Horários Passageiro.");
        progress.setMessage("Aguarde...");
        progress.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            BuscaHoraPassageiroWebService buscaHoraPassageiro = new BuscaHoraPassageiroWebService(context);
            // The result comes straight from the service, so false from it leads to the same
            // message as an exception.
            return buscaHoraPassageiro.buscarHoraPassageiro();
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean sucesso) {
        // The toast is shown first and the dialog dismissed after; the dialog is closed on success
        // and failure alike.
        if (!sucesso) {
            Toast.makeText(context, "Não foram encontrados horários passageiro.", Toast.LENGTH_LONG).show();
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
}
