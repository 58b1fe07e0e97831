package br.com.jalveren.localizalinhaonibus.activities.localizacao;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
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
import br.com.jalveren.localizalinhaonibus.database.dao.ItinerarioDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.LinhaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Itinerario;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;
import br.com.jalveren.localizalinhaonibus.services.BaseService;
import br.com.jalveren.localizalinhaonibus.services.LocalizaOnibusService;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaItinerarioCodigoAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaLinhaCodigoAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.CriacaoRotaAsyncTask;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LocalizacaoOnibusActivity extends AppCompatActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

    /**
     * Static handle to the running screen; onResume sets it and onPause clears it, so it is
     * non-null only while the activity is resumed, which is when centralizaRota reads it.
     */
    public static LocalizacaoOnibusActivity activity = null;
    /**
     * Null until onMapReady delivers the map; the receiver skips updateUI while it is still null.
     */
    private GoogleMap googleMap;
    /*
     * Número correspondente a um tipo de viagem (IDA)
     */
    private final int IDA = 0;
    /*
     * Número correspondente a um tipo de viagem (VOLTA)
     */
    private final int VOLTA = 1;
    /**
     * Name of the preferences file that holds the line, the trip state and the driver data read by
     * recuperaParametrosSharedPreferences.
     */
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";
    private SupportMapFragment mapFragment;
    /**
     * The bus marker currently on the map; null means desenhaMarcadorOnibus must add a fresh one
     * instead of moving it.
     */
    private Marker markerOnibus;
    /**
     * Line code from CODIGO_LINHA; 0 (the default) or less means no line is chosen, and criaRota,
     * the service start and the itinerary fetch all stop early in that case.
     */
    private int codigoLinha;
    private Linha linhaAtual;
    /**
     * Opened in onCreate; updateUI and textoInfoViagens read it directly, so they must not run
     * before onCreate has set it.
     */
    private SharedPreferences preferencias;
    /*
     * Dados transmitidos pelo motorista.
     */
    private String motorista;
    private String horaSaida;
    private String qtdPassageiros;
    private String placa;
    private String ultEnvio;
    /**
     * Parsed from the "LATITUDE" string; 0.0 is the value of the "0.0" default and is treated as
     * no position stored yet.
     */
    private double latitude;
    private double longitude;
    /**
     * 0 (IDA) or 1 (VOLTA), reloaded from TIPO_VIAGEM whenever the preferences are read, and
     * passed to criaRota.
     */
    private int tipoViagem;
    /*
     * Variável que auxilia na correção da camera do mapa para se limitar á linha atual
     * desenhada.
     */
    private LatLngBounds limites;
    public static boolean PERMISSION_GRANTED_FOR_ACCESS_LOCATION = true;
    private final int MINIMUM_TIME_INTERVAL = 2 * 1000;//dois segundos sendo atualizado
    private final int MINIMUM_DISTANCE_INTERVAL = 1;//metros percorridos
    private Location lastKnowLocation = null;
    /**
     * Best enabled provider chosen in inicializaDados; may be null when no enabled provider meets
     * the criteria.
     */
    private String provider = "";
    /*
     * Variável que guarda o movimento da camera do mapa para a posição informada
     * em centralizaMapa.
     */
    private CameraUpdate cameraUpdate;
    /**
     * Set only by inicializaDados, so it stays null when Google Play Services was unavailable in
     * onCreate.
     */
    private LocationManager locationManager;
    /*
     * Associa o id de cada marcador ao índice do itinerário correspondente.
     */
    private HashMap<String, Integer> markerIdHash;
    /**
     * Itinerary items for the line; the integer values in markerIdHash are indexes into this list.
     */
    private List<Itinerario> listaItinerario;
    /**
     * Lista de posições obtidas do item de Itinerario de uma linha.
     */
    private List<LatLng> listaPosicoes;
    private LinhaDAO linhaDAO;
    /*
     * Variável criada para facilitar a criação dos limites da área visualizada do mapa.
     */
    private LatLngBounds.Builder builder;
    /**
     * Armazena as posições da rota definida para a roterização.
     */
    private List<LatLng> listaRotaAtual;
    /**
     * Created in onCreate; registered by registraBroadcastReceiver and unregistered in onPause.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Connected in onStart and disconnected in onStop; the map button reads the fused last
     * location through it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Localiza através de um marcador o ônibus da linha.
     */
    private ImageButton locateBusButton;
    /**
     * Moves the camera to the user's last known location, but only once a route is loaded.
     */
    private ImageButton mapButton;
    /**
     * Broadcast action that makes the receiver refresh the screen; carregaMapa also builds an
     * intent with it to force the first refresh.
     */
    private static final String ACTION = "br.com.jalveren.localizalinhaonibus.ACTION_UPDATE_UI";
    /*
     * Intent utilizado para iniciar o localizador do ônibus.
     */
    private Intent localizacacaoOnibusService;
    /*
     * Flag responsável por auxiliar o desenho do ônibus no mapa
     */
    private boolean isViagemAberta = false;
    /*
     * Flag responsável por auxiliar o desenho da rota do ÔNIBUS no mapa
     */
    private boolean rotaDesenhada = false;
    /*
     * Flag responsável por auxiliar centralizar a camera do mapa do ônibus automaticamente
     */
    private boolean rastrearOnibus = true;
    /**
     * Line name from LINHA_COORDENADA; with codigoLinha it must be non-empty for the bus locating
     * service to be started.
     */
    private String nomeLinha = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The client is built only once per instance because the field is checked for null first.
        super.onCreate(savedInstanceState);

        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)//
                    .addConnectionCallbacks(this)//
                    .addOnConnectionFailedListener(this)//
                    .addApi(LocationServices.API)//
                    .build();
        }

        // Preferences must be opened before the receiver can run, since updateUI reads them on
        // every broadcast.
        preferencias = getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // INICIA A ATUALIZAÇÃO DA INTERFACE NA THREAD PRINCIPAL DA APLICAÇÃO
                if (intent.getAction().equals(ACTION) && googleMap != null) {
                    updateUI(intent);
                }
            }
        };

        // If Play Services is missing, the user sees its error dialog and none of the screen, map
        // or service setup runs.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());

        // CASO O GOOGLE PLAY SERVICES NÃO ESTEJA ATIVO, INFORMA AO USUÁRIO.
        if (status != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(status, this, 10).show();
        } else {
            // This branch is the only place onCreate assigns locationManager (through
            // inicializaDados), and onResume checks it for null before use.
            recuperaParametrosSharedPreferences();
            // Order matters: preferences supply codigoLinha for the fetch tasks, the content view
            // must be set before the map fragment and buttons are looked up, and inicializaDados
            // needs the buttons that inicializaTela inflates.
            iniciaServicosRotaItinerario();
            inicializaTela();
            inicializaMapa();
            inicializaDados();
            iniciaServicoLocalizacacaoOnibus();
        }

        // Registered outside the branch, so broadcasts are received even when Play Services check
        // failed.
        registraBroadcastReceiver();

    }

    /**
     * Desenha o ônibus no mapa
     */
    private void desenhaMarcadorOnibus() {
        // Reloads the preferences so the marker follows the newest coordinates written there, not
        // those cached in the fields.
        recuperaParametrosSharedPreferences();
        // Returns when either coordinate is 0.0, which is what the "0.0" default parses to, so no
        // marker is ever placed at the origin before a position arrives.
        if (0.0 == latitude || "".equals(latitude) || 0.0 == longitude || "".equals(longitude)) {
            return;
        }
        MarkerOptions markerOnibusOptions = null;
        // First position: only the bus icon is added, with no trail marker.
        if (markerOnibus == null) {
            markerOnibusOptions = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_bus));
            markerOnibus = googleMap.addMarker(markerOnibusOptions);
        } else if (markerOnibus.getPosition().latitude != latitude || markerOnibus.getPosition().longitude != longitude) {
            // Leaves a small marker at the old position, tagged with snippet "oa" so the info
            // window adapter skips it; these trail markers stay until googleMap.clear() runs on a
            // route change.
            markerOnibusOptions = new MarkerOptions().position(markerOnibus.getPosition()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on_white_18dp));
            markerOnibusOptions.snippet("oa");
            googleMap.addMarker(markerOnibusOptions);
            // Removing the marker closes its info window, so the open state is read first and the
            // window is shown again on the new marker.
            boolean showInfoMarker = markerOnibus.isInfoWindowShown();
            markerOnibus.remove();
            markerOnibusOptions = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_bus));
            markerOnibus = googleMap.addMarker(markerOnibusOptions);
            if (showInfoMarker) {
                markerOnibus.showInfoWindow();
            }
        }
        // Camera follows the bus only while tracking is on; the bus button toggles rastrearOnibus.
        if (rastrearOnibus) {
            centralizaOnibus();
        }

    }

    /**
     * Recupera os parâmetros transmitidos pelo motorista
     */
    private void recuperaParametrosSharedPreferences() {
        if (preferencias != null) {
            // Every value has a default, so a missing key yields 0, 0.0 or an empty string; a
            // stored coordinate that is not a number makes Double.parseDouble throw
            // NumberFormatException.
            tipoViagem = preferencias.getInt("TIPO_VIAGEM", 0);
            nomeLinha = preferencias.getString("LINHA_COORDENADA", "");
            codigoLinha = preferencias.getInt("CODIGO_LINHA", 0);
            latitude = Double.parseDouble(preferencias.getString("LATITUDE", "0.0"));
            longitude = Double.parseDouble(preferencias.getString("LONGITUDE", "0.0"));
            motorista = preferencias.getString("USUARIO", "");
            placa = preferencias.getString("PLACA", "");
            ultEnvio = preferencias.getString("ULT_ENVIO", "");
            horaSaida = preferencias.getString("HORA_SAIDA", "");
            qtdPassageiros = preferencias.getString("QTD_PASSAGEIRO", "");
        }
    }

    /**
     * Função criada para centralizar o ônibus no centro da tela,
     * caso o marcador do ônibus já tenha sido desenhado.
     */
    private void centralizaOnibus() {

        // Nothing to centre on until desenhaMarcadorOnibus has placed the marker.
        if (markerOnibus == null) {
            return;
        } else {
            // Zoom 16 around the bus, animated from the current camera.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(markerOnibus.getPosition().latitude, markerOnibus.getPosition().longitude), 16);
            googleMap.animateCamera(update);
        }

    }

    /**
     * Centraliza a rota das coordenadas na camera do mapa
     */
    private void centralizaRota() {

        // A new builder each call keeps points from an earlier route out of the bounds.
        builder = new LatLngBounds.Builder();

        if (listaRotaAtual != null) {
            // LatLngBounds.Builder.build() needs at least one included point, so this relies on
            // the route list having entries; the bus button only enables this path after a route
            // exists.
            for (LatLng p : listaRotaAtual) {
                builder.include(p);
            }

            limites = builder.build();
            /*
             * Limites para que não seja permitido um afastamento para
             * muito longe da rota.
             */
            int metadeDisplayWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // Padding is 10 percent of the screen width in pixels, for example 108 px on a 1080 px
            // wide screen.
            int padding = (int) (metadeDisplayWidth * 0.10);
            // Both the width and the height of the target area are the screen width, so a 1080 px
            // wide screen fits the route into a 1080 by 1080 area with 108 px kept clear on each
            // side.
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(limites, activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().widthPixels, padding);
            googleMap.animateCamera(update);
        }

    }

    private void inicializaTela() {

        setContentView(R.layout.mapa_localizacao_onibus);
        // Same "Informacoes" file as ARQUIVO_PREFERENCIAS, read here for the colours and the
        // subtitle.
        SharedPreferences settings = super.getSharedPreferences("Informacoes", Context.MODE_PRIVATE);
        int colorActionBar = settings.getInt("color.action.bar", 0);
        int colorDarkActionBar = settings.getInt("color.dark.action.bar", 0);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(settings.getString("NOME", ""));

        // Required for setStatusBarColor to take effect on the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Colours are stored as resource ids; 0 is the default for a missing key, so the theme
        // colours stay unless an id was saved.
        if (colorDarkActionBar > 0) {
            getWindow().setStatusBarColor(getResources().getColor(colorDarkActionBar));
        }

        if (colorActionBar > 0) {
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(colorActionBar, getTheme()));
        }

        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp, getTheme()));

    }

    @Override
    protected void onResume() {
        super.onResume();

        activity = this;

        // Permission is requested when neither fine nor coarse location is granted; otherwise GPS
        // updates are requested every 500 ms or 1 m, and only if inicializaDados created the
        // location manager.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                new LocationPermissions(this).verifyPermissionsForAccessLocations();
        } else if (locationManager != null) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 1, this);
        }
        // Starting again here pairs with the stop sent in onStop, so the bus service runs again
        // after the screen returns to view.
        iniciaServicoLocalizacacaoOnibus();
        registraBroadcastReceiver();

        // If the map has not arrived yet it is requested again; otherwise carregaMapa reapplies
        // map settings and refreshes from the preferences.
        if (googleMap == null) {
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        } else {
            carregaMapa();
        }

    }

    @Override
    protected void onStart() {
        // Connecting here makes the fused location client available while the screen is visible,
        // which the map button depends on.
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        // Sends the "stop" flag to LocalizaOnibusService, so the bus locating service only runs
        // between onResume and onStop.
        finalizaServicoLocalizacaoOnibus();
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Only asks for permission; nothing in this callback reads a location.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new LocationPermissions(this).verifyPermissionsForAccessLocations();
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onBackPressed() {
        voltar();
    }

    @SuppressLint("InlinedApi")
    public void registraBroadcastReceiver() {

        // The three-argument overload and the RECEIVER_EXPORTED constant exist from API level 33,
        // so older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(this.broadcastReceiver,
                    new IntentFilter(ACTION),
                    Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(this.broadcastReceiver,
                    new IntentFilter(ACTION));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity = null;
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                new LocationPermissions(this).verifyPermissionsForAccessLocations();
        }

        // Location updates requested in onResume and inicializaDados are removed here, and only if
        // the manager was ever created.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // Pairs with the registration in onResume.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simples_tela_mapa, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                voltar();
                break;
            case R.id.acao_mapa:
                // Toggles only between satellite and normal; any other map type is left unchanged.
                switch (googleMap.getMapType()) {
                    case GoogleMap.MAP_TYPE_SATELLITE:
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;
                    case GoogleMap.MAP_TYPE_NORMAL:
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rota_ida:

                // clear() removes every marker, including the trail markers, so markerOnibus is
                // reset and desenhaMarcadorOnibus adds a new bus marker instead of removing one
                // that is already gone.
                googleMap.clear();
                markerOnibus = null;
                this.criaRota(IDA);
                // Requesting the map again leads through onMapReady to carregaMapa and updateUI,
                // and inicializaDados rebinds the buttons and location updates.
                this.inicializaMapa();
                this.inicializaDados();
                centralizaMapa(lastKnowLocation);
                desenhaMarcadorOnibus();
                // Assigned after desenhaMarcadorOnibus has reloaded tipoViagem from the
                // preferences; any later recuperaParametrosSharedPreferences call replaces it
                // again with TIPO_VIAGEM.
                tipoViagem = IDA;

                break;
            case R.id.rota_volta:

                // Same sequence as the outbound route, drawing the return direction with VOLTA.
                googleMap.clear();
                markerOnibus = null;
                this.criaRota(VOLTA);
                this.inicializaMapa();
                this.inicializaDados();
                centralizaMapa(lastKnowLocation);
                desenhaMarcadorOnibus();
                tipoViagem = VOLTA;

                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Coleta componentes da tela
     */
    public void inicializaDados() {
        mapButton = (ImageButton) findViewById(R.id.map_button);
        locateBusButton = (ImageButton) findViewById(R.id.bus_locate_button);
        recuperaParametrosSharedPreferences();
        // The bus button is enabled only when a non-zero latitude and longitude are stored.
        if (0.0 != latitude && 0.0 != longitude) {
            habilitaDesabilitaBotaoOnibus(true);
        } else {
            habilitaDesabilitaBotaoOnibus(false);
        }
        /*
         * Ao clicar no botão "Mapa", a camera do mapa se movimenta para
         * a última localização conhecida do usuário.
         */
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button acts only when a route has been loaded; otherwise a toast reports
                // that no route exists.
                if (getListaRotaAtual() != null && !getListaRotaAtual().isEmpty()) {

                    if (ActivityCompat.checkSelfPermission(LocalizacaoOnibusActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(LocalizacaoOnibusActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            new LocationPermissions(LocalizacaoOnibusActivity.this).verifyPermissionsForAccessLocations();
                            return;
                    }

                    // The fused API may return null when no location is known, which is why the
                    // camera moves only inside the null check below.
                    lastKnowLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    googleMap.setMyLocationEnabled(true);

                    // limites is refreshed from the current route points here, while the camera
                    // itself goes to the user's location.
                    builder = new LatLngBounds.Builder();
                    for (LatLng p : getListaRotaAtual()) {
                        builder.include(p);
                    }
                    limites = builder.build();
                    if (lastKnowLocation != null) {
                        // Zoom 17 on the user's position.
                        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lastKnowLocation.getLatitude(), lastKnowLocation.getLongitude()), 17);
                        googleMap.animateCamera(update);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.app_no_route), Toast.LENGTH_SHORT).show();
                }
            }
        });
        /*
         * Métodos responsáveis por inicializar e gerir a localização do
         * usuário.
         */
        locationManager = inicializaLocationManager();
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // CRITÉRIOS PARA DETERMINAR O TIPO DE PROVIDER DE SERVIÇO DE LOCALIZAÇÃO
        Criteria criteria = new Criteria();
        // Coarse accuracy with cost allowed lets a network based provider qualify, not only GPS.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        // DADOS SOBRE O MELHOR PROVIDER PARA O GPS/INTERNET
        provider = locationManager.getBestProvider(criteria, true);

        // Both the static flag and a runtime grant of fine or coarse location are needed before
        // updates are requested.
        if (provider != null && PERMISSION_GRANTED_FOR_ACCESS_LOCATION
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // INICIALIZA UPDATES DE LOCALIZAÇÃO

            locationManager.requestLocationUpdates(provider, MINIMUM_TIME_INTERVAL, MINIMUM_DISTANCE_INTERVAL, this);
        }
    }

    /**
     * Inicializa o localizador do usuário.
     *
     * @return locationManager retorna um LocationManager do usuário que possibilita
     * ler a posição do usuário na hora que desejar.
     */
    public LocationManager inicializaLocationManager() {
        // Returns the platform location service obtained from this activity's context.
        return (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Centraliza a posição informada na camera do mapa.
     *
     * @param location A viariável location serve para extrair a posição atual do usuário
     *                 e centralizá-la na camera do mapa.
     */
    public void centralizaMapa(Location location) {

        // A null location leaves the camera where it is; lastKnowLocation stays null until the map
        // button reads it or setLocation stores one.
        if (location != null) {
            cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            googleMap.animateCamera(cameraUpdate);
        }

    }

    /**
     * Inicializa o mapa do Google.
     */
    private void inicializaMapa() {
        // Needs the content view from inicializaTela, since the fragment is looked up by id in
        // that layout.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1);
        // The map arrives later through onMapReady, not as a return value.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map first lets carregaMapa and updateUI draw on it.
        this.googleMap = googleMap;
        carregaMapa();
    }

    /**
     * Este método carrega as configurações do mapa e atualiza as informações da viagem.
     */
    private void carregaMapa() {
        /*
         * Configurações do mapa.
         */
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Zoom 17 animated over 2000 ms, with no completion callback.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                new LocationPermissions(this).verifyPermissionsForAccessLocations();
        }
        googleMap.setMyLocationEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(true);
        googleMap.getUiSettings().setAllGesturesEnabled(true);
        /*
         * Mostra os prédios (tipo um modo 3D)
         */
        googleMap.setBuildingsEnabled(true);
        textoInfoViagens();
        // updateUI reads only the preferences, not the intent's extras, so an empty intent with
        // ACTION is enough to force the first refresh without waiting for a broadcast.
        updateUI(new Intent(ACTION));
    }

    /**
     * Cria uma geometria para instruir a API do Google Maps a desenhar a linha da LINHA.
     */
    private void criaRota(int tipoRota) {
        // No line chosen, so there is no route to build.
        if (codigoLinha <= 0) {
            return;
        }
        linhaDAO = new LinhaDAO(this);

        // The line is read from the local database; a code that is not stored gives null and stops
        // here.
        this.linhaAtual = linhaDAO.getLinha(codigoLinha);

        if (linhaAtual == null) {
            return;
        }

        // 0 maps to "IDA" and every other value to "VOLTA".
        linhaAtual.setTipoRota((tipoRota == IDA) ? "IDA" : "VOLTA");
        // Route building runs in CriacaoRotaAsyncTask, so the route appears after this method
        // returns.
        new CriacaoRotaAsyncTask(this).execute(linhaAtual);

        // rotaDesenhada is set only when the stored line already has routing for either direction;
        // otherwise the next updateUI or atualizaMapa calls criaRota again.
        if (linhaAtual != null && (linhaAtual.getRoterizacaoIda() != null || linhaAtual.getRoterizacaoVolta() != null)) {
            rotaDesenhada = true;
        }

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

    /**
     * Método encarregado de voltar as telas de forma correta.
     */
    private void voltar() {
        // The back key, the system back and the home arrow all end here, closing this screen.
        finish();
    }

    /**
     * Método encarregado de voltar as telas pressionando a tecla voltar.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            this.voltar();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Recebe uma coordenada armazenada no banco de dados no formato "(latitude,longitude) (latitude,longitude) (latitude,longitude)"
     *
     * @param coordenada Coordenada no formato "(latitude,longitude) (latitude,longitude) (latitude,longitude)"
     * @return retorna um objeto
     * com a latitude e longitude do primeiro par da coordenada, ou null caso a coordenada
     * venha nula ou vazia.
     */
    public static LatLng formataCoordenada(String coordenada) {

        String[] tuplas;
        String par[];

        // Null or empty text yields null instead of a position.
        if (coordenada != null && !coordenada.equals("")) {
            // Example: "(-23.5,-46.6) (-23.6,-46.7)" loses its spaces, splits on ")" into
            // "(-23.5,-46.6" and "(-23.6,-46.7", and the first piece without "(" splits on ","
            // into -23.5 and -46.6.
            coordenada = coordenada.replace(" ", "");
            tuplas = coordenada.split("\\)");

            if (tuplas.length > 0) {
                par = tuplas[0].replace("(", "").split(",");
                // Only the first pair is used; a piece without a comma or with non-numeric parts
                // throws ArrayIndexOutOfBoundsException or NumberFormatException.
                return new LatLng(Double.parseDouble(par[0]), Double.parseDouble(par[1]));
            }
        }

        return null;
    }

    /**
     * Este método é encarregado de definir o adaptador que conterá as informações no marcador do mapa.
     *
     * @return informações do adaptador do marcador do mapa.
     */
    private GoogleMap.InfoWindowAdapter getWindowAdapter() {
        return new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the map's default window frame and asks getInfoContents for
                // the contents.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Trail markers left by desenhaMarcadorOnibus get null here, which hands them to
                // the map's default rendering.
                if (marker.getSnippet() != null && marker.getSnippet().equalsIgnoreCase("oa")) {
                    return null;
                }

                // Markers are compared by id, so only the current bus marker shows the driver
                // details.
                if (markerOnibus != null && marker.getId().equals(markerOnibus.getId())) {
                    return criaInformacoesOnibus();
                }

                View view = getLayoutInflater().inflate(R.layout.ponto_embarque_layout, null);

                TextView horarioPrevistoOut = (TextView) view.findViewById(R.id.horarioPrevistoOut);
                TextView quantidadePassageirosOut = (TextView) view.findViewById(R.id.quantidadePassageirosOut);
                TextView nomeLinhaOut = (TextView) view.findViewById(R.id.nomeLinhaOut);
                TextView horarioPrevisto = (TextView) view.findViewById(R.id.horarioPrevisto);
                TextView quantidadePassageiros = (TextView) view.findViewById(R.id.quantidadePassageiros);
                TextView nomeLinha = (TextView) view.findViewById(R.id.nomeLinha);
                TextView pontoReferenciaOut = (TextView) view.findViewById(R.id.pontoReferenciaOut);

                try {
                    // The hash value is the index of the stop in listaItinerario; a marker without
                    // an entry gets the layout with its fields unfilled.
                    if (markerIdHash != null && markerIdHash.containsKey(marker.getId())) {
                        horarioPrevistoOut.setText(formataDataParaHora(listaItinerario.get(markerIdHash.get(marker.getId())).getHorario()));
                        quantidadePassageirosOut.setText(Integer.toString(listaItinerario.get(markerIdHash.get(marker.getId())).getQuantidadePassageiro()));
                        pontoReferenciaOut.setText(listaItinerario.get(markerIdHash.get(marker.getId())).getPontoReferencia());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return view;
            }

            private View criaInformacoesOnibus() {
                // Fields come from the last preferences read, so the window shows the same data as
                // the text panel.
                View view = getLayoutInflater().inflate(R.layout.dados_onibus_layout, null);

                TextView motoristaOut = (TextView) view.findViewById(R.id.motoristaOut);
                TextView placaOut = (TextView) view.findViewById(R.id.placaOut);
                TextView ultEnvioOut = (TextView) view.findViewById(R.id.ultEnvioOut);
                TextView nomeLinhaOut = (TextView) view.findViewById(R.id.nomeLinhaOut);
                TextView horarioSaidaOut = (TextView) view.findViewById(R.id.horarioSaidaOut);
                TextView passageirosOut = (TextView) view.findViewById(R.id.passageirosOut);

                motoristaOut.setText(motorista);
                placaOut.setText(placa);
                ultEnvioOut.setText(ultEnvio);
                nomeLinhaOut.setText(nomeLinha);
                horarioSaidaOut.setText(horaSaida);
                passageirosOut.setText(qtdPassageiros);

                return view;
            }

        };
    }

    /**
     * Lê um horário no formato (HH:mm) e o devolve com dois dígitos para horas e minutos.
     *
     * @param data horário no formato (HH:mm)
     * @return retorna o horário no formato (HH:mm)
     * @throws java.text.ParseException caso o horário seja diferente do padrão esperado
     */
    public static String formataDataParaHora(String data) throws java.text.ParseException {

        String horas = null;
        String minutos = null;

        if (data != null && !"".equals(data)) {

            // Lenient parsing accepts one-digit hours and minutes, and the zone used for parsing
            // and for getHours is the same default one.
            java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("HH:mm", Locale.getDefault());
            java.util.Date date = simpleDateFormat.parse(data);

            // Example: "7:5" becomes 07 and 05, so "07:05" is returned; parse reads only the
            // leading part, so "07:30:00" also gives "07:30".
            horas = date.getHours() < 10 ? "0" + date.getHours() : Integer.toString(date.getHours());
            minutos = date.getMinutes() < 10 ? "0" + date.getMinutes() : Integer.toString(date.getMinutes());

            return new String(horas + ":" + minutos);
        } else {
            // Null or empty input returns an empty string rather than throwing.
            return "";
        }

    }

    public void updateUI(Intent intent) {

        // Checked on every call, so the error dialog appears again for each broadcast while Play
        // Services is unavailable.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // CASO O GOOGLE PLAY SERVICES NÃO ESTEJA ATIVO, INFORMA AO USUÁRIO.
        if (status != ConnectionResult.SUCCESS) {

            GooglePlayServicesUtil.getErrorDialog(status, this, 10).show();

        } else {

            // VIAGEM_ABERTA decides between showing the bus with driver data and showing only the
            // line.
            isViagemAberta = preferencias.getBoolean("VIAGEM_ABERTA", false);
            if (isViagemAberta) {
                recuperaParametrosSharedPreferences();
                // The adapter is installed on each refresh so marker windows use the bus and stop
                // layouts.
                googleMap.setInfoWindowAdapter(getWindowAdapter());
                textoInfoViagens();
                desenhaMarcadorOnibus();
                if (rastrearOnibus) {
                    centralizaOnibus();
                }
                // The route is requested only until criaRota reports a stored routing through
                // rotaDesenhada.
                if (!rotaDesenhada) {
                    this.criaRota(tipoViagem);
                }
                habilitaDesabilitaBotaoOnibus(true);
            } else {
                // Closed trip: the bus button is disabled and atualizaMapa removes the bus marker.
                recuperaParametrosSharedPreferences();
                habilitaDesabilitaBotaoOnibus(false);
                atualizaMapa();
            }

        }
    }

    public void habilitaDesabilitaBotaoOnibus(boolean habilita) {

        // Depends on inicializaDados having looked up locateBusButton first.
        if (habilita) {
            locateBusButton.setImageResource(R.drawable.bus_activated);
            locateBusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click flips tracking: turning it on jumps to the bus at zoom 16,
                    // turning it off fits the whole route through centralizaRota.
                    if (!rastrearOnibus) {
                        Toast.makeText(getContext(), "Ativada a busca de localização do ônibus", Toast.LENGTH_LONG).show();
                        rastrearOnibus = true;
                        centralizaOnibus();
                    } else {
                        Toast.makeText(getContext(), "Desativada a busca de localização do ônibus", Toast.LENGTH_LONG).show();
                        rastrearOnibus = false;
                        centralizaRota();
                    }
                }
            });
        } else {
            locateBusButton.setImageResource(R.drawable.bus_deactivated);
            // Removing the listener makes clicks do nothing while no trip is open.
            locateBusButton.setOnClickListener(null);
        }

    }

    private void iniciaServicoLocalizacacaoOnibus() {
        recuperaParametrosSharedPreferences();
        // Both a line code and a line name are required; the service is not started otherwise.
        if ((codigoLinha == 0) || nomeLinha == null || "".equals(nomeLinha)) {
            return;
        }
        localizacacaoOnibusService = new Intent(this, LocalizaOnibusService.class);
        localizacacaoOnibusService.putExtra("codLinha", codigoLinha);
        localizacacaoOnibusService.putExtra("nomeLinha", nomeLinha);
        // The running check uses the service class's canonical name.
        if (!BaseService.isServiceRunning(this, LocalizaOnibusService.class.getCanonicalName())) {
            this.startService(localizacacaoOnibusService);
        } else {
            // On an already running service, startService delivers this new intent carrying the
            // "restart" flag and the current line.
            localizacacaoOnibusService = new Intent(this, LocalizaOnibusService.class).putExtra("flag", "restart");
            localizacacaoOnibusService.putExtra("codLinha", codigoLinha);
            localizacacaoOnibusService.putExtra("nomeLinha", nomeLinha);
            this.startService(localizacacaoOnibusService);
        }

    }

    public void atualizaMapa() {
        // The marker is taken off the map but the field keeps the reference.
        if (markerOnibus != null) {
            markerOnibus.remove();
        }
        if (!rotaDesenhada) {
            criaRota(tipoViagem);
        }
    }

    private void finalizaServicoLocalizacaoOnibus() {
        // The service reads the "stop" flag from the intent; no stopService call is made here.
        localizacacaoOnibusService = new Intent(this, LocalizaOnibusService.class).putExtra("flag", "stop");
        this.startService(localizacacaoOnibusService);
    }

    public void setListaItinerario(List<Itinerario> listaItinerario) {
        this.listaItinerario = listaItinerario;
        // A new list each call; position i corresponds to itinerary item i, so a null or empty
        // list yields an empty position list.
        listaPosicoes = new ArrayList<>();

        if (this.listaItinerario != null && !this.listaItinerario.isEmpty()) {

            for (Itinerario itinerario : this.listaItinerario) {

                // An item with an empty coordinate adds null, which keeps indexes aligned with
                // listaItinerario.
                listaPosicoes.add(formataCoordenada(itinerario.getCoordenada()));

            }
        }
    }

    private void textoInfoViagens() {
        isViagemAberta = preferencias.getBoolean("VIAGEM_ABERTA", false);
        // An open trip shows all six driver fields, one per line; a closed one shows only the line
        // name.
        String textoInfo = isViagemAberta ? String
                .format("Motorista: %s \nPlaca: %s \nÚlt. Envio: %s \nLinha: %s \nHorário Saída: %s \nQtd. Passageiros: %s",
                        motorista, placa, ultEnvio, nomeLinha, horaSaida, qtdPassageiros)
                                            : String.format("Linha: %s ", nomeLinha);
        TextView infoView = (TextView) findViewById(R.id.info_viagem);
        // The panel colour follows the "Tela" preference; any other value keeps the layout's
        // background.
        if (preferencias.getString("Tela", "").equalsIgnoreCase("Localização Ônibus")) {
            infoView.setBackgroundColor(getResources().getColor(R.color.menu_localizacao_onibus));
        } else if (preferencias.getString("Tela", "").equalsIgnoreCase("Minha Linha")) {
            infoView.setBackgroundColor(getResources().getColor(R.color.menu_meu_onibus));
        }
        infoView.setTextColor(getResources().getColor(R.color.white));
        infoView.setText(textoInfo);
        infoView.setVisibility(View.VISIBLE);
    }

    private void iniciaServicosRotaItinerario() {

        // Runs only for a chosen line; both fetches start in the background and onCreate does not
        // wait for them.
        if (codigoLinha > 0) {
            String dataUltAlteracao = "";
            // The local copy's last change date is passed to the task, or an empty string when no
            // stored line or date exists.
            Linha linha = new LinhaDAO(getContext()).buscaLinha(Integer.toString(codigoLinha));

            if (linha != null && linha.getDataUltAlteracao() != null && !linha.getDataUltAlteracao().isEmpty()) {
                dataUltAlteracao = linha.getDataUltAlteracao();
            }

            BuscaLinhaCodigoAsyncTask buscaLinhaCodigoAsyncTask = new BuscaLinhaCodigoAsyncTask(getContext(), codigoLinha, dataUltAlteracao);
            buscaLinhaCodigoAsyncTask.execute();

            String dataUltAlteracaoItinerario = "";

            // The same pattern for the itinerary, with its own stored change date.
            Itinerario itinerario = new ItinerarioDAO(getContext()).buscaDataAtualizacaoItinerario(codigoLinha);

            if (itinerario != null && itinerario.getDataUltAlteracao() != null && !itinerario.getDataUltAlteracao().isEmpty()) {
                dataUltAlteracaoItinerario = itinerario.getDataUltAlteracao();
            }

            BuscaItinerarioCodigoAsyncTask buscaItinerarioCodigoAsyncTask = new BuscaItinerarioCodigoAsyncTask(getContext(), codigoLinha, dataUltAlteracaoItinerario);
            buscaItinerarioCodigoAsyncTask.execute();
        }

    }

    /**
     * Gives anonymous listeners, where this is the listener, access to the activity as a Context.
     */
    protected Context getContext() {
        return this;
    }

    /**
     * Public accessors expose map, route, itinerary, location and marker state to code outside the
     * activity.
     */
    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public List<Itinerario> getListaItinerario() {
        return listaItinerario;
    }

    public List<LatLng> getListaPosicoes() {
        return listaPosicoes;
    }

    public List<LatLng> getListaRotaAtual() {
        return listaRotaAtual;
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

    /**
     * Replacing the list here drops the index alignment built by setListaItinerario unless the
     * caller keeps it.
     */
    public void setListaPosicoes(ArrayList<LatLng> listaPosicoes) {
        this.listaPosicoes = listaPosicoes;
    }

    public void setListaRotaAtual(List<LatLng> listaRotaAtual) {
        this.listaRotaAtual = listaRotaAtual;
    }

    public void setLocateBusButton(ImageButton locateBusButton) {
        this.locateBusButton = locateBusButton;
    }

    public void setLocation(Location location) {
        this.lastKnowLocation = location;
    }

    /**
     * Values must be valid indexes into listaItinerario, because getInfoContents uses them
     * directly with get.
     */
    public void setMarkerIdHash(HashMap<String, Integer> markerIdHash) {
        this.markerIdHash = markerIdHash;
    }

}
