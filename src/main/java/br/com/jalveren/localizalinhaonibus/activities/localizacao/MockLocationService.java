/*
 * Plays recorded coordinates through a test location provider so the app sees them as real fixes.
 * The constructor re-creates the provider FAKE_PROVIDER and registers this object as its listener.
 * It also reads the line code and name from the "Informacoes" preferences, loads every line of the
 * asset mock.txt and starts a MockLocationProvider thread. That thread pushes one fix every 5
 * seconds. Each fix reaches onLocationChanged, which writes the position and the line to
 * preferences, stores a copy in a three-slot buffer and restarts a handler task that reads the
 * position back every 5 seconds. When the list runs out, the thread posts a task that unregisters
 * the listener and cancels the handler task.
 */
package br.com.jalveren.localizalinhaonibus.activities.localizacao;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MockLocationService implements LocationListener {

    LocationManager locationManager;
    Context context;
    MockLocationService mockLocationService;
    Location lastLocation;
    /**
     * Holds recent fix copies, filled by criaBufferLocalizacoes; it is only written, never read,
     * here.
     */
    Location[] locationBuffer = new Location[3];
    /**
     * Slot that criaBufferLocalizacoes writes next; see there for how it wraps.
     */
    int indice = 0;
    private final String TAG = "MockLocationService";
    private final String MOCK_LOCATION_PROVIDER = "FAKE_PROVIDER";
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";
    VerificaAcessoInternet verificaAcesso;
    private boolean ini = false;
    private int codigoLinha;
    private String nomeLinha;


    public MockLocationService(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // Removing a leftover provider first lets addTestProvider register the name afresh when
        // another instance is constructed.
        if (locationManager.getProvider(MOCK_LOCATION_PROVIDER) != null) {
            locationManager.removeTestProvider(MOCK_LOCATION_PROVIDER);
        }
        // No network, satellite or cell requirement and no cost; altitude, speed and bearing are
        // supported; low power and fine accuracy (the ranges Android takes are 1-3 and 1-2).
        locationManager.addTestProvider(MOCK_LOCATION_PROVIDER,
                false,
                false,
                false,
                false,
                true,
                true,
                true,
                Criteria.POWER_LOW,
                Criteria.ACCURACY_FINE);
        locationManager.setTestProviderEnabled(MOCK_LOCATION_PROVIDER, true);
        // With minTime and minDistance both 0, every pushed fix is delivered. Updates go to the
        // constructing thread's Looper, the same Looper the handler field binds to, so
        // construction must happen on a Looper thread.
        locationManager.requestLocationUpdates(MOCK_LOCATION_PROVIDER, 0, 0, this);
        this.lastLocation = new Location(MOCK_LOCATION_PROVIDER);
        this.ini = true;
        // Each fix writes the stored line back beside the position.
        SharedPreferences preferencias = context.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
        this.codigoLinha = preferencias.getInt("CODIGO_LINHA", 0);
        // Null when the key is absent, and then null is written back on each fix.
        this.nomeLinha = preferencias.getString("LINHA_COORDENADA", null);
        try {
            List<String> coordenadas = new ArrayList<>();
            InputStream inputStream;
            AssetManager assetManager = this.context.getAssets();
            // Each line must read "latitude,longitude"; the thread parses it. An IOException skips
            // playback, but the provider stays registered and listened to.
            inputStream = assetManager.open("mock.txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String aux;
            while ((aux = bufferedReader.readLine()) != null) {
                coordenadas.add(aux);
            }
            Log.e(this.TAG, coordenadas.size() + " lines");
            inputStream.close();
            bufferedReader.close();
            // Started only after the whole file has been read, so the thread never shares the
            // reader.
            new MockLocationProvider(locationManager, MOCK_LOCATION_PROVIDER, coordenadas).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.e(this.TAG, "onLocationChanged");
        // Copies the values into the existing object instead of keeping the caller's Location.
        this.lastLocation.set(location);
        // Removing first keeps a single pending run; each fix restarts the 5 s delay, and after
        // that the task repeats every 5 s until playback ends.
        handler.removeCallbacks(sendUpdatesToUI);
        handler.postDelayed(sendUpdatesToUI, 5000);
        // Coordinates are stored as strings built by String.valueOf, which keeps full double
        // precision. commit writes synchronously, so the handler task, first run 5 s later, reads
        // the new values.
        SharedPreferences.Editor editor = context.getSharedPreferences(ARQUIVO_PREFERENCIAS,
                Context.MODE_MULTI_PROCESS).edit();
        editor.putString("LATITUDE", String.valueOf(location.getLatitude()));
        editor.putString("LONGITUDE", String.valueOf(location.getLongitude()));
        editor.putString("LINHA_COORDENADA", nomeLinha);
        editor.putInt("CODIGO_LINHA", codigoLinha);
        editor.commit();
        Log.d(this.TAG, location.getLatitude() + " " + location.getLongitude());
        this.criaBufferLocalizacoes();
        this.ini = false;
    }

    /**
     * Trace: fixes 1 to 3 fill slots 0 to 2 and leave indice at 3. Fix 4 resets indice to 0 and
     * writes slot 0 without advancing, so fix 5 also writes slot 0, and fix 6 writes slot 1.
     */
    private void criaBufferLocalizacoes() {
        if (this.indice < 3) {
            this.locationBuffer[this.indice] = new Location(this.lastLocation);
            this.indice++;
        } else {
            this.indice = 0;
            this.locationBuffer[this.indice] = new Location(lastLocation);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.e(this.TAG, "onProviderDisabled : " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.e(this.TAG, "onProviderEnabled : " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.e(this.TAG, "onStatusChanged : " + status);
    }

    private final Handler handler = new Handler();

    /**
     * Reposts itself every 5 s. It stops only when onLocationChanged removes it to reschedule, or
     * when the end-of-playback task removes it.
     */
    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            displayLoggingInfo();
            handler.postDelayed(this, 5 * 1000); // 5 seconds
        }
    };

    /**
     * First runs 5 s after a fix has been committed, so both keys are present by then; it only
     * logs the values it parses.
     */
    private void displayLoggingInfo() {
        Log.d(this.TAG, "entered displayLoggingInfo");
        SharedPreferences preferences = context.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
        Double latitude = Double.parseDouble(preferences.getString("LATITUDE", ""));
        Double longitude = Double.parseDouble(preferences.getString("LONGITUDE", ""));
        Log.i(TAG, "Log DisplayLoggingInfo " + latitude + " " + longitude);

    }

    /**
     * Runs off the listener's thread and has no Looper, which is why it posts its final cleanup to
     * handler.
     */
    class MockLocationProvider extends Thread {

        private String LOG_TAG = "MockLocationProvider";
        private LocationManager locationManager;
        private String mocLocationProvider;
        private List<String> data;

        public MockLocationProvider(LocationManager locationManager, String mocLocationProvider, List<String> data) throws IOException {
            this.locationManager = locationManager;
            this.mocLocationProvider = mocLocationProvider;
            this.data = data;
        }

        public void run() {
            for (String linha : data) {
                try {
                    // The sleep comes before each point, so the first fix arrives 5 s after start.
                    // An interrupt is logged and the next point is sent at once.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A line without a comma or with a non-numeric part throws here, which ends the
                // thread before the cleanup post at the end of run.
                final String[] latlong = linha.split(",");
                final Double latitude = Double.valueOf(latlong[0]);
                final Double longitude = Double.valueOf(latlong[1]);
                final Location mockLocation = new Location(mocLocationProvider);
                mockLocation.setLatitude(latitude);
                mockLocation.setLongitude(longitude);
                mockLocation.setSpeed(0f);
                mockLocation.setAltitude(0D);
                mockLocation.setAccuracy(0f);
                // Both the wall-clock time and the elapsed-realtime stamp are set to now, since
                // setTestProviderLocation refuses a location that lacks either.
                mockLocation.setTime(System.currentTimeMillis());
                mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                Log.d(LOG_TAG, mockLocation.toString());
                // The fix is delivered to onLocationChanged on the listener's Looper thread.
                locationManager.setTestProviderLocation(mocLocationProvider, mockLocation);
            }
            // Playback is over: stop listening and stop the repeating task on the listener's thread.
            handler.post(new Runnable() {
                public void run() {
                    locationManager.removeUpdates(MockLocationService.this);
                    handler.removeCallbacks(sendUpdatesToUI);
                }
            });
        }
    }
}
