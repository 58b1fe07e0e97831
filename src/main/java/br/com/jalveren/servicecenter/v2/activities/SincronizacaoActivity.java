/*
 * Shows a synchronisation screen with a single list entry. Tapping that entry runs a task that
 * fetches basic data for the logged-in user's access group and client code, then writes it to the
 * local database through ServicosActivity.salvarDadosBasicos. A progress indicator is shown while
 * the task runs. onCreate also records this screen's name under "ultimatela" in the
 * "jalveren.fieldservice" preferences file.
 */
package br.com.jalveren.servicecenter.v2.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.repository.JalveRenDatabase;
import br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile;
import br.com.jalveren.servicecenter.v2.repository.pojo.models.SincronizacaoModel;
import br.com.jalveren.servicecenter.v2.rest.MotivoRest;
import br.com.jalveren.servicecenter.v2.tasks.BaseTask;
import br.com.jalveren.servicecenter.v2.tasks.JalveRenCallbackTask;
import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

import java.util.List;

public class SincronizacaoActivity extends BaseActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_activity);

        // The order of this array sets the list positions: index 0 is the basic-information
        // refresh that the click listener checks. A new entry needs a matching position check.
        String[] itens = new String[]{
                getString(R.string.atualiza_informacao_basica)
        };


        listView = (ListView) findViewById(R.id.lista);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 triggers work; a tap on any other position does nothing.
                if (position == 0) {

                    atualizarInformacoesBasicas();
                }
            }
        });

        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, itens));

        //Salva ultima tela acessada
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("jalveren.fieldservice", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ultimatela", "SincronizacaoActivity");
        // commit writes synchronously, so the value is stored before onCreate returns.
        editor.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) button is handled, as a back press; every item, home included, still
        // reaches the superclass call.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The task shows progress before the background step and hides it afterwards. background
     * stores the motivos and their checklist data from the server as ServicosActivity does ("novo
     * serviço"), and returns the motivos, or null when the server gave nothing.
     */
    void atualizarInformacoesBasicas() {
        new BaseTask(new JalveRenCallbackTask<List<CgMotivoMobile>>() {
            @Override
            public void preExecute() {
                showProgress();
            }

            @Override
            public List<CgMotivoMobile> background(Object... params) {
                // Needs a logged-in user with a non-null client code, since both are dereferenced
                // before the request.
                SincronizacaoModel dados = new MotivoRest().sincronizacaoDados(LogonSingleton.getGrupoAcessoServidor(),
                        LogonSingleton.getUsuarioLogado(getApplicationContext()).getCodigoCli().toString());
                // With a null response nothing is saved and the existing local data stays as it
                // was.
                if (dados == null) {
                    return null;
                }

                ServicosActivity.salvarDadosBasicos(JalveRenDatabase.getInstance(getApplicationContext()), dados);
                return dados.getMotivos();
            }

            @Override
            public void postExecute(List<CgMotivoMobile> instalacaoList) {
                // The returned list is not used; a null result and a full result both just hide
                // the progress.
                hideProgress();
            }
        }).execute();
    }
}
