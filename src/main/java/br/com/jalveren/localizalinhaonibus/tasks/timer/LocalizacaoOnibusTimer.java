package br.com.jalveren.localizalinhaonibus.tasks.timer;

import android.app.Activity;

import br.com.jalveren.localizalinhaonibus.tasks.LocalizacaoOnibusAsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls the bus position of one line every 5 seconds, as LocalizaOnibusService does, and marks it
 * on the map through LocalizacaoOnibusAsyncTask.
 */
public class LocalizacaoOnibusTimer {

    private static final long INTERVALO = 5 * 1000;

    private final Activity activity;
    private final GoogleMap mapa;
    private final String codigoLinha;
    private final BitmapDescriptor iconeOnibus;
    private Timer timer;

    public LocalizacaoOnibusTimer(Activity activity, GoogleMap mapa, String codigoLinha, BitmapDescriptor iconeOnibus) {
        this.activity = activity;
        this.mapa = mapa;
        this.codigoLinha = codigoLinha;
        this.iconeOnibus = iconeOnibus;
    }

    /**
     * The first search runs at once. An AsyncTask must start on the UI thread, so each run is
     * posted there.
     */
    public void ligar() {
        desligar();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new LocalizacaoOnibusAsyncTask(activity, mapa, new MarkerOptions().icon(iconeOnibus)).execute(codigoLinha);
                    }
                });
            }
        }, 0, INTERVALO);
    }

    public void desligar() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
