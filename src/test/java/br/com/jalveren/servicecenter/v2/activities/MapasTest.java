/*
 * Starts the stop picker and place picker directly, after a services-card login and with a last
 * known GPS fix. Flow for the stop picker: ActivityMapa asks ActivityMapaFiltros for a result.
 * That result is handed back, the map's markers load, and clicking a marker's info window either
 * refuses a full stop with a toast or finishes with the stop's code. The place picker finishes
 * with the position of the "Você" marker. Maps are replaced by StandInMap, whose last instance
 * exposes markers and click actions.
 */
package br.com.jalveren.servicecenter.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import stubs.playservices.StandInMap;

/**
 * The stop picker (ActivityMapa with its filters) and the place picker (ActivityMapaLocalizacao), started for a
 * result as Android would (nothing in the app starts them), for the user logged in through the services card.
 */
@RunWith(RobolectricTestRunner.class)
public class MapasTest {

    @Before
    public void usuarioNoBarreiro() throws Exception {
        // Reuses the services-card login from ServicosTest.
        ServicosTest.abrirServicosDoMenu();
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(-19.9700);
        aqui.setLongitude(-44.0130);
        // Time is set to now so the fix is current.
        aqui.setTime(System.currentTimeMillis());
        LocationManager localizacao = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(localizacao).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);
    }

    @Test
    public void pontoProximoEscolhidoPelosFiltrosRecusandoOLotado() throws Exception {
        ActivityMapa mapa = Robolectric.buildActivity(ActivityMapa.class).setup().get();
        // Lets the main looper run for one second so the map can request its filters screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The map's request for the filters screen, answered below.
        ShadowActivity.IntentForResult pedido = shadowOf(mapa).getNextStartedActivityForResult();
        ActivityMapaFiltros filtros = AppTeste.abrir(pedido.intent, ActivityMapaFiltros.class).get();

        // "turno" needs a class
        ((RadioButton) filtros.findViewById(R.id.tipo_turno)).setChecked(true);
        filtros.findViewById(R.id.button_buscar).performClick();
        assertEquals("Selecione a turma para realizar a busca.", ShadowToast.getTextOfLatestToast());
        assertFalse(filtros.isFinishing());
        ((RadioButton) filtros.findViewById(R.id.tipo_adm)).setChecked(true);
        filtros.findViewById(R.id.button_buscar).performClick();
        Intent escolha = shadowOf(filtros).getResultIntent();
        // The result carries a distance of 2.
        assertEquals(2, escolha.getIntExtra("distanciaSelecionada", 0));

        // Feeds the filters' code and intent back as the map's activity result, which starts the
        // stop search.
        shadowOf(mapa).receiveResult(pedido.intent, shadowOf(filtros).getResultCode(), escolha);
        StandInMap pontos = StandInMap.last();
        // Markers arrive asynchronously; waits until stop 1011 appears.
        AppTeste.esperar(() -> marcador(pontos, "1011") != null);
        // stop 1012 has 5 passengers for 5 places
        pontos.clickMarker(marcador(pontos, "1012"));
        ViewGroup janela = (ViewGroup) pontos.infoWindow();
        // The full-stop notice is the info window's last child.
        assertEquals("LOTAÇÃO ESGOTADA!", ((TextView) janela.getChildAt(janela.getChildCount() - 1)).getText().toString());
        pontos.clickInfoWindow(marcador(pontos, "1012"));
        assertEquals("Lotação esgotada! Escolha outro ponto.", ShadowToast.getTextOfLatestToast());
        // A full stop keeps the map open; a stop with room finishes it with that stop's code.
        assertFalse(mapa.isFinishing());
        pontos.clickInfoWindow(marcador(pontos, "1011"));
        assertTrue(mapa.isFinishing());
        assertEquals(1011L, shadowOf(mapa).getResultIntent().getLongExtra("codigoponto", 0));
    }

    @Test
    public void localEscolhidoNoMapa() {
        ActivityMapaLocalizacao local = Robolectric.buildActivity(ActivityMapaLocalizacao.class).setup().get();
        StandInMap mapa = StandInMap.last();
        // "Você" marks the last known fix set in usuarioNoBarreiro; choosing it returns those
        // coordinates.
        mapa.clickInfoWindow(marcador(mapa, "Você"));
        assertTrue(local.isFinishing());
        Intent escolhido = shadowOf(local).getResultIntent();
        assertEquals(-19.9700, escolhido.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(-44.0130, escolhido.getDoubleExtra("longitude", 0), 1e-6);
    }

    /**
     * Linear search by title; returns null when absent, which is what the wait condition polls on.
     */
    private static Marker marcador(StandInMap mapa, String titulo) {
        for (Marker marker : mapa.markers()) {
            if (titulo.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }
}
