/*
 * Return ("Volta") map tab: it inflates its layout and requests the map from a MapFragment, and
 * onMapReady just logs that the map is ready. It extends Fragment directly, so
 * LocalizacaoFragment's drawing helpers are not available here.
 */
package br.com.jalveren.localizalinhaonibus.activities.fragments.localizacao;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.com.jalveren.localizalinhaonibus.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

public class LocalizacaoVoltaFragment extends Fragment implements OnMapReadyCallback {

    private static final String TAG = LocalizacaoVoltaFragment.class.getName();
    public final static String TITULO = "Volta";

    public LocalizacaoVoltaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rota_volta, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // As in the outbound tab, the MapFragment is found by id in the activity's framework
        // fragment manager, so it must be registered there.
        MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.f_localizacao_volta);
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.i(TAG,"Mapa pronto volta");
    }
}
