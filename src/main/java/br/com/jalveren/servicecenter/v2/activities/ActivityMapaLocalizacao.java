/*
 * Lets the user pick a location on a Google map and hands it back to the calling screen. When the
 * map is ready, carregaMapa sets padding, controls and the marker and info-window handlers, then
 * centers on the device position from GpsUtil and draws a blue "Você" marker. The search box
 * geocodes typed addresses into extra markers. Tapping a marker opens an info window with its
 * reverse-geocoded address, and tapping that window returns RESULT_OK with "endereco", "latitude"
 * and "longitude". The googleMap field stays null until onMapReady, so carregaMapa and
 * centralizaMinhaLocalizacao check it before use.
 */
package br.com.jalveren.servicecenter.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.utils.GpsUtil;

import com.getbase.floatingactionbutton.FloatingActionButton;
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

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ActivityMapaLocalizacao extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    private SearchView procura_endereco;
    /**
     * Accumulates the position of each marker made through createMarker.
     */
    private LatLngBounds.Builder builder;
    /**
     * Starts at (0, 0), a value that centralizaMinhaLocalizacao treats as having no position fix.
     */
    private LatLng posicaoUsuario = new LatLng(0, 0);
    private FloatingActionButton minhaLocalizacao;
    private final HashMap<String, Integer> markerIdHash = new HashMap<>();
    /**
     * The current "Você" marker, kept so that the next recentering can remove it.
     */
    private Marker marcadorUsuario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mapa_localizacao);

        mapearComponentes();
    }

    @Override
    protected void onResume() {
        // If the map has not been delivered yet, it is requested again. Otherwise its settings are
        // reapplied and the camera re-centers on the current position each time the screen comes
        // back.
        super.onResume();
        if (googleMap == null)
            mapFragment.getMapAsync(this);
        else
            carregaMapa();
    }

    /**
     * Requests the map asynchronously here, and onResume may request it again before the callback
     * arrives; onMapReady only reassigns the field and reloads the settings, so a second delivery
     * is harmless.
     */
    public void mapearComponentes() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(this);
        builder = new LatLngBounds.Builder();
        procura_endereco = findViewById(R.id.procura_endereco);
        procura_endereco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the search view expands it into an editable field, not only
                // tapping its icon.
                procura_endereco.setIconified(false);
            }
        });
        procura_endereco.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                String endereco = procura_endereco.getQuery().toString();

                if (endereco != null || !endereco.equals("")) {
                    Geocoder geocoder = new Geocoder(ActivityMapaLocalizacao.this);
                    List<Address> addressList = null;

                    try {
                        // Asks for at most one match. An IOException leaves addressList null,
                        // which falls through to the "not found" toast.
                        addressList = geocoder.getFromLocationName(endereco, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (addressList != null && !addressList.isEmpty()) {
                        Address address = addressList.get(0);
                        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                        // This marker is added directly rather than through createMarker, so it is
                        // not added to builder and is not removed on recentering. Zoom level 20 is
                        // a close street view.
                        googleMap.addMarker(new MarkerOptions().position(latLng).title(endereco));
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
                    } else
                        Toast.makeText(ActivityMapaLocalizacao.this, "Endereço não encontrado.", Toast.LENGTH_LONG).show();
                }
                // Returning false leaves the SearchView to do its default handling of the submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });


        minhaLocalizacao = findViewById(R.id.minha_localizacao);
        minhaLocalizacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centralizaMinhaLocalizacao();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-centers on every returned result, whatever the request or result code.
        centralizaMinhaLocalizacao();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        carregaMapa();
    }

    private void carregaMapa() {
        if (googleMap != null) {
            // Padding is in pixels; the larger bottom value of 175 lifts the map's controls and
            // logo above the bottom edge.
            googleMap.setPadding(10, 10, 10, 175);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            // Marker taps go to onMarkerClick below.
            googleMap.setOnMarkerClickListener(this);

            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    Intent data = new Intent();
                    // The address is reverse-geocoded again at tap time and is empty when the
                    // lookup fails; the raw coordinates are always included.
                    data.putExtra("endereco", buscaEndereco(marker.getPosition().latitude, marker.getPosition().longitude));
                    data.putExtra("latitude", marker.getPosition().latitude);
                    data.putExtra("longitude", marker.getPosition().longitude);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });

            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoContents(final Marker marker) {
                    LinearLayout info = new LinearLayout(ActivityMapaLocalizacao.this);
                    info.setOrientation(LinearLayout.VERTICAL);

                    try {
                        if (marker.getTitle().equals("Você")) {
                            TextView title = new TextView(getApplicationContext());
                            title.setTextColor(Color.BLACK);
                            title.setGravity(Gravity.CENTER);
                            title.setTypeface(null, Typeface.BOLD);
                            title.setText("Você está aqui!");
                            info.addView(title);

                            TextView espaco = new TextView(getApplicationContext());
                            espaco.setTextColor(Color.GRAY);
                            espaco.setText("");
                            info.addView(espaco);

                            TextView snippet = new TextView(getApplicationContext());
                            snippet.setTextColor(Color.GRAY);
                            snippet.setText("Endereço: " + buscaEndereco(marker.getPosition().latitude, marker.getPosition().longitude));
                            info.addView(snippet);

                            TextView espacoFinal = new TextView(getApplicationContext());
                            espacoFinal.setTextColor(Color.GRAY);
                            espacoFinal.setText("");
                            info.addView(espacoFinal);

                            TextView chamadaSelecao = new TextView(getApplicationContext());
                            chamadaSelecao.setTextColor(Color.BLUE);
                            chamadaSelecao.setGravity(Gravity.CENTER);
                            chamadaSelecao.setTypeface(null, Typeface.BOLD_ITALIC);
                            chamadaSelecao.setText("CLIQUE AQUI PARA SELECIONAR LOCALIZAÇÃO!");
                            info.addView(chamadaSelecao);
                        } else {
                            TextView snippet = new TextView(getApplicationContext());
                            snippet.setTextColor(Color.GRAY);
                            snippet.setText("Endereço: " + buscaEndereco(marker.getPosition().latitude, marker.getPosition().longitude));
                            info.addView(snippet);

                            TextView espaco = new TextView(getApplicationContext());
                            espaco.setTextColor(Color.GRAY);
                            espaco.setText("");
                            info.addView(espaco);

                            TextView chamadaSelecao = new TextView(getApplicationContext());
                            chamadaSelecao.setTextColor(Color.BLUE);
                            chamadaSelecao.setGravity(Gravity.CENTER);
                            chamadaSelecao.setTypeface(null, Typeface.BOLD_ITALIC);
                            chamadaSelecao.setText("CLIQUE AQUI PARA SELECIONAR LOCALIZAÇÃO!");
                            info.addView(chamadaSelecao);
                        }
                    } catch (Exception e) {
                        TextView t = new TextView(getApplicationContext());
                        t.setTextColor(Color.BLACK);
                        t.setGravity(Gravity.CENTER);
                        t.setTypeface(null, Typeface.BOLD);
                        t.setText("Problema ao carregar dados.");
                        info.addView(t);
                        e.printStackTrace();
                    }
                    return info;
                }

                @Override
                public View getInfoWindow(Marker arg0) {
                    // Returning null makes the map use its default window frame around the view
                    // from getInfoContents.
                    return null;
                }
            });

            // Centers on the user only after every listener above is in place.
            centralizaMinhaLocalizacao();
        }
    }

    /**
     * Decodes the drawable and draws it onto a new ARGB_8888 bitmap of the same size. SRC_ATOP
     * paints cor only where the source has pixels, so the icon keeps its shape and transparency;
     * for example, Color.BLUE turns the user icon solid blue.
     */
    private Bitmap changeBitmapColor(int imagem, int cor) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imagem);
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        ColorFilter colorFilter = new PorterDuffColorFilter(cor,
                PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return resultBitmap;
    }

    /**
     * Needs a non-null googleMap. The marker's position is added to builder as well as to the map.
     */
    private Marker createMarker(LatLng latLng, String title, BitmapDescriptor icon) {
        Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng).title(title).icon(icon));
        builder.include(marker.getPosition());
        return marker;
    }

    private void carregarPosicaoAtual() {
        // The value can be null or (0, 0); centralizaMinhaLocalizacao checks for both before using
        // it.
        posicaoUsuario = GpsUtil.getLocationNovo(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap, so the map skips its default handling and the info
        // window is opened explicitly instead.
        marker.showInfoWindow();
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void centralizaMinhaLocalizacao() {
        carregarPosicaoAtual();

        // Needs the map, a position and both coordinates non-zero. A fix with either coordinate
        // exactly 0, for example (0, -46.6), is treated as having no fix and shows the GPS toast.
        // Zoom level 16 is a neighbourhood view.
        if (googleMap != null && posicaoUsuario != null && (posicaoUsuario.latitude != 0 && posicaoUsuario.longitude != 0)) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(posicaoUsuario, 16);
            googleMap.animateCamera(cameraUpdate);
            Bitmap bitmap = changeBitmapColor(R.drawable.icone_marcador_mapa_usuario, Color.BLUE);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
            // Each call replaces the previous "Você" marker, so only one stays on the map.
            if (marcadorUsuario != null)
                marcadorUsuario.remove();
            marcadorUsuario = createMarker(posicaoUsuario, "Você", icon);
        } else
            Toast.makeText(this, "Ative o GPS para buscar a posição atual.", Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the first address line of the first reverse-geocode match, or "" otherwise. An empty
     * result list makes get(0) throw, and the catch turns that, like any lookup failure, into the
     * empty string.
     */
    private String buscaEndereco(double latitude, double longitude) {
        String endereco = "";

        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.get(0).getAddressLine(0) != null)
                endereco = addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return endereco;
    }
}
