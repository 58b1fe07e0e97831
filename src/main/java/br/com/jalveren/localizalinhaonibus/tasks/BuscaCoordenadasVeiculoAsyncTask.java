/*
 * Fetches the last reported position of one vehicle by its plate and saves latitude, longitude,
 * plate, fleet number and send time in the "Informacoes" preferences. It then opens
 * VeiculoMapActivity on the first call, or broadcasts the update action on later refreshes. Before
 * any request it checks internet access. Three flags set in doInBackground pick which toast
 * onPostExecute shows, so all UI work stays on the main thread.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.activities.rastreamentoveiculo.VeiculoMapActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.PosicaoVeiculo;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;
import br.com.jalveren.localizalinhaonibus.webservices.WebServiceCliente;

import com.google.gson.Gson;

public class BuscaCoordenadasVeiculoAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";
    private ProgressDialog progress;
    private Context context;
    private boolean firstTime;
    private String placa;
    private final String ACTION = "br.com.jalveren.localizalinhaonibus.ACTION_UPDATE_UI";
    /**
     * Both flags start true and are cleared by a non-200 reply or a failed request; they choose which message
     * onPostExecute shows.
     */
    private boolean placaExiste = true;
    private boolean localizacaoEncontrada = true;
    /**
     * Set only when the connectivity check fails; its toast is shown on first lookups and
     * refreshes alike.
     */
    private boolean semAcessoInternet;

    public BuscaCoordenadasVeiculoAsyncTask(Context context, String placa, boolean firstTime) {
        this.context = context;
        this.placa = placa;
        this.firstTime = firstTime;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (firstTime) {
            progress = new ProgressDialog(context);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setTitle("Buscando Localização do Veículo.");
            progress.setMessage("Aguarde...");
            progress.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        VerificaAcessoInternet verificaAcessoInternet = new VerificaAcessoInternet(context);
        boolean acessoInternet = verificaAcessoInternet.verificaAcessoInternet();
        if (!acessoInternet) {
            // the message is shown in onPostExecute, on the UI thread
            semAcessoInternet = true;
            return false;
        }
        // An empty plate returns false with both flags still true, so a first lookup just closes
        // the dialog with no message.
        if (placa == null || placa.isEmpty()) {
            return false;
        }

        try {
            EmpresaDAO empresaDAO = new EmpresaDAO(context);
            String enderecoServidor = empresaDAO.selecionaEnderecoServidor();
            String caminhoBuscaCoordenadas;
            caminhoBuscaCoordenadas = "posicaoveiculo/busca?placa=";
            caminhoBuscaCoordenadas = enderecoServidor + caminhoBuscaCoordenadas;
            WebServiceCliente webServiceCliente = new WebServiceCliente();
            String[] resposta = webServiceCliente.get(caminhoBuscaCoordenadas + placa);
            if (resposta[0].equals("200")) {
                Gson gson = new Gson();
                PosicaoVeiculo posicaoVeiculo = gson.fromJson(resposta[1], PosicaoVeiculo.class);
                // A 200 reply whose body parses to null falls through to return false with both
                // flags true, so no error toast is shown.
                if (posicaoVeiculo != null) {
                    SharedPreferences preferences = context.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_MULTI_PROCESS);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The colour values are read and written back in the same edit, keeping them
                    // as they were at this point.
                    int colorActionBar = preferences.getInt("color.action.bar",0);
                    int colorDarKActionBar = preferences.getInt("color.dark.action.bar",0);

                    editor.putString("LATITUDE_VEICULO", posicaoVeiculo.getLat());
                    editor.putString("LONGITUDE_VEICULO", posicaoVeiculo.getLon());
                    editor.putString("PLACA_RASTREAMENTO", posicaoVeiculo.getFrota().getPlaca());
                    editor.putString("ULTIMO_ENVIO_RASTREAMENTO", posicaoVeiculo.getData());
                    editor.putString("FROTA_RASTREAMENTO", posicaoVeiculo.getFrota().getFrota());

                    editor.putInt("color.action.bar",colorActionBar);
                    editor.putInt("color.dark.action.bar",colorDarKActionBar);
                    // commit writes synchronously on this background thread, so the values are
                    // saved before onPostExecute opens the map or broadcasts.
                    editor.commit();

                    return true;
                }
            } else {
                String mensagemErro = resposta[1];
                // Only this exact body text marks an unknown plate; any other non-200 reply counts
                // as a missing location.
                if (mensagemErro != null && mensagemErro.equals("Veiculo inexistente!")) {
                    placaExiste = false;
                } else {
                    localizacaoEncontrada = false;
                }
            }
        } catch (Exception e) {
            Log.d("BuscaCoordenadasVeiculoAsyncTask", e.getMessage(), e);
            // Any failure, including a network error or a null fleet record, is reported as a
            // missing location.
            localizacaoEncontrada = false;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean sucesso) {
        // Checked before the success branches. With no internet on a first lookup, this toast
        // appears and the dialog closes with no second message, because the other two flags stay
        // true.
        if (semAcessoInternet) {
            Toast.makeText(context, "Sem Acesso a internet!", Toast.LENGTH_SHORT).show();
        }
        if (!sucesso && firstTime) {
            progress.dismiss();
            if (!placaExiste)
                Toast.makeText(context, "Veículo inexistente!", Toast.LENGTH_LONG).show();
            if (!localizacaoEncontrada)
                Toast.makeText(context, "Não foi possível encontrar a localização do veículo informado.", Toast.LENGTH_LONG).show();
        } else if (sucesso) {
            if (firstTime) {
                if (progress != null) {
                    progress.dismiss();
                }
                Intent intent = new Intent(context, VeiculoMapActivity.class);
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
