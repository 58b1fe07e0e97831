/*
 * Looks up the current position of one bus line on the server, stores it in the "Informacoes"
 * preferences and then tells the UI. On the first call it shows a spinner and, on success, opens
 * LocalizacaoOnibusActivity. On later calls it runs silently and broadcasts the update action, so
 * an open map can reread the stored values. What gets stored depends on whether the server reports
 * an open trip: either a full position record, or just the line's name and code with VIAGEM_ABERTA
 * false.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.activities.localizacao.LocalizacaoOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Posicao;
import br.com.jalveren.localizalinhaonibus.webservices.WebServiceCliente;

import com.google.gson.Gson;

public class BuscaCoordenadasAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private ProgressDialog progress;
    private Context context;
    /**
     * Chooses between the first lookup, which has the dialog, error toast and activity start, and
     * a background refresh that only broadcasts.
     */
    private boolean firstTime;
    private String codLinha;
    private String descricaoLinha;
    private final String ACTION = "br.com.jalveren.localizalinhaonibus.ACTION_UPDATE_UI";
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";

    public BuscaCoordenadasAsyncTask(Context context, String codigo, String descricaoLinha, boolean firstTime) {
        this.context = context;
        this.codLinha = codigo;
        this.descricaoLinha = descricaoLinha;
        this.firstTime = firstTime;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (firstTime) {
            progress = new ProgressDialog(context);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setTitle("Buscando Localização.");
            progress.setMessage("Aguarde...");
            progress.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        EmpresaDAO empresaDAO = new EmpresaDAO(context);
        // A null or empty line code fails at once, before any preference is touched.
        if (codLinha == null || "".equals(codLinha)) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        // Both colour values are read here and put back just before apply, so the saved edit
        // carries the colours as they were when the task started.
        int colorActionBar = preferences.getInt("color.action.bar",0);
        int colorDarKActionBar = preferences.getInt("color.dark.action.bar",0);


        try {
            String enderecoServidor = empresaDAO.selecionaEnderecoServidor();
            String caminhoBuscaCoordenadas = "posicao/busca?codigolinha=";
            String caminho = String.format("%s%s%s", enderecoServidor, caminhoBuscaCoordenadas, codLinha);
            WebServiceCliente webServiceCliente = new WebServiceCliente();
            String[] resposta = webServiceCliente.get(caminho);
            // The client's reply is read as a pair: index 0 holds the HTTP status as text and
            // index 1 holds the body.
            if (resposta[0].equals("200")) {
                Gson gson = new Gson();
                Posicao posicao = gson.fromJson(resposta[1], Posicao.class);
                // A position counts as an open trip only when it parsed and has a non-empty
                // departure time; otherwise only the line given to the constructor is stored.
                if (posicao != null && posicao.getHoraSaida() != null && !posicao.getHoraSaida().isEmpty()) {
                    editor.putBoolean("VIAGEM_ABERTA", true);
                    editor.putString("LATITUDE", posicao.getLatitude());
                    editor.putString("LONGITUDE", posicao.getLongitude());
                    editor.putString("LINHA_COORDENADA", posicao.getDescricaoLinha());
                    editor.putInt("CODIGO_LINHA", posicao.getCodigoLinha());
                    editor.putInt("COD_BDV", posicao.getCodigoBdv());
                    editor.putInt("TIPO_VIAGEM", posicao.getTipoViagem());
                    editor.putString("QTD_PASSAGEIRO", Integer.toString(posicao.getQtPassageiro()));
                    editor.putString("HORA_SAIDA", posicao.getHoraSaida());
                    editor.putString("ULT_ENVIO", posicao.getData());
                    editor.putString("PLACA", posicao.getFrota().getPlaca());
                    editor.putString("USUARIO", posicao.getUsuario());

                } else {
                    editor.putString("LINHA_COORDENADA", descricaoLinha);
                    // parseInt throws for a non-numeric code such as "12A"; the catch below then
                    // returns false and nothing is applied.
                    editor.putInt("CODIGO_LINHA", Integer.parseInt(codLinha));
                    editor.putBoolean("VIAGEM_ABERTA", false);
                }
            } else {
                editor.putString("LINHA_COORDENADA", descricaoLinha);
                editor.putInt("CODIGO_LINHA", Integer.parseInt(codLinha));
                editor.putBoolean("VIAGEM_ABERTA",false);
            }
        } catch (Exception ex) {
            Log.d("BuscaCoordenadasAsyncTask", ex.getMessage(), ex);
            // Returning here skips apply, so an exception anywhere in the block leaves the stored
            // preferences unchanged.
            return false;
        }
        editor.putInt("color.action.bar",colorActionBar);
        editor.putInt("color.dark.action.bar",colorDarKActionBar);
        editor.apply();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean sucesso) {
        // A failed refresh (firstTime false) shows nothing; only the first lookup reports the
        // error.
        if (!sucesso && firstTime) {
            progress.dismiss();
            Toast.makeText(context, "Não foi possível encontrar a localização da linha informada.", Toast.LENGTH_LONG).show();
        } else if (sucesso) {
            if (firstTime) {
                if (progress != null) {
                    progress.dismiss();
                }
                Intent intent = new Intent(context, LocalizacaoOnibusActivity.class);
                intent.setAction(ACTION);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(ACTION);
                context.sendBroadcast(intent);
            }
        }
        super.onPostExecute(sucesso);
    }
}
