/*
 * Outbound ("Ida") map tab. onViewCreated asks the activity's MapFragment for its map and reads
 * the line and outbound stops from the arguments. onMapReady depends on those fields and draws the
 * route and stops through the base-class helpers. Given location permission, it then wires one
 * button to center on the user and the other to toggle live bus tracking.
 */
package br.com.jalveren.localizalinhaonibus.activities.fragments.localizacao;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.database.modelos.Itinerario;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;
import br.com.jalveren.localizalinhaonibus.tasks.CriacaoRotaAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.timer.LocalizacaoOnibusTimer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.ArrayList;

public class LocalizacaoIdaFragment extends LocalizacaoFragment implements OnMapReadyCallback {

    public final static String TITULO = "Ida";

    private ImageButton suaLocalizacaoIda;
    private ImageButton localizacaoOnibusIda;
    private Linha linha;
    private ArrayList<Itinerario> itinerarios;

    public LocalizacaoIdaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rota_ida, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Looked up in the activity's framework fragment manager, not among this fragment's
        // children, so the layout must give a MapFragment this id there.
        MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.f_localizacao_ida);
        mapFragment.getMapAsync(this);

        // The arguments bundle must exist and use these keys. A null ITINERARIO_IDA list would
        // make addPontos throw.
        linha = getArguments().getParcelable("LINHA_ROTA");
        itinerarios = getArguments().getParcelableArrayList("ITINERARIO_IDA");

        suaLocalizacaoIda = (ImageButton) view.findViewById(R.id.suaLocalizacaoIda);
        localizacaoOnibusIda = (ImageButton) view.findViewById(R.id.localizacaoOnibusIda);
    }

    @Override
    public void onMapReady(final GoogleMap mapa) {

        // With no line or an empty outbound route, only the alert is shown: nothing is drawn and
        // both buttons keep no listeners. The description is left out when linha is null.
        if(linha == null || linha.getRoterizacaoIda().isEmpty()){
            alerta("Desculpe, mas não foi possível localizar as rotas de ida desta linha ("
                    + (linha != null ? linha.getDescricao() : "") +"). \nTente atualizar no menu principal.\nPersistindo o erro, verifique com o coordenador da área.");
            return;
        }

        addLinha(CriacaoRotaAsyncTask.criaListaCoordenadas(linha.getRoterizacaoIda()), mapa, getResources().getColor(R.color.rota_linha_ida));
        addPontos(itinerarios, mapa, R.drawable.bus_ida);

        // With the route drawn, stops silently unless fine or coarse location is granted, and the
        // buttons then get no listeners.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
          return;
        }

        mapa.setOnMarkerClickListener(this);
        // setMyLocationEnabled needs a location permission, which the check above guarantees at
        // this point.
        mapa.setMyLocationEnabled(true);

        suaLocalizacaoIda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suaLocalizacaoAtualNo(mapa);
            }
        });

        // One timer is created per map and captured by the click listener, so every toggle drives
        // the same instance.
        final LocalizacaoOnibusTimer verificarPosicaoOnibus =
                new LocalizacaoOnibusTimer(getActivity(),
                        mapa,
                        linha.getCodigoLinha().toString(),
                        scaledBitmap(R.drawable.marker_bus));

        localizacaoOnibusIda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view tag holds the toggle state and must be non-null. A tag of "F" (any
                // case) means off, so this click gives ativo true, sets "T", shows bus_activated
                // and calls ligar(). Any other tag turns tracking off.
                boolean ativo = v.getTag().toString().equalsIgnoreCase("F");
                v.setTag(ativo?"T":"F");

                ImageButton botao = (ImageButton)v;
                botao.setImageResource((ativo ?
                        R.drawable.bus_activated : R.drawable.bus_deactivated));

                localizacaoAtualDoOnibusNo(verificarPosicaoOnibus, ativo);
            }
        });
    }
}
