/*
 * Finds itineraries that match an address typed by the user and an optional travel direction
 * picked in a RadioGroup. It shows them in a RecyclerView through LinhaPontoAdapter. buscaLinha
 * receives the clicked View, runs the search, then hides the soft keyboard using that view's
 * window token. The home button and the back key both call voltar. The header colours and image
 * are supplied to BaseActionBar through the three getter overrides.
 */
package br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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

public class BuscaEnderecoActivity extends BaseActionBar {

    private static final String TAG = BuscaEnderecoActivity.class.getName();

	private EditText endereco;
	private RadioGroup tipoViagem;
	private RecyclerView lista;
    private LinhaDAO daoLinha;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already runs with
        // this content in place.
        setContentView(R.layout.busca_ponto_endereco);
        super.onCreate(savedInstanceState);
        endereco = (EditText)findViewById(R.id.endereco);
        tipoViagem = (RadioGroup)findViewById(R.id.tipoViagem);
        daoLinha = new LinhaDAO(this);
    }

    public void exibeLista() {
        String lEndereco = endereco.getText().toString();
        // Stays null when no radio button is checked (getCheckedRadioButtonId returns -1), so
        // buscarItinerarios then receives a null direction.
        String lIdaOuVolta = null;
        switch (tipoViagem.getCheckedRadioButtonId()) {
            case R.id.tp_ida:
                lIdaOuVolta = "I";
                break;

            case R.id.tp_volta:
                lIdaOuVolta = "V";
                break;
        }

        ItinerarioDAO lItinerarioDAO = new ItinerarioDAO(this);
        // Starts as an empty list so that a failed query still gives the adapter a non-null, empty
        // list. That clears any earlier results instead of leaving them on screen.
        List<Itinerario> lItinerarios = new LinkedList<Itinerario>();

        try {
            lItinerarios = lItinerarioDAO.buscarItinerarios(lEndereco, lIdaOuVolta);
        } catch (Exception e) {
            Log.e(TAG, "Erro ao buscar itinerarios", e);
            Toast.makeText(this, "Erro ao buscar itinerarios", Toast.LENGTH_LONG).show();
        }

        // Each search builds a new layout manager and adapter, fully replacing the previous result
        // set.
        lista = (RecyclerView)findViewById(R.id.lista_linha);

        LinearLayoutManager lLinearLayoutManager = new LinearLayoutManager(this);
        lista.setLayoutManager(lLinearLayoutManager);

        LinhaPontoAdapter lLinhaPontoAdapter = new LinhaPontoAdapter(this, getMySharedPreferences(), lItinerarios);
        lista.setAdapter(lLinhaPontoAdapter);
        // With nested scrolling off, the list does not pass its scroll events to a
        // nested-scrolling parent.
        lista.setNestedScrollingEnabled(false);
        lista.setHasFixedSize(false);
    }

    public void buscaLinha(View aView) {
        // The search runs first; the keyboard is hidden only after the list has been rebuilt.
        exibeLista();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(aView.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        // The home item calls voltar, but the event is still passed on, and super's return value
        // is what the framework sees.
        if (aItem.getItemId() == android.R.id.home) {
            voltar();
        }

        return super.onOptionsItemSelected(aItem);
    }

    @Override
    public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
        super.onKeyDown(aKeyCode, aEvent);
        // For the back key, voltar runs and the returned value comes from super.onKeyDown.
        if (aKeyCode == KeyEvent.KEYCODE_BACK) {
            voltar();
        }
        return super.onKeyDown(aKeyCode, aEvent);
    }

    @Override
    public int getDefaultColor() {
        // Colour and header drawable resources this screen supplies to BaseActionBar.
        return R.color.menu_procura_endereco;
    }

    @Override
    public int getDefaultDarkColor() {
        return R.color.menu_procura_endereco_dark;
    }

    @Override
    public int getImageDrawableHeader() {
        return R.drawable.ponto_de_onibus_opacidade_40;
    }
}
