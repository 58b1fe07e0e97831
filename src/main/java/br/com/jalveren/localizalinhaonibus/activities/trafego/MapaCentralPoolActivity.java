/*
 * Shows a map for one traffic record whose code arrives in the "codigoTra" intent extra; onResume
 * requests that record's details from CentralPoolWebservice. Once the map fragment delivers the
 * GoogleMap, onMapReady stores it in mMap and starts RotaTrafegoTask to draw a route through five
 * fixed points. It then asks for fine-location permission. When permission is granted, either at
 * once or later through onRequestPermissionsResult, initMap enables the my-location layer, places
 * markers at those same points and fits the camera around them. mMap and
 * mLocationPermissionGranted are the state shared along this path, so initMap must run only after
 * onMapReady.
 */
package br.com.jalveren.localizalinhaonibus.activities.trafego;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.BaseActivity;
import br.com.jalveren.localizalinhaonibus.activities.trafego.tasks.RotaTrafegoTask;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.InformacoesTrafego;
import br.com.jalveren.localizalinhaonibus.webservices.v2.CentralPoolWebservice;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapaCentralPoolActivity extends BaseActivity implements OnMapReadyCallback {

    private RecyclerView informacoesTrafego;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    private static final float DEFAULT_ZOOM = 18;
    private static final String TAG = "br.com.jalveren.localizalinhaonibus.activities.trafego.MapaCentralPoolActivity";

    /**
     * Null until onMapReady; every path into initMap starts from onMapReady, so it is set whenever
     * markers are added.
     */
    private GoogleMap mMap;
    private CardView cardViewInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_central_pool);

        informacoesTrafego = (RecyclerView) findViewById(R.id.informacoes_trafego);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapa_central_pool);
        // The map arrives asynchronously on the main thread through onMapReady.
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The launching intent must carry extras, since getExtras() returns null otherwise; a
        // missing "codigoTra" key yields 0.
        Bundle bundle = getIntent().getExtras();
        createService(CentralPoolWebservice.class).informacoesTrafego(bundle.getLong("codigoTra"))
                .enqueue(new Callback<List<InformacoesTrafego>>() {
                    @Override
                    public void onResponse(Call<List<InformacoesTrafego>> call, Response<List<InformacoesTrafego>> response) {
                        List<InformacoesTrafego> informacoesTrafegos = response.body();

                    }

                    @Override
                    public void onFailure(Call<List<InformacoesTrafego>> call, Throwable t) {

                    }
                });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Order matters: the route follows this list, the first point gets the vehicle marker, the
        // last gets the destination marker, and the middle three get stop markers.
        List<LatLng> latLngs = Arrays.asList(new LatLng(-19.86770716, -43.98536471),
                new LatLng(-19.87185546, -43.97652176),
                new LatLng(-19.86752152, -43.96886241),
                new LatLng(-19.86047836, -43.96274697),
                new LatLng(-19.86187219, -43.9690753));
        new RotaTrafegoTask(mMap).execute(latLngs.toArray(new LatLng[0]));
        // Asked only after the map exists, because initMap works on mMap.
        requestLocationPermission();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                voltar();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reset first so that a denial, an empty result or an unknown request code all leave the
        // flag false.
        mLocationPermissionGranted = false;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // Android returns an empty grantResults array when the request is interrupted. On
                // denial nothing is re-requested, and the map keeps only the route.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true;
                    initMap();
                }
            }
        }
    }

    private void requestLocationPermission() {
        // If the permission is already held, the map is set up immediately; otherwise the system
        // dialog answers later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
            initMap();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    private void initMap() {
        if (mLocationPermissionGranted) {

            // Enabling the my-location layer needs the fine-location permission, which is why the
            // whole setup sits behind the flag.
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);

            addMarkerVeiculo();
            addMarkerDestino();
            addMarkerPontos();
            addMarkerSeuLocal();
            addLinhaLocalPonto();

            // The screen size stands in for the map's size, which lets newLatLngBounds work before
            // the map view has been laid out.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;

            // Holds the same five points as the route, so every marker and the whole route fit on
            // screen.
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(new LatLng(-19.86770716, -43.98536471))
                    .include(new LatLng(-19.87185546, -43.97652176))
                    .include(new LatLng(-19.86752152, -43.96886241))
                    .include(new LatLng(-19.86047836, -43.96274697))
                    .include(new LatLng(-19.86187219, -43.9690753))
                    .build();

            // The padding is 12% of the width, truncated; for example, a width of 1080 gives
            // 129.6, so 129 pixels.
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, (int) (width * 0.12)));
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Set by requestLocationPermission or onRequestPermissionsResult; initMap reads it to decide
     * between setup and asking again.
     */
    private boolean mLocationPermissionGranted;

    private void addMarkerVeiculo() {
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(-19.86770716, -43.98536471))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons8_car_top_view_36));
        mMap.addMarker(markerOptions);
    }

    private void addMarkerDestino() {
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(-19.86187219, -43.9690753))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons8_place_marker_36));
        mMap.addMarker(markerOptions);
    }

    /**
     * The three intermediate route points, drawn with alternating icons: the "other" variant, then
     * the plain one, then "other" again.
     */
    private void addMarkerPontos() {
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(-19.87185546, -43.97652176))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons8_street_view_other_36));
        mMap.addMarker(markerOptions);
        markerOptions = new MarkerOptions().position(new LatLng(-19.86752152, -43.96886241))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons8_street_view_36));
        mMap.addMarker(markerOptions);
        markerOptions = new MarkerOptions().position(new LatLng(-19.86047836, -43.96274697))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons8_street_view_other_36));
        mMap.addMarker(markerOptions);
    }

    private void addMarkerSeuLocal() {
    }

    private void addLinhaLocalPonto() {
    }
}
