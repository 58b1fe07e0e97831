/*
 * Repeats a one-minute cycle that starts ExibeMensagemAsyncTask. Each Timer fires its task once;
 * that run, only while the service is listed as running, cancels the Timer, schedules a fresh one
 * and starts the task, so the chain ends once the service stops. onStartCommand with a non-null
 * intent resets the countdown. The Timer, task and context are static and first set in onCreate.
 */
package br.com.jalveren.localizalinhaonibus.services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.tasks.ExibeMensagemAsyncTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Dispara service para exibir mensagens recebidas.
 *
 * Service ativado a cada 1 minuto.
 */
public class ExibeMensagemService extends BaseService{

    private static final String TAG = "ExibeMensagemService";

    /**
     * 60000 ms, one minute, between the start of a countdown and its single run.
     */
    protected static long FLAG_TIMER = 60000;

    private static Timer myTimer;
    private static SincronizaTimerTask myTask;
    private static Context context;

    /**
     * Cria novo timer com delay de 1 minuto para cada iteração.
     */
    public void onCreate(){
        myTask = new SincronizaTimerTask(this);
        myTimer = new Timer();
        context = this.getApplicationContext();
        myTimer.schedule(myTask, FLAG_TIMER);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null)	{
            try {
                Log.i("ExibirMensageService","ExibirMensagemAService OnStart.");

                // Cancels the pending run before scheduling a new one, so a start request resets
                // the full minute instead of adding a second chain.
                limpaTimer();
                instanciaTimer();

            } catch (Exception e) {
                Log.e("ExibirMensageService", e.getMessage());
            }
        }
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * dispara o timer para ser executando a cada 1 minuto com uma nova instancia do timer
     */
    private static void instanciaTimer()	{
        myTask = new SincronizaTimerTask(context);
        myTimer = new Timer();
        myTimer.schedule(myTask, FLAG_TIMER);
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
                // Unlike BuscaMensagemService there is no internet check, and when the service is
                // not running this run does nothing, so no further run is scheduled.
                if (isServiceRunning(context, ExibeMensagemService.class.getCanonicalName())){
                    limpaTimer();
                    instanciaTimer();
                    new ExibeMensagemAsyncTask(context).execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
