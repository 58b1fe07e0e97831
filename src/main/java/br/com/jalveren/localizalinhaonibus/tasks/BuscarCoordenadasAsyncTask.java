/*
 * Looks up a bus line's current position and, when one is found, stores it in the given
 * preferences and opens LocalizacaoOnibusActivity. doInBackground builds the request from the
 * server address kept by EmpresaDAO and calls WebServiceCliente.get. It parses the JSON body into
 * Posicao with Gson and commits the coordinates with the line's description and code.
 * onPostExecute closes the spinner and either opens the location screen or shows a toast.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.activities.localizacao.LocalizacaoOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Posicao;
import br.com.jalveren.localizalinhaonibus.webservices.WebServiceCliente;

import com.google.gson.Gson;

public class BuscarCoordenadasAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private ProgressDialog progress;
    private Context context;
    /**
     * Supplied by the caller; the results are written to these preferences, not to a file chosen
     * by this class.
     */
    private SharedPreferences sharedPreferences;
    private String codLinha;
    /**
     * Filled in doInBackground on each run.
     */
    private String enderecoServidor;
    private String descricaoLinha;

    public BuscarCoordenadasAsyncTask (Context context, SharedPreferences sharedPreferences, String codLinha, String descricaoLinha) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.codLinha = codLinha;
        this.descricaoLinha = descricaoLinha;

    }

    @Override
    protected void onPreExecute() {
        progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Buscando Localização.");
        progress.setMessage("Aguarde...");
        progress.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        String[] resposta;
        EmpresaDAO empresaDAO = new EmpresaDAO(context);

        try {
            enderecoServidor = empresaDAO.selecionaEnderecoServidor();

            // The address from EmpresaDAO is used as a plain prefix, and the line code is appended
            // as the codigolinha value with no encoding.
            String url = enderecoServidor + "posicao/busca?codigolinha=";

            WebServiceCliente webServiceCliente = new WebServiceCliente();
            // Judging by its use below, element 0 holds the HTTP status as text and element 1
            // holds the body.
            resposta = webServiceCliente.get(url + codLinha);

            // Any status other than "200" becomes an exception whose message is the body; the
            // catch below turns it into false.
            if(!resposta[0].equals("200")) {
                throw new Exception(resposta[1]);
            } else {
                Posicao posicao = new Gson().fromJson(resposta[1], Posicao.class);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("LATITUDE", posicao.getLatitude());
                editor.putString("LONGITUDE", posicao.getLongitude());
                editor.putString("LINHA_COORDENADA", descricaoLinha);
                // A non-numeric codLinha makes parseInt throw before commit, so nothing is saved
                // and the task fails even though the web call succeeded.
                editor.putInt("CODIGO_LINHA", Integer.parseInt(codLinha));
                // commit writes synchronously, so the values are stored before true is returned
                // and onPostExecute starts the next screen.
                editor.commit();

                return true;
            }

        } catch (Exception e) {
            // Failures here print the stack trace instead of going through Log.
            e.printStackTrace();
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {

        // The dialog is closed in both branches, before the toast or the new screen.
        if (!result) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            Toast.makeText(context, "Não foi possível encontrar a localização da linha informada.", Toast.LENGTH_LONG).show();
        }
        else {
            if (progress.isShowing()) {
                progress.dismiss();
            }

            Intent localizacaoOnibusActivity = new Intent(context, LocalizacaoOnibusActivity.class);
            localizacaoOnibusActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(localizacaoOnibusActivity);

        }

        super.onPostExecute(result);
    }

}
