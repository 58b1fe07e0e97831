/*
 * Shows a tracked bus on a Google map, follows it as its stored position changes, and lets the
 * user jump to their own location. After a successful Play Services check, onCreate builds the
 * screen, requests the map asynchronously, wires the two buttons and starts a tracking service for
 * the plate kept in shared preferences. Each ACTION broadcast makes updateUI re-read coordinates,
 * plate, fleet and last-send time from the "Informacoes" preferences and redraw the bus marker,
 * leaving a small pin at the previous spot. The receiver is registered in onCreate and onResume
 * and unregistered in onPause; the API client connects in onStart and disconnects in onStop, which
 * also asks the service to stop. A coordinate of 0.0 is read as "no position yet".
 */
package br.com.jalveren.localizalinhaonibus.activities.rastreamentoveiculo;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.helpers.permissions.LocationPermissions;
import br.com.jalveren.localizalinhaonibus.services.BaseService;
import br.com.jalveren.localizalinhaonibus.services.LocalizaVeiculoRastreadoService;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own location listener, Play Services client callback and map-ready callback, so all
 * of these callbacks arrive on this one instance and share its fields.
 */
public class VeiculoMapActivity extends AppCompatActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

    /**
     * Static flag checked, together with the runtime permissions, before inicializaDados asks the
     * best provider for updates; it starts true and nothing in this class changes it.
     */
    public static boolean PERMISSION_GRANTED_FOR_ACCESS_LOCATION = true;
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";
    /**
     * Points at the instance only between onResume and onPause, so it is null whenever this screen
     * is not in the foreground.
     */
    public static VeiculoMapActivity activity;
    /**
     * Action of the refresh broadcast; the receiver's check and the IntentFilter both use this
     * same string.
     */
    private static final String ACTION = "br.com.jalveren.localizalinhaonibus.ACTION_UPDATE_UI";
    private final int IDA = 0;
    private final int VOLTA = 1;
    /**
     * Interval in milliseconds and distance in metres passed to requestLocationUpdates for the
     * provider chosen in inicializaDados.
     */
    private final int MINIMUM_TIME_INTERVAL = 2000;
    private final int MINIMUM_DISTANCE_INTERVAL = 1;
    private ImageButton mapButton;
    private ImageButton locateBusButton;
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    private Location lastKnowLocation = null;
    private LatLngBounds.Builder builder;
    private LatLngBounds limites;
    private CameraUpdate cameraUpdate;
    private LocationManager locationManager;
    private String provider = "";
    private GoogleApiClient mGoogleApiClient;
    private List<LatLng> listaPosicoes;
    private HashMap<String , Integer> markerIdHash;
    /**
     * Current bus marker; it is replaced rather than moved each time the stored position changes,
     * so its id changes too.
     */
    private Marker markerOnibus = null;
    private Intent localizacacaoVeiculoRastreadoService;
    /**
     * When true the camera follows the bus after each redraw; the bus button toggles it.
     */
    private boolean rastrearOnibus = true;
    private BroadcastReceiver broadcastReceiver;
    private SharedPreferences preferencias;
    /**
     * Cached copies of the preference values, refreshed by recuperaParametrosSharedPreferences
     * before each use.
     */
    private double latitude;
    private double longitude;
    private String placa;
    private String ultEnvio;
    private String frota;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is built once here; connect and disconnect are left to onStart and onStop.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        this.preferencias = this.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only ACTION broadcasts trigger a redraw; the intent's extras are never read,
                // because updateUI takes all data from shared preferences.
                if (intent.getAction().equals(ACTION)) {
                    updateUI(intent);
                }
            }
        };

        // Without Play Services only the error dialog (request code 10) is shown and the screen,
        // map, buttons and service are not set up; the receiver is still registered below.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());

        if (status != ConnectionResult.SUCCESS) {
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
        } else {
            // Order matters: preferences are loaded first, the layout must be set before the map
            // fragment and buttons can be found, and the service start reads the plate loaded
            // here.
            recuperaParametrosSharedPreferences();
            inicializaTela();
            inicializaMapa();
            inicializaDados();
            iniciaServicoLocalizacacaoOnibus();
        }
        registraBroadcastReceiver();
    }

    /**
     * Redraws the bus from the stored position. Example: marker at (-23.50, -46.60) and stored
     * position now (-23.51, -46.61): a small white pin with snippet "oa" is left at the old point,
     * the bus marker is removed and re-added at the new point, and its info window is reopened if
     * it was open.
     */
    private void desenhaMarcadorOnibus() {
        MarkerOptions markerOptions;

        recuperaParametrosSharedPreferences();

        // Exactly 0.0 in either coordinate is the preference default, read here as no stored
        // position, so nothing is drawn and the camera is not moved.
        if (this.latitude == 0.0 || "".equals(this.latitude) || this.longitude == 0.0 || "".equals(this.longitude)) {
            return;
        }

        if (this.markerOnibus == null) {
            markerOptions = new MarkerOptions().position(new LatLng(this.latitude, this.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_bus));
            this.markerOnibus = this.googleMap.addMarker(markerOptions);
        } else {

            // Identical coordinates mean the bus has not moved, so no pin is added and the marker
            // is kept.
            if (this.markerOnibus.getPosition().latitude == this.latitude && this.markerOnibus.getPosition().longitude == this.longitude) {
                // Não faz nada.
            } else {
                markerOptions = new MarkerOptions().position(this.markerOnibus.getPosition())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on_white_18dp));

                // The "oa" snippet tags these trail pins so the info window adapter gives them
                // default contents instead of the vehicle data.
                markerOptions.snippet("oa");

                this.googleMap.addMarker(markerOptions);

                // The open state must be read before remove(), since the newly added marker always
                // starts with its window closed.
                boolean vizualizouInfoWindow = this.markerOnibus.isInfoWindowShown();
                this.markerOnibus.remove();
                markerOptions = new MarkerOptions().position(new LatLng(this.latitude, this.longitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_bus));

                this.markerOnibus = this.googleMap.addMarker(markerOptions);
                if (vizualizouInfoWindow) {
                    this.markerOnibus.showInfoWindow();
                }

            }
        }
        if (this.rastrearOnibus) {
            this.centralizaOnibus();
        }
    }

    /**
     * Coordinates are stored as strings and parsed here; missing keys give 0.0 and empty texts,
     * and a stored value that is not a number makes parseDouble throw NumberFormatException.
     * preferencias is assigned in onCreate before any caller runs.
     */
    private void recuperaParametrosSharedPreferences() {

        if (preferencias != null) {

            latitude = Double.parseDouble(preferencias.getString("LATITUDE_VEICULO", "0.0"));
            longitude = Double.parseDouble(preferencias.getString("LONGITUDE_VEICULO", "0.0"));
            placa = preferencias.getString("PLACA_RASTREAMENTO", "");
            ultEnvio = preferencias.getString("ULTIMO_ENVIO_RASTREAMENTO", "");
            frota = preferencias.getString("FROTA_RASTREAMENTO", "");
        }
    }

    /**
     * Zooms to level 16 on the bus marker; with no marker drawn yet it does nothing.
     */
    private void centralizaOnibus() {

        if (this.markerOnibus != null) {
            CameraUpdate updatePosicao = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(markerOnibus.getPosition().latitude, markerOnibus.getPosition().longitude),
                    16);
            googleMap.animateCamera(updatePosicao);
        }
    }

    /**
     * The colour preferences hold resource ids: 0, the default, keeps the theme colours, while any
     * positive id is applied to the status bar or action bar.
     */
    private void inicializaTela() {
        int resourceColorActionBar = 0;
        int resourceColorStatusBar = 0;
        setContentView(R.layout.mapa_localizacao_onibus);

        SharedPreferences prefs = super.getSharedPreferences("Informacoes", Context.MODE_PRIVATE);
        resourceColorActionBar = prefs.getInt("color.action.bar", 0);
        resourceColorStatusBar = prefs.getInt("color.dark.action.bar", 0);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(prefs.getString("NOME", ""));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (resourceColorStatusBar > 0) {
            getWindow().setStatusBarColor(this.getResources().getColor(resourceColorStatusBar));
        }
        if (resourceColorActionBar > 0) {
            getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(resourceColorActionBar, this.getTheme()));
        }
        getSupportActionBar().setHomeAsUpIndicator(this.getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp, this.getTheme()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;

        // With neither location permission the helper is asked to request them; otherwise GPS
        // updates are requested every 500 ms and 1 m. locationManager stays null when onCreate
        // skipped setup after a failed Play Services check.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new LocationPermissions(this).verifyPermissionsForAccessLocations();
        } else if (locationManager != null) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 1, this);
        }
        // Called on every resume because onStop asks the service to stop.
        iniciaServicoLocalizacacaoOnibus();
        registraBroadcastReceiver();
        // On the first resume the map may still be loading, so it is requested; once it exists,
        // carregaMapa reapplies the settings and redraws from stored data.
        if (this.googleMap == null) {
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        } else {
            carregaMapa();
        }
    }

    @Override
    protected void onStart() {
        // The fused last-location call behind the map button uses this client, which is connected
        // from onStart to onStop.
        this.mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onStop() {
        // Leaving the screen also asks the tracking service to stop; onResume starts it again.
        this.mGoogleApiClient.disconnect();
        finalizaServicoLocalizacaoOnibus();
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new LocationPermissions(this).verifyPermissionsForAccessLocations();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onBackPressed() {
        voltar();
    }

    /**
     * Called from onCreate and onResume; the matching unregister is in onPause.
     */
    public void registraBroadcastReceiver() {
        registerReceiver(broadcastReceiver, new IntentFilter(ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity = null;
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new LocationPermissions(this).verifyPermissionsForAccessLocations();
        }

        if (locationManager != null) {
            // One call drops both the GPS and the best-provider requests, since both were
            // registered with this listener.
            locationManager.removeUpdates(this);
        }
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen the same way as the back key.
        boolean isHomeSelected = item.getItemId() == android.R.id.home;
        if (isHomeSelected) {
            voltar();
        }

        return super.onOptionsItemSelected(item);
    }

    public void inicializaDados() {

        mapButton = (ImageButton) findViewById(R.id.map_button);
        locateBusButton = (ImageButton) findViewById(R.id.bus_locate_button);
        recuperaParametrosSharedPreferences();
        // The bus button starts enabled only when both stored coordinates are non-zero; updateUI
        // enables it whenever it runs with a ready map.
        if(this.latitude != 0.0 && this.longitude != 0.0){
            habilitaDesabilitaBotaoOnibus(true);
        }else{
            habilitaDesabilitaBotaoOnibus(false);
        }
        mapButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ActivityCompat.checkSelfPermission(VeiculoMapActivity.this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(VeiculoMapActivity.this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    new LocationPermissions(VeiculoMapActivity.this).verifyPermissionsForAccessLocations();
                    return;
                }
                // Reads the fused provider's last known fix; when none is known the my-location
                // layer is still switched on but the camera stays put.
                lastKnowLocation = LocationServices.FusedLocationApi
                        .getLastLocation(mGoogleApiClient);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                googleMap.setMyLocationEnabled(true);
                builder = new LatLngBounds.Builder();
                // Sem localização conhecida não há para onde mover a câmera
                if (lastKnowLocation == null) {
                    return;
                }
                CameraUpdate updatePosicao = null;
                updatePosicao = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(lastKnowLocation.getLatitude(), lastKnowLocation.getLongitude()), 17);
                googleMap.animateCamera(updatePosicao);
            }
        });
        locationManager = this.inicializaLocationManager();
         // Obter referência ao locationManager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
         //Obter o melhor provider de acordo com os critérios
        Criteria criteria = new Criteria();
        // Coarse accuracy, altitude and bearing not required, cost allowed; getBestProvider with
        // enabledOnly true returns null when no matching provider is enabled, and then no updates
        // are requested.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);

        provider = locationManager.getBestProvider(criteria, true);

        if (provider != null) {
            // Needs the static flag and at least one of the two location permissions.
            if (VeiculoMapActivity.PERMISSION_GRANTED_FOR_ACCESS_LOCATION
                    && (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                locationManager.requestLocationUpdates(provider, MINIMUM_TIME_INTERVAL, MINIMUM_DISTANCE_INTERVAL, this);
            }
        }
    }

    public LocationManager inicializaLocationManager() {
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Pans to the given fix without changing zoom and keeps the update in cameraUpdate; a null
     * location is ignored.
     */
    public void centralizaMapa(Location location) {
        if (location != null) {
            CameraUpdate updatePosicao;
            updatePosicao = CameraUpdateFactory.newLatLng(
                    new LatLng(location.getLatitude(), location
                            .getLongitude()));
            cameraUpdate = updatePosicao;
            googleMap.animateCamera(cameraUpdate);
        }
    }

    private void inicializaMapa() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1);
        mapFragment.getMapAsync(this); // this is an async method that will trigger onMapReady
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map, then applies settings and draws the bus from whatever position is
        // already stored.
        this.googleMap = googleMap;
        carregaMapa();
    }

    private void carregaMapa() {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Zoom to level 17 animates over 2000 ms; the my-location layer stays off here and only
        // the map button turns it on.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new LocationPermissions(this).verifyPermissionsForAccessLocations();
        }
        googleMap.setMyLocationEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(true);
        googleMap.getUiSettings().setAllGesturesEnabled(true);
        googleMap.setBuildingsEnabled(true);
        // An ACTION intent with no extras is enough because updateUI reads only preferences; this
        // draws a stored position without waiting for the next broadcast.
        Intent intent = new Intent(ACTION);
        updateUI(intent);
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.i("Provider Disabled", "Provider Disabled: " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.i("Provider Enabled", "Provider Enabled: " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    private void voltar() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            voltar();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Parses text shaped like "(lat, lng)". Example: "(-23.5, -46.6) extra" loses its spaces, is
     * cut at the first ')' to "(-23.5,-46.6", loses '(' and splits on ',' into -23.5 and -46.6.
     * Null or empty text returns null; text with no comma throws ArrayIndexOutOfBoundsException
     * and a non-numeric part throws NumberFormatException.
     */
    public static LatLng formataCoordenada(String coordenada){
        LatLng location=null;
        String[] tempLatLong = null;

        if (coordenada != null && !coordenada.equals("")) {
            if((tempLatLong = coordenada.replace(" ","").split("\\)"))!=null && tempLatLong.length>0){
                if((tempLatLong = tempLatLong[0].replace("(","").split(","))!=null){
                    location = new LatLng(Double.parseDouble(tempLatLong[0]),Double.parseDouble(tempLatLong[1]));
                }
            }
        }
        return location;

    }

    /**
     * getInfoWindow returns null, so the map draws its default frame and asks getInfoContents for
     * the body: trail pins and unknown markers get the default contents, and the current bus
     * marker gets the vehicle view.
     */
    private GoogleMap.InfoWindowAdapter getWindowAdapter() {
        return new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {

                if (marker.getSnippet() != null && marker.getSnippet().equalsIgnoreCase("oa")) {
                    // mostra só o código
                    return null;
                } else if (markerOnibus != null) {
                    // Compared by id because the bus marker object is replaced on every move.
                    if (marker.getId().equals(markerOnibus.getId())) {
                        return criaInformacoesOnibus();
                    }
                }
                return null;
            }

            // Fills the view with placa, ultEnvio and frota when the window opens, so it shows the
            // values from the last preference read.
            private View criaInformacoesOnibus() {
                View view = null;
                TextView placaTxt = null;
                TextView ultRastreamentoTxt = null;
                TextView frotaTxt = null;

                view = getLayoutInflater().inflate(R.layout.dados_veiculo_rastreado_layout, null);
                placaTxt = (TextView) view.findViewById(R.id.placaOut);
                ultRastreamentoTxt = (TextView) view.findViewById(R.id.ultEnvioOut);
                frotaTxt = (TextView) view.findViewById(R.id.frotaOut);

                placaTxt.setText(placa);
                ultRastreamentoTxt.setText(ultEnvio);
                frotaTxt.setText(frota);

                return view;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        };
    }

    /**
     * Reformats a time as zero-padded HH:mm: "9:30" parses to hour 9 and minute 30 and becomes
     * "09:30". Parsing stops after the minutes, so "14:05:33" gives "14:05"; null or empty gives
     * "", and text not starting with a time throws ParseException.
     */
    public static String formataDataParaHora(String data) throws ParseException {
        String dataFormatada = "";
        if (data != null && !"".equals(data)) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());

            Date dateFormat = formatter.parse(data);
            String horas = dateFormat.getHours() < 10 ? "0" + dateFormat.getHours() : Integer.toString(dateFormat.getHours());
            String minutos = dateFormat.getMinutes() < 10 ? "0" + dateFormat.getMinutes() : Integer.toString(dateFormat.getMinutes());

            dataFormatada = new String(horas + ":" + minutos);
        }
        return dataFormatada;

    }

    public void updateUI(Intent intent) {

        // Play Services is re-checked on every call; with it available and the map ready,
        // preferences are reloaded, the info window adapter is reinstalled and the bus is redrawn.
        // With no map yet nothing happens, and onMapReady later draws the stored position.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
        } else if (googleMap != null) {
            recuperaParametrosSharedPreferences();
            googleMap.setInfoWindowAdapter(getWindowAdapter());
            desenhaMarcadorOnibus();
            if (rastrearOnibus) {
                this.centralizaOnibus();
            }
            habilitaDesabilitaBotaoOnibus(true);
        }
    }

    /**
     * true shows the active icon and a click toggles tracking; switching it on recentres at once,
     * switching it off leaves the camera where it is for later redraws. false shows the inactive
     * icon and removes the listener, so clicks do nothing.
     */
    public void habilitaDesabilitaBotaoOnibus(boolean flag){
        if (flag) {
            locateBusButton.setImageResource(R.drawable.bus_activated);
            locateBusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!rastrearOnibus){
                        // getContext() is used because this inside the listener refers to the
                        // listener, not the activity.
                        Toast.makeText(getContext(), "Ativada a busca de localização do ônibus", Toast.LENGTH_LONG).show();
                        rastrearOnibus = true;
                        centralizaOnibus();
                    }else{
                        Toast.makeText(getContext(), "Desativada a busca de localização do ônibus", Toast.LENGTH_LONG).show();
                        rastrearOnibus = false;
                    }
                }
            });
        } else {
            locateBusButton.setImageResource(R.drawable.bus_deactivated);
            locateBusButton.setOnClickListener(null);

        }
    }

    /**
     * Starts the service only when a plate is stored; if it is already running, the start intent
     * carries flag "restart" as well as the plate.
     */
    private void iniciaServicoLocalizacacaoOnibus() {

        recuperaParametrosSharedPreferences();
        if (this.placa != null && !this.placa.isEmpty()) {
            localizacacaoVeiculoRastreadoService = new Intent(this, LocalizaVeiculoRastreadoService.class);
            localizacacaoVeiculoRastreadoService.putExtra("placa",this.placa);
            if (!BaseService.isServiceRunning(this, LocalizaVeiculoRastreadoService.class.getCanonicalName())) {
                startService(localizacacaoVeiculoRastreadoService);
            } else {
                localizacacaoVeiculoRastreadoService = new Intent(this, LocalizaVeiculoRastreadoService.class).putExtra("flag", "restart");
                localizacacaoVeiculoRastreadoService.putExtra("placa",this.placa);
                startService(localizacacaoVeiculoRastreadoService);
            }
        }
    }

    private void finalizaServicoLocalizacaoOnibus() {
        // Delivered through startService with flag "stop" and no plate; startService creates the
        // service first if it is not running.
        localizacacaoVeiculoRastreadoService = new Intent(this, LocalizaVeiculoRastreadoService.class);
        localizacacaoVeiculoRastreadoService.putExtra("flag", "stop");
        startService(localizacacaoVeiculoRastreadoService);
    }

    /**
     * Retorna o contexto da Activity.
     *
     * @return android.content.Context
     */
    protected Context getContext() {
        return this;
    }

    /**
     * listaPosicoes and markerIdHash are set and read only through these accessors within this
     * class.
     */
    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public List<LatLng> getListaPosicoes() {
        return listaPosicoes;
    }

    public ImageButton getLocateBusButton() {
        return locateBusButton;
    }

    public Location getLocation() {
        return lastKnowLocation;
    }

    public HashMap<String, Integer> getMarkerIdHash() {
        return markerIdHash;
    }

    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    public void setListaPosicoes(ArrayList<LatLng> listaPosicoes) {
        this.listaPosicoes = listaPosicoes;
    }

    public void setLocateBusButton(ImageButton locateBusButton) {
        this.locateBusButton = locateBusButton;
    }

    public void setLocation(Location location) {
        this.lastKnowLocation = location;
    }

    public void setMarkerIdHash(HashMap<String, Integer> markerIdHash) {
        this.markerIdHash = markerIdHash;

    }
}
