/*
 * Tracks the device's current coordinates by combining the fused location provider of Google Play
 * services with the platform LocationManager. One shared instance comes from novaInstancia, and
 * onStart connects its GoogleApiClient. When onConnected fires, it requests fused updates,
 * registers for updates from every enabled platform provider, and seeds latitude and longitude
 * with the most accurate last known fix. Both kinds of listener feed onLocationChanged, which
 * overwrites the coordinates the getters read. onStop unregisters both, disconnects and drops the
 * shared instance, while contains separately tests whether a point lies inside a polygon of LatLng
 * vertices.
 */
package br.com.jalveren.localizalinhaonibus.services.localizacao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/* Classe obtem as coordenadas do dispositivo tanto por triangulação por torre ou via GPS, seja ela fornecida
* por hardware ou não.*/
public class LocalizacaoAtualService implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * 60000 ms, so each platform provider reports at most about once a minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    /**
     * These stay 0 until a fix arrives, so the getters return 0, 0 before that.
     */
    private double latitude = 0;
    private double longitude = 0;

    private static final String TAG = LocalizacaoAtualService.class.getName();
    private static LocalizacaoAtualService localizacaoAtual;

    private Context context;
    private GoogleApiClient googleApiClient;

    private LocalizacaoAtualService(Context context) {
        this.context = context;

        if (this.googleApiClient == null) {
            this.googleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     * Only the first call's context is kept. Later calls return the existing instance and ignore
     * their argument until onStop clears it.
     */
    public static LocalizacaoAtualService novaInstancia(Context context) {
        if (localizacaoAtual == null)
            localizacaoAtual = new LocalizacaoAtualService(context);
        return localizacaoAtual;
    }

    /**
     * Connecting is asynchronous, and the outcome arrives later through onConnected or
     * onConnectionFailed.
     */
    public void onStart() {
        googleApiClient.connect();
    }

    /**
     * Fused updates are removed before disconnect because stopLocationUpdates only acts while the
     * client is connected. Clearing the singleton makes the next novaInstancia build a new client.
     */
    public void onStop() {
        stopLocationUpdates();
        LocationManager mLocationManager = (LocationManager) context.getApplicationContext().
                getSystemService(Context.LOCATION_SERVICE);
        mLocationManager.removeUpdates(this);
        googleApiClient.disconnect();

        localizacaoAtual = null;
    }

    protected void startLocationUpdates() {
        // Either fine or coarse permission is enough. With neither, no updates are requested and
        // the coordinates keep their old values.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (googleApiClient.isConnected())
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, createLocationRequest(), this);
    }

    protected void stopLocationUpdates() {
        if (googleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    protected LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        // Fused updates are targeted every 10 s, accepted as often as every 5 s, at high accuracy.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        return mLocationRequest;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "Estamos conectados.");
        startLocationUpdates();

        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Float.MAX_VALUE lets the first fix be taken; the comparison keeps the smallest
        // getAccuracy() value seen.
        float bestAccuracy = Float.MAX_VALUE;
        LocationManager mLocationManager = (LocationManager) context.getApplicationContext().
                getSystemService(Context.LOCATION_SERVICE);

        // Only enabled providers are returned, so disabled ones are neither registered nor read.
        List<String> allProviders = mLocationManager.getProviders(true);

        for (String provider: allProviders){
            mLocationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

            // The fused last location does not depend on the loop's provider. The provider's own
            // last known fix is read only when the fused one is null.
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

            if (location != null) {
                // The strict comparison keeps the first of equally accurate fixes. For example,
                // fixes with accuracy 20 and then 15 leave the coordinates of the 15 one.
                if (location.getAccuracy() < bestAccuracy) {
                    bestAccuracy = location.getAccuracy();
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            } else {
                location = mLocationManager.getLastKnownLocation(provider);

                if (location != null){
                    if (location.getAccuracy() < bestAccuracy) {
                        bestAccuracy = location.getAccuracy();
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG,"A localização foi suspensa. Por favor reconecte.");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG,"A localização falhou..");
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every non-null update from either source overwrites the coordinates, whatever its
        // accuracy.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    public void onProviderEnabled(String provider) {

    }
    @Override
    public void onProviderDisabled(String provider) {

    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    // Ponto dentro do polígono por ray casting, tratando arestas que cruzam o antimeridiano.
    public boolean contains(LatLng location, List<LatLng> polyLoc)
    {
        // A null point is outside. polyLoc needs at least one vertex, since the last one is read
        // before the loop.
        if(location == null) return false;

        boolean result = false;
        // Starting from the last vertex makes the first edge close the ring from the last vertex
        // back to the first.
        LatLng last = polyLoc.get(polyLoc.size() - 1);
        double lngPonto = location.longitude;
        double latPonto = location.latitude;
        for (LatLng current : polyLoc)
        {
            double lngInicio = last.longitude;
            double lngFim = current.longitude;
            double delta = lngFim - lngInicio;
            // An edge spanning more than 180 degrees of longitude crosses the antimeridian, so
            // both ends are moved to the point's side. For example, with the point at 175, ends
            // 170 and -170 become 170 and 190, giving delta 20.
            if (Math.abs(delta) > 180)
            {
                if (lngPonto > 0)
                {
                    while (lngInicio < 0) lngInicio += 360;
                    while (lngFim < 0) lngFim += 360;
                }
                else
                {
                    while (lngInicio > 0) lngInicio -= 360;
                    while (lngFim > 0) lngFim -= 360;
                }
                delta = lngFim - lngInicio;
            }

            // The point's longitude must lie within the edge's span, including its start and
            // excluding its end, so a shared vertex is counted once. An edge whose ends have equal
            // longitudes never reaches the division by delta.
            if ((lngInicio <= lngPonto && lngPonto < lngFim) || (lngInicio >= lngPonto && lngPonto > lngFim))
            {
                double rise = current.latitude - last.latitude;

                double avancoLng = lngPonto - lngInicio;
                // This interpolates the edge's latitude at the point's longitude, and a toggle
                // means the edge passes north of the point, so an odd count means inside. For
                // example, an edge from (0,0) to (10,10) at longitude 4 gives latitude 4, so a
                // point at latitude 2 toggles.
                double avancoLat = avancoLng * (rise / delta);
                if (last.latitude + avancoLat > latPonto)
                    result = !result;
            }
            last = current;
        }
        return result;

    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
