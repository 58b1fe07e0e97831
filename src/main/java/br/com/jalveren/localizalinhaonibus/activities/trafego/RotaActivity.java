/*
 * Shows a trip, identified by the codigoTra intent extra, on a Google Map: a suggested route
 * through its passengers' boarding points, and a live route that starts at the vehicle's current
 * position. onCreate requests the map, and onMapReady asks for fine location permission. Once it
 * is granted, initMap sets up the map, starts calculaRotaSugerida in the background and connects a
 * location client. calculaRotaSugerida loads the trip and its passengers into the trafego and
 * passageiros fields and draws a blue route. Each later location update moves the user's marker
 * and queues rotaPontoAtual, which reads those same fields to draw a green route and a car marker.
 */
package br.com.jalveren.localizalinhaonibus.activities.trafego;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.BaseActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.PassageiroCentral;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.PassageirosCentral;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.PosicaoTempoReal;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.TrafegoCentral;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.TrafegosCentral;
import br.com.jalveren.localizalinhaonibus.webservices.v2.CentralPoolWebservice;
import br.com.jalveren.localizalinhaonibus.webservices.v2.GoogleMapsDirectionsService;
import br.com.jalveren.localizalinhaonibus.webservices.v2.TrafegoService;
import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RotaActivity extends BaseActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static String TAG = RotaActivity.class.getSimpleName();
    /**
     * Trip code read from the "codigoTra" extra in onCreate and sent with both trip-data calls in
     * calculaRotaSugerida.
     */
    private String codigoTra;

    private GoogleMap mMap;
    /**
     * desenhaRota zooms to 16, which is this value minus 2.
     */
    private static final float DEFAULT_ZOOM = 18f;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to
     * requestLocationPermission.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Set by requestLocationPermission or onRequestPermissionsResult; initMap continues only when
     * it is true.
     */
    private boolean mLocationPermissionGranted;

    /**
     * Holds drawn map objects under fixed keys so a redraw can remove the old one first.
     * "rota_<color>" holds a Polyline, for example "rota_-16776961" for the blue route, and
     * "carro" holds the vehicle Marker.
     */
    private Map<String, Object> objetosMapa;
    List<LatLng> listaCoordenadas;
    LatLngBounds limites;
    LatLngBounds.Builder builder;
    /**
     * The polyline most recently added by desenhaRota, of either color.
     */
    Polyline rotaSugeridaDesenhada;

    Location                 mLastLocation;
    /**
     * The user's own marker; onLocationChanged removes it and adds a new one on every update.
     */
    Marker mCurrLocationMarker;
    /**
     * Stays null until initMap builds it, which is why onStart and onStop check it for null.
     */
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;

    GoogleMapsDirectionsService mapsService;
    TrafegoService trafegoService;
    /**
     * First trip returned by the server. calculaRotaSugerida writes it in the background, and
     * rotaPontoAtual polls it until it is set.
     */
    TrafegoCentral trafego;
    /**
     * Set only when the server returns a non-empty list, so it is either null or non-empty.
     */
    List<PassageiroCentral> passageiros;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rota);

        // A fresh instance always has this field null, so the code is taken from the launching
        // intent.
        if( codigoTra == null ){
            codigoTra = getIntent().getStringExtra("codigoTra");
        }

        // Created before init so that desenhaRota and desenhaCarro can store objects in it as soon
        // as they run.
        objetosMapa = new HashMap<>();
        init();
    }

    /**
     * getMapAsync answers later through onMapReady. Both services are created here, before that
     * callback, because the chain onMapReady → initMap → calculaRotaSugerida uses trafegoService
     * and mapsService. Any exception is printed and swallowed, which leaves the services null.
     */
    void init(){
        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);

            mapFragment.getMapAsync(this);

            trafegoService = createService(TrafegoService.class);
            mapsService = new GoogleMapsDirectionsService(getContext());
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds a Retrofit client for the data server by replacing the EmpresaDAO.getWebApi() part of
     * the stored address with "ServidorDadosMobile/". If no address is stored, baseUrl stays null
     * and Retrofit's builder throws; in init that exception is caught.
     */
    @Override
    public <T> T createService(Class<T> service) {
        String baseUrl = null;
        String url = new EmpresaDAO(getApplicationContext()).selecionaEnderecoServidor();
        if( url != null ){
            baseUrl = url.replace(EmpresaDAO.getWebApi(), "ServidorDadosMobile/");
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(service);
    }

    /**
     * Uses the stored server address unchanged as the base URL. Only rotaPontoAtual calls it, to
     * build CentralPoolWebservice, and it builds a new client on each call.
     */
    public <T> T createRotaService(Class<T> service) {
        String baseUrl = new EmpresaDAO(getApplicationContext()).selecionaEnderecoServidor();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(service);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map must be stored before the permission step, because initMap and configuraMapa use
        // it right away when permission is already granted.
        mMap = googleMap;

        requestLocationPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {

        /*
         * Check if the only required permission has been granted
         */
        mLocationPermissionGranted = false;
        // An interrupted request can deliver an empty grantResults, so the length is checked
        // before the array is read.
        if(requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION &&
                grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            mLocationPermissionGranted = true;
            // Only a grant leads to initMap. After a denial no route is loaded and no location
            // client is built.
            initMap();
        } else {
            mLocationPermissionGranted = false;
        }
    }

    /**
     * Goes straight to initMap when permission is already held; otherwise initMap runs later from
     * onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        /*
         * Request location permission, so that we can get the location of the device. The result
         * of the permission request is handled by a callback, onRequestPermissionsResult. If the
         * permission has already been granted, the variable mLocationPermissionGranted is
         * properly configured
         */

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
            initMap();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }


    /**
     * Order matters. The progress dialog opened here is closed at the end of calculaRotaSugerida,
     * and the location client is built last, so location updates begin only after the route task
     * is queued.
     */
    private void initMap() {

        if( mLocationPermissionGranted ) {

            configuraMapa();

            createProcessDialog("Aguarde...");

            // AsyncTask.execute queues the runnable on AsyncTask's default serial executor. This
            // task and every rotaPontoAtual task queued by onLocationChanged therefore run one at
            // a time, in the order they were submitted.
            AsyncTask.execute(this::calculaRotaSugerida);

            buildGoogleApiClient();

        } else{
            requestLocationPermission();
        }
    }

    private void configuraMapa(){
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);

        // setMyLocationEnabled throws a SecurityException without location permission, so the
        // blue-dot layer is turned on only when both fine and coarse permissions are held.
        if( ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            mMap.setMyLocationEnabled(true);
        }

        mMap.getUiSettings().setTiltGesturesEnabled(true);
        mMap.getUiSettings().setAllGesturesEnabled(true);
        mMap.setBuildingsEnabled(true);
    }

    /**
     * Runs off the main thread (initMap): both execute() calls block until the server answers. The
     * route is drawn, and the progress dialog opened by initMap closed, back on the main thread at
     * the end of this method, whether it succeeds or throws.
     */
    public void calculaRotaSugerida(){
        try {
            // The access group is sent here exactly as LogonSingleton returns it, but in lower
            // case for the passenger call below. Only the first trip in the response is used.
            Call<TrafegosCentral> tralfeDataCall = trafegoService.buscaDadosTrafego(codigoTra, LogonSingleton.getGrupoAcessoServidor());
            TrafegosCentral serviceResponse = tralfeDataCall.execute().body();
            if (serviceResponse != null && serviceResponse.getTrafegos() != null
                    && !serviceResponse.getTrafegos().isEmpty()) {
                trafego = serviceResponse.getTrafegos().get(0);
            }

            Call<PassageirosCentral> passageirosCall = trafegoService.buscaDadosPassageiros(codigoTra,
                                                                                     LogonSingleton.getGrupoAcessoServidor().toLowerCase());
            PassageirosCentral passageirosResponse = passageirosCall.execute().body();
            if( passageirosResponse != null && passageirosResponse.getPassageiros() != null
                    && !passageirosResponse.getPassageiros().isEmpty()){
                passageiros = passageirosResponse.getPassageiros();
            }

            // A route needs both a start and an end latitude; the longitudes are not checked here.
            // Without a trip, nothing is drawn and only the dialog is closed.
            if( trafego != null && trafego.getLatitudeInicial() != null &&
                    trafego.getLatitudeFinal() != null){

                String [] stringsWayPoints = null;

                if( passageiros != null && !passageiros.isEmpty() ){
                    List<PassageiroCentral> passageirosOrdenados =
                            ordenaPassageiros(trafego.getLatitudeInicial(), trafego.getLongitudeInicial());

                    int i = 0;

                    if( passageirosOrdenados != null && !passageirosOrdenados.isEmpty() ) {
                        for (PassageiroCentral passageiroCentral : passageirosOrdenados) {
                            if( passageiroCentral != null && passageiroCentral.getLatitudeEmbarque() != null ) {
                                if( stringsWayPoints == null ){
                                    // The array is sized to the whole ordered list, and i advances
                                    // for every entry. Each waypoint therefore keeps its visiting
                                    // position, for example three ordered passengers give three
                                    // "lat;lng" strings in visiting order.
                                    stringsWayPoints = new String[passageirosOrdenados.size()];
                                }

                                stringsWayPoints[i] = passageiroCentral.getLatitudeEmbarque()+";"+
                                        passageiroCentral.getLongitudeEmbarque();
                            }
                            i++;
                        }
                    }
                }

                // stringsWayPoints is still null when there are no passengers, so the route then
                // runs straight from the trip's start to its end.
                List<LatLng> listaRotaSugerida = mapsService.getSuggestionRoute(
                        trafego.getLatitudeInicial(), trafego.getLongitudeInicial(),
                        trafego.getLatitudeFinal(), trafego.getLongitudeFinal(), stringsWayPoints);

                // Desenha a rota sugerida no mapa.
                if( listaRotaSugerida != null ) {
                    // -16776961 is 0xFF0000FF, opaque blue. Drawing goes through runOnUiThread
                    // because this method runs off the main thread.
                    runOnUiThread(() -> desenhaRota(listaRotaSugerida, true, -16776961));
                } else{
                    // rotaNaoDesenhada and erroCalcularRota are both called on this background
                    // thread, not on the main thread.
                    rotaNaoDesenhada();
                }


            }
        } catch (Exception ex){
            ex.printStackTrace();

            erroCalcularRota(ex);
        }

        runOnUiThread(this::destroyProcessDialog);
    }

    /**
     * Orders passengers greedily by nearest neighbour, starting from the given point. Each round
     * picks the nearest passenger not yet chosen and makes it the new current point. For example,
     * start S with A at 1 km and B at 3 km, and 2 km from A to B: round one picks A, round two
     * picks B, and round three finds no candidate.
     */
    private List<PassageiroCentral> ordenaPassageiros(String lat, String lng){
        List<PassageiroCentral> passageirosOrdenados = new ArrayList<>();

        List<PassageiroCentral> passageirosAux = new ArrayList<>();

        PassageiroCentral pontoInicial = new PassageiroCentral(lat, lng);

        passageirosAux.add(pontoInicial);

        // Adding the start point gives up to one round per passenger plus one spare round, which
        // ends empty once all passengers are placed. passageiros must not be null here; both
        // callers check it first.
        passageirosAux.addAll(passageiros);

        PassageiroCentral pontoAtual = pontoInicial;

        // Para cada ponto, escolhe o passageiro mais proximo.
        for (PassageiroCentral pAux : passageirosAux) {

            // pAux only controls how many rounds run. An entry without a latitude simply costs the
            // loop one round.
            if (pAux.getLatitudeEmbarque() == null ) {
                continue;
            }

            float menorDistancia = 0;
            PassageiroCentral passageiroPerto = null;

            for (PassageiroCentral passageiro : passageiros) {
                // A point never pairs with a passenger of the same name, so a passenger is not
                // chosen as its own nearest. Entries without a boarding latitude, or already
                // chosen, are never candidates.
                if (passageiro.getLatitudeEmbarque() == null || passageirosOrdenados.contains(passageiro)
                        || passageiro.getNome().equals(pontoAtual.getNome())) {
                    continue;
                }

                // Without a known start point the first candidate is taken.
                if (pontoAtual.getLatitudeEmbarque() == null) {
                    passageiroPerto = passageiro;
                    break;
                }

                float[] results = new float[1];

                // Coordinates are stored as strings. A non-numeric value, or a null longitude,
                // throws here and reaches the caller's catch block. distanceBetween writes the
                // distance in metres into results[0].
                Location.distanceBetween(Double.valueOf(pontoAtual.getLatitudeEmbarque()),
                        Double.valueOf(pontoAtual.getLongitudeEmbarque()),
                        Double.valueOf(passageiro.getLatitudeEmbarque()),
                        Double.valueOf(passageiro.getLongitudeEmbarque()), results);

                // The first candidate always takes the spot; later ones replace it only when nearer.
                if (passageiroPerto == null) {
                    menorDistancia = results[0];
                    passageiroPerto = passageiro;
                } else {
                    float currentDistancia = results[0];
                    // Strict comparison, so when two passengers are equally far the earlier one in
                    // the list is kept.
                    if (menorDistancia > currentDistancia) {
                        menorDistancia = currentDistancia;
                        passageiroPerto = passageiro;
                    }
                }

            }

            // When no candidate is left the round adds nothing, and pontoAtual stays where it was.
            if(passageiroPerto != null) {
                passageirosOrdenados.add(passageiroPerto);
                pontoAtual = passageiroPerto;
            }

        }


        // Each passenger appears at most once, and only those with a boarding latitude are
        // included. The list may be empty.
        return passageirosOrdenados;
    }

    /**
     * Does nothing. calculaRotaSugerida calls it off the main thread when the directions service
     * returns null.
     */
    public void rotaNaoDesenhada(){

    }

    /**
     * Must run on the main thread, so both callers post it with runOnUiThread. Polylines are keyed
     * by color, so the blue suggested route and the green live route each replace only their own
     * earlier line.
     */
    public void desenhaRota(List<LatLng> rotaSugerida, boolean marcadores, int cor){
        // An empty or null list draws nothing and leaves the camera where it is.
        if( rotaSugerida != null && !rotaSugerida.isEmpty()) {
            // Remove a rota anterior desta cor antes de desenhar a nova.
            Polyline rotaRemover = (Polyline) objetosMapa.remove("rota_"+cor);
            if( rotaRemover != null ){
                rotaRemover.remove();
            }

            PolylineOptions caminho = new PolylineOptions();

            // Each consecutive pair is added, so inner points appear twice. [P0,P1,P2] becomes
            // P0,P1,P1,P2, which draws the same line. A one-point list adds nothing.
            for (int i = 0; i < rotaSugerida.size() - 1; i++) {
                LatLng src = rotaSugerida.get(i);
                LatLng dest = rotaSugerida.get(i + 1);

                caminho.add(new LatLng(src.latitude, src.longitude),
                        new LatLng(dest.latitude, dest.longitude)).width(10).color(cor).geodesic(true);
            }

            rotaSugeridaDesenhada = mMap.addPolyline(caminho);

            objetosMapa.put("rota_"+cor, rotaSugeridaDesenhada);

            // These markers are not stored in objetosMapa, so they stay on the map. Only
            // calculaRotaSugerida passes true.
            if( marcadores ) {
                // Desenha os pontos de partida, e chegada no mapa
                mMap.addMarker(new MarkerOptions()
                        .position(rotaSugerida.get(0))
                        .icon(bitmapDescriptorFromVector(this, R.drawable.ic_action_inicio_viagem))
                        .title("Partida sugerida"));

                mMap.addMarker(new MarkerOptions()
                        .position(rotaSugerida.get(rotaSugerida.size() - 1))
                        .icon(bitmapDescriptorFromVector(this, R.drawable.ic_action_fim_viagem))
                        .title("Chegada"));

                // Passenger markers follow the server's order, not the order from
                // ordenaPassageiros, and each is titled with the passenger's name.
                if( passageiros != null && !passageiros.isEmpty() ) {
                    for (PassageiroCentral passageiroCentral : passageiros) {

                        if( passageiroCentral.getLatitudeEmbarque() != null ) {
                            // Desenha os passageiros
                            mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(Double.parseDouble(passageiroCentral.getLatitudeEmbarque()),
                                                         Double.parseDouble(passageiroCentral.getLongitudeEmbarque())))
                                    .icon(bitmapDescriptorFromVector(this, R.drawable.ic_action_passageiro))
                                    .title(passageiroCentral.getNome()));
                        }
                    }
                }

            }

            //Move Camera to the route area
            CameraUpdate updated = CameraUpdateFactory.newLatLngZoom(rotaSugerida.get(0), DEFAULT_ZOOM-2f);
            // The camera centers on the first route point at zoom 16 instead of fitting the whole
            // route. Every green redraw therefore moves the camera to the vehicle's position
            // again.
            mMap.animateCamera(updated);
        }
    }

    /**
     * Draws the vector at its natural size onto an ARGB bitmap, then scales that bitmap to 120 px
     * wide. The height is 120·h/w with integer division, so 24×24 becomes 120×120 and 24×30
     * becomes 120×150.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);

        Bitmap b = Bitmap.createScaledBitmap(bitmap, 120, (120*bitmap.getHeight()) / bitmap.getWidth(), false);

        return BitmapDescriptorFactory.fromBitmap(b);
    }

    public int layoutMenu(){
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home (up) button behaves like the back button.
        if( id == android.R.id.home){
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the activity itself; init passes it to GoogleMapsDirectionsService.
     */
    public Context getContext(){
        return this;
    }

    /**
     * Does nothing. calculaRotaSugerida calls it from its catch block, off the main thread, just
     * before the dialog is closed.
     */
    public void erroCalcularRota(Exception ex){

    }


    /**
     * connect() returns at once; onConnected or onConnectionFailed is called later.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        mGoogleApiClient.connect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start the client does not exist yet because initMap builds it later. This
        // line reconnects it on later starts, after onStop has disconnected it.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                // Updates can only be removed while the client is connected, so this happens
                // before disconnect.
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Asks for a fix about once per second at balanced accuracy. Every fix queues a
        // rotaPontoAtual task that makes network calls.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // requestLocationUpdates needs location permission, so the permission is checked again
        // here.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Left empty, so after a failure no updates arrive until a later onStart calls connect again.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

        // Stored, but not read anywhere in this class.
        mLastLocation = location;
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        // The user's marker is titled "Você" and uses the same icon as the passengers.
        markerOptions.title("Voc\u00ea");
        markerOptions.icon(bitmapDescriptorFromVector(this, R.drawable.ic_action_passageiro));
        mCurrLocationMarker = mMap.addMarker(markerOptions);

        // Each fix queues another full route refresh behind any tasks still waiting on the serial
        // executor.
        AsyncTask.execute(this::rotaPontoAtual);
    }

    /**
     * Draws the route the vehicle still has to drive, starting from its live position. With
     * passengers, it goes through their ordered boarding points to the trip's end. Without
     * passengers, the destination stays the trip's start point.
     */
    public void rotaPontoAtual(){
        try {
            // Aguarda ate 5 segundos pelos dados do trafego.
            int i = 0;
            // Waits at most 10 × 500 ms = 5 s for calculaRotaSugerida to fill trafego. Runs off the
            // main thread (onLocationChanged).
            while( trafego == null && i < 10 ){
                try {
                    Thread.sleep(500);
                } catch (Exception ignored) {

                }
                i++;
            }

            // If the trip is still missing after the wait, this update is skipped and the next
            // location fix tries again.
            if( trafego == null ){
                return;
            }

            CentralPoolWebservice centralPoolWebservice = createRotaService(CentralPoolWebservice.class);
            // The vehicle is looked up by the trip's plate; a null body ends the method without
            // drawing anything.
            Call<PosicaoTempoReal> posicaoTempoRealCall = centralPoolWebservice.posicaoAtualVeiculo(trafego.getPlaca());
            PosicaoTempoReal posicao = posicaoTempoRealCall.execute().body();

            if( posicao != null && posicao.getLat() != null && posicao.getLon() !=null ){

                // Default destination when there are no passengers: the trip's starting point.
                String latDestino = trafego.getLatitudeInicial();
                String lngDestino = trafego.getLongitudeInicial();

                String [] stringsWayPoints = null;

                if( passageiros != null && !passageiros.isEmpty() ){
                    List<PassageiroCentral> passageirosOrdenados =
                            ordenaPassageiros(trafego.getLatitudeInicial(), trafego.getLongitudeInicial());

                    int indice = 0;

                    if( passageirosOrdenados != null && !passageirosOrdenados.isEmpty() ) {
                        for (PassageiroCentral passageiroCentral : passageirosOrdenados) {
                            if( passageiroCentral != null && passageiroCentral.getLatitudeEmbarque() != null ) {
                                if( stringsWayPoints == null ){
                                    stringsWayPoints = new String[passageirosOrdenados.size()];
                                }

                                stringsWayPoints[indice] = passageiroCentral.getLatitudeEmbarque()+";"+
                                        passageiroCentral.getLongitudeEmbarque();
                            }
                            indice++;
                        }
                    }
                    // The destination switches to the trip's end only when the passenger list is
                    // non-empty.
                    latDestino = trafego.getLatitudeFinal();
                    lngDestino = trafego.getLongitudeFinal();
                }

                // The origin is the vehicle's reported position, passed as the strings the server
                // returned.
                List<LatLng> listRotaAtual = mapsService.getSuggestionRoute(posicao.getLat(), posicao.getLon(),
                                                                        latDestino, lngDestino, stringsWayPoints);
                if( listRotaAtual != null ){

                    // -16711936 is 0xFF00FF00, opaque green. Passing false avoids piling up start,
                    // end and passenger markers on every update.
                    runOnUiThread(() -> desenhaRota(listRotaAtual, false, -16711936));

                    // Both posts run on the main thread in this order, so the car marker is placed
                    // after the green route.
                    runOnUiThread(() -> desenhaCarro(posicao));
                }


            }
        } catch (Exception ex){
            // Failures, including unparsable coordinates, are only printed, and the screen keeps
            // its previous drawing.
            ex.printStackTrace();
        }

    }

    public void desenhaCarro(PosicaoTempoReal posicaoTempoReal){
        // The caller has already checked that both values are non-null; they are parsed from
        // strings here.
        LatLng latLng = new LatLng(Double.valueOf(posicaoTempoReal.getLat()),
                Double.valueOf(posicaoTempoReal.getLon()));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Veiculo");
        markerOptions.icon(bitmapDescriptorFromVector(this, R.drawable.ic_action_car));
        // The car marker is kept in objetosMapa, apart from the user marker, and replaces the
        // previous car marker.
        Marker carroAnterior = (Marker) objetosMapa.remove("carro");
        if( carroAnterior != null ){
            carroAnterior.remove();
        }
        objetosMapa.put("carro", mMap.addMarker(markerOptions));
    }


    boolean mock = false;

}
