/*
 * Drives the message flow without waiting for real timers: after a logged-in start, the services
 * the main menu queued are built with the same intents and reported as running. Each test then
 * calls a service's TimerTask run() directly and drains the app's background tasks. The fetch
 * service stores the line's messages, and the display service opens ExibirMensagem with those
 * currently active. The services' static timers are cancelled after each test so they do not
 * outlive it.
 */
package br.com.jalveren.localizalinhaonibus.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.mensagem.ExibirMensagem;
import br.com.jalveren.localizalinhaonibus.database.dao.MensagemDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Mensagem;
import br.com.jalveren.localizalinhaonibus.utils.Utils;

/** Messages: the services the main menu starts fetch the line's messages and show the active ones. */
@RunWith(RobolectricTestRunner.class)
public class MensagemTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by iniciarServicosDoMenu and emptied of work in pararServicos; one controller per
     * service class.
     */
    private final List<ServiceController<? extends Service>> servicos = new ArrayList<>();
    private static final String LINHA = "101 - BARREIRO / CIDADE INDUSTRIAL";

    @Before
    public void entrar() throws Exception {
        // The alert flag is static, so a dialog shown by an earlier test in the same JVM would
        // otherwise still count as on screen.
        Utils.setEmExibicaoAlerta(false); // as in a new process
        // Order matters: log in, let the pending tasks finish, then collect the services the menu
        // started.
        AppTeste.logado();
        AppTeste.esperarTarefas();
        iniciarServicosDoMenu();
    }

    @After
    public void pararServicos() throws Exception {
        // destroy() alone leaves the static myTimer scheduled; the field is read with get(null)
        // because it is static, then cancelled.
        for (ServiceController<? extends Service> servico : servicos) {
            servico.destroy();
            Field timer = servico.get().getClass().getDeclaredField("myTimer");
            timer.setAccessible(true);
            ((Timer) timer.get(null)).cancel();
        }
    }

    /** Builds the services the menu started (onResume), as Android runs them, and lists them as running. */
    private void iniciarServicosDoMenu() {
        Map<String, Intent> iniciados = new HashMap<>();
        // Drains every queued start, keyed by class name; a later start of the same class replaces
        // the earlier intent.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            iniciados.put(intent.getComponent().getClassName(), intent);
        }
        List<ActivityManager.RunningServiceInfo> rodando = new ArrayList<>();
        for (Class<? extends Service> classe : List.of(BuscaMensagemService.class, ExibeMensagemService.class)) {
            // Both classes must have been started by the menu, otherwise the intent is null and
            // getComponent below throws.
            Intent intent = iniciados.get(classe.getName());
            servicos.add(Robolectric.buildService(classe, intent).create().startCommand(0, 0));
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = intent.getComponent();
            rodando.add(info);
        }
        // Makes ActivityManager list both services as running for any code that queries it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(rodando);
    }

    /** One run of the ExibeMensagemService timer; the screen it opens, or null. */
    private ExibirMensagem exibirMensagens() throws Exception {
        Intent intent = exibir();
        return intent == null ? null : AppTeste.abrir(intent, ExibirMensagem.class).get();
    }

    private Intent exibir() throws Exception {
        // Cleared first so the activity returned is the one this run started, not a leftover.
        shadowOf(app).clearNextStartedActivities();
        // Runs the timer's body once, directly, instead of waiting for the timer period.
        new ExibeMensagemService.SincronizaTimerTask(app).run();
        AppTeste.esperarTarefas();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void mensagemForaDasDatasOuDeOutraLinhaNaoEExibida() throws Exception {
        MensagemDAO dao = new MensagemDAO(app);
        // Three cases that must not show: another line, this line ending yesterday (-3 to -1
        // days), and all lines ("") starting tomorrow. With nothing active, no screen opens.
        dao.insereMensagens(mensagem(601, "102 - CONTAGEM / CIDADE INDUSTRIAL", -1, 1));
        dao.insereMensagens(mensagem(602, LINHA, -3, -1));
        dao.insereMensagens(mensagem(603, "", 1, 2));
        assertNull(exibir());

        // An all-lines message active from yesterday to tomorrow is the only one that qualifies,
        // so the list holds just code 604.
        dao.insereMensagens(mensagem(604, "", -1, 1));
        List<Mensagem> exibidas = (List<Mensagem>) exibir().getSerializableExtra("listaMensagens");
        assertEquals(1, exibidas.size());
        assertEquals(Integer.valueOf(604), exibidas.get(0).getCodigoSolicitacao());
    }

    /** A message of the line (or "" for all lines) programmed from inicio to fim days from now. */
    private static Mensagem mensagem(int codigo, String linha, int inicio, int fim) {
        Mensagem mensagem = new Mensagem();
        mensagem.setCodigoSolicitacao(codigo);
        mensagem.setLinha(linha);
        mensagem.setDataProgramadaInicial(dia(inicio));
        mensagem.setDataProgramadaFinal(dia(fim));
        mensagem.setMensagem("Mensagem " + codigo);
        return mensagem;
    }

    private static String dia(int dias) {
        // Multiplying by a long literal keeps the offset in long range; dia(-1) is now minus
        // 86,400,000 ms, formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + dias * 86400000L));
    }

    @Test
    public void servicosBuscamMensagensDaLinhaEExibemAsAtivasAteSeremLidas() throws Exception {
        // what the BuscaMensagemService timer runs every 20 s
        new BuscaMensagemService.SincronizaTimerTask(app).run();
        AppTeste.esperarTarefas();
        // One fetch stores the three messages the server returns for the line.
        assertEquals(3, new MensagemDAO(app).count());

        ExibirMensagem tela = exibirMensagens();
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Obras na Av. Tereza Cristina: o ponto do posto de combustível foi transferido 200 m adiante.",
                ((TextView) alerta.findViewById(R.id.texto_Dialog_mensagemExibir)).getText().toString());
        // The first message is shown on the alert colour.
        assertEquals(tela.getColor(R.color.mensagem_alerta),
                ((ColorDrawable) alerta.findViewById(R.id.cardView_item_AdapterExibeMensagem).getBackground()).getColor());

        ((CheckBox) alerta.findViewById(R.id.checkBox_exibirMensagem_Dialog)).setChecked(true);
        alerta.findViewById(R.id.botao_exibirMensagem_adapter).performClick();
        AppTeste.esperarTarefas();

        exibirMensagens();
        alerta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tela.getColor(R.color.mensagem_acidente),
                ((ColorDrawable) alerta.findViewById(R.id.cardView_item_AdapterExibeMensagem).getBackground()).getColor());
        // This one is closed without ticking the box.
        alerta.findViewById(R.id.botao_exibirMensagem_adapter).performClick();
    }
}
