/*
 * Logs in before each test, keeping the ActivityController so the menu can be recreated. Checks
 * that the sync stores lines and itineraries, that each card and options item starts its screen,
 * that back asks for confirmation, that routes refresh from the options menu and the services
 * card, and that the passenger-update card follows the line's permission. assertAbre and
 * assertProxima compare the class name of the intent a click started.
 */
package br.com.jalveren.localizalinhaonibus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.anexos.AnexosActivity;
import br.com.jalveren.localizalinhaonibus.activities.localizacao.LocalizacaoOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.onibus.LinhasOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuServicosActivity;
import br.com.jalveren.localizalinhaonibus.activities.onibus.PontoOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.passageiro.AtualizarCadastroPassageiro;
import br.com.jalveren.localizalinhaonibus.activities.qrcode.QRCodeActivity;
import br.com.jalveren.localizalinhaonibus.activities.rastreamentoveiculo.RastreamentoVeiculoActivity;
import br.com.jalveren.localizalinhaonibus.activities.ratingbar.RatebarActivity;
import br.com.jalveren.localizalinhaonibus.activities.trafego.CentralPoolActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.ItinerarioDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.LinhaDAO;
import br.com.jalveren.servicecenter.v2.activities.ServicosActivity;

/** Main menu, update routes, services menu, after the login against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Kept so the menu can be recreated once the sync has stored the line.
     */
    private ActivityController<MenuOnibusActivity> controle;
    private MenuOnibusActivity menu;

    @Before
    public void entrar() throws Exception {
        controle = AppTeste.logado();
        menu = controle.get();
    }

    @Test
    public void sincronizacaoInicialGuardaLinhasEItinerarios() throws Exception {
        // Waits for the sync started by the login before counting rows.
        AppTeste.esperarTarefas();
        assertTrue(new LinhaDAO(menu).count() > 0);
        assertTrue(new ItinerarioDAO(menu).count() > 0);
    }

    @Test
    public void cartoesEItensDoMenuAbremSuasTelas() throws Exception {
        // Each card click must start the named screen.
        assertAbre(menu, R.id.card_view_localizacao_onibus, LinhasOnibusActivity.class);
        assertAbre(menu, R.id.card_view_requisitar_servicos, ServicosActivity.class);
        assertAbre(menu, R.id.card_view_meu_onibus, LocalizacaoOnibusActivity.class);
        assertAbre(menu, R.id.card_view_servicos, MenuServicosActivity.class);
        assertAbre(menu, R.id.card_view_central_pool, CentralPoolActivity.class);
        assertAbre(menu, R.id.card_view_comunicados, AnexosActivity.class);
        assertAbre(menu, R.id.card_view_selo_digital, QRCodeActivity.class);

        // the items follow the synced line's permission ("V") when the menu is built again
        AppTeste.esperarTarefas();
        // recreate builds the options menu again, now reading the synced line's permission.
        menu = controle.recreate().get();
        // "Serviços" opens the items of the services menu's cards
        MenuItem servicos = shadowOf(menu).getOptionsMenu().findItem(R.id.menu_servicos);
        assertTrue(servicos.isVisible());
        // All four service items must be visible in the submenu.
        for (int id : new int[]{R.id.menu_atualizar_rotas, R.id.menu_atualizar_passageiro_2, R.id.menu_rastreamento_veiculos, R.id.menu_ponto_onibus}) {
            assertTrue(servicos.getSubMenu().findItem(id).isVisible());
        }
        // itens and telas are parallel arrays of eleven entries each; index i of one maps to index
        // i of the other, so menu_minha_linha at index 4 must open LocalizacaoOnibusActivity.
        int[] itens = {R.id.menu_localizacao_onibus, R.id.menu_requisitar_servicos, R.id.menu_selo_digital,
                R.id.menu_central_pool, R.id.menu_minha_linha, R.id.menu_comunicados, R.id.menu_atualizar_passageiro,
                R.id.menu_atualizar_passageiro_2, R.id.menu_rastreamento_veiculos, R.id.menu_ponto_onibus, R.id.menu_rate_alerta};
        Class<?>[] telas = {LinhasOnibusActivity.class, ServicosActivity.class, QRCodeActivity.class,
                CentralPoolActivity.class, LocalizacaoOnibusActivity.class, AnexosActivity.class, AtualizarCadastroPassageiro.class,
                AtualizarCadastroPassageiro.class, RastreamentoVeiculoActivity.class, PontoOnibusActivity.class, RatebarActivity.class};
        for (int i = 0; i < itens.length; i++) {
            assertTrue(shadowOf(menu).getOptionsMenu().findItem(itens[i]).isVisible());
            // Cleared before each selection so proxima reads this item's intent.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            menu.onOptionsItemSelected(new RoboMenuItem(itens[i]));
            assertProxima(menu, telas[i]);
        }
    }

    @Test
    public void voltarPedeConfirmacaoEVoltaAoLogin() throws InterruptedException {
        // Back only shows a dialog; the menu keeps running.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        android.app.AlertDialog confirmacao = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(menu.isFinishing());

        // Confirming starts the login and finishes the menu.
        confirmacao.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertProxima(menu, LoginActivity.class);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void teclaVoltarPressionadaESoltaNaoFechaOMenuAntesDaConfirmacao() {
        // A full key press, down then up, still leaves the dialog open and the menu running.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void atualizarRotasBuscaDeNovoLinhasEItinerarios() throws Exception {
        AppTeste.esperarTarefas();
        // Waits first so the initial sync cannot refill the tables after they are emptied; rows
        // counted later can come only from the refresh.
        apagarRotas();
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.menu_atualizar_rotas));
        AppTeste.esperarTarefas();
        assertRotas();

        // Repeats the refresh from the services menu's card.
        MenuServicosActivity servicos = abrirServicos();
        apagarRotas();
        servicos.findViewById(R.id.card_view_atualizar_rotas).performClick();
        AppTeste.esperarTarefas();
        assertRotas();
    }

    private void apagarRotas() throws Exception {
        new LinhaDAO(menu).deleteAll();
        new ItinerarioDAO(menu).deleteAll();
    }

    private void assertRotas() throws Exception {
        assertTrue(new LinhaDAO(menu).count() > 0);
        assertTrue(new ItinerarioDAO(menu).count() > 0);
    }

    @Test
    public void menuDeServicosAbreSuasTelasComAtualizacaoDoPassageiroParaLinhaV() throws Exception {
        // Logged-in passenger's line permits the update, so the card shows.
        MenuServicosActivity servicos = abrirServicos();
        assertEquals(View.VISIBLE, servicos.findViewById(R.id.card_view_editar_passageiro).getVisibility());
        assertAbre(servicos, R.id.card_view_editar_passageiro, AtualizarCadastroPassageiro.class);
        assertAbre(servicos, R.id.card_view_pontos_de_onibus, PontoOnibusActivity.class);
        assertAbre(servicos, R.id.card_view_rastreamento_veiculo, RastreamentoVeiculoActivity.class);

    }

    @Test
    public void atualizacaoDoPassageiroEscondidaSemLinhaV() throws Exception {
        // passenger 1002's line does not permit the update ("F" in stubs/dados.json); a new install logs in
        AppTeste.iniciar();
        // Deletes the local database before the next login.
        menu.deleteDatabase("localiza_linha_mobile");
        menu = AppTeste.abrir(AppTeste.entrar(AppTeste.abrirLogin().get(), AppTeste.GRUPO, "0004529910"), MenuOnibusActivity.class).get();
        MenuServicosActivity semPermissao = abrirServicos();
        // Reads the permission of the line stored under LINHA_IDA; get(0) takes the first row
        // returned.
        assertEquals("F", new LinhaDAO(menu).permissaoAtualizarPassageiro(menu.getMySharedPreferences().getString("LINHA_IDA", ""))
                .get(0).getPermiteAtualizacaoPassageiro());
        // GONE, not INVISIBLE, so the card also takes no space.
        assertEquals(View.GONE, semPermissao.findViewById(R.id.card_view_editar_passageiro).getVisibility());
    }

    /**
     * Waits for the sync, since the services screen reads the stored line.
     */
    private MenuServicosActivity abrirServicos() throws Exception {
        AppTeste.esperarTarefas();
        return AppTeste.abrir(AppTeste.clicar(menu, R.id.card_view_servicos), MenuServicosActivity.class).get();
    }

    /**
     * Clicks the view on the given screen and compares the started intent's class with destino.
     */
    private static void assertAbre(Activity tela, int cartao, Class<?> destino) throws InterruptedException {
        assertEquals(destino.getName(), AppTeste.clicar(tela, cartao).getComponent().getClassName());
    }

    private static void assertProxima(Activity tela, Class<?> destino) throws InterruptedException {
        assertEquals(destino.getName(), AppTeste.proxima(tela).getComponent().getClassName());
    }
}
