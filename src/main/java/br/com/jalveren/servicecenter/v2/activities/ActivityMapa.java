/*
 * Lets the user pick a bus stop on a map and hands that choice back to the calling screen. One
 * second after creation it opens a filter screen, and the filter result (distance, type, class)
 * starts a Retrofit request that sends the user's GPS position. The returned itinerary points are
 * drawn as green or red markers. listaPontos holds the points and markerIdHash maps each marker id
 * to its index in that list, so the info window and the selection click both depend on the two
 * staying in step. Choosing a point with free capacity returns its code, address and line through
 * setResult; back and home return RESULT_CANCELED.
 */
package br.com.jalveren.servicecenter.v2.activities;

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
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.repository.models.Itinerario;
import br.com.jalveren.servicecenter.v2.repository.pojo.models.SincronizacaoItinerarioModel;
import br.com.jalveren.servicecenter.v2.resources.BaseResource;
import br.com.jalveren.localizalinhaonibus.utils.GpsUtil;
import br.com.jalveren.servicecenter.v2.utils.InternetUtils;
import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself both as the map-ready callback and as the marker click listener.
 */
public class ActivityMapa extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    private SearchView procura_endereco;
    private FloatingActionButton minhaLocalizacao;
    /**
     * Created once in mapearComponentes; createMarker adds the position of every marker it places,
     * user marker included, and ajustarZoom builds its camera target from these positions.
     */
    private LatLngBounds.Builder builder;
    private Button button_acao;
    /**
     * Default radius of 2, sent to the filter screen as "distancia" and used when the filter
     * result has no "distanciaSelecionada".
     */
    private final Integer raioSelecionado = 2;
    private List<Itinerario> listaPontos;
    /**
     * Starts at (0,0), which centralizaMinhaLocalizacao treats as having no GPS fix;
     * carregarPosicaoAtual overwrites it, and callers check the new value for null.
     */
    private LatLng posicaoUsuario = new LatLng(0, 0);
    /**
     * Keyed by point code, and every value is the whole response list; the only read in this class
     * is isEmpty() in ajustarZoom.
     */
    private final HashMap<Long, List<Itinerario>> hashMapPontosOnibus = new HashMap<>();
    /**
     * Maps a marker id to that point's position in listaPontos, filled in list order by
     * carregarPontos; markers not in it are the user marker and searched addresses.
     */
    private final HashMap<String, Integer> markerIdHash = new HashMap<>();
    /**
     * Kept so that each new centering removes the previous "Você" marker before adding a fresh
     * one.
     */
    private Marker marcadorUsuario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setContentView(R.layout.activity_mapa);

        mapearComponentes();

        // Abre a tela de filtros logo após a criação da tela
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posted on the main looper with a 1000 ms delay; request code 10 is the code
        // onActivityResult matches to read the filters.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), ActivityMapaFiltros.class);
                intent.putExtra("distancia", raioSelecionado);
                getActivity().startActivityForResult(intent, 10);
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume the map may not be ready yet, so an async request is made and
        // onMapReady runs carregaMapa later. After that, each resume reapplies the map setup and
        // refreshes the GPS position.
        if (googleMap == null) { // Checking map object first before request it.
            mapFragment.getMapAsync(this);
        } else {
            carregaMapa();
            carregarPosicaoAtual();
        }
    }

    /**
     * Must run after setContentView, because it looks up the map fragment and the views from the
     * inflated layout.
     */
    public void mapearComponentes() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(this);
        builder = new LatLngBounds.Builder();

        button_acao = findViewById(R.id.button_acao);
        button_acao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityMapa.this, ActivityMapaFiltros.class);
                intent.putExtra("distancia", raioSelecionado);
                startActivityForResult(intent, 10);
            }
        });
        button_acao.setEnabled(true);

        procura_endereco = findViewById(R.id.procura_endereco);
        procura_endereco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands the search field when it is tapped, so the keyboard input opens without
                // using the icon first.
                procura_endereco.setIconified(false);
            }
        });
        procura_endereco.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The query is read back from the view, not from the callback argument.
                final String local = procura_endereco.getQuery().toString();

                if (local != null || local.equals("")) {
                    final Geocoder geocoder = new Geocoder(ActivityMapa.this);
                    List<Address> addressList = null;

                    try {
                        // Asks for at most one match and runs synchronously on the UI thread; an
                        // IOException leaves the list null, which leads to the "not found" toast.
                        addressList = geocoder.getFromLocationName(local, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (addressList != null && !addressList.isEmpty()) {
                        final Address address = addressList.get(0);
                        final LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());

                        // The searched marker gets no markerIdHash entry, so its info window falls
                        // through to the "Endereço Pesquisado" branch; the camera zooms to level
                        // 20 on it.
                        googleMap.addMarker(new MarkerOptions().position(latLng).title(local));
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
                    } else {
                        Toast.makeText(ActivityMapa.this, "Endereço não encontrado.", Toast.LENGTH_LONG).show();
                    }
                }
                // Returning false leaves the SearchView's default submit handling in place.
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

        // Only an OK result that carries data is handled, so cancelling the filter screen leaves
        // the current markers unchanged.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 10) {
                Bundle params = data.getExtras();

                // Missing extras fall back to the default radius and to empty strings for type and
                // class, and those values are then sent to the service as they are.
                Integer distancia = raioSelecionado;
                if (params.containsKey("distanciaSelecionada"))
                    distancia = params.getInt("distanciaSelecionada");

                String tipo = "";
                if (params.containsKey("tipoSelecionado"))
                    tipo = params.getString("tipoSelecionado");

                String turma = "";
                if (params.containsKey("turmaSelecionada"))
                    turma = params.getString("turmaSelecionada");

                servicoBuscarItinerario(tipo, turma, distancia);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps the map before configuring it, because every drawing method checks or uses this
        // field.
        this.googleMap = googleMap;
        carregaMapa();
    }

    private void carregaMapa() {
        if (googleMap != null) {
            // The 175-pixel bottom padding moves the map controls and the camera's centre up from
            // the bottom edge.
            googleMap.setPadding(10, 10, 10, 175);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

            // The marker click is consumed by onMarkerClick, so a tap only opens the info window,
            // and selection happens on the info window click.
            googleMap.setOnMarkerClickListener(this);
            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // Marcadores que não são pontos (usuário, endereço pesquisado) não selecionam nada
                    if (markerIdHash != null && markerIdHash.size() > 0 && (!markerIdHash.containsKey(marker.getId()) || markerIdHash.get(marker.getId()) >= listaPontos.size())) {
                        return;
                    }

                    // A point is selected only when both counts are present and the maximum is
                    // strictly greater than the current count. A maximum of 40 with 39 passengers
                    // selects; 40 with 40, or a null count, shows the "sold out" toast.
                    if (markerIdHash != null && markerIdHash.size() > 0 && listaPontos.get(markerIdHash.get(marker.getId())).getQtdMaxPassageiro() != null && listaPontos.get(markerIdHash.get(marker.getId())).getQtdPassageiro() != null && listaPontos.get(markerIdHash.get(marker.getId())).getQtdMaxPassageiro() > listaPontos.get(markerIdHash.get(marker.getId())).getQtdPassageiro()) {
                        Intent i = new Intent();
                        i.putExtra("codigoponto", listaPontos.get(markerIdHash.get(marker.getId())).getCodigo());
                        i.putExtra("endereco", listaPontos.get(markerIdHash.get(marker.getId())).getEndereco());
                        i.putExtra("linha", listaPontos.get(markerIdHash.get(marker.getId())).getLinha());
                        // Returns the point's code, address and line to the caller under these
                        // extra keys, then closes the map.
                        setResult(RESULT_OK, i);
                        finish();
                    } else
                        Toast.makeText(ActivityMapa.this, "Lotação esgotada! Escolha outro ponto.", Toast.LENGTH_LONG).show();
                }
            });
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    // Returning null keeps the default info window frame and fills it from
                    // getInfoContents.
                    return null;
                }

                @Override
                public View getInfoContents(final Marker marker) {
                    LinearLayout info = new LinearLayout(ActivityMapa.this);
                    info.setOrientation(LinearLayout.VERTICAL);

                    try {
                        // Matches the title that centralizaMinhaLocalizacao gives the user marker.
                        if (marker.getTitle().equals("Você")) {
                            TextView title = new TextView(getApplicationContext());
                            title.setTextColor(Color.BLACK);
                            title.setGravity(Gravity.CENTER);
                            title.setTypeface(null, Typeface.BOLD);
                            title.setText("Você está aqui!");

                            info.addView(title);
                        } else if (listaPontos != null && listaPontos.size() > 0 && markerIdHash.containsKey(marker.getId())) {
                            TextView title = new TextView(getApplicationContext());
                            title.setTextColor(Color.BLACK);
                            title.setGravity(Gravity.CENTER);
                            title.setTypeface(null, Typeface.BOLD);
                            title.setText("Detalhes");

                            info.addView(title);

                            TextView linha = new TextView(getApplicationContext());
                            linha.setTextColor(Color.GRAY);
                            linha.setText("Linha: " + listaPontos.get(markerIdHash.get(marker.getId())).getLinha());

                            info.addView(linha);

                            TextView horario = new TextView(getApplicationContext());
                            horario.setTextColor(Color.GRAY);
                            horario.setText("Horário: " + listaPontos.get(markerIdHash.get(marker.getId())).getHorario());

                            info.addView(horario);

                            TextView pontoReferencia = new TextView(getApplicationContext());
                            pontoReferencia.setTextColor(Color.GRAY);
                            pontoReferencia.setText("Ponto Referência: " + listaPontos.get(markerIdHash.get(marker.getId())).getPontoReferencia());

                            info.addView(pontoReferencia);

                            TextView qtdPonto = new TextView(getApplicationContext());
                            qtdPonto.setTextColor(Color.GRAY);
                            qtdPonto.setText("Quantidade Passageiros: " + listaPontos.get(markerIdHash.get(marker.getId())).getQtdPassageiro());
                            info.addView(qtdPonto);

                            TextView qtdMaxPonto = new TextView(getApplicationContext());
                            qtdMaxPonto.setTextColor(Color.GRAY);
                            qtdMaxPonto.setText("Lotação Máxima: " + listaPontos.get(markerIdHash.get(marker.getId())).getQtdMaxPassageiro());
                            info.addView(qtdMaxPonto);

                            // An empty text view used as a blank line before the final status
                            // message.
                            TextView pulaLinha = new TextView(getApplicationContext());
                            pulaLinha.setTextColor(Color.GRAY);
                            pulaLinha.setText("");
                            info.addView(pulaLinha);

                            // The red label appears only when both counts are present and the
                            // current count reaches the maximum. Every other case, including null
                            // counts, shows the selection prompt.
                            if (listaPontos.get(markerIdHash.get(marker.getId())).getQtdMaxPassageiro() != null && listaPontos.get(markerIdHash.get(marker.getId())).getQtdPassageiro() != null && listaPontos.get(markerIdHash.get(marker.getId())).getQtdMaxPassageiro() <= listaPontos.get(markerIdHash.get(marker.getId())).getQtdPassageiro()) {
                                TextView mensagemCliqueFinal = new TextView(getApplicationContext());
                                mensagemCliqueFinal.setTextColor(Color.RED);
                                mensagemCliqueFinal.setGravity(Gravity.CENTER);
                                mensagemCliqueFinal.setTypeface(null, Typeface.BOLD_ITALIC);
                                mensagemCliqueFinal.setText("LOTAÇÃO ESGOTADA!");
                                info.addView(mensagemCliqueFinal);
                            } else {
                                TextView mensagemCliqueFinal = new TextView(getApplicationContext());
                                mensagemCliqueFinal.setTextColor(Color.BLUE);
                                mensagemCliqueFinal.setGravity(Gravity.CENTER);
                                mensagemCliqueFinal.setTypeface(null, Typeface.BOLD_ITALIC);
                                mensagemCliqueFinal.setText("CLIQUE AQUI PARA SELECIONAR PONTO!");
                                info.addView(mensagemCliqueFinal);
                            }
                        } else {
                            TextView title = new TextView(getApplicationContext());
                            title.setTextColor(Color.BLACK);
                            title.setGravity(Gravity.CENTER);
                            title.setTypeface(null, Typeface.BOLD);
                            title.setText("Endereço Pesquisado");

                            info.addView(title);
                        }
                    } catch (Exception e) {
                        TextView title = new TextView(getApplicationContext());
                        title.setTextColor(Color.BLACK);
                        title.setGravity(Gravity.CENTER);
                        title.setTypeface(null, Typeface.BOLD);
                        title.setText("Problema ao carregar dados.");

                        info.addView(title);
                        e.printStackTrace();
                    }

                    return info;
                }
            });

            // Each map setup ends by centring on the user and placing the user marker.
            centralizaMinhaLocalizacao();
        }
    }

    /**
     * Clears both containers in place. The list object cleared here is the one taken from the
     * previous response body.
     */
    private void limparVariaveis() {
        if (hashMapPontosOnibus != null) {
            hashMapPontosOnibus.clear();
        }
        if (listaPontos != null) {
            listaPontos.clear();
        }
    }

    /**
     * SRC_ATOP paints newColor only over the drawable's non-transparent pixels, so the marker
     * keeps its shape and takes a flat colour. Each call decodes the resource again and returns a
     * new ARGB_8888 bitmap.
     */
    private Bitmap changeBitmapColor(int drawableResourceId, int newColor) {
        Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), drawableResourceId);
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(filter);

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        return resultBitmap;
    }

    /**
     * clear() removes every marker, including the user marker and searched addresses, before the
     * points are redrawn. carregarPontos then centres on the user again, which adds the user
     * marker back.
     */
    private void mostrarPontosOnibus(List<Itinerario> listaPontos) {
        googleMap.clear();
        carregarPontos(listaPontos);
    }

    /**
     * Every marker placed through here widens the bounds in builder, so the zoom in ajustarZoom
     * covers points and the user alike.
     */
    private Marker createMarker(LatLng latlng, String description, BitmapDescriptor icon) {
        Marker marker;
        marker = googleMap.addMarker(new MarkerOptions().position(latlng).title(description).icon(icon));
        builder.include(marker.getPosition());

        return marker;
    }

    private void carregarPontos(List<Itinerario> listaPontos) {
        if (listaPontos != null) {
            // i follows the list order, so the value stored in markerIdHash is the point's index;
            // for example, the third point is stored as 2.
            int i = 0;

            BitmapDescriptor bmDesc;
            for (Itinerario value : listaPontos) {
                // A point is red only when both counts are present and the current count reaches
                // the maximum, so equal counts are drawn red.
                if (value.getQtdPassageiro() != null && value.getQtdMaxPassageiro() != null && value.getQtdPassageiro() >= value.getQtdMaxPassageiro())
                    bmDesc = BitmapDescriptorFactory.fromBitmap(changeBitmapColor(R.drawable.icone_marcador_mapa, Color.RED));
                else
                    bmDesc = BitmapDescriptorFactory.fromBitmap(changeBitmapColor(R.drawable.icone_marcador_mapa, Color.GREEN));

                // Coordinates arrive as strings and are parsed with Double.parseDouble, which
                // throws on a non-numeric value; the marker title is the point code.
                Marker marker = createMarker(new LatLng(Double.parseDouble(value.getLatitude()), Double.parseDouble(value.getLongitude())), value.getCodigo().toString(), bmDesc);
                markerIdHash.put(marker.getId(), i);
                i++;
            }
        }
        centralizaMinhaLocalizacao();
    }

    private void carregarPosicaoAtual() {
        // The new position replaces the old one and may be null; callers check for null and for
        // zero coordinates.
        posicaoUsuario = GpsUtil.getLocationNovo(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true stops the map's default marker handling, so the camera does not move and
        // only the info window opens.
        marker.showInfoWindow();
        return true;
    }

    /**
     * With no points, the camera centres on the builder's bounds at zoom 15; otherwise it fits all
     * included positions with 100 pixels of padding. builder.build() throws when no position was
     * ever included, and the catch block absorbs that.
     */
    private void ajustarZoom() {
        try {
            CameraUpdate cu;

            if (hashMapPontosOnibus.isEmpty())
                cu = CameraUpdateFactory.newLatLngZoom(builder.build().getCenter(), 15);
            else
                cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);

            googleMap.animateCamera(cu);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs in order: clear the old data, refresh GPS, stop with a toast when there is no position,
     * check connectivity, then send the request; without internet access it returns quietly.
     */
    private void servicoBuscarItinerario(String nomeTipo, String nomeTurma, Integer raio) {
        limparVariaveis();
        carregarPosicaoAtual();
        if (posicaoUsuario == null) {
            Toast.makeText(ActivityMapa.this, "Ative o GPS para buscar a posição atual.", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            InternetUtils internetUtils = new InternetUtils(this);
            if (internetUtils.verificaAcessoInternet()) {
                String grupoAcesso = LogonSingleton.getGrupoAcessoServidor();
                // The logged-in user's employee code is converted with Long.valueOf, which throws
                // on a non-numeric value; the outer catch absorbs this.
                Long codigoFuncionario = Long.valueOf(LogonSingleton.getUsuarioLogado(this).getCodigoFun());
                String latitude = String.valueOf(posicaoUsuario.latitude);
                String longitude = String.valueOf(posicaoUsuario.longitude);

                BaseResource baseResource = new BaseResource();
                // The request runs asynchronously; on Android, Retrofit delivers these callbacks
                // on the main thread, which the map calls inside them need.
                Call<SincronizacaoItinerarioModel> client = baseResource.itinerario().sincronizacaoItinerarios(grupoAcesso, codigoFuncionario, latitude, longitude, raio, nomeTipo, nomeTurma);
                client.enqueue(new Callback<SincronizacaoItinerarioModel>() {
                    @Override
                    public void onResponse(Call<SincronizacaoItinerarioModel> call, Response<SincronizacaoItinerarioModel> response) {

                        final SincronizacaoItinerarioModel body = response.body();
                        // Reset before the body is checked, so a response without itineraries
                        // leaves an empty list and the map is not redrawn.
                        listaPontos = new ArrayList<>();

                        if (body != null && body.getItinerarios() != null) {
                            listaPontos = body.getItinerarios();
                            for (Itinerario itinerario : listaPontos) {
                                // Each point code maps to the whole list, so duplicate codes
                                // overwrite each other with the same value.
                                hashMapPontosOnibus.put(itinerario.getCodigo(), listaPontos);
                            }
                            mostrarPontosOnibus(listaPontos);
                        }
                    }

                    @Override
                    public void onFailure(Call<SincronizacaoItinerarioModel> call, Throwable t) {
                        Log.d(ActivityMapa.class.getName(), t.getMessage(), t);
                        // Redraws using whatever listaPontos holds at that moment, whether emptied
                        // by limparVariaveis or null before any response; carregarPontos skips a
                        // null list, but the map is still cleared.
                        mostrarPontosOnibus(listaPontos);
                        Toast.makeText(ActivityMapa.this, "Falha ao buscar itinerários.", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED tells the caller that no point was chosen.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home button also cancels and closes, the same as back.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void centralizaMinhaLocalizacao() {
        carregarPosicaoAtual();

        // A zero in either coordinate counts as no fix. For example, the initial (0,0) shows the
        // GPS toast and moves the camera nowhere.
        if (googleMap != null && posicaoUsuario != null && posicaoUsuario.latitude != 0 && posicaoUsuario.longitude != 0) {
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(posicaoUsuario, 15);
            googleMap.animateCamera(cu);

            BitmapDescriptor bmUser = BitmapDescriptorFactory.fromBitmap(changeBitmapColor(R.drawable.icone_marcador_mapa_usuario, Color.BLUE));
            // Removing the old marker first leaves exactly one user marker after repeated
            // centring.
            if (marcadorUsuario != null) {
                marcadorUsuario.remove();
            }
            marcadorUsuario = createMarker(posicaoUsuario, "Você", bmUser);
        } else {
            Toast.makeText(ActivityMapa.this, "Ative o GPS para buscar a posição atual.", Toast.LENGTH_LONG).show();
        }
    }
}
