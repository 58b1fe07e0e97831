/*
 * Covers services and helpers with no start path in the app. It checks that their manifest entries
 * resolve, then starts each as Android or its caller would and waits on its real timers where
 * needed. OcupacaoService is driven through Robolectric's ServiceController. MockLocationService
 * plays positions through a test location provider (shadowed by ShadowProvedorDeTeste) into
 * SharedPreferences. LocalizacaoUtil is checked against the shadow LocationManager with GPS on and
 * off.
 */
package br.com.jalveren.localizalinhaonibus.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import br.com.jalveren.android.localizacao.LocalizacaoUtil;
import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.activities.localizacao.LocalizacaoActivity;
import br.com.jalveren.localizalinhaonibus.activities.localizacao.MockLocationService;
import br.com.jalveren.localizalinhaonibus.activities.menu.Menu;
import br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus.ActivityMapaFiltros;
import br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus.BuscaEnderecoActivity;
import br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus.MenuProcuraPontoOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus.ProcuraPontoMapa;
import br.com.jalveren.localizalinhaonibus.activities.ratingbar.RatebarActivity;
import br.com.jalveren.localizalinhaonibus.activities.rec.IncluirAlterarREC;
import br.com.jalveren.localizalinhaonibus.activities.rec.RecPassageiroActivity;
import br.com.jalveren.localizalinhaonibus.activities.trafego.MapaCentralPoolActivity;
import br.com.jalveren.localizalinhaonibus.services.localizacao.OcupacaoService;
import stubs.localizacao.ShadowProvedorDeTeste;

/** Services and helpers nothing in the app starts, started as Android (or their caller) starts them. */
@RunWith(RobolectricTestRunner.class)
public class ServicosAvulsosTest {

    private Application app;

    @Before
    public void iniciar() throws Exception {
        // Application state is prepared before the application is read.
        AppTeste.iniciar();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void telasEServicosQueNadaAbreEstaoNoManifesto() {
        for (Class<?> tela : new Class<?>[]{LocalizacaoActivity.class, MenuProcuraPontoOnibusActivity.class,
                BuscaEnderecoActivity.class, ProcuraPontoMapa.class, ActivityMapaFiltros.class, Menu.class,
                RecPassageiroActivity.class, IncluirAlterarREC.class, MapaCentralPoolActivity.class}) {
            // A non-null resolve proves a manifest entry for the class; the class name is the
            // failure message.
            assertNotNull(tela.getName(), app.getPackageManager().resolveActivity(new Intent(app, tela), 0));
        }
        for (Class<?> servico : new Class<?>[]{OcupacaoService.class, SincronizaOcupacaoService.class}) {
            assertNotNull(servico.getName(), app.getPackageManager().resolveService(new Intent(app, servico), 0));
        }
    }

    @Test
    public void ocupacaoServiceAbreAPesquisaEParaComAFlagStop() throws Exception {
        Intent intent = new Intent(app, OcupacaoService.class).putExtra("codOcu", 101).putExtra("nomeLinha", "101");
        // First start, startId 1, with the survey code and line name as extras.
        ServiceController<OcupacaoService> servico = Robolectric.buildService(OcupacaoService.class, intent).create().startCommand(0, 1);
        AppTeste.esperar(() -> shadowOf(app).peekNextStartedActivity() != null); // its timer waits 5 s
        assertEquals(RatebarActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Only one screen is opened for the start.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A null intent is what the system passes when it restarts a sticky service; this must not
        // fail.
        servico.get().onStartCommand(null, 0, 2); // the system restarting the sticky service
        // The same intent with flag "stop" makes the service stop itself.
        servico.withIntent(new Intent(intent).putExtra("flag", "stop")).startCommand(0, 2);
        assertTrue(shadowOf(servico.get()).isStoppedBySelf());
        servico.destroy();
    }

    @Test
    @Config(shadows = ShadowProvedorDeTeste.class)
    public void mockLocationServiceTocaOMockTxtPeloProvedorDeTeste() throws Exception {
        SharedPreferences informacoes = app.getSharedPreferences("Informacoes", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the line is stored before the service starts reading.
        informacoes.edit().putInt("CODIGO_LINHA", 101).putString("LINHA_COORDENADA", "BARREIRO / CIDADE INDUSTRIAL").commit();
        // Construction alone starts playback; no reference is kept.
        new MockLocationService(app);
        AppTeste.esperar(() -> informacoes.contains("LATITUDE")); // one position every 5 s
        // The first position played back is written as text.
        assertEquals("-19.86770716", informacoes.getString("LATITUDE", ""));
        assertEquals("-43.98536471", informacoes.getString("LONGITUDE", ""));
        // each position keeps the stored line
        assertEquals(101, informacoes.getInt("CODIGO_LINHA", 0));
        assertEquals("BARREIRO / CIDADE INDUSTRIAL", informacoes.getString("LINHA_COORDENADA", ""));
        // a new instance (or this cleanup) removes the provider; the playback thread then stops
        ((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).removeTestProvider("FAKE_PROVIDER");
    }

    @Test
    public void localizacaoUtilLeAPosicaoEPedeOGpsDesligado() {
        // A bare Activity is enough to host the helper and to record the activities it starts.
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, local(LocationManager.GPS_PROVIDER, -19.95, -44.0));
        LocalizacaoUtil util = new LocalizacaoUtil(tela);
        // Coordinates come back as the double's string form, -44.0 → "-44.0".
        assertEquals("-19.95", util.getLatitude());
        assertEquals("-44.0", util.getLongitude());
        // With a GPS fix available, no settings screen is requested.
        assertNull(shadowOf(tela).getNextStartedActivity());

        // GPS off: the location settings open and the position comes from the provider still on
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Only the network provider stays enabled; its fix is the one reported.
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, local(LocationManager.NETWORK_PROVIDER, -19.9, -43.9));
        assertEquals("-19.9", util.getLatitude());
        // With GPS disabled, the helper also opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(tela).getNextStartedActivity().getAction());
    }

    private static Location local(String provedor, double lat, double lng) {
        Location local = new Location(provedor);
        local.setLatitude(lat);
        local.setLongitude(lng);
        return local;
    }
}
