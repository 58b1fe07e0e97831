/*
 * Shows a spinner and runs a short background step. On success it opens RatebarActivity with
 * ACTION_INSERT. On failure it shows a toast and sends an ACTION_INSERT broadcast instead. The
 * dialog is created in onPreExecute and closed in onPostExecute or onCancelled.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.activities.ratingbar.RatebarActivity;
import br.com.jalveren.localizalinhaonibus.services.BaseService;
import br.com.jalveren.localizalinhaonibus.services.localizacao.OcupacaoService;

public class BuscaOcupacaoAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = BuscaOcupacaoAsyncTask.class.getName();
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";
    private ProgressDialog progress;
    private Context context;
    OcupacaoService ocupacaoService;

    public BuscaOcupacaoAsyncTask(Context context) {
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
            getMySharedPreferences().getInt("CODIGO", 0);

            BaseService.isServiceRunning(context,"OcupacapService");
            Intent rateIntent = new Intent(context, RatebarActivity.class);
            rateIntent.setAction(Intent.ACTION_INSERT);
            rateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        } catch (Exception e) {
            // The task reports false only when one of the calls in the try block throws; the
            // exception is logged first.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        if (!success) {
            Toast.makeText(context, "Não foram encontradas pesquisas.", Toast.LENGTH_LONG).show();
        }

        // The dialog is closed before either outcome is handled.
        if (progress.isShowing()) {
            progress.dismiss();
        }

        if (success){
            if (progress != null){progress.dismiss();}

            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen, and CLEAR_TOP
            // finishes any activities above an existing RatebarActivity in its task.
            Intent rateIntent = new Intent(context, RatebarActivity.class);
            rateIntent.setAction(Intent.ACTION_INSERT);
            rateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(rateIntent);
        }else{
            // Failure broadcasts a bare ACTION_INSERT intent with no component or extras, so any
            // receiver registered for that action gets it.
            context.sendBroadcast(new Intent(Intent.ACTION_INSERT));
        }
        
        super.onPostExecute(success);
    }

    @Override
    protected void onCancelled() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Opens the private "Informacoes" preferences file shared with the other tasks.
     */
    public SharedPreferences getMySharedPreferences() {
        return context.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
    }
}
