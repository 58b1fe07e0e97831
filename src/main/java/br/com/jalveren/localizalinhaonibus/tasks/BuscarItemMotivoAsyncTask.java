/*
 * Calls ItemMotivoWebServices.buscarItemMotivo in the background behind a spinner. It shows a
 * toast when the call reports false or throws. The dialog made in onPreExecute is dismissed by
 * onPostExecute, or by onCancelled if the task is cancelled.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.webservices.ItemMotivoWebServices;

public class BuscarItemMotivoAsyncTask extends AsyncTask<Void, Void, Boolean>{

    private ProgressDialog progress;
    private Context context;
    private static final String TAG = BuscarMotivoMobileAsyncTask.class.getName();

    public BuscarItemMotivoAsyncTask(Context context){
        this.context = context;
    }

    @Override
    protected void onPreExecute(){
        progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Buscando Itens.");
        progress.setMessage("Aguarde...");
        progress.show();
    }

    @Override
    protected Boolean doInBackground(Void... values) {

        try{
            ItemMotivoWebServices itemMotivoWebServices = new ItemMotivoWebServices(context);
            Boolean sucesso = itemMotivoWebServices.buscarItemMotivo();

            return  sucesso;
        }catch (Exception e){
            // Exceptions are logged and mapped to false, so the user sees the same toast as for an
            // empty result.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            return  false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean success){
        if(!success){
            Toast.makeText(context, "Não foram encontrados itens dos motivos.", Toast.LENGTH_LONG).show();
        }

        // The dialog closes after the toast is queued, in both outcomes.
        if(progress.isShowing()){
            progress.dismiss();
        }
    }

    @Override
    protected void onCancelled(){
        // AsyncTask runs this instead of onPostExecute after a cancel, so no toast is shown.
        if(progress.isShowing()){
            progress.dismiss();
        }
    }


}
