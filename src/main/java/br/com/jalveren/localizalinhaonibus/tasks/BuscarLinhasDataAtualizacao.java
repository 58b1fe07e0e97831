/*
 * Decides at start-up whether the local line and itinerary data needs refreshing. It compares the
 * route update date stored in Parametros with the date kept on the user's line in LinhaDAO.
 * Without a Parametros row it runs a full download of lines and itineraries, then inserts the date
 * of the saved line. With a row, it waits until a day has passed since the stored date, refreshes
 * the user's line and records its new date. It also runs the full download when that new date is
 * later than the stored one. The "Informacoes" preferences supply the codes and receive
 * "TELA_EXIBIR", and a spinner the user cannot cancel covers the work.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.LinhaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.ParametrosDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;
import br.com.jalveren.localizalinhaonibus.database.modelos.Parametros;
import br.com.jalveren.localizalinhaonibus.webservices.BuscaItinerarioWebService;
import br.com.jalveren.localizalinhaonibus.webservices.BuscaLinhaWebService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class BuscarLinhasDataAtualizacao extends AsyncTask<Void, Void, Boolean>{


    private static final String TAG = BuscarLinhasDataAtualizacao.class.getName();
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";
    private Context context;
    private ProgressDialog progress;
    /**
     * Shared by doInBackground and the insert and update helpers.
     */
    private ParametrosDAO parametroDao;

    public BuscarLinhasDataAtualizacao(Context context) {
        this.context = context;
        // This dialog is replaced by a new one in onPreExecute before anything is shown.
        progress = new ProgressDialog(context);
        parametroDao = new ParametrosDAO(context);
    }

    @Override
    protected void onPreExecute() {
        progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Buscando informações iniciais.");
        progress.setMessage("Aguarde...");
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected Boolean doInBackground(Void... values) {
        try {
            Parametros parametros = parametroDao.buscaParametros();
            getDataAtualizacaoRota();

            // No Parametros row means a first run: full download, then the date found on the saved
            // line becomes the first row.
            if(parametros == null){
                executaAtualizacao();
                String novaData = getDataAtualizacaoRota();

                // getDataAtualizacaoRota returns null on error and "" when no date is found; both
                // skip the insert and leave no row, so the next run is again treated as a first
                // run.
                if(novaData != null && !novaData.isEmpty()){
                    insereDataParametro(novaData);
                }
            }
            else if(parametros != null && parametros.getDataAtualizacaoRota() != null){
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar previousClusterDate = Calendar.getInstance();
                previousClusterDate.setTime(dateFormat.parse(parametros.getDataAtualizacaoRota()));
                // Example: a stored time of 10:00:00 makes the threshold 10:00:00 on the following
                // day, and any run before that changes nothing.
                previousClusterDate.add(Calendar.DATE, 1);

                if(Calendar.getInstance().after(previousClusterDate)){
                    // The user's line is fetched first, through buscarMinhaLinha with "CODIGO" and
                    // "COD_LINHA_IDA".
                    executaAtualizacaoMinhaLinha();
                    String novaData = getDataAtualizacaoRota();

                    if(novaData != null && !novaData.isEmpty()){
                        alterarDataParametro(novaData);
                    }

                    // parametros still holds the value read before alterarDataParametro, so this
                    // compares the freshly read line date with the previously stored date.
                    if(novaData != null && !novaData.isEmpty() && parametros != null && parametros.getDataAtualizacaoRota() != null && parametros.getDataAtualizacaoRota().length() > 0){
                        Calendar dataReferencia = Calendar.getInstance();
                        dataReferencia.setTime(dateFormat.parse(novaData));
                        dataReferencia.add(Calendar.DATE, 1);

                        Calendar dataParametros = Calendar.getInstance();
                        dataParametros.setTime(dateFormat.parse(parametros.getDataAtualizacaoRota()));
                        dataParametros.add(Calendar.DATE, 1);

                        // The full download runs only when the line's new date is later than the
                        // date stored before this run; the stored date is then updated again from
                        // the line.
                        if(dataReferencia.after(dataParametros)){
                            executaAtualizacao();
                            String novaDataAlterada = getDataAtualizacaoRota();

                            if(novaDataAlterada != null && !novaDataAlterada.isEmpty()){
                                alterarDataParametro(novaDataAlterada);
                            }
                        }
                    }
                }
            }
            // Also true when no refresh was due; false comes only from exceptions that reach this
            // catch, such as a date that does not match the pattern, since web errors are caught
            // inside the helpers.
            return true;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean success) {

        // The result is not used here; the method only closes the dialog.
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
     * Reads the route update date for the line saved under "LINHA_IDA" from the first row LinhaDAO
     * returns. It returns that date, returns "" when no line is saved or no date is found, and
     * returns null if anything throws.
     */
    private String getDataAtualizacaoRota(){
        try
        {
            String linhaIda = getMySharedPreferences().getString("LINHA_IDA", "");
            LinhaDAO linhaDAO = new LinhaDAO(context);

            if (linhaIda != null && !linhaIda.isEmpty()) {
                String codigoLinhaPesquisa = linhaIda;

                // Example: "123-PASSAGEIRO" is searched as "123", because split keeps the text
                // before the first "-PASSAGEIRO".
                if (linhaIda.contains("-PASSAGEIRO")) {
                    codigoLinhaPesquisa = linhaIda.split("-PASSAGEIRO")[0];
                }

                List<Linha> linhas = linhaDAO.buscaDataAtualizacaoRota(codigoLinhaPesquisa);

                if (linhas != null && linhas.size() > 0 && linhas.get(0).getDataAtualizacaoRota() != null && !linhas.get(0).getDataAtualizacaoRota().isEmpty()) {
                    return linhas.get(0).getDataAtualizacaoRota();
                }
            }
        }catch (Exception e){
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            return null;
        }

        return "";
    }

    private void executaAtualizacao() {
        // "CODIGO" defaults to 0 when absent.
        Integer codigo = getMySharedPreferences().getInt("CODIGO", 0);

        // Lines and itineraries use separate try blocks, so a failed line download still lets the
        // itinerary download run, and the preference below is written either way.
        try {
            BuscaLinhaWebService linhaWebService = new BuscaLinhaWebService(context);
            linhaWebService.buscarLinhas(codigo);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }

        try {
            BuscaItinerarioWebService buscaItinerarioWebService = new BuscaItinerarioWebService(context);
            buscaItinerarioWebService.buscarItinerarios(codigo);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }

        SharedPreferences.Editor editor = getMySharedPreferences().edit();
        // "TELA_EXIBIR" is set to "MenuOnibusActivity" after every update attempt, whether or not
        // the downloads worked.
        editor.putString("TELA_EXIBIR" ,"MenuOnibusActivity");
        editor.commit();
    }

    /**
     * Works like executaAtualizacao, except that lines are requested with buscarMinhaLinha,
     * passing "COD_LINHA_IDA" as well as "CODIGO"; itineraries are still fetched by "CODIGO"
     * alone.
     */
    private void executaAtualizacaoMinhaLinha() {
        Integer codigo = getMySharedPreferences().getInt("CODIGO", 0);
        Integer codigoLinhaIda = getMySharedPreferences().getInt("COD_LINHA_IDA", 0);

        try {
            BuscaLinhaWebService linhaWebService = new BuscaLinhaWebService(context);
            linhaWebService.buscarMinhaLinha(codigo, codigoLinhaIda);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }

        try {
            BuscaItinerarioWebService buscaItinerarioWebService = new BuscaItinerarioWebService(context);
            buscaItinerarioWebService.buscarItinerarios(codigo);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }

        SharedPreferences.Editor editor = getMySharedPreferences().edit();
        editor.putString("TELA_EXIBIR" ,"MenuOnibusActivity");
        editor.commit();
    }

    /**
     * Builds a Parametros with only the route date set and inserts it; the other fields keep their
     * default values.
     */
    private void insereDataParametro(String data){
        Parametros parametros = new Parametros();
        parametros.setDataAtualizacaoRota(data);

        parametroDao.insereParametro(parametros);
    }

    /**
     * Sends a new object holding only the route date to atualizaParametros; ParametrosDAO decides
     * which row changes.
     */
    private void alterarDataParametro(String data){
        Parametros parametros = new Parametros();
        parametros.setDataAtualizacaoRota(data);

        parametroDao.atualizaParametros(parametros);
    }

    /**
     * Opens the private "Informacoes" preferences file shared with the other tasks.
     */
    public SharedPreferences getMySharedPreferences(){
        return context.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
    }
}
