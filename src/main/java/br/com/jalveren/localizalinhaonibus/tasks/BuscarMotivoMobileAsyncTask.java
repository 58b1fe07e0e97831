/*
 * Fetches passenger motive data through MotivoWebService on a background thread while a spinner
 * dialog covers the screen, and shows a toast when the call returns false. onPreExecute creates
 * the dialog, so it must run before onPostExecute or onCancelled, which both dismiss it.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.webservices.MotivoWebService;

public class BuscarMotivoMobileAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private final static String TAG = BuscarMotivoMobileAsyncTask.class.getName();

    private Context context;
    private ProgressDialog progress;

    /**
     * The same context builds the dialog and the web service, so it has to be one that can show a
     * dialog, such as an Activity.
     */
    public BuscarMotivoMobileAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Buscando Motivos.");
        progress.setMessage("Aguarde...");
        progress.show();

    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // Stays false when the service throws, so an error and an empty answer both lead to the
        // same toast.
        boolean resultado = false;

        try {
            MotivoWebService motivoWebService = new MotivoWebService(context);
            resultado = motivoWebService.buscarMotivoPassageiro();
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
        return resultado;
    }

    @Override
    protected void onPostExecute(final Boolean success) {

        // The toast is shown before the dialog is dismissed; both happen on the UI thread.
        if (!success) {
            Toast.makeText(context, "Não foram encontrados motivos.", Toast.LENGTH_LONG).show();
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
