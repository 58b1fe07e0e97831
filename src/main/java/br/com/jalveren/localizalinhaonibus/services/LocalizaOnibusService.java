package br.com.jalveren.localizalinhaonibus.services;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.tasks.BuscaCoordenadasAsyncTask;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Service que dispara Task para obter coordenadas do ônibus via webservice.
 *
 * 5 segundos para cada disparo.
 */
public class LocalizaOnibusService extends BaseService {

    /**
     * 5 * 1000 = 5000 ms, used both for the first run and for every reschedule.
     */
    protected static long FLAG_TIMER_5_SECONDS = 5 * 1000;
    protected static long FLAG_TIMER_10_SECONDS = 10 * 1000;

    private static Timer myTimer;
    private static SincronizaTimerTask myTask;
    private static Context context;

    /**
     * Parâmetros para verificação de requisição de busca por parte da activity.
     */
    private String flag = null;

    /**
     * Parâmetros do ônibus a ser pesquisado.
     */
    private static String codLinha;
    private static String descricaoLinha;

    /**
     * Cria novo timer com delay de 5 segundos para primeira iteração.
     */
    public void onCreate(){
        myTask = new SincronizaTimerTask(this);
        myTimer = new Timer();
        context = this.getApplicationContext();
        // One-shot; run reschedules it every 5 seconds while the service is running.
        myTimer.schedule(myTask, FLAG_TIMER_5_SECONDS);
        Log.i("LocalizaOnibusService", "OnCreate.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalizaOnibusService", "OnStart.");

        // Every start overwrites flag and the shared line parameters, including starts that only
        // stop or restart.
        if (intent == null) {
            return START_STICKY_COMPATIBILITY;
        }
        flag = intent.getStringExtra("flag");
        // A missing codLinha extra becomes "0", never null or empty, so the later check on
        // codLinha always passes.
        codLinha = Integer.toString(intent.getIntExtra("codLinha", 0));
        descricaoLinha = intent.getStringExtra("nomeLinha");

        // caso a activity de localização chamar o método de stop, devemos parar o serviço.
        if (flag != null && flag.equals("stop")){
            limpaTimer();
            // After stopSelf, isServiceRunning returns false, so a task already queued will not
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

    private static synchronized void limpaTimer() {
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
                Log.i("LocalizaOnibusService", "Verifica se serviço de localização está ativado.");
                if (!isServiceRunning(context, LocalizaOnibusService.class.getCanonicalName())){
                    Log.i("LocalizaOnibusService", "Serviço de localização de ônibus desativado, será ativado novamente.");
                }
                else {
                    Log.i("RestartLocationService", "Serviço de localização de ônibus está ativado.");
                    instanciaTimer5segundos();
                }
                // The fetch runs whether or not the service was found running. It needs a
                // non-empty line description and an available connection.
                if ((codLinha != null && !"".equals(codLinha)) && (descricaoLinha != null && !"".equals(descricaoLinha)) && (new VerificaAcessoInternet(context).realizaConexao())) {
                    new BuscaCoordenadasAsyncTask(context, codLinha, descricaoLinha, false).execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
