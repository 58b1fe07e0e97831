package br.com.jalveren.localizalinhaonibus.tasks;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.LoginActivity;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.PassageiroDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;
import br.com.jalveren.localizalinhaonibus.webservices.WebServiceCliente;

import com.google.gson.Gson;

/**
 * Online login: fetches the passenger of the card code or CPF from the access group's server,
 * keeps it as the only local passenger and opens the menu, as the offline login does.
 */
public class UserLoginAsyncTask extends AsyncTask<Void, Void, Passageiro> {

    private static final String TAG = UserLoginAsyncTask.class.getName();

    private LoginActivity activity;
    private String credencial;
    private String servidor;
    private String mensagemErro = "Passageiro não encontrado.";

    public UserLoginAsyncTask(LoginActivity activity, String credencial, String servidor) {
        this.activity = activity;
        this.credencial = credencial;
        this.servidor = servidor;
    }

    /**
     * Null when the server does not know the passenger (another status than 200, an empty body or
     * a passenger without codigo) or cannot be reached.
     */
    @Override
    protected Passageiro doInBackground(Void... params) {
        try {
            String urlCompleta = new EmpresaDAO(activity).selecionaEnderecoServidor()
                    + "passageiro/busca?codigoidembarcado=" + Uri.encode(credencial) + "&servidor=" + Uri.encode(servidor);
            String[] resposta = WebServiceCliente.get(urlCompleta);
            if (!resposta[0].equals("200")) { //no HTTP, o status code 200 indica sucesso.
                return null;
            }
            Passageiro passageiro = new Gson().fromJson(resposta[1], Passageiro.class);
            if (passageiro == null || passageiro.getCodigo() == null) {
                return null;
            }

            PassageiroDAO passageiroDAO = new PassageiroDAO(activity);
            passageiroDAO.deletaPassageiro();
            passageiroDAO.incluirOuAtualizarPassageiro(passageiro);
            // Starts the one day in which LoginActivity logs in from the local record.
            passageiroDAO.dataUltimaAtualizacaoPassageiro();
            passageiro.setDataUltAtualizacao(passageiroDAO.buscarPassageiroPorCodigo(passageiro.getCodigo()).getDataUltAtualizacao());
            return passageiro;
        } catch (Exception e) {
            Log.e(TAG, "Erro no login de " + credencial, e);
            mensagemErro = "Não foi possível acessar o servidor.";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Passageiro passageiro) {
        activity.showProgress(false);
        if (passageiro == null) {
            EditText campoCredencial = activity.findViewById(R.id.jalveren_rotas_login_credencial);
            campoCredencial.setError(mensagemErro);
            campoCredencial.requestFocus();
            return;
        }
        activity.definirPreferencias(passageiro);
        Intent telaHome = new Intent(activity.getApplicationContext(), MenuOnibusActivity.class);
        telaHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(telaHome);
    }
}
