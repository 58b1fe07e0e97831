/*
 * Requests a driving route through a sequence of map points from the Directions web service on a
 * background thread, then draws the first returned route on a GoogleMap. doInBackground makes the
 * first point the origin, the last point the destination and the points between them waypoints,
 * and it retries the call when the request is denied. onPostExecute decodes the route's overview
 * polyline and adds it to the map.
 */
package br.com.jalveren.localizalinhaonibus.activities.trafego.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.DirectionsApi;
import com.google.maps.GeoApiContext;
import com.google.maps.errors.RequestDeniedException;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.TravelMode;
import com.google.maps.model.Unit;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.jodah.failsafe.Failsafe;
import net.jodah.failsafe.RetryPolicy;

public class RotaTrafegoTask extends AsyncTask<LatLng, Void, DirectionsResult> {
    private final GoogleMap googleMap;

    public RotaTrafegoTask(GoogleMap googleMap){
        this.googleMap = googleMap;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected DirectionsResult doInBackground(LatLng... latLngs) {
        try {
            if (latLngs != null && latLngs.length > 0) {
                // A single point cannot form a route, so nothing is requested. A null or empty
                // argument also ends in the null return at the bottom.
                if(latLngs.length == 1)
                    return null;

                List<LatLng> paradas = Arrays.asList(latLngs);
                LatLng inicial = paradas.get(0);
                final com.google.maps.model.LatLng origem = new com.google.maps.model.LatLng(inicial.latitude, inicial.longitude);
                inicial = paradas.get(paradas.size() - 1);
                final com.google.maps.model.LatLng destino = new com.google.maps.model.LatLng(inicial.latitude, inicial.longitude);

                // Sized for the points between the two ends, so two points give an empty waypoint
                // array. For example, four points give origin index 0, destination index 3, and
                // waypoints from indices 1 and 2 stored in slots 0 and 1.
                final com.google.maps.model.LatLng[] pontos = new com.google.maps.model.LatLng[paradas.size() - 2];

                if(paradas.size() > 2){
                    for(int i = 1; i <= paradas.size() - 2; i++){
                        inicial = paradas.get(i);
                        pontos[i - 1] = new com.google.maps.model.LatLng(inicial.latitude, inicial.longitude);
                    }
                }
                final GeoApiContext geoApiContext = new GeoApiContext.Builder().apiKey("AIzaYOUR_GOOGLE_MAPS_API_KEY").baseUrlOverride(System.getProperty("maps.api.url")).build();

                // Only RequestDeniedException is retried, up to five more attempts four seconds
                // apart. Other errors fail at once and are logged below.
                RetryPolicy retryPolicy = new RetryPolicy()
                        .retryOn(RequestDeniedException.class)
                        .withDelay(4, TimeUnit.SECONDS)
                        .withMaxRetries(5);
                try {
                return Failsafe.with(retryPolicy).get(new Callable<DirectionsResult>() {
                    @Override
                    public DirectionsResult call() throws Exception {
                        return DirectionsApi.newRequest(geoApiContext).mode(TravelMode.DRIVING).units(Unit.METRIC).origin(origem).destination(destino).waypoints(pontos).await();
                    }
                });
                } finally {
                    // Runs whether the request succeeds or throws, so the context's resources are
                    // released on every path.
                    geoApiContext.shutdown();
                }
            }
        } catch (Exception ex) {
            // Any failure, including exhausted retries, is logged, and the task yields null, which
            // onPostExecute ignores.
            Log.d(RotaTrafegoTask.class.getName(), ex.getMessage(), ex);
        }

        return null;
    }


    @Override
    protected void onPostExecute(DirectionsResult directionsResult) {
        // Runs on the UI thread. A null result, or one with no routes, draws nothing.
        if(directionsResult == null || directionsResult.routes.length == 0)
            return;

        // Only the first route is drawn, using its simplified overview polyline converted point by
        // point to map-library LatLng values.
        List<com.google.maps.model.LatLng> paths = directionsResult.routes[0].overviewPolyline.decodePath();
        PolylineOptions polyline = new PolylineOptions();
        for(com.google.maps.model.LatLng latLng : paths)
            polyline.add(new LatLng(latLng.lat, latLng.lng));

        // With a null map, the built polyline is simply discarded.
        if(googleMap != null)
            googleMap.addPolyline(polyline);
    }
}
