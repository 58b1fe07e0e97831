package br.com.jalveren.localizalinhaonibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import br.com.jalveren.localizalinhaonibus.activities.LoginActivity;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.servicecenter.v2.repository.JalveRenDatabase;
import stubs.servidor.ServidorStub;

/** Shared steps of the tests: the replacement server, waiting for the app's tasks, the login. */
public final class AppTeste {

    public static final String GRUPO = "Jalveren";
    /** Card of passenger 1001 (line 101, which permits the passenger update) in stubs/dados.json. */
    public static final String CARTAO = "0004521873";

    private static PausedExecutorService tarefas;

    private AppTeste() {
    }

    /**
     * The replacement server on this machine with its state back to its data file, and the app's
     * process-wide singletons cleared as in a new process (Robolectric keeps statics between tests).
     */
    public static void iniciar() throws Exception {
        ServidorStub.iniciar();
        ServidorStub.reiniciar();
        // the app's AsyncTasks run one at a time when the test waits (esperar), never beside the screen's own
        // database use: every DAO call closes the one shared connection
        tarefas = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tarefas);
        // the user allows what the screens ask for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        for (Class<?> classe : new Class<?>[]{DataBaseHelper.class, JalveRenDatabase.class}) {
            for (Field campo : classe.getDeclaredFields()) {
                if (Modifier.isStatic(campo.getModifiers()) && campo.getType() == classe) {
                    campo.setAccessible(true);
                    campo.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds (the app's AsyncTasks run on real threads). */
    public static void esperar(BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 1000 && !condicao.getAsBoolean(); i++) {
            executarTarefas();
            Thread.sleep(20);
        }
        executarTarefas();
        assertTrue("condição não atingida", condicao.getAsBoolean());
    }

    /** Runs the app's queued tasks, and those their results queue, with their results on the main looper. */
    private static void executarTarefas() {
        do {
            tarefas.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (tarefas.hasQueuedTasks());
    }

    /** Runs the app's tasks queued so far (and those they queue), with their results on the main looper. */
    public static void esperarTarefas() {
        executarTarefas();
    }

    /** The login screen as the launcher opens it. */
    public static ActivityController<LoginActivity> abrirLogin() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(BuildConfig.APPLICATION_ID, LoginActivity.class.getName());
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup();
    }

    /** Types the group and the credential and taps "Entrar"; answers the screen the app starts next (or null). */
    public static Intent entrar(LoginActivity login, String grupo, String credencial) throws InterruptedException {
        ((EditText) login.findViewById(R.id.editServidor)).setText(grupo);
        ((EditText) login.findViewById(R.id.jalveren_rotas_login_credencial)).setText(credencial);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        login.findViewById(R.id.sign_in_button).performClick();
        esperar(() -> shadowOf(login).peekNextStartedActivity() != null
                || ((EditText) login.findViewById(R.id.jalveren_rotas_login_credencial)).getError() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Taps a view and answers the screen the app starts for it, once the app's tasks started it. */
    public static Intent clicar(Activity tela, int id) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tela.findViewById(id).performClick();
        return proxima(tela);
    }

    /** The next screen the app starts (waiting for its tasks). */
    public static Intent proxima(Activity tela) throws InterruptedException {
        esperar(() -> shadowOf(tela).peekNextStartedActivity() != null);
        return shadowOf(tela).getNextStartedActivity();
    }

    /** Logs the test passenger in against the replacement server and opens the main menu the login starts. */
    public static ActivityController<MenuOnibusActivity> logado() throws Exception {
        iniciar();
        return abrir(entrar(abrirLogin().get(), GRUPO, CARTAO), MenuOnibusActivity.class);
    }

    /** Opens the screen of an intent the app started, checking it is the expected one. */
    public static <T extends Activity> ActivityController<T> abrir(Intent intent, Class<T> tela) {
        assertEquals(tela.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(tela, intent).setup();
    }
}
