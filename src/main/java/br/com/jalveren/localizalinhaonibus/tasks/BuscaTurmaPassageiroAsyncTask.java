/*
 * Calls BuscaTurmaPassageiroWebService.buscarTurmaPassageiro in the background behind a spinner.
 * When the call ends, it always opens AtualizarCadastroPassageiro, whatever the result. On failure
 * a toast is shown on top, and the dialog is closed after both steps.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.activities.passageiro.AtualizarCadastroPassageiro;
import br.com.jalveren.localizalinhaonibus.webservices.BuscaTurmaPassageiroWebService;

public class BuscaTurmaPassageiroAsyncTask extends AsyncTask<Void,Void,Boolean> {

    private ProgressDialog progress;
    private Context context;
    private static final String TAG = BuscaTurmaPassageiroAsyncTask.class.getName();

    public BuscaTurmaPassageiroAsyncTask(Context context){
        this.context = context;
    }

    @Override
    protected void onPreExecute(){
        progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Buscando Turmas Passageiro.");
        progress.setMessage("Aguarde...");
        progress.show();
    }

    @Override
    protected Boolean doInBackground(Void... values) {

        try{
            BuscaTurmaPassageiroWebService turmaPassageiroWebService = new BuscaTurmaPassageiroWebService(context);
            Boolean sucesso = turmaPassageiroWebService.buscarTurmaPassageiro();
            return sucesso;

        }catch (Exception e){
            // Errors are logged and reported as false, which still leads to the screen opening.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            return  false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean success){

        // The screen is started before the failure toast and the dialog dismissal, so it opens
        // even when nothing was found; CLEAR_TOP finishes any activities above an existing
        // instance in the task.
        Intent atualizarCadastroPassageiro = new Intent(context, AtualizarCadastroPassageiro.class);
        atualizarCadastroPassageiro.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(atualizarCadastroPassageiro);

        if(!success){
            Toast.makeText(context, "Não foram encontradas turmas passageiro.", Toast.LENGTH_LONG).show();
        }

        if (progress.isShowing()) {
            progress.dismiss();
        }

    }

    /**
     * AsyncTask calls this instead of onPostExecute after a cancel, so the dialog closes but the
     * screen is not opened.
     */
    @Override
    protected void onCancelled() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }
}
