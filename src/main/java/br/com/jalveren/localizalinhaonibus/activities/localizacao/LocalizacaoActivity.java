/*
 * Shows the IDA and VOLTA itineraries of the bus line stored in shared preferences as two tabs
 * over a swipeable pager, styled with stored colours, while a location service runs between
 * onStart and onStop. onCreate loads the line through LinhaDAO and both itinerary lists through
 * ItinerarioDAO. It hands all three to RotasStatePagerAdapter and links the tabs and the pager in
 * both directions. Leaving by Back or by the toolbar's up arrow starts MenuOnibusActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package br.com.jalveren.localizalinhaonibus.activities.localizacao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.adapters.RotasStatePagerAdapter;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.ItinerarioDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.LinhaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Itinerario;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;
import br.com.jalveren.localizalinhaonibus.services.localizacao.LocalizacaoAtualService;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class LocalizacaoActivity extends AppCompatActivity {

    ViewPager viewTabs;
    TabLayout tabRotas;
    private LocalizacaoAtualService localizacaoAtual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localizacao_mapa);

        // Created before the line lookup so that onStart and onStop have a service to call even
        // when onCreate returns early.
        this.localizacaoAtual = LocalizacaoAtualService.novaInstancia(this);

        Linha linha = buscarLinha();
        // With no stored line, the layout is shown but the tabs, pager and toolbar are left unset.
        if (linha == null)
            return;

        ArrayList<Itinerario> itinerariosIda = new ArrayList<>(this.buscarItinerariosIdaPor(linha));
        ArrayList<Itinerario> itinerariosVolta = new ArrayList<>(this.buscarItinerariosVoltaPor(linha));

        this.tabRotas = findViewById(R.id.tab_rotas);
        this.tabRotas.addTab(tabRotas.newTab().setText("Ida"));
        this.tabRotas.addTab(tabRotas.newTab().setText("Volta"));
        this.tabRotas.setTabGravity(TabLayout.GRAVITY_FILL);

        viewTabs = findViewById(R.id.view_tabs);
        RotasStatePagerAdapter rotaPagerAdapter = new RotasStatePagerAdapter(getSupportFragmentManager(),
                linha, itinerariosIda, itinerariosVolta);
        viewTabs.setAdapter(rotaPagerAdapter);
        // Swiping the pager moves the tab indicator, and the listener below moves the pager when a
        // tab is tapped, so tab index and page index stay equal.
        viewTabs.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabRotas));
        this.tabRotas.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewTabs.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Must run after tabRotas is assigned, because the styling code sets the tab bar's
        // background and text colours.
        this.toolbar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.localizacaoAtual.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.localizacaoAtual.onStop();
    }

    private Linha buscarLinha() {
        // The same "Informacoes" file is read and written by MockLocationService. A missing
        // CODIGO_LINHA gives 0, and whatever getLinha returns for 0 decides whether the early
        // return in onCreate happens.
        SharedPreferences preferences = getSharedPreferences("Informacoes", Context.MODE_PRIVATE);
        int codigoLinha = preferences.getInt("CODIGO_LINHA", 0);
        LinhaDAO linhaDAO = new LinhaDAO(LocalizacaoActivity.this);
        return linhaDAO.getLinha(codigoLinha);
    }

    private List<Itinerario> buscarItinerariosIdaPor(Linha linha) {
        ItinerarioDAO itinerariodao = new ItinerarioDAO(this);
        return itinerariodao.buscaItinerario(linha.getCodigoLinha(), "IDA");
    }

    private List<Itinerario> buscarItinerariosVoltaPor(Linha linha) {
        ItinerarioDAO itinerariodao = new ItinerarioDAO(this);
        return itinerariodao.buscaItinerario(linha.getCodigoLinha(), "VOLTA");
    }

    private void toolbar() {
        SharedPreferences preferences = getSharedPreferences("Informacoes", Context.MODE_PRIVATE);
        // Both stored values are used as resource ids, not as colour values. The default 0 means
        // unset, and the checks below skip styling in that case.
        int colorMain = preferences.getInt("color.action.bar", 0);
        int colorDark = preferences.getInt("color.dark.action.bar", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // layout's toolbar.
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setSubtitle(preferences.getString("NOME", ""));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (colorDark > 0) {
            getWindow().setStatusBarColor(getResources().getColor(colorDark));
        }
        if (colorMain > 0) {
            actionbar.setBackgroundDrawable(getResources().getDrawable(colorMain, this.getTheme()));
            tabRotas.setBackground(getResources().getDrawable(colorMain, this.getTheme()));
            tabRotas.setTabTextColors(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        }

        actionbar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp, this.getTheme()));
    }

    @Override
    public void onBackPressed() {
        // The menu is started before super finishes this activity. With CLEAR_TOP, an existing
        // MenuOnibusActivity instance in the task has the activities above it closed.
        this.voltar();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as Back, but this activity is not finished explicitly;
        // it closes only if CLEAR_TOP removes it from above the menu.
        if (item.getItemId() == android.R.id.home) {
            this.voltar();
        }

        return super.onOptionsItemSelected(item);
    }

    private void voltar() {
        Intent intent = new Intent(getApplicationContext(), MenuOnibusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Returns the service created in onCreate, which is set even when no line was found.
     */
    public LocalizacaoAtualService getLocalizacaoAtual() {
        return this.localizacaoAtual;
    }

}
