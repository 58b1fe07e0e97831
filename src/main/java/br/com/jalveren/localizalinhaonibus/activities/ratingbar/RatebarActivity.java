/*
 * Shows a satisfaction survey screen that lists a single occupation record in a RecyclerView.
 * onCreate reads the saved line code from the "Informacoes" preferences to load a Linha, passes an
 * empty Ocupacao to the DAO lookup, and logs the static trip fields. adicionaUma then picks one
 * record, and that list feeds AdapterRaterBar. Going back launches MenuOnibusActivity with
 * clear-top and resets isOpened.
 */
package br.com.jalveren.localizalinhaonibus.activities.ratingbar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.adapters.AdapterRaterBar;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.LinhaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.OcupacaoDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;
import br.com.jalveren.localizalinhaonibus.database.modelos.Ocupacao;

import java.util.ArrayList;
import java.util.List;

public class RatebarActivity extends AppCompatActivity {

    /**
     * These static fields are shared by every instance; in this class they are only read by the
     * log line in onCreate.
     */
    public static String motorista;
    Linha linha = new Linha();
    public static int codigoLinha;
    public static String qtdPassageiros;
    public static String placa;
    public static int tipoViagem;
    public static String ultEnvio;
    public static String codigo;
    public static String nomeLinha;
    public static String horaSaida;

    AdapterRaterBar adapterRaterBar;
    RecyclerView recyclerViewRatebar;
    List<Ocupacao> ocupacaoList = new ArrayList<>();

    private OcupacaoDAO ocupacaoDao;
    private SharedPreferences preferencias;

    /**
     * Static flag that voltar sets back to false when the screen is left with back.
     */
    public static boolean isOpened = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratebar);
        recyclerViewRatebar = findViewById(R.id.recyclerView_Ratebar);

        linha = buscarLinha();

        Ocupacao ocupacao = new Ocupacao();
        ocupacaoDao = new OcupacaoDAO(RatebarActivity.this);
        preferencias = getSharedPreferences("Informacoes", MODE_PRIVATE);

        // The lookup and the loading of the record each have their own try, so a failure in one is
        // printed and the adapter is still built.
        try {
            ocupacaoDao.buscaPesquisaSatisfacao(ocupacao);
            Log.i("Pesquisa", "Linha - " + ocupacao.getCodigoLinha());

            Log.i("Preferenciais", motorista + ", " + codigoLinha + ", " + placa + ", " + ultEnvio + ", " + nomeLinha + ", " + horaSaida);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // If adicionaUma throws, ocupacaoList stays empty and the RecyclerView shows no rows.
        try {
            adicionaUma();
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapterRaterBar = new AdapterRaterBar(this, ocupacaoList, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerViewRatebar.setLayoutManager(layoutManager);
        recyclerViewRatebar.setHasFixedSize(true);
        recyclerViewRatebar.setAdapter(adapterRaterBar);

    }

    private Linha buscarLinha() {
        // A missing key yields 0, which is passed to getLinha unchanged.
        int codigoLinhaSalvo = getSharedPreferences("Informacoes", MODE_PRIVATE).getInt("CODIGO_LINHA", 0);
        return new LinhaDAO(RatebarActivity.this).getLinha(codigoLinhaSalvo);
    }

    private void recuperaParametrosSharedPreferences() {
    }

    public void adicionaUma() throws Exception {

        List<Ocupacao> ocupacaoListMensagem = ocupacaoDao.buscaPesquisaSatisfacaoMensagem();
        Ocupacao ocupacao;
        // Records from the message query take priority; the general query is only asked when that
        // list is null or empty.
        if(ocupacaoListMensagem != null && ocupacaoListMensagem.size() > 0){
            ocupacao = ocupacaoListMensagem.get(0);
        }else{
            List<Ocupacao> ocupacaoListGeral = ocupacaoDao.buscaPesquisaSatisfacaoGeral();
            // get(0) throws on an empty or null general list, and onCreate catches it.
            ocupacao = ocupacaoListGeral.get(0);
        }
        ocupacaoList.add(ocupacao);
    }

    private void voltar() {
        Intent intentEncerrarViagem = new Intent(getApplicationContext(), MenuOnibusActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MenuOnibusActivity in
        // the task instead of stacking a new copy on top.
        intentEncerrarViagem.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentEncerrarViagem);
        isOpened = false;
    }

    @Override
    public void onBackPressed() {
        voltar();
        // voltar runs first, so the menu is started before the default back handling finishes this
        // screen.
        super.onBackPressed();

    }



}
