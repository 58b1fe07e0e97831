/*
 * Repeats a 20-second cycle that calls EnviaDadosOcupacaoWebService.buscaOcupacaoEnviar and then
 * starts CriaJsonOcupacaoAsyncTask. Each Timer fires its task once; that run, only while the
 * service is listed as running, cancels the Timer and schedules a fresh one before doing the work,
 * so the chain ends once the service stops. onStartCommand with a non-null intent resets the
 * countdown. The Timer, task and context are static and first set in onCreate, which must precede
 * any restart.
 */
package br.com.jalveren.localizalinhaonibus.services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.tasks.CriaJsonOcupacaoAsyncTask;
import br.com.jalveren.localizalinhaonibus.webservices.EnviaDadosOcupacaoWebService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Envia dados de ocupação ao webservice e cria o JSON de ocupação.
 *
 * Service ativado a cada 20 segundos.
 */
public class ExibirOcupacaoService extends BaseService{

    private static final String TAG = "ExibirOcupacaoService";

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
        context = this.getApplicationContext();
        // The first run comes 20 seconds after creation, not immediately.
        myTimer.schedule(myTask, FLAG_TIMER_20_SECONDS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null)	{
            try {
                Log.i("ExibirMensagemAvulsoService","ExibirMensagemAvulsoService OnStart.");

                // A cancelled Timer cannot schedule again, so the restart builds a new Timer
                // rather than reusing myTimer.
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
                Log.i("ExibirMensageService","Verifica se servi\ufffdo SincronizaMensagemAvulsoService est\ufffd ativado.");
                // When the service is not running this only logs; no new Timer is made, so the
                // cycle stops here.
                if (!isServiceRunning(context, ExibirOcupacaoService.class.getCanonicalName())){
                    Log.i("ExibirMensageService","Servi\ufffdo SincronizaMensagemAvulsoService desativado, ser\ufffd ativado novamente.");
                }
                else {
                    Log.i("ExibirMensageService","Servi\ufffdo SincronizaMensagemAvulsoService esta ativo.");
                    limpaTimer();
                    // Rescheduling before the work puts the next run on a new Timer thread, so a
                    // slow web call here does not delay the next 20-second tick.
                    instanciaTimer20segundos();
                    // The send runs synchronously on this Timer thread, and this inner catch keeps
                    // a failing call from skipping the JSON task below.
                    try {
                        new EnviaDadosOcupacaoWebService(context).buscaOcupacaoEnviar();
                    }
                    catch (Exception e){
                        Log.e(TAG, e.getMessage());
                    }
                    // Starts even when the send above threw, because that exception is caught
                    // separately.
                    new CriaJsonOcupacaoAsyncTask(context).execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
