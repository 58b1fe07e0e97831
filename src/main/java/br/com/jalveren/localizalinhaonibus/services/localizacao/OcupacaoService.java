/*
 * Runs a self-renewing 5-second timer that, on each tick, can launch a BuscaOcupacaoAsyncTask on
 * the main thread. onCreate schedules a one-shot SincronizaTimerTask, and each run schedules the
 * next one. A run posts the task only when a line code and description are set and
 * VerificaAcessoInternet reports a connection. Start commands carry the line data and a flag:
 * "stop" halts the cycle and the service, and "restart" resets the countdown. The timer, task,
 * context, line data and parado flag are static, shared by the main-thread callbacks and the Timer
 * thread.
 */
package br.com.jalveren.localizalinhaonibus.services.localizacao;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.services.BaseService;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaOcupacaoAsyncTask;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import java.util.Timer;
import java.util.TimerTask;

public class  OcupacaoService extends BaseService {

    private String flag = null;
    private static Context context;
    private static SincronizaTimerTask myTask;
    private static Timer myTimer;
    /**
     * This is volatile because the main thread writes it and the Timer thread reads it. Once it is
     * true, instanciaTimer5segundos schedules nothing, so no run can restart the cycle after a
     * stop.
     */
    private static volatile boolean parado;

    protected static long FLAG_TIMER_5_SECONDS = 5000;
    protected static long FLAG_TIMER_10_SECONDS = 10000;

    private static String codOcu;
    private static String descricaoLinha;

    public static class SincronizaTimerTask extends TimerTask {

        Context context;
        public SincronizaTimerTask(Context context){
            this.context = context;
        }

        @Override
        public void run() {
            try{
                Log.i("OcupacaoService", "Verifica se serviço de localização está ativado.");
                boolean isServiceRunning  = isServiceRunning(context, OcupacaoService.class.getCanonicalName());
                if(!isServiceRunning){

                    Log.i("OcupacaoService", "Serviço de localização de ônibus desativado, será ativado novamente.");
                }else{
                    Log.i("RestartLocationService", "Serviço de localização de ônibus está ativado.");
                    // The next run is scheduled before the fetch, so the cycle continues even if
                    // what follows throws into the catch below.
                    instanciaTimer5segundos();
                }

                if(codOcu != null && !"".equals(codOcu) && descricaoLinha != null && !"".equals(descricaoLinha)) {
                    VerificaAcessoInternet verificaAcessoInternet = new VerificaAcessoInternet(this.context);
                    if(verificaAcessoInternet.realizaConexao()){
                        // the task builds its ProgressDialog in onPreExecute, on the thread that executes it
                        new Handler(Looper.getMainLooper()).post(() -> new BuscaOcupacaoAsyncTask(this.context).execute());
                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        parado = false;
        myTask = new SincronizaTimerTask(this);
        myTimer = new Timer();
        context = getApplicationContext();
        myTimer.schedule(myTask, FLAG_TIMER_5_SECONDS);
        Log.i("OcupacaoService", "OnCreate.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("OcupacaoService", "OnStart.");
        if (intent == null) {
            return START_STICKY_COMPATIBILITY;
        }
        flag = intent.getStringExtra("flag");
        // A missing codOcu extra becomes "0", which passes the non-empty check in run.
        codOcu = Integer.toString(intent.getIntExtra("codOcu", 0));
        descricaoLinha = intent.getStringExtra("nomeLinha");

        // Any other flag, or none, just updates the line data and leaves the current countdown
        // running.
        if(flag != null && flag.equals("stop")){
            // parado is set before cancelling so that a task running at the same time cannot
            // schedule a fresh Timer after this one is cancelled.
            parado = true;
            limpaTimer();
            stopSelf();
        }else if(flag != null && flag.equals("restart")) {
            limpaTimer();
            parado = false;
            instanciaTimer5segundos();
        }
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Both helpers lock the class, and this one cancels the previous Timer, so only one countdown
     * is live at a time.
     */
    private static synchronized void instanciaTimer5segundos() {
        if (parado) {
            return;
        }
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTask = new SincronizaTimerTask(context);
        myTimer = new Timer();
        myTimer.schedule(myTask, FLAG_TIMER_5_SECONDS);
    }

    private static synchronized void limpaTimer() {
        // Assumes myTimer exists, which onCreate ensures before any start command.
        myTimer.cancel();
        myTimer.purge();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
