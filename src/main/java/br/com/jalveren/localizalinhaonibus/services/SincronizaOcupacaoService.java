/*
 * Keeps a one-shot 100-second countdown going for as long as this service is reported as running.
 * onCreate schedules a SincronizaTimerTask, and each run of that task cancels the timer and
 * schedules a fresh task another 100 seconds out, so the check repeats. Each start command also
 * restarts the countdown. The timer, the task and the application context live in static fields
 * that the service, the nested task and the static helpers all share.
 */
package br.com.jalveren.localizalinhaonibus.services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SincronizaOcupacaoService extends BaseService{

    private String flag = null;
    private static Context context;
    private static SincronizaTimerTask myTask;
    private static Timer myTimer;

    protected static long FLAG_TIMER_100_SECONDS = 100000;
    private static final String TAG = "SincronizaService";

    private static Intent servicosEssenciaisService;
    private static boolean isSincronizacaoImediata;

    /**
     * Runs once per schedule. It keeps the context it was built with, while the static helpers it
     * calls build the next task from the static context field.
     */
    public static class SincronizaTimerTask extends TimerTask {

        Context context;
        public SincronizaTimerTask(Context context){
            this.context = context;
        }

        @Override
        public void run() {
            try{
                Log.i("SincronizaOcupacaoSer", "Verifica se servi\ufffdo SincronizaMensagemAvulsoService est\ufffd ativado.");
                boolean isServiceRunning  = isServiceRunning(context, SincronizaOcupacaoService.class.getCanonicalName());
                if(!isServiceRunning){

                    Log.i("SincronizaOcupacaoServ", "Servi\ufffdo SincronizaOcupacaoService desativado, ser\ufffd ativado novamente.");
                }else{
                    Log.i("RestartLocationService", "Servi\ufffdo SincronizaMensagemAvulsoService esta ativo.");
                    // Cancelling from inside the running task lets this run finish but ends the
                    // old Timer's thread, so only the new Timer stays live after each cycle.
                    limpaTimer();
                    instanciaTimer100segundos();

                    isSincronizacaoImediata = false;
                }

            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        myTask = new SincronizaTimerTask(this);
        myTimer = new Timer();
        context = getApplicationContext();

        // 100000 ms is 100 s, and scheduling with a delay runs the task once, not repeatedly.
        myTimer.schedule(myTask, FLAG_TIMER_100_SECONDS);
        Log.i(TAG, "OnCreate.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent != null) {
            try {
                Log.i(TAG, "SincronizaMensagemAvulsoService OnStart.");
                flag = intent.getStringExtra("flag");

                // myTimer must already exist, which holds because Android calls onCreate before
                // onStartCommand. A null intent, which a sticky restart can deliver, leaves the
                // current countdown untouched.
                limpaTimer();
                instanciaTimer100segundos();

            }catch (Exception ex){
                Log.e(TAG, ex.getMessage());
            }
        }
        return START_STICKY_COMPATIBILITY;
    }

    private static void instanciaTimerImediato() {
        myTask = new SincronizaTimerTask(context);
        myTimer = new Timer();
        myTimer.schedule(myTask, new Date());
    }

    private static void instanciaTimer100segundos() {
        myTask = new SincronizaTimerTask(context);
        myTimer = new Timer();
        myTimer.schedule(myTask, FLAG_TIMER_100_SECONDS);
    }

    private static void limpaTimer() {
        myTimer.cancel();
        myTimer.purge();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
