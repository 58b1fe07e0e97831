/*
 * Base class for the route map tabs, holding helpers that subclasses call once their GoogleMap is
 * ready. addLinha draws the route as a geodesic polyline with start and end markers, and addPontos
 * places one marker per stop. suaLocalizacaoAtualNo centers on the position held by the host
 * LocalizacaoActivity, and localizacaoAtualDoOnibusNo switches a LocalizacaoOnibusTimer on or off.
 * Every marker icon goes through scaledBitmap and shares one anchor point.
 */
package br.com.jalveren.localizalinhaonibus.activities.fragments.localizacao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.Fragment;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.localizacao.LocalizacaoActivity;
import br.com.jalveren.localizalinhaonibus.activities.localizacao.LocalizacaoOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.modelos.Itinerario;
import br.com.jalveren.localizalinhaonibus.services.localizacao.LocalizacaoAtualService;
import br.com.jalveren.localizalinhaonibus.tasks.timer.LocalizacaoOnibusTimer;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class LocalizacaoFragment extends Fragment implements GoogleMap.OnMarkerClickListener {

    protected static final String TAG = LocalizacaoFragment.class.getName();
    /**
     * Passed to anchor as u (horizontal) and v (vertical): the point 40% from the icon's left edge
     * and 86% down from its top sits on the coordinate.
     */
    private final static float ANCHOR_LEFT = 0.4f;
    private final static float ANCHOR_RIGHT = 0.86f;

    /**
     * Needs the fragment attached, since the builder takes getContext(); the OK button only
     * dismisses the dialog.
     */
    protected void alerta(String mensagem){
        AlertDialog.Builder alerta = new AlertDialog.Builder(getContext());
        alerta.setMessage(mensagem);
        alerta.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alerta.show();
    }
    /**
     * The list must hold at least one point, since get(0) throws on an empty list. With a single
     * point, both markers land on the same spot. The camera jumps to the first point at zoom 13
     * before anything is drawn.
     */
    protected void addLinha(final List<LatLng> roterizacao, GoogleMap mapa, final int cor) {
        mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(roterizacao.get(0), 13));
        LatLng inicioViagem = roterizacao.get(0);
        mapa.addMarker(new MarkerOptions()
                        .icon(scaledBitmap(R.drawable.inicio_viagem))
                        .anchor(ANCHOR_LEFT, ANCHOR_RIGHT)
                        .position(inicioViagem));

        mapa.addPolyline(new PolylineOptions()
            .geodesic(true)
            .addAll(roterizacao)
            .color(cor));

        // The last index is size minus one, so 5 points give index 4.
        LatLng fimViagem = roterizacao.get((roterizacao.size()-1));
        mapa.addMarker(new MarkerOptions()
                        .icon(scaledBitmap(R.drawable.fim_viagem))
                        .anchor(ANCHOR_LEFT, ANCHOR_RIGHT)
                        .position(fimViagem));
    }

    protected void addPontos(List<Itinerario> pontos, GoogleMap mapa, int imagemPonto){
        // One MarkerOptions is reused: addMarker reads the options when called, so each marker
        // takes the position set just before it. Null entries and empty coordinates are skipped,
        // but a null coordinate string would throw.
        MarkerOptions marker = new MarkerOptions()
                .icon(scaledBitmap(imagemPonto))
                .anchor(ANCHOR_LEFT, ANCHOR_RIGHT);

        LatLng latLng;
        for(Itinerario ponto: pontos){
            if(ponto == null || ponto.getCoordenada().isEmpty()){
                continue;
            }

            latLng = LocalizacaoOnibusActivity.formataCoordenada(ponto.getCoordenada());
            marker.position(latLng);
            mapa.addMarker(marker);
        }
    }

    protected void suaLocalizacaoAtualNo(GoogleMap mapa){
        // The host activity must be a LocalizacaoActivity or the cast throws; the zoom matches
        // addLinha's 13.
        LocalizacaoAtualService localizacaoAtual = ((LocalizacaoActivity)getActivity()).getLocalizacaoAtual();
        mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(localizacaoAtual.getLatitude(), localizacaoAtual.getLongitude()), 13));
    }

    /**
     * Holds no state: the caller decides ativo, with true calling ligar() and false calling
     * desligar().
     */
    protected void localizacaoAtualDoOnibusNo(LocalizacaoOnibusTimer verificarPosicaoOnibus,
                                              boolean ativo){
        if(ativo){
            verificarPosicaoOnibus.ligar();
        }else{
            verificarPosicaoOnibus.desligar();
        }
    }

    protected BitmapDescriptor scaledBitmap(final int imagem){
        // Decodes the resource on every call and squeezes it to 72 by 72 pixels, without keeping
        // its aspect ratio or filtering. It needs an attached activity.
        Bitmap imageBitmap = BitmapFactory.decodeResource(getActivity().getResources(), imagem);
        Bitmap resized = Bitmap.createScaledBitmap(imageBitmap, 72, 72, false);

        return BitmapDescriptorFactory.fromBitmap(resized);
    }

    /**
     * Returning false keeps the map's default marker behavior of centering the camera on the
     * marker and showing its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
