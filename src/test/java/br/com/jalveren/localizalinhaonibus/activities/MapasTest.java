/*
 * Each test logs in, waits for the sync, reaches a map screen from the menu and inspects it
 * through StandInMap: polylines, markers told apart by icon resource, info windows, camera and map
 * type. Position updates are pushed by writing LONGITUDE or LONGITUDE_VEICULO into the
 * "Informacoes" preferences, broadcasting ACTION_UPDATE_UI and idling the main looper.
 * atualizaPeloServicoEParaAoSair runs the screen's service from the last intent the app sent it
 * and checks that leaving the screen makes it stop itself. Helpers clear recorded started
 * activities before each click so AppTeste.proxima reads that click's intent.
 */
package br.com.jalveren.localizalinhaonibus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.localizacao.LocalizacaoOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.onibus.LinhasOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.onibus.PontoOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.rastreamentoveiculo.RastreamentoVeiculoActivity;
import br.com.jalveren.localizalinhaonibus.activities.rastreamentoveiculo.VeiculoMapActivity;
import br.com.jalveren.localizalinhaonibus.services.LocalizaOnibusService;
import br.com.jalveren.localizalinhaonibus.services.LocalizaVeiculoRastreadoService;
import stubs.playservices.StandInMap;

/**
 * Lines and live bus map, my bus, bus stops by address, vehicle tracking, from the main menu,
 * against the replacement server (stubs/dados.json) and the map stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MapasTest {

    private static final LatLng ONIBUS_101 = new LatLng(-19.9653, -44.0098);

    /**
     * The logged-in menu every test starts from.
     */
    private MenuOnibusActivity menu;

    @Before
    public void entrar() throws Exception {
        menu = AppTeste.logado().get();
        AppTeste.esperarTarefas();
    }

    @Test
    public void linhaAbreMapaComRotaPontosEOnibusAtualizadoPeloServico() throws Exception {
        ActivityController<LocalizacaoOnibusActivity> tela = abrirMapa(linhas(), "barreiro");
        StandInMap mapa = StandInMap.of(tela.get().getGoogleMap());

        // line 101's open trip is outbound: the Ida route with its four stops
        assertEquals(1, mapa.polylines().size());
        // BLUE marks the outbound (Ida) route and MAGENTA the return, as the other tests show.
        assertEquals(Color.BLUE, mapa.polylines().get(0).getColor());
        // The route has six points while only four of them carry stop markers.
        assertEquals(6, mapa.polylines().get(0).getPoints().size());
        List<Marker> pontos = marcadores(mapa, R.drawable.bus_ida);
        assertEquals(4, pontos.size());
        // infoWindow reads the window of the last clicked marker.
        mapa.clickMarker(pontos.get(0));
        assertEquals("06:10", texto(mapa.infoWindow(), R.id.horarioPrevistoOut));
        assertEquals("8", texto(mapa.infoWindow(), R.id.quantidadePassageirosOut));
        assertEquals("Em frente ao Via Shopping", texto(mapa.infoWindow(), R.id.pontoReferenciaOut));

        // The marker_bus icon separates the vehicle from the bus_ida and bus_volta stop markers.
        Marker onibus = marcadores(mapa, R.drawable.marker_bus).get(0);
        assertEquals(ONIBUS_101, onibus.getPosition());
        mapa.clickMarker(onibus);
        assertEquals("Carlos Henrique Souza", texto(mapa.infoWindow(), R.id.motoristaOut));
        assertEquals("QRT4B21", texto(mapa.infoWindow(), R.id.placaOut));
        assertEquals("19", texto(mapa.infoWindow(), R.id.passageirosOut));
        // The last-sent time varies between runs, so only its presence is checked.
        assertFalse(texto(mapa.infoWindow(), R.id.ultEnvioOut).isEmpty());

        // a new position with the same latitude moves the marker
        tela.get().getSharedPreferences("Informacoes", Context.MODE_PRIVATE).edit().putString("LONGITUDE", "-44.0").commit();
        tela.get().sendBroadcast(new Intent("br.com.jalveren.localizalinhaonibus.ACTION_UPDATE_UI"));
        // Runs the broadcast receiver on the main looper before the marker is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(-19.9653, -44.0), marcadores(mapa, R.drawable.marker_bus).get(0).getPosition());

        // The service's fetch brings back the server position, so the camera is expected at
        // ONIBUS_101, not at the longitude written above.
        atualizaPeloServicoEParaAoSair(tela, LocalizaOnibusService.class, tela.get().getGoogleMap(), ONIBUS_101);
    }

    @Test
    public void meuOnibusAbreOMapaDaLinhaDoPassageiro() throws Exception {
        // The my-bus card opens the passenger's line map directly, with no search.
        LocalizacaoOnibusActivity tela = AppTeste.abrir(AppTeste.clicar(menu, R.id.card_view_meu_onibus), LocalizacaoOnibusActivity.class).get();
        AppTeste.esperarTarefas();

        // contains, because the trip text holds more than the line.
        assertTrue(texto(tela.getWindow().getDecorView(), R.id.info_viagem).contains("Linha: 101 - BARREIRO / CIDADE INDUSTRIAL"));
        StandInMap mapa = StandInMap.of(tela.getGoogleMap());
        assertEquals(ONIBUS_101, marcadores(mapa, R.drawable.marker_bus).get(0).getPosition());
        assertEquals(4, marcadores(mapa, R.drawable.bus_ida).size());
    }

    @Test
    public void pontosPorEnderecoESentidoLocalizamOOnibusDaLinha() throws Exception {
        PontoOnibusActivity pontos = AppTeste.abrir(item(R.id.menu_ponto_onibus), PontoOnibusActivity.class).get();
        ((EditText) pontos.findViewById(R.id.endereco)).setText("tereza");
        // tp_volta chooses the return direction for the search.
        pontos.findViewById(R.id.tp_volta).performClick();
        botao(pontos, "Buscar").performClick();
        AppTeste.esperarTarefas();

        // "Tereza Cristina" has a stop each way; only the return one is listed
        RecyclerView lista = pontos.findViewById(R.id.lista_linha);
        assertEquals(1, lista.getChildCount());
        // The row joins line code, name and time: "101 - BARREIRO / CIDADE INDUSTRIAL - 17:05".
        assertEquals("101 - BARREIRO / CIDADE INDUSTRIAL - 17:05", texto(lista.getChildAt(0), R.id.nome_linha));
        assertEquals("Av. Tereza Cristina, 3150 - Cidade Industrial, Contagem", texto(lista.getChildAt(0), R.id.endereco));

        // Cleared so proxima returns the intent from this tap, not an earlier one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        lista.getChildAt(0).performClick();
        LocalizacaoOnibusActivity tela = AppTeste.abrir(AppTeste.proxima(pontos), LocalizacaoOnibusActivity.class).get();
        AppTeste.esperarTarefas();
        assertEquals(ONIBUS_101, marcadores(StandInMap.of(tela.getGoogleMap()), R.drawable.marker_bus).get(0).getPosition());
    }

    @Test
    public void placaAbreMapaDoVeiculoAtualizadoPeloServico() throws Exception {
        RastreamentoVeiculoActivity rastreamento = AppTeste.abrir(item(R.id.menu_rastreamento_veiculos), RastreamentoVeiculoActivity.class).get();
        ((EditText) rastreamento.findViewById(R.id.placa_rastreamento)).setText("HGT2E70");
        ActivityController<VeiculoMapActivity> tela = AppTeste.abrir(AppTeste.clicar(rastreamento, R.id.rastrear_veiculo), VeiculoMapActivity.class);
        AppTeste.esperarTarefas();

        StandInMap mapa = StandInMap.of(tela.get().getGoogleMap());
        // The tracking map shows only the vehicle, no route or stops.
        assertEquals(1, mapa.markers().size());
        Marker veiculo = marcadores(mapa, R.drawable.marker_bus).get(0);
        assertEquals(new LatLng(-19.9479, -44.0017), veiculo.getPosition());
        mapa.clickMarker(veiculo);
        assertEquals("HGT2E70", texto(mapa.infoWindow(), R.id.placaOut));
        assertEquals("2120", texto(mapa.infoWindow(), R.id.frotaOut));
        assertFalse(texto(mapa.infoWindow(), R.id.ultEnvioOut).isEmpty());

        // a new position with the same latitude moves the marker
        tela.get().getSharedPreferences("Informacoes", Context.MODE_PRIVATE).edit().putString("LONGITUDE_VEICULO", "-44.0").commit();
        tela.get().sendBroadcast(new Intent("br.com.jalveren.localizalinhaonibus.ACTION_UPDATE_UI"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(-19.9479, -44.0), marcadores(mapa, R.drawable.marker_bus).get(0).getPosition());

        atualizaPeloServicoEParaAoSair(tela, LocalizaVeiculoRastreadoService.class, tela.get().getGoogleMap(), veiculo.getPosition());
    }

    @Test
    public void semViagemAbertaSoARotaEViagemDeVoltaDesenhaAVolta() throws Exception {
        LinhasOnibusActivity linhas = linhas();
        // line 102: no open trip, the Ida route and stops only
        LocalizacaoOnibusActivity tela = abrirMapa(linhas, "contagem").get();
        StandInMap mapa = StandInMap.of(tela.getGoogleMap());
        assertEquals(Color.BLUE, mapa.polylines().get(0).getColor());
        assertEquals(2, marcadores(mapa, R.drawable.bus_ida).size());
        assertTrue(marcadores(mapa, R.drawable.marker_bus).isEmpty());
        // The exact text ends in a space when no trip follows the line name.
        assertEquals("Linha: 102 - CONTAGEM / CIDADE INDUSTRIAL ", texto(tela.getWindow().getDecorView(), R.id.info_viagem));

        // line 201: the open trip is on the way back
        tela = abrirMapa(linhas, "eldorado").get();
        mapa = StandInMap.of(tela.getGoogleMap());
        assertEquals(Color.MAGENTA, mapa.polylines().get(0).getColor());
        assertEquals(1, marcadores(mapa, R.drawable.bus_volta).size());
        assertEquals(1, marcadores(mapa, R.drawable.marker_bus).size());
    }

    @Test
    public void menuDoMapaTrocaIdaEVoltaMantendoOOnibusEOTipoDeMapa() throws Exception {
        LocalizacaoOnibusActivity tela = abrirMapa(linhas(), "barreiro").get();
        StandInMap mapa = StandInMap.of(tela.getGoogleMap());

        // Calls the handler directly with a fake item rather than opening the menu.
        tela.onOptionsItemSelected(new RoboMenuItem(R.id.rota_volta));
        AppTeste.esperarTarefas();
        assertEquals(1, mapa.polylines().size());
        assertEquals(Color.MAGENTA, mapa.polylines().get(0).getColor());
        // The return route has three stops against four outbound, and the bus marker keeps its
        // position.
        assertEquals(3, marcadores(mapa, R.drawable.bus_volta).size());
        assertEquals(ONIBUS_101, marcadores(mapa, R.drawable.marker_bus).get(0).getPosition());

        tela.onOptionsItemSelected(new RoboMenuItem(R.id.rota_ida));
        AppTeste.esperarTarefas();
        assertEquals(Color.BLUE, mapa.polylines().get(0).getColor());
        assertEquals(4, marcadores(mapa, R.drawable.bus_ida).size());
        // Switching back still leaves a single bus marker.
        assertEquals(1, marcadores(mapa, R.drawable.marker_bus).size());

        tela.onOptionsItemSelected(new RoboMenuItem(R.id.acao_mapa));
        // acao_mapa sets the map to satellite.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, mapa.mapType());
    }

    @Test
    public void placaDesconhecidaAvisaVeiculoInexistente() throws Exception {
        RastreamentoVeiculoActivity rastreamento = AppTeste.abrir(item(R.id.menu_rastreamento_veiculos), RastreamentoVeiculoActivity.class).get();
        ((EditText) rastreamento.findViewById(R.id.placa_rastreamento)).setText("ZZZ9Z99");
        // Cleared so the null check below proves this click started nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        rastreamento.findViewById(R.id.rastrear_veiculo).performClick();
        AppTeste.esperarTarefas();

        // The exact toast text the app shows for an unknown plate.
        assertEquals("Veículo inexistente!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rastreamento).getNextStartedActivity());
    }

    /**
     * Opens the line search screen from its menu card.
     */
    private LinhasOnibusActivity linhas() throws Exception {
        return AppTeste.abrir(AppTeste.clicar(menu, R.id.card_view_localizacao_onibus), LinhasOnibusActivity.class).get();
    }

    /** Searches the stored lines, taps the first one found and opens the map the app starts for it. */
    private static ActivityController<LocalizacaoOnibusActivity> abrirMapa(LinhasOnibusActivity linhas, String busca) throws Exception {
        ((EditText) linhas.findViewById(R.id.procura_linha)).setText(busca);
        botao(linhas, "Buscar").performClick();
        AppTeste.esperarTarefas();
        RecyclerView lista = linhas.findViewById(R.id.lista_busca_linha);
        // Exactly one row, so each busca must match a single line.
        assertEquals(1, lista.getChildCount());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        lista.getChildAt(0).performClick();
        // proxima takes the intent the row tap started and abrir builds that activity.
        ActivityController<LocalizacaoOnibusActivity> tela = AppTeste.abrir(AppTeste.proxima(linhas), LocalizacaoOnibusActivity.class);
        AppTeste.esperarTarefas();
        return tela;
    }

    /**
     * The user pans away; the screen's service fetches the position (its timer fires after 5 s) and the
     * screen follows the vehicle again; leaving the screen stops the service.
     */
    private static <T extends Service> void atualizaPeloServicoEParaAoSair(ActivityController<?> tela, Class<T> classe,
                                                                          GoogleMap googleMap, LatLng veiculo) throws Exception {
        // Moves the camera to (0, 0) at zoom 3, far from the vehicle, so the camera returning to
        // it proves the service's update recentred the map.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 3));
        // Builds the service with the last intent the app sent it, then creates it and delivers
        // that intent with start id 1.
        ServiceController<T> servico = Robolectric.buildService(classe, ultimoServico(classe)).create().startCommand(0, 1);
        try {
            // Waits until the camera target equals the vehicle's position.
            AppTeste.esperar(() -> veiculo.equals(StandInMap.of(googleMap).camera().target));
            // A null intent is what Android passes when it restarts a START_STICKY service; start
            // id 2.
            servico.get().onStartCommand(null, 0, 2); // the system restarting the sticky service
            // Pausing and stopping the screen makes it send the service a new intent carrying flag
            // "stop".
            tela.pause().stop();
            assertEquals("stop", ultimoServico(classe).getStringExtra("flag"));
            // Delivers that stop intent to the running service.
            servico.withIntent(ultimoServico(classe)).startCommand(0, 2);
            // True only if the service called stopSelf.
            assertTrue(shadowOf(servico.get()).isStoppedBySelf());
        } finally {
            // In finally, so the service is torn down even when an assertion above fails.
            servico.destroy();
        }
    }

    /**
     * Scans every service intent the application started, in order, keeping the last one for
     * classe; returns null when there is none.
     */
    private static Intent ultimoServico(Class<?> classe) {
        Intent ultimo = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(classe.getName())) {
                ultimo = intent;
            }
        }
        return ultimo;
    }

    /**
     * Clears recorded activities, selects the main menu's item and returns the intent it started.
     */
    private Intent item(int id) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        menu.onOptionsItemSelected(new RoboMenuItem(id));
        return AppTeste.proxima(menu);
    }

    /**
     * Compares with equals rather than ==, so a marker with no recorded icon (null) is just
     * skipped.
     */
    private static List<Marker> marcadores(StandInMap mapa, int icone) {
        List<Marker> marcadores = new ArrayList<>();
        for (Marker marker : mapa.markers()) {
            if (Integer.valueOf(icone).equals(mapa.icon(marker))) {
                marcadores.add(marker);
            }
        }
        return marcadores;
    }

    /**
     * Throws if the view is missing or not a TextView.
     */
    private static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    /**
     * findViewsWithText matches any view whose text contains the string, ignoring case, and the
     * first match is used; no match throws IndexOutOfBoundsException.
     */
    private static View botao(Activity tela, String texto) {
        ArrayList<View> achados = new ArrayList<>();
        tela.getWindow().getDecorView().findViewsWithText(achados, texto, View.FIND_VIEWS_WITH_TEXT);
        return achados.get(0);
    }
}
