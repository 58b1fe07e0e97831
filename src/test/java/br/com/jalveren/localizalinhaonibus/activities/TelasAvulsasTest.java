/*
 * Opens screens straight from their manifest entries with Robolectric instead of through app
 * navigation, each after a login. The setup also places a GPS fix at -19.95, -44.0. Map screens
 * are checked through StandInMap, reached from a MapFragment's getMapAsync callback or from
 * StandInMap.last(), by polylines, markers and camera target, with positions compared within 1e-4
 * degrees. The other tests cover address and map search with the distance filter, the older
 * expandable menu, REC evaluation items stored through ItemRecDAO, and the Central Pool route for
 * trip 5001. AppTeste.esperar waits on a condition for results that arrive from background work.
 */
package br.com.jalveren.localizalinhaonibus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.localizacao.LocalizacaoActivity;
import br.com.jalveren.localizalinhaonibus.activities.menu.Menu;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuServicosActivity;
import br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus.ActivityMapaFiltros;
import br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus.BuscaEnderecoActivity;
import br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus.MenuProcuraPontoOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus.ProcuraPontoMapa;
import br.com.jalveren.localizalinhaonibus.activities.rec.IncluirAlterarREC;
import br.com.jalveren.localizalinhaonibus.activities.rec.RecPassageiroActivity;
import br.com.jalveren.localizalinhaonibus.activities.trafego.MapaCentralPoolActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.ItemRecDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.ItemRec;
import stubs.android.ProvedorDeMidia;
import stubs.playservices.StandInMap;

/** Screens nothing in the app starts, started from their manifest entries after the login. */
@RunWith(RobolectricTestRunner.class)
public class TelasAvulsasTest {

    /**
     * Its Context gives the tests the shared preferences and the location service.
     */
    private MenuOnibusActivity menu;

    @Before
    public void entrar() throws Exception {
        menu = AppTeste.logado().get();
        AppTeste.esperarTarefas();
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(-19.95);
        aqui.setLongitude(-44.0);
        aqui.setTime(System.currentTimeMillis());
        // Screens opened later read this as the last known GPS position, as the camera check at
        // -19.95, -44.0 shows.
        shadowOf((LocationManager) menu.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);
    }

    @Test
    public void abaDeIdaDesenhaARotaESegueOOnibusPeloBotao() throws Exception {
        // with no stored line the screen shows its layout without tabs
        ActivityController<LocalizacaoActivity> semLinha = Robolectric.buildActivity(LocalizacaoActivity.class).setup();
        // With no CODIGO_LINHA stored, the tab layout holds zero tabs.
        assertEquals(0, ((TabLayout) semLinha.get().findViewById(R.id.tab_rotas)).getTabCount());
        semLinha.pause().stop();

        // the line a tap in the line list stores (LinhaAdapter)
        menu.getMySharedPreferences().edit().putInt("CODIGO_LINHA", 101).commit();
        LocalizacaoActivity tela = Robolectric.buildActivity(LocalizacaoActivity.class).setup().get();
        StandInMap mapa = mapa(tela, R.id.f_localizacao_ida);

        // The outbound route is the first polyline. It runs from -19.9766, -44.0147 to -19.9478,
        // -44.0016 in the outbound color.
        PolylineOptions rota = mapa.polylines().get(0);
        assertEquals(tela.getResources().getColor(R.color.rota_linha_ida), rota.getColor());
        assertPonto(-19.9766, -44.0147, rota.getPoints().get(0));
        assertPonto(-19.9478, -44.0016, rota.getPoints().get(rota.getPoints().size() - 1));
        assertEquals(2 + 4, mapa.markers().size()); // start, end and the line's 4 outbound stops

        View onibus = tela.findViewById(R.id.localizacaoOnibusIda);
        onibus.performClick();
        // Pressing the bus button starts a fetch. The bus arrives as a seventh marker, after the 6
        // drawn for the route.
        AppTeste.esperar(() -> mapa.markers().size() == 7);
        assertPonto(-19.9653, -44.0098, mapa.markers().get(6).getPosition()); // bus QRT4B21 in stubs/dados.json
        onibus.performClick();
        // The second press switches following off, and the view's tag becomes "F".
        assertEquals("F", onibus.getTag());
        // Sleeps past one 5 s timer period. The count staying at 7 shows that no fetch ran after
        // the switch-off.
        Thread.sleep(6000); // the timer's period is 5 s: switched off, it adds no marker
        AppTeste.esperarTarefas();
        assertEquals(7, mapa.markers().size());

        tela.findViewById(R.id.suaLocalizacaoIda).performClick();
        // The location button moves the camera to the setup's fix.
        assertPonto(-19.95, -44.0, mapa.camera().target);
        mapa(tela, R.id.f_localizacao_volta); // the Volta tab loads its map (it draws nothing on it)

        // without the location permission the route and its stops are still drawn
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        StandInMap semPermissao = mapa(Robolectric.buildActivity(LocalizacaoActivity.class).setup().get(), R.id.f_localizacao_ida);
        // A fresh screen still draws 1 route and the same 2 + 4 markers.
        assertEquals(1, semPermissao.polylines().size());
        assertEquals(2 + 4, semPermissao.markers().size());
    }

    @Test
    public void procuraPontoPorEnderecoENoMapaComOFiltroDeDistancia() throws Exception {
        MenuProcuraPontoOnibusActivity procura = Robolectric.buildActivity(MenuProcuraPontoOnibusActivity.class).setup().get();
        BuscaEnderecoActivity busca = AppTeste.abrir(AppTeste.clicar(procura, R.id.card_view_buscar_endereco), BuscaEnderecoActivity.class).get();
        ((EditText) busca.findViewById(R.id.endereco)).setText("Afonso");
        ((RadioGroup) busca.findViewById(R.id.tipoViagem)).check(R.id.tp_ida);
        ((ViewGroup) busca.findViewById(R.id.tipoViagem).getParent()).getChildAt(1).performClick(); // "buscaLinha"
        RecyclerView lista = busca.findViewById(R.id.lista_linha);
        // One matching line is expected. Its row shows the line name followed by the departure
        // time.
        AppTeste.esperar(() -> lista.getChildCount() == 1);
        assertEquals("101 - BARREIRO / CIDADE INDUSTRIAL - 06:10", texto(lista.getChildAt(0), R.id.nome_linha));

        // with no known position the map says so and stays open, without the "Você" marker
        LocationManager gps = (LocationManager) menu.getSystemService(Context.LOCATION_SERVICE);
        // The fix is saved before it is cleared, and it is restored afterward so the next map
        // opening has a position again.
        Location aqui = gps.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ProcuraPontoMapa semPosicao = AppTeste.abrir(AppTeste.clicar(procura, R.id.card_view_procura_mapa), ProcuraPontoMapa.class).get();
        // With no position, the screen shows this toast, adds no marker and is not finishing.
        AppTeste.esperar(() -> "Posição não informada!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandInMap.last().markers().isEmpty());
        assertFalse(semPosicao.isFinishing());
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);

        ProcuraPontoMapa mapaTela = AppTeste.abrir(AppTeste.clicar(procura, R.id.card_view_procura_mapa), ProcuraPontoMapa.class).get();
        AppTeste.esperar(() -> !StandInMap.last().markers().isEmpty());
        // Once the position is known, the first marker is "Você" at the setup's fix.
        Marker voce = StandInMap.last().markers().get(0);
        assertEquals("Você", voce.getTitle());
        assertPonto(-19.95, -44.0, voce.getPosition());

        // Keeps the request intent so the filter result can be delivered back for it.
        Intent pedido = AppTeste.clicar(mapaTela, R.id.button_acao);
        ActivityMapaFiltros filtros = AppTeste.abrir(pedido, ActivityMapaFiltros.class).get();
        // The distance seek bar starts at 50. Set to 20, it returns RESULT_OK with
        // distanciaSelecionada = 20.
        assertEquals(50, ((SeekBar) filtros.findViewById(R.id.seekbar_distancia)).getProgress());
        ((SeekBar) filtros.findViewById(R.id.seekbar_distancia)).setProgress(20);
        filtros.findViewById(R.id.button_buscar).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filtros).getResultCode());
        assertEquals(20, shadowOf(filtros).getResultIntent().getIntExtra("distanciaSelecionada", 0));
        // Delivers the filter result to the map screen as if the filter activity had returned.
        // Afterwards the action button is enabled.
        shadowOf(mapaTela).receiveResult(pedido, Activity.RESULT_OK, shadowOf(filtros).getResultIntent());
        assertTrue(mapaTela.findViewById(R.id.button_acao).isEnabled());
    }

    @Test
    public void menuAntigoMeuOnibusAbreOMenuPrincipal() throws Exception {
        Menu antigo = Robolectric.buildActivity(Menu.class).setup().get();
        // The action bar subtitle carries the logged-in passenger's name.
        assertEquals("Ana Paula Ribeiro", antigo.getSupportActionBar().getSubtitle());
        ExpandableListView lista = antigo.findViewById(R.id.lista_menu);
        lista.expandGroup(0);
        // After group 0 is expanded, the list shows two rows: the group header and its child "Meu
        // ônibus".
        AppTeste.esperar(() -> lista.getChildCount() == 2);
        assertEquals("Meu ônibus", texto(lista.getChildAt(1), android.R.id.text1));

        // A click on flat position 1, the child row, starts the main menu.
        lista.performItemClick(lista.getChildAt(1), 1, 0);
        Intent proxima = shadowOf(antigo).getNextStartedActivity();
        assertEquals(MenuOnibusActivity.class.getName(), proxima.getComponent().getClassName());
        // The intent's flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, proxima.getFlags());
    }

    @Test
    public void recBuscaMotivosEItensEGuardaCadaAvaliacao() throws Exception {
        // opening the services menu stores the REC motivos and their items
        AppTeste.abrir(AppTeste.clicar(menu, R.id.card_view_servicos), MenuServicosActivity.class);
        // Waits for the fetch of motivos and items, which RecPassageiroActivity then reads from
        // storage.
        AppTeste.esperarTarefas();
        RecPassageiroActivity rec = Robolectric.buildActivity(RecPassageiroActivity.class).setup().get();
        assertEquals("CHECKLIST PRÉ-VIAGEM", ((Spinner) rec.findViewById(R.id.spinnerMotivo)).getSelectedItem());
        RecyclerView itens = rec.findViewById(R.id.rvMotivos);
        // Motivo 1 has 4 items. Row 2 is LIMPEZA INTERNA, row 1 a yes/no item and row 0 a
        // percentage item.
        AppTeste.esperar(() -> itens.getChildCount() == 4); // the 4 items of motivo 1
        assertEquals("LIMPEZA INTERNA", texto(itens.getChildAt(2), R.id.descricao_item));

        // ruim-a-ótimo item: the choice and the observation are saved, and come back when it is opened again
        IncluirAlterarREC item = abrirItem(rec, itens.getChildAt(2), R.id.avaliacaoRadioRuimAoOtimo);
        ((RadioButton) item.findViewById(R.id.radioStatusOtimo)).setChecked(true);
        ((EditText) item.findViewById(R.id.et_observacao)).setText("Bancos limpos");
        // Saving finishes the item screen and stores value OTIMO and the observation under key
        // "103".
        item.onOptionsItemSelected(new RoboMenuItem(R.id.gravar_rec));
        assertTrue(item.isFinishing());
        ItemRec salvo = ItemRecDAO.buscaInformacoes(new ItemRecDAO(rec), "103");
        assertEquals("OTIMO", salvo.getValor());
        assertEquals("Bancos limpos", salvo.getObservacao());
        // Reopening the same row restores the checked radio and the observation text.
        item = abrirItem(rec, itens.getChildAt(2), R.id.avaliacaoRadioRuimAoOtimo);
        assertEquals(R.id.radioStatusOtimo, ((RadioGroup) item.findViewById(R.id.radioGroupDeRuimAOtimo)).getCheckedRadioButtonId());
        assertEquals("Bancos limpos", ((EditText) item.findViewById(R.id.et_observacao)).getText().toString());

        // yes/no item, new: with an observation the camera action opens a chooser for a photo file of this item
        ProvedorDeMidia midia = Robolectric.setupContentProvider(ProvedorDeMidia.class, MediaStore.AUTHORITY);
        item = abrirItem(rec, itens.getChildAt(1), R.id.avaliacaoRadioSimNao);
        ((EditText) item.findViewById(R.id.et_observacao)).setText("Extintor trocado");
        item.onOptionsItemSelected(new RoboMenuItem(R.id.acao_camera));
        // The camera action opens a chooser whose EXTRA_INTENT is the image-capture intent.
        Intent escolha = AppTeste.proxima(item);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) escolha.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The first file's name starts with "srv_102_", which ties the photo to item 102.
        assertTrue(midia.arquivos().get(0).getName().startsWith("srv_102_"));

        // percentage item, new: its score is saved and shown in the list
        item = abrirItem(rec, itens.getChildAt(0), R.id.avaliacaoPorcentagem);
        ((SeekBar) item.findViewById(R.id.seekBar)).setProgress(75);
        item.onOptionsItemSelected(new RoboMenuItem(R.id.gravar_rec));
        // A new RecPassageiroActivity reloads the rows, so what it shows comes from storage.
        rec = Robolectric.buildActivity(RecPassageiroActivity.class).setup().get();
        RecyclerView depois = rec.findViewById(R.id.rvMotivos);
        AppTeste.esperar(() -> depois.getChildCount() == 4);
        assertEquals("75%", texto(depois.getChildAt(0), R.id.valorBarra));
        // Rows 0 and 2 were saved with gravar_rec, so both carry the checked icon.
        for (int i : new int[]{0, 2}) {
            ImageView check = depois.getChildAt(i).findViewById(R.id.imgCheck);
            assertEquals(R.mipmap.checked, shadowOf(check.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void mapaCentralPoolTracaARotaPelosSeusPontos() throws Exception {
        // The trip code is passed as a long extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapaCentralPoolActivity.class).putExtra("codigoTra", 5001L);
        Robolectric.buildActivity(MapaCentralPoolActivity.class, intent).setup();
        // Waits until a map exists and has a route, because both arrive after background work.
        AppTeste.esperar(() -> StandInMap.last() != null && !StandInMap.last().polylines().isEmpty());
        StandInMap mapa = StandInMap.last();
        // 5 markers: the vehicle, three stops and the destination.
        assertEquals(5, mapa.markers().size()); // vehicle, three stops, destination
        List<LatLng> rota = mapa.polylines().get(0).getPoints();
        assertPonto(-19.86770716, -43.98536471, rota.get(0));
        // Checks the first, middle (index size / 2) and last points of the route.
        assertPonto(-19.86752152, -43.96886241, rota.get(rota.size() / 2));
        assertPonto(-19.86187219, -43.9690753, rota.get(rota.size() - 1));
    }

    private static IncluirAlterarREC abrirItem(Activity rec, View linha, int avaliacao) throws InterruptedException {
        // Clears the started-activity queue, so proxima returns the item screen this click opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        linha.performClick();
        IncluirAlterarREC item = AppTeste.abrir(AppTeste.proxima(rec), IncluirAlterarREC.class).get();
        // Each evaluation type shows its own widget. The caller passes the one the row's item
        // needs.
        assertEquals(View.VISIBLE, item.findViewById(avaliacao).getVisibility());
        return item;
    }

    /** The stand-in behind a platform MapFragment of the screen, once the app's own callback had it. */
    private static StandInMap mapa(Activity tela, int id) throws InterruptedException {
        // A one-element array lets the callback hand the map back out of the lambda.
        StandInMap[] mapa = new StandInMap[1];
        ((MapFragment) tela.getFragmentManager().findFragmentById(id)).getMapAsync(m -> mapa[0] = StandInMap.of(m));
        AppTeste.esperar(() -> mapa[0] != null);
        return mapa[0];
    }

    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    /**
     * 1e-4 degrees, about 11 m of latitude, absorbs rounding in the drawn coordinates.
     */
    private static void assertPonto(double lat, double lng, LatLng ponto) {
        assertEquals(lat, ponto.latitude, 1e-4);
        assertEquals(lng, ponto.longitude, 1e-4);
    }
}
