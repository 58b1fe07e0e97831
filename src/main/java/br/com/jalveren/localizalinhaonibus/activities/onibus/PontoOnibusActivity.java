/*
 * Searches bus stop itineraries by a typed address and a trip direction, and lists the results.
 * onCreate binds the address field and the direction radio group. Each search through buscaLinha
 * calls exibeLista, which turns the checked button into a direction code, queries ItinerarioDAO
 * and rebinds the RecyclerView with a new adapter; the keyboard is hidden afterwards.
 */
package br.com.jalveren.localizalinhaonibus.activities.onibus;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBar;
import br.com.jalveren.localizalinhaonibus.activities.adapters.LinhaPontoAdapter;
import br.com.jalveren.localizalinhaonibus.database.dao.ItinerarioDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.LinhaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Itinerario;

import java.util.LinkedList;
import java.util.List;

/**
 * Pagina  de dados sobre o ponto de onibus
 */
public class PontoOnibusActivity extends BaseActionBar {

    /**
     * Log tag for query failures in exibeLista.
     */
    private static final String TAG = "br.com.jalveren.localizalinhaonibus.activities.onibus.PontoOnibusActivity";

    // atributos
    private EditText endereco;
    /**
     * Looked up again on every search rather than in onCreate.
     */
    private RecyclerView lista;
    private LinhaDAO daoLinha;
    private RadioGroup tipoViagem;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        setContentView(R.layout.busca_ponto_endereco);

        super.onCreate(savedInstanceState);

        endereco = findViewById(R.id.endereco);

        tipoViagem = findViewById(R.id.tipoViagem);

        daoLinha = new LinhaDAO(this);
    }

    /**
     * Metodo para pegar a lista do banco
     */
    public void exibeLista() {

        String endereco_ = endereco.getText().toString();

        // Stays null when no direction is checked (getCheckedRadioButtonId returns -1), and that
        // null is passed to the query unchanged.
        String tipoViagem_ = null;

        int selectedId = tipoViagem.getCheckedRadioButtonId();

        // define o tipo de viagem pelo botao marcado
        switch (selectedId) {
            case R.id.tp_ida:
                // Ida maps to "I" and volta to "V".
                tipoViagem_ = "I";
                break;
            case R.id.tp_volta:
                tipoViagem_ = "V";
                break;
        }

        ItinerarioDAO daoItinerario = new ItinerarioDAO(this);
        // If the query throws, the error is logged and told, and this empty list is shown instead.
        List<Itinerario> itinerario = new LinkedList<>();
        try {
            itinerario = daoItinerario.buscarItinerarios(endereco_, tipoViagem_);
        } catch (Exception e) {
            Log.e(TAG, "Erro ao buscar itinerarios", e);
            Toast.makeText(this, "Erro ao buscar itinerarios", Toast.LENGTH_LONG).show();
        }

        // Each search builds a new layout manager and adapter, so earlier results are replaced,
        // not appended.
        lista = (RecyclerView) findViewById(R.id.lista_linha);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        lista.setLayoutManager(layout);
        LinhaPontoAdapter adapter = new LinhaPontoAdapter(this, getMySharedPreferences(), itinerario);
        lista.setNestedScrollingEnabled(false);
        // The item count changes with every search, so the list's size is not marked as fixed.
        lista.setHasFixedSize(false);
        lista.setAdapter(adapter);
    }

    public void buscaLinha(View view) {
        exibeLista();
        // The keyboard is hidden only after the list is rebuilt, using the window token of the
        // view passed in; flag 0 asks for no special hide behavior.
        InputMethodManager imm = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            // The home button calls voltar(), and the item is still passed on to the base class.
            case android.R.id.home:
                voltar();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getDefaultColor() {
        // Same color pair that MenuServicosActivity commits before it opens this screen.
        return R.color.menu_ponto_de_onibus;
    }

    @Override
    public int getDefaultDarkColor() {
        return R.color.menu_ponto_de_onibus_dark;
    }

    @Override
    public int getImageDrawableHeader() {
        return R.drawable.ponto_de_onibus_opacidade_40;
    }
}
