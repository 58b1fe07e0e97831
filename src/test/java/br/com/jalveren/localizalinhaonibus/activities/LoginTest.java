/*
 * Opens a fresh login activity before each test and drives it through AppTeste.entrar, which fills
 * group and credential and signs in; its result is compared with MenuOnibusActivity or checked for
 * null. A successful login is checked by what it leaves: company group via EmpresaDAO, passenger
 * via PassageiroDAO and SharedPreferences keys. The other tests cover what keeps the user on the
 * screen: an unknown group, an empty or unknown credential, no network with passenger data older
 * than a day.
 */
package br.com.jalveren.localizalinhaonibus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.PassageiroDAO;

/** The login screen from the launcher, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Replaced by abrir before each test.
     */
    private LoginActivity login;

    @Before
    public void abrir() throws Exception {
        AppTeste.iniciar();
        login = AppTeste.abrirLogin().get();
    }

    @Test
    public void cartaoConhecidoEntraGuardaPassageiroEPreferenciasEAbreMenu() throws Exception {
        // The group is typed as "jalveren" and stored as "Jalveren", so the match ignores case, as
        // "JALVEREN" in grupoDesconhecidoNaoHabilitaEntrar also shows.
        Intent menu = AppTeste.entrar(login, "jalveren", AppTeste.CARTAO);

        assertEquals(MenuOnibusActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Jalveren", new EmpresaDAO(login).selecionaEmpresa().getGrupoAcesso());
        assertTrue(new PassageiroDAO(login).jaEstaCadastrado(0, AppTeste.CARTAO));
        SharedPreferences sp = login.getMySharedPreferences();
        // The default 0 makes a missing key fail the comparison instead of throwing.
        assertEquals(1001, sp.getInt("CODIGO", 0));
        assertEquals(101, sp.getInt("COD_LINHA_IDA", 0));
        assertEquals(AppTeste.CARTAO, sp.getString("NUMERO_CARTAO_LOGIN", ""));
    }

    @Test
    public void cpfTambemEntra() throws Exception {
        // The credential field also accepts an 11-digit CPF.
        assertNotNull(AppTeste.entrar(login, AppTeste.GRUPO, "52998224725"));
    }

    @Test
    public void grupoDesconhecidoNaoHabilitaEntrar() {
        EditText grupo = login.findViewById(R.id.editServidor);
        grupo.setText("desconhecido");
        assertFalse(login.findViewById(R.id.sign_in_button).isEnabled());
        grupo.setText("JALVEREN");
        assertTrue(login.findViewById(R.id.sign_in_button).isEnabled());
    }

    @Test
    public void credencialVaziaERecusadaNoCampo() throws Exception {
        ((EditText) login.findViewById(R.id.editServidor)).setText(AppTeste.GRUPO);
        // Signs in with the credential left empty.
        login.findViewById(R.id.sign_in_button).performClick();

        assertEquals(login.getString(R.string.error_field_required),
                ((EditText) login.findViewById(R.id.jalveren_rotas_login_credencial)).getError().toString());
        // Null means the click started no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void credencialDesconhecidaFicaNoLoginComMensagem() throws Exception {
        // An unknown credential starts nothing, marks the field and stores no passenger.
        assertNull(AppTeste.entrar(login, AppTeste.GRUPO, "999"));
        assertNotNull(((EditText) login.findViewById(R.id.jalveren_rotas_login_credencial)).getError());
        assertFalse(new PassageiroDAO(login).jaEstaCadastrado(0, "999"));
    }

    @Test
    public void semRedeEntraSoComPassageiroAtualizadoHaMenosDeUmDia() throws Exception {
        // The first login runs online and stores the passenger with a fresh update date, which the
        // offline login then relies on.
        AppTeste.entrar(login, AppTeste.GRUPO, AppTeste.CARTAO);
        ConnectivityManager rede = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection for the logins that follow.
        shadowOf(rede).setActiveNetworkInfo(null);

        Intent menu = AppTeste.entrar(AppTeste.abrirLogin().get(), AppTeste.GRUPO, AppTeste.CARTAO);
        assertEquals(MenuOnibusActivity.class.getName(), menu.getComponent().getClassName());

        // Moves every stored passenger's date two days back with SQLite's DATETIME, past the
        // one-day limit, so the offline login has no recent data and stays on the screen.
        new PassageiroDAO(login).executeQuery("UPDATE passageiros SET dataUltAtualizacao = DATETIME('NOW', 'LOCALTIME', '-2 day')");
        LoginActivity semDadosRecentes = AppTeste.abrirLogin().get();
        ((EditText) semDadosRecentes.findViewById(R.id.jalveren_rotas_login_credencial)).setText(AppTeste.CARTAO);
        semDadosRecentes.findViewById(R.id.sign_in_button).performClick();
        assertNull(shadowOf(semDadosRecentes).getNextStartedActivity());
    }

    @Test
    public void passageiroGuardadoSemDataDeAtualizacaoEntraPelaBuscaOnline() throws Exception {
        AppTeste.entrar(login, AppTeste.GRUPO, AppTeste.CARTAO);
        // With the date cleared and the network present, the login is not refused but goes to the
        // server.
        new PassageiroDAO(login).executeQuery("UPDATE passageiros SET dataUltAtualizacao = NULL");

        Intent menu = AppTeste.entrar(AppTeste.abrirLogin().get(), AppTeste.GRUPO, AppTeste.CARTAO);
        assertEquals(MenuOnibusActivity.class.getName(), menu.getComponent().getClassName());
    }
}
