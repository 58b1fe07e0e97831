/*
 * Refreshes messages for the line stored under "COD_LINHA_IDA" through BuscaMensagemWebService,
 * throttled by the message update time kept in Parametros. With no stored time it asks for
 * everything by sending an empty date. With a stored time it asks only once more than 30 seconds
 * have passed, and sends that time. The task has no UI callbacks, and its result only tells
 * whether an exception occurred.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.dao.ParametrosDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Parametros;
import br.com.jalveren.localizalinhaonibus.webservices.BuscaMensagemWebService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BuscaMensagemAsyncTask extends AsyncTask<Void, Void, Boolean>{

    private static final String TAG = BuscaMensagemAsyncTask.class.getName();
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";
    private Context context;

    public BuscaMensagemAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            Integer codigo = getMySharedPreferences().getInt("COD_LINHA_IDA", 0);
            ParametrosDAO parametrosDAO = new ParametrosDAO(context);
            Parametros parametros = parametrosDAO.buscaParametros();
            String datahora = "";

           // A null Parametros, a null date or an empty date all take the else branch and do a
           // full fetch.
           if(parametros != null && parametros.getDataAtualizacaoMsg() != null && !parametros.getDataAtualizacaoMsg().isEmpty()){
               datahora = parametros.getDataAtualizacaoMsg();
               SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
               Calendar previousClusterDate = Calendar.getInstance();
               previousClusterDate.setTime(dateFormat.parse(parametros.getDataAtualizacaoMsg()));
               // Example: a stored time of 12:00:00 gives a threshold of 12:00:30, so a run at
               // 12:00:20 fetches nothing.
               previousClusterDate.add(Calendar.SECOND, 30);

               // after is strict, so a run exactly at the threshold is skipped as well.
               if(Calendar.getInstance().after(previousClusterDate)){
                   BuscaMensagemWebService buscaMensagemWebService = new BuscaMensagemWebService(context);
                   // The space between date and time becomes an underscore, so the "yyyy-MM-dd
                   // HH:mm:ss" value is sent as one token.
                   buscaMensagemWebService.buscarMensagens(codigo, datahora.replace(" ", "_"));
               }
            }
            else{
               BuscaMensagemWebService buscaMensagemWebService = new BuscaMensagemWebService(context);
               buscaMensagemWebService.buscarMensagens(codigo, "");
            }

        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            return false;
        }
        // Also true when the 30-second window skipped the fetch, and when a parse error did not
        // occur.
        return true;
    }


    public SharedPreferences getMySharedPreferences() {
        return context.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
    }
}
