/*
 * Downloads the passenger's occupation record, saves it locally and, when the saved data yields a
 * survey row, opens the rating screen. doInBackground builds the request URL from the server
 * address held by EmpresaDAO and the passenger code in shared preferences. It stores the parsed
 * JSON through OcupacaoDAO and keeps the first row of buscaPesquisaSatisfacaoMensagem in the
 * static ocupacaoGeral. onPostExecute decides only from that static field, not from the returned
 * string.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.activities.ratingbar.RatebarActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.OcupacaoDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Ocupacao;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;
import br.com.jalveren.localizalinhaonibus.webservices.WebServiceCliente;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CriaJsonOcupacaoAsyncTask extends AsyncTask<Void, Void, String>{

    public Context contexto;
    private OcupacaoDAO ocupacaoDAO;

    private static final String NO_CONNECTION = "NO_CONNECTION";
    /**
     * Static, so every instance shares it, and it keeps the value found by an earlier run until a
     * later run replaces it.
     */
    public static Ocupacao ocupacaoGeral;

    private List<Ocupacao> list = new ArrayList<Ocupacao>();

    public CriaJsonOcupacaoAsyncTask(Context contextEnviado) {
        contexto = contextEnviado;
        ocupacaoDAO = OcupacaoDAO.getInstance(contextEnviado);
    }

    @Override
    public String doInBackground(Void... params) {

        String retorno = "";

        String ocupacao = "";

        // MODE_PRIVATE is 0, so the sum equals MODE_MULTI_PROCESS. A missing CODIGO key yields
        // code 0, which is sent as "0".
        SharedPreferences sp = contexto.getSharedPreferences("Informacoes", Activity.MODE_PRIVATE+Activity.MODE_MULTI_PROCESS);
        String codigo = String.valueOf(sp.getInt("CODIGO", 0));

        try {

            VerificaAcessoInternet verificaAcessoInternet = new VerificaAcessoInternet(contexto);
            // With no connection nothing is fetched, and ocupacaoGeral keeps whatever it already
            // held.
            if (verificaAcessoInternet.verificaAcessoInternet()) {

                // This local DAO, not the one built in the constructor, performs both the save and
                // the lookup below.
                OcupacaoDAO ocupacaoDAO = new OcupacaoDAO(contexto);
                EmpresaDAO empresaDAO = new EmpresaDAO(contexto);

                String link = "";

                link = empresaDAO.selecionaEnderecoServidor();

                link = link + "ocupacao/buscaocupacao?";

                link = link + "codigopassageiro=";

                WebServiceCliente webServiceCliente = new WebServiceCliente();

                String[] resultado = WebServiceCliente.get(link + codigo);

                // Element 0 is compared with the HTTP status text and element 1 is taken as the
                // JSON body. For passenger code 42 the request ends in "codigopassageiro=42". Any
                // status other than "200" skips the save.
                if (resultado[0].equals("200")) {

                        ocupacao = resultado[1];

                        Gson gson = new Gson();
                        ocupacaoDAO.incluirOuAtualizar(gson.fromJson(ocupacao, Ocupacao.class));
                        list = ocupacaoDAO.buscaPesquisaSatisfacaoMensagem();

                        // Only a non-empty result replaces ocupacaoGeral; an empty one leaves the
                        // previous value in place.
                        if (list != null && list.size() > 0) {
                            ocupacaoGeral = list.get(0);
                        }
                    }
            }
        }  catch (Exception e) {
            Log.e("OcupacaoDAO", "Timeout ao receber dados : " + e.getMessage());
            e.printStackTrace();
        }

        // Always empty; the outcome reaches onPostExecute through ocupacaoGeral instead.
        return retorno;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            if (ocupacaoGeral != null) {
                // The rating screen opens only while its static isOpened flag is false and the
                // status is absent or anything other than "1".
                if (!RatebarActivity.isOpened && (ocupacaoGeral.getStatus() == null || !ocupacaoGeral.getStatus().equals("1"))) {
                    Intent intent = new Intent(contexto, RatebarActivity.class);
                    // NEW_TASK lets startActivity work when the context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    contexto.startActivity(intent);
                }
            }
        }
        catch (Exception e) {
            Log.i("ErroAdapter", "Erro " + e.getMessage());
        }
    }
}
