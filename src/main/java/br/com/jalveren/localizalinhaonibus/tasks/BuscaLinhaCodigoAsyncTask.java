/*
 * Asks BuscaLinhaWebService in the background for one line, by the code and change date fixed at
 * construction, and shows a short toast when that fails. It opens no progress dialog, so the
 * calling screen stays usable while the request runs.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.webservices.BuscaLinhaWebService;

public class BuscaLinhaCodigoAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private ProgressDialog progress;
    private Context context;
    private String dataAlteracao;
    private Integer codigoLinha;

    private static final String TAG = BuscaLinhaCodigoAsyncTask.class.getName();

    /**
     * The date string is passed to buscaLinhaCodigo exactly as given.
     */
    public BuscaLinhaCodigoAsyncTask(Context context, Integer codigoLinha, String data){
        this.context = context;
        this.codigoLinha = codigoLinha;
        this.dataAlteracao = data;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        try{
            BuscaLinhaWebService buscaLinhaWebService = new BuscaLinhaWebService(context);
            Boolean sucesso = buscaLinhaWebService.buscaLinhaCodigo(codigoLinha, dataAlteracao);

            return sucesso;
        }
        catch (Exception e) {
            // Exceptions are logged and turned into false, which gives the same toast as a false
            // result.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            return  false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        if (!success) {
            Toast.makeText(context, "Não foi possível buscar rota da linha", Toast.LENGTH_SHORT).show();
        }
    }
}
