/*
 * Stand-in for Google Play services under Robolectric: LocationServices.FusedLocationApi
 * (zzq in play-services-location 17.0.0) answers from Robolectric's LocationManager instead of
 * Play services' fused provider. getLastLocation gives the newer of the GPS and network providers'
 * last known locations; requestLocationUpdates hands the app's listener that location once and then
 * every location those providers report (ShadowLocationManager.simulateLocation).
 */
package stubs.playservices;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzq;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each app listener's forwarding listener in a static map, so removal can unregister it and
 * the resetter can clear it between tests.
 */
@Implements(zzq.class)
public class ShadowFusedLocationApi {

    private static final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    @Implementation
    protected Location getLastLocation(GoogleApiClient client) {
        Location gps = locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = locationManager().getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return gps == null || (network != null && network.getTime() > gps.getTime()) ? network : gps;
    }

    @Implementation
    protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        android.location.LocationListener forward = listener::onLocationChanged;
        listeners.put(listener, forward);
        locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, forward, Looper.getMainLooper());
        locationManager().requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, forward, Looper.getMainLooper());
        Location last = getLastLocation(client);
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listeners.containsKey(listener)) {
                    listener.onLocationChanged(last);
                }
            });
        }
        // Returns null, unlike Play services, which gives a PendingResult.
        return null;
    }

    @Implementation
    protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            locationManager().removeUpdates(forward);
        }
        return null;
    }

    @Resetter
    public static void reset() {
        listeners.clear();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
