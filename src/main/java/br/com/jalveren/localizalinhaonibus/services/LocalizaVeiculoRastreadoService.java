package br.com.jalveren.localizalinhaonibus.services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.tasks.BuscaCoordenadasVeiculoAsyncTask;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Service que dispara Task para obter coordenadas do veículo via webservice.
 *
 * 5 segundos para cada disparo.
 */
public class LocalizaVeiculoRastreadoService extends BaseService {

    /**
     * 5 * 1000 = 5000 ms, used for the first run and for each reschedule.
     */
    protected static long FLAG_TIMER_5_SECONDS = 5 * 1000;
    protected static long FLAG_TIMER_10_SECONDS = 10 * 1000;

    private static Timer myTimer;
    private static SincronizaTimerTask myTask;
    private static Context context;

    /**
     * Parâmetro para verificação de requisição de busca por parte da activity.
     */
    private String flag = null;

    /**
     * Placa do veículo a ser pesquisado.
     */
    private static String placa;

    /**
     * Cria novo timer com delay de 5 segundos para primeira iteração.
     */
    public void onCreate(){
        myTask = new SincronizaTimerTask(this);
        myTimer = new Timer();
        context = this.getApplicationContext();
        // One-shot; later runs are scheduled from run every 5 seconds while the service is
        // running.
        myTimer.schedule(myTask, FLAG_TIMER_5_SECONDS);
        Log.i("LocalizaVeiculoService", "OnCreate.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalizaVeiculoService", "OnStart.");

        flag = intent != null ? intent.getStringExtra("flag") : null;
        // getStringExtra yields null when the extra is absent, and a null plate stops the fetch in
        // run.
        placa = intent != null ? intent.getStringExtra("placa") : null;


        // caso a activity de localização chamar o método de stop, devemos parar o serviço.
        if (flag != null && flag.equals("stop")){
            limpaTimer();
            // After stopSelf, isServiceRunning returns false, so the pending task will not
            // schedule another.
            stopSelf();
        }
        // caso a activity de localização chamar o restart, o timer é reiniciado.
        else if (flag != null && flag.equals("restart")){
            limpaTimer();
            instanciaTimer5segundos();
        }
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * dispara o timer para ser executando a cada 5 segundos com uma nova instancia do timer
     */
    private static synchronized void instanciaTimer5segundos()	{
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTask = new SincronizaTimerTask(context);
        myTimer = new Timer();
        myTimer.schedule(myTask, FLAG_TIMER_5_SECONDS);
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
                Log.i("LocalizaVeiculoService", "Verifica se serviço de localização está ativado.");
                if (!isServiceRunning(context, LocalizaVeiculoRastreadoService.class.getCanonicalName())){
                    Log.i("LocalizaVeiculoService", "Serviço de localização de ônibus desativado, será ativado novamente.");
                }
                else {
                    Log.i("RestartLocationService", "Serviço de localização de ônibus está ativado.");
                    // Scheduling before the fetch keeps the chain alive if the fetch throws.
                    limpaTimer();
                    instanciaTimer5segundos();
                }
                // The fetch runs even when the service was not found running. A null or empty
                // plate, or no connection, skips it.
                if (placa != null && !placa.isEmpty()) {
                    if (new VerificaAcessoInternet(context).realizaConexao()) {
                        new BuscaCoordenadasVeiculoAsyncTask(context, placa, false).execute();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
