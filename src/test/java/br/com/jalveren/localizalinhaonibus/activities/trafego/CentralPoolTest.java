/*
 * Checks the Central Pool trip list and the trip-route screen for a logged-in passenger. The list
 * must hold three trips in order. The filter action must open ServicosActivity with origem
 * "central", and back must return to the list. Only the first trip opens RotaActivity, and a login
 * with no trips shows the empty view. The helpers lay the RecyclerView out at 720×1280 so its rows
 * exist, join each row's texts depth-first and collect marker titles from StandInMap in marker
 * order.
 */
package br.com.jalveren.localizalinhaonibus.activities.trafego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.servicecenter.v2.activities.ServicosActivity;
import stubs.playservices.StandInMap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

/** Central Pool trips and trip route, against the replacement server (matricula 80123 in stubs/dados.json). */
@RunWith(RobolectricTestRunner.class)
public class CentralPoolTest {

    /**
     * Dates are matched by form only, dd/MM/yyyy HH:mm, because the server data carries times the
     * test does not fix.
     */
    private static final String DATA = "\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d";

    @Test
    public void listaViagensDaMatriculaEFiltroAbreServicosEVolta() throws Exception {
        MenuOnibusActivity menu = AppTeste.logado().get();
        AppTeste.esperarTarefas();
        CentralPoolActivity pool = AppTeste.abrir(AppTeste.clicar(menu, R.id.card_view_central_pool), CentralPoolActivity.class).get();
        RecyclerView viagens = viagens(pool);

        assertEquals(3, viagens.getAdapter().getItemCount());
        // The whole row is joined by spaces: plate, status, departure, arrival and driver.
        assertTrue(texto(viagens, 0).matches("OWF3J19 Confirmação de Saída Saída: " + DATA + " Chegada: " + DATA
                + " Motorista: José Aparecido Dias"));
        assertTrue(texto(viagens, 1).startsWith("HGT2E70 Aguardando Confirmação "));
        assertTrue(texto(viagens, 2).startsWith("OWF3J19 Finalizado Motorista "));

        // Cleared so proxima sees the intent the filter item starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        pool.onOptionsItemSelected(new RoboMenuItem(R.id.menu_central_pool_filtros));
        Intent filtro = AppTeste.proxima(pool);
        assertEquals("central", filtro.getStringExtra("origem"));
        ServicosActivity servicos = AppTeste.abrir(filtro, ServicosActivity.class).get();
        AppTeste.esperarTarefas();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Back from ServicosActivity starts CentralPoolActivity again, and its list again holds 3
        // trips.
        servicos.onBackPressed();
        assertEquals(3, viagens(AppTeste.abrir(AppTeste.proxima(servicos), CentralPoolActivity.class).get()).getAdapter().getItemCount());
    }

    @Test
    public void viagemConfirmadaMostraRotaPassageirosEVeiculo() throws Exception {
        MenuOnibusActivity menu = AppTeste.logado().get();
        AppTeste.esperarTarefas();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.menu_central_pool));
        RecyclerView viagens = viagens(AppTeste.abrir(AppTeste.proxima(menu), CentralPoolActivity.class).get());
        Intent rota = tocar(viagens, 0);
        // The route intent carries the trip code as the String "5001".
        assertEquals("5001", rota.getStringExtra("codigoTra"));

        // the phone's position, which the screen follows to ask for the vehicle's
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(-19.9400);
        aqui.setLongitude(-44.0000);
        aqui.setTime(System.currentTimeMillis());
        // Set before RotaActivity opens, so the screen has a phone position with which to ask for
        // the vehicle's.
        shadowOf((LocationManager) menu.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);
        AppTeste.abrir(rota, RotaActivity.class);
        StandInMap mapa = StandInMap.last();
        // The vehicle marker arrives after a later fetch, so the test waits for it.
        AppTeste.esperar(() -> titulos(mapa).contains("Veiculo"));

        List<String> titulos = titulos(mapa);
        // The set comparison ignores order and repeats. The single "Você" is checked later with
        // frequency.
        assertEquals(Set.of("Partida sugerida", "Chegada", "Ana Paula Ribeiro", "Marcos Vinícius Teixeira", "Você", "Veiculo"),
                new HashSet<>(titulos));
        Marker veiculo = mapa.markers().get(titulos.indexOf("Veiculo"));
        assertEquals(-19.93410, veiculo.getPosition().latitude, 1e-5);
        assertEquals(-43.93820, veiculo.getPosition().longitude, 1e-5);
        // the suggested route (blue) from the trip's start, the vehicle's route (green) from the vehicle
        Map<Integer, LatLng> inicios = new HashMap<>();
        // Keys the polylines by color. Two lines of the same color would leave one entry, so the
        // size check follows.
        for (PolylineOptions linha : mapa.polylines()) {
            inicios.put(linha.getColor(), linha.getPoints().get(0));
        }
        assertEquals(2, mapa.polylines().size());
        // The blue route starts at the trip's start, longitude -44.0017. The green one starts at
        // the vehicle, -43.9382, the same longitude as the vehicle marker.
        assertEquals(-44.00170, inicios.get(Color.BLUE).longitude, 1e-5);
        assertEquals(-43.93820, inicios.get(Color.GREEN).longitude, 1e-5);

        // the next position replaces "Você" and the vehicle's marker keeps its own
        aqui.setLatitude(-19.9410);
        // simulateLocation sends a new fix to listeners, and idle runs the callbacks on the main
        // thread.
        shadowOf((LocationManager) menu.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(aqui);
        shadowOf(Looper.getMainLooper()).idle();
        // The markers are drawn again, so the test waits for the vehicle before counting.
        AppTeste.esperar(() -> titulos(mapa).contains("Veiculo"));
        // Exactly one "Você": the new position replaced the old marker instead of adding a second.
        assertEquals(1, Collections.frequency(titulos(mapa), "Você"));
    }

    @Test
    public void soViagemConfirmadaAbreRotaESemViagensMostraVazio() throws Exception {
        MenuOnibusActivity menu = AppTeste.logado().get();
        AppTeste.esperarTarefas();
        RecyclerView viagens = viagens(AppTeste.abrir(AppTeste.clicar(menu, R.id.card_view_central_pool), CentralPoolActivity.class).get());
        // Trips 1 and 2 are not in the confirmed status. A tap shows the toast and starts no
        // activity.
        for (int i = 1; i < 3; i++) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            viagens.findViewHolderForAdapterPosition(i).itemView.performClick();
            AppTeste.esperarTarefas();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals("A viagem deve estar no status de 'Confirmação de Saída'", ShadowToast.getTextOfLatestToast());
        }

        // Vale-Minas' passenger 2001 (matricula 31877) has no trips
        AppTeste.iniciar();
        menu.deleteDatabase("localiza_linha_mobile");
        menu = AppTeste.abrir(AppTeste.entrar(AppTeste.abrirLogin().get(), "Vale-Minas", "0007730015"), MenuOnibusActivity.class).get();
        AppTeste.esperarTarefas();
        CentralPoolActivity vazio = AppTeste.abrir(AppTeste.clicar(menu, R.id.card_view_central_pool), CentralPoolActivity.class).get();
        // With no trips, the list is GONE and the empty view is VISIBLE.
        assertEquals(View.GONE, viagens(vazio).getVisibility());
        assertEquals(View.VISIBLE, vazio.findViewById(R.id.vazio).getVisibility());
    }

    /** The trip list once the server answered, laid out on a phone-sized screen. */
    private static RecyclerView viagens(CentralPoolActivity pool) throws InterruptedException {
        RecyclerView lista = pool.findViewById(R.id.trafegos_central_pool);
        // The wait ends either when an adapter is set or when the empty view is visible. With no
        // trips the adapter may never be set.
        AppTeste.esperar(() -> lista.getAdapter() != null || pool.findViewById(R.id.vazio).getVisibility() == View.VISIBLE);
        // RecyclerView creates view holders only during layout. Without this,
        // findViewHolderForAdapterPosition returns null.
        lista.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 720, 1280);
        return lista;
    }

    private static Intent tocar(RecyclerView viagens, int linha) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        viagens.findViewHolderForAdapterPosition(linha).itemView.performClick();
        // peek leaves the intent in the queue, and the get below takes it.
        AppTeste.esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of a row, in order, joined by spaces. */
    private static String texto(RecyclerView viagens, int linha) {
        List<String> textos = new ArrayList<>();
        juntar(viagens.findViewHolderForAdapterPosition(linha).itemView, textos);
        return String.join(" ", textos);
    }

    /**
     * TextView is tested first, so buttons and edit texts count as text. Groups are walked child
     * by child, depth-first, which keeps on-screen order.
     */
    private static void juntar(View v, List<String> textos) {
        if (v instanceof TextView) {
            textos.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                juntar(((ViewGroup) v).getChildAt(i), textos);
            }
        }
    }

    /**
     * Titles stay in marker order, so an index from indexOf picks the matching Marker in
     * markers().
     */
    private static List<String> titulos(StandInMap mapa) {
        List<String> titulos = new ArrayList<>();
        for (Marker m : mapa.markers()) {
            titulos.add(m.getTitle());
        }
        return titulos;
    }
}
