/*
 * Drives the satisfaction survey from a logged-in menu: the ExibirOcupacaoService started by the
 * menu is rebuilt with its intent and listed as running. Each test runs its TimerTask once, by
 * hand, to open RatebarActivity for the pending survey, then answers or declines it. After saving
 * or declining, the stored Ocupacao must be marked as sent, and the server must report no pending
 * survey. Static survey state is reset before each test and the service's static timer is
 * cancelled after it.
 */
package br.com.jalveren.localizalinhaonibus.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Timer;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.ratingbar.RatebarActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.OcupacaoDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Ocupacao;
import br.com.jalveren.localizalinhaonibus.tasks.CriaJsonOcupacaoAsyncTask;
import br.com.jalveren.localizalinhaonibus.webservices.WebServiceCliente;

/** Satisfaction survey: the service the main menu starts opens the pending survey; answered or declined, it is sent. */
@RunWith(RobolectricTestRunner.class)
public class PesquisaTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built in entrar, destroyed in pararServico.
     */
    private ServiceController<ExibirOcupacaoService> servico;
    /**
     * Kept so the second test can pick its menu item.
     */
    private MenuOnibusActivity menu;

    @Before
    public void entrar() throws Exception {
        // the app's process-wide survey state, as in a new process
        RatebarActivity.isOpened = false;
        // These statics survive between tests in one JVM. isOpened, a leftover ocupacaoGeral or a
        // cached DAO instance could keep the survey from opening or point at an old database.
        CriaJsonOcupacaoAsyncTask.ocupacaoGeral = null;
        Field instancia = OcupacaoDAO.class.getDeclaredField("instance");
        instancia.setAccessible(true);
        // Nulling the private static instance forces the next OcupacaoDAO to be created against
        // this test's data.
        instancia.set(null, null);

        menu = AppTeste.logado().get();
        AppTeste.esperarTarefas();
        Intent iniciado;
        // Skips the menu's other service starts until ExibirOcupacaoService; if it was never
        // started, the loop reaches a null intent and throws.
        do {
            iniciado = shadowOf(app).getNextStartedService();
        } while (!iniciado.getComponent().getClassName().equals(ExibirOcupacaoService.class.getName()));
        servico = Robolectric.buildService(ExibirOcupacaoService.class, iniciado).create().startCommand(0, 0);
        ActivityManager.RunningServiceInfo rodando = new ActivityManager.RunningServiceInfo();
        rodando.service = iniciado.getComponent();
        // Replaces the running-service list with just this service.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(rodando));
    }

    @After
    public void pararServico() throws Exception {
        servico.destroy();
        // The timer is static, so it is read with get(null) and cancelled or it keeps firing into
        // later tests.
        Field timer = ExibirOcupacaoService.class.getDeclaredField("myTimer");
        timer.setAccessible(true);
        ((Timer) timer.get(null)).cancel();
    }

    /** One run of the service's timer (every 20 s); the screen it opens, or null. */
    private Intent rodarServico() throws Exception {
        // Cleared so the result is the activity this run started.
        shadowOf(app).clearNextStartedActivities();
        new ExibirOcupacaoService.SincronizaTimerTask(app).run();
        AppTeste.esperarTarefas();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pesquisaPendenteAbreAvaliacaoQueEGuardadaEEnviada() throws Exception {
        // The pending survey opens the rating screen labelled with its line and driver.
        RatebarActivity tela = AppTeste.abrir(rodarServico(), RatebarActivity.class).get();
        assertEquals("Linha: 101 - BARREIRO / CIDADE INDUSTRIAL", texto(tela, R.id.nomeLinha_Rating));
        assertEquals("Motorista: Carlos Henrique Souza", texto(tela, R.id.nomeMotorista_Rating));

        ((RatingBar) tela.findViewById(R.id.ratingBar_id)).setRating(5f);
        // A rating of 5 shows its text as soon as it is set.
        assertEquals("Uma viagem excelente.", texto(tela, R.id.classificacao_Ratingbar));
        ((EditText) tela.findViewById(R.id.editText_ratingBar)).setText("Motorista atencioso");
        tela.findViewById(R.id.botaoSalvarRating).performClick();
        AppTeste.esperarTarefas();

        assertTrue(tela.isFinishing());
        Ocupacao guardada = new OcupacaoDAO(app).buscaPesquisaSatisfacaoGeral().get(0);
        // An answered survey is stored with status "1", the rating and the typed comment.
        assertEquals("1", guardada.getStatus());
        assertEquals(Integer.valueOf(5), guardada.getClassificacao());
        assertEquals("Motorista atencioso", guardada.getDescricao());
        assertNaoPendenteNoServidor(guardada);
    }

    @Test
    public void itemAvaliarAbreAMesmaPesquisaQueRecusadaEEnviada() throws Exception {
        // Runs the service first so the survey is fetched before the menu item asks for it.
        rodarServico();
        shadowOf(app).clearNextStartedActivities();
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rate_alerta));
        RatebarActivity tela = AppTeste.abrir(shadowOf(menu).getNextStartedActivity(), RatebarActivity.class).get();
        assertEquals("Motorista: Carlos Henrique Souza", texto(tela, R.id.nomeMotorista_Rating));

        // Declining stores status "0" with a fixed result text, and still sends it.
        tela.findViewById(R.id.realizarPesquisa_id_Rating).performClick();
        AppTeste.esperarTarefas();

        Ocupacao recusada = new OcupacaoDAO(app).buscaPesquisaSatisfacaoGeral().get(0);
        assertEquals("0", recusada.getStatus());
        assertEquals("Pesquisa não respondida.", recusada.getResultado());
        assertNaoPendenteNoServidor(recusada);
    }

    /** Marked sent, and the server has no pending survey for the passenger any more. */
    private void assertNaoPendenteNoServidor(Ocupacao ocupacao) throws Exception {
        // "S" marks the row as sent. The GET's first element is the HTTP status, and 204 (no
        // content) means passenger 1001 has no survey pending.
        assertEquals("S", ocupacao.getJaEnviado());
        assertEquals("204", WebServiceCliente.get(new EmpresaDAO(app).selecionaEnderecoServidor()
                + "ocupacao/buscaocupacao?codigopassageiro=1001")[0]);
    }

    private static String texto(RatebarActivity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }
}
