package br.com.jalveren.localizalinhaonibus.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

/**
 * Position of the device for the map screens of both modules.
 */
public class GpsUtil {

    /**
     * The newest last-known location among the device's providers, or null when location is not
     * permitted or no provider has one.
     */
    public static LatLng getLocationNovo(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location melhor = null;
        for (String provedor : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provedor);
            if (location != null && (melhor == null || location.getTime() > melhor.getTime())) {
                melhor = location;
            }
        }
        return melhor == null ? null : new LatLng(melhor.getLatitude(), melhor.getLongitude());
    }
}
