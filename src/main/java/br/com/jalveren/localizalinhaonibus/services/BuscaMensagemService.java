/*
 * Runs a repeating 20-second cycle that starts BuscaMensagemAsyncTask whenever
 * VerificaAcessoInternet reports a connection. Timer.schedule with a delay fires once, so
 * repetition comes from each run cancelling the current Timer and, while the service is listed as
 * running, building a new Timer and task. The Timer, task and context are static and shared by the
 * service and its tasks, so onCreate must run before any restart or run uses them.
 */
package br.com.jalveren.localizalinhaonibus.services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.tasks.BuscaMensagemAsyncTask;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sincroniza mensagem com webservice.
 *
 * Service ativado a cada 20 segundos.
 */
public class BuscaMensagemService extends BaseService {

    private static final String TAG = "BuscaMensagemService";

    protected static long FLAG_TIMER_20_SECONDS = 20 * 1000;

    private static Timer myTimer;
    private static SincronizaTimerTask myTask;
    private static Context context;

    /**
     * Cria novo timer com delay de 20 segundos para cada iteração.
     */
    public void onCreate(){
        myTask = new SincronizaTimerTask(this);
        myTimer = new Timer();
        // Assigned after the first task is built, so that task holds the service itself while
        // later tasks, built in instanciaTimer20segundos, receive this application context.
        context = this.getApplicationContext();
        myTimer.schedule(myTask, FLAG_TIMER_20_SECONDS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null)	{
            try {
                // Cancelling first matters: a cancelled Timer cannot schedule again, and an
                // uncancelled one would keep its pending task, giving two overlapping cycles.
                limpaTimer();
                instanciaTimer20segundos();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * dispara o timer para ser executando a cada 20 segundos com uma nova instancia do timer
     */
    private static void instanciaTimer20segundos()	{
        myTask = new SincronizaTimerTask(context);
        myTimer = new Timer();
        myTimer.schedule(myTask, FLAG_TIMER_20_SECONDS);
    }

    private static void limpaTimer() {
        myTimer.cancel();
        myTimer.purge();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public static class SincronizaTimerTask extends TimerTask{

        Context context;

        public SincronizaTimerTask(Context context){
            this.context = context;
        }

        @Override
        public void run() {
            try
            {
                // Cancelling from inside the running task lets this run finish but makes it the
                // Timer's last; the reschedule below starts the next cycle on a new Timer thread.
                limpaTimer();
                if (isServiceRunning(context, BuscaMensagemService.class.getCanonicalName())){
                    instanciaTimer20segundos();
                }
                if (new VerificaAcessoInternet(context).realizaConexao()){
                    new BuscaMensagemAsyncTask(context).execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
