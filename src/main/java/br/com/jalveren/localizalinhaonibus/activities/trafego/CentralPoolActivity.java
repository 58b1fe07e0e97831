/*
 * Lists the traffic records offered to the current passenger, fetched from CentralPoolWebservice
 * by the passenger's registration number each time the screen resumes. The result either fills the
 * RecyclerView or shows the empty placeholder. The options menu goes back on home. The filter item
 * copies the stored Empresa's access group and server address plus the current user into
 * LogonSingleton, then opens ServicosActivity. If no Empresa is stored, it shows a snackbar
 * instead.
 */
package br.com.jalveren.localizalinhaonibus.activities.trafego;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.BaseActivity;
import br.com.jalveren.localizalinhaonibus.activities.trafego.adapters.ItemCentralPoolAdapter;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Empresa;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.Trafego;
import br.com.jalveren.servicecenter.v2.utils.DialogUtils;
import br.com.jalveren.localizalinhaonibus.webservices.v2.CentralPoolWebservice;
import br.com.jalveren.servicecenter.v2.activities.ServicosActivity;
import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CentralPoolActivity extends BaseActivity {

    /**
     * Despite its name this holds the root ConstraintLayout; it is used only as the anchor view
     * for the snackbar.
     */
    ConstraintLayout linearLayout;
    RecyclerView trafegosCentralPool;
    LinearLayout semRegistro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_central_pool);
        super.onCreate(savedInstanceState);

        // These lookups come after setContentView so the views exist; the three fields stay null
        // until onCreate has run.
        trafegosCentralPool = (RecyclerView) findViewById(R.id.trafegos_central_pool);
        linearLayout = (ConstraintLayout) findViewById(R.id.central_pool_trafegos_root_view);
        semRegistro = (LinearLayout) findViewById(R.id.vazio);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Issued on every resume, so coming back from ServicosActivity or any other screen reloads
        // the list.
        Call<List<Trafego>> call = createService(CentralPoolWebservice.class).trafegosDisponiveis(passageiroAtual().getMatricula());

        call.enqueue(new Callback<List<Trafego>>() {
            @Override
            public void onResponse(Call<List<Trafego>> call, Response<List<Trafego>> response) {
                // Retrofit leaves the body null for non-2xx responses, so a server error falls
                // into the same branch as an empty list.
                List<Trafego> trafegos = response.body();
                if (trafegos != null && !trafegos.isEmpty()) {
                    // A fresh adapter and layout manager are set on each response, replacing
                    // whatever the previous resume installed.
                    ItemCentralPoolAdapter itemCentralPoolAdapter = new ItemCentralPoolAdapter(getApplicationContext(), trafegos);
                    trafegosCentralPool.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    trafegosCentralPool.setAdapter(itemCentralPoolAdapter);
                    semRegistro.setVisibility(View.GONE);
                    trafegosCentralPool.setVisibility(View.VISIBLE);
                } else {
                    semRegistro.setVisibility(View.VISIBLE);
                    trafegosCentralPool.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<Trafego>> call, Throwable t) {
                // A network failure shows the same placeholder as an empty result; the user sees
                // no separate error.
                semRegistro.setVisibility(View.VISIBLE);
                trafegosCentralPool.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_central_pool_trafegos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                voltar();
                break;
            case R.id.menu_central_pool_filtros:
                // The first Empresa from the local database supplies the server settings; without
                // one, no services screen can be opened.
                EmpresaDAO dao = new EmpresaDAO(getApplicationContext());
                Empresa empresa = dao.selecionaEmpresa();
                if (empresa != null) {
                    // LogonSingleton must be filled before ServicosActivity starts, since that
                    // screen is given nothing but the "origem" extra.
                    LogonSingleton.setGrupoAcessoServidor(empresa.getGrupoAcesso());
                    LogonSingleton.setUrlServidor(empresa.getEnderecoServidor(), getApplicationContext());
                    LogonSingleton.setUsuario(passageiroAtual());
                    Intent intent = new Intent(getApplicationContext(), ServicosActivity.class);
                    intent.putExtra("origem", "central");
                    // Request code 5000 identifies this launch if a result is handled; the list
                    // itself refreshes anyway through onResume.
                    startActivityForResult(intent, 5000);
                } else {
                    new DialogUtils(this).snackbar(linearLayout, "Nenhum ambiente configurado! Não é possível fazer novas solicitacões");
                }
                break;
        }
        // Handled items still fall through to the superclass, and its return value is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
