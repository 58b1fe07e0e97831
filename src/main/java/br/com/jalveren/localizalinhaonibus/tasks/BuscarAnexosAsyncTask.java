/*
 * Downloads attachments for the client code given at construction through AnexosWebService while a
 * dialog the user cannot cancel is shown. When an AnexosActivity context is passed, it then asks
 * that activity to reload its list. The dialog is built in the constructor, so onPreExecute only
 * sets its text and shows it.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.activities.anexos.AnexosActivity;
import br.com.jalveren.localizalinhaonibus.webservices.AnexosWebService;

public class BuscarAnexosAsyncTask extends AsyncTask<Integer, Void, Boolean>{

    private static final String TAG = BuscarAnexosAsyncTask.class.getName();
    private Context context;
    private final Integer codigoCli;
    private ProgressDialog progress;

    public BuscarAnexosAsyncTask(Context context, Integer codigoCli) {
        this.context = context;
        this.codigoCli = codigoCli;
        progress = new ProgressDialog(context, 0);
    }

    @Override
    protected void onPreExecute() { 
        progress.setTitle("Buscando Anexos");
        progress.setMessage("Aguarde");
        // Not cancelable, so the back key cannot close the dialog while the download runs.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        // Stays null when the web service throws, so onPostExecute then receives null rather than
        // false.
        Boolean retorno = null;
        try {
            AnexosWebService anexosWS = new AnexosWebService(context, this.codigoCli);
            retorno = anexosWS.buscarAnexos();

        } catch (Exception  e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
        return retorno;
    }

    @Override
    protected void onPostExecute(Boolean retorno) {
        // The reload runs whatever the result, including after an error, and only when the context
        // is an AnexosActivity; for any other context the dialog simply closes.
        if(context instanceof AnexosActivity){
            ((AnexosActivity)context).carregarListaDeAnexos();
        }
        if(progress.isShowing())
            progress.dismiss();
    }

    @Override
    protected void onCancelled() {
        if(progress.isShowing())
            progress.dismiss();
    }
}
