/*
 * Feeds a two-page pager of route tabs, with Ida first and Volta second. Each page gets a new
 * fragment carrying the same Bundle contents: the line and both the outbound and return itinerary
 * lists, under the ARG_ keys.
 */
package br.com.jalveren.localizalinhaonibus.activities.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import br.com.jalveren.localizalinhaonibus.activities.fragments.localizacao.LocalizacaoIdaFragment;
import br.com.jalveren.localizalinhaonibus.activities.fragments.localizacao.LocalizacaoVoltaFragment;
import br.com.jalveren.localizalinhaonibus.database.modelos.Itinerario;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;

import java.util.ArrayList;

public class RotasStatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Public constants, so code receiving the Bundle can look the values up under the same keys.
     */
    public static final String ARG_LINHA = "LINHA_ROTA";
    public static final String ARG_ITINERARIO_IDA = "ITINERARIO_IDA";
    public static final String ARG_ITINERARIO_VOLTA = "ITINERARIO_VOLTA";

    private final Linha linha;
    private final ArrayList<Itinerario> itinerariosIda;
    private final ArrayList<Itinerario> itinerariosVolta;

    public RotasStatePagerAdapter(FragmentManager fm, Linha linha, final ArrayList<Itinerario> itinerariosIda, final ArrayList<Itinerario> itinerariosVolta) {
        super(fm);
        this.linha = linha;
        this.itinerariosIda = itinerariosIda;
        this.itinerariosVolta = itinerariosVolta;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        // Positions other than 0 and 1 fall back to the Ida fragment. With getCount at 2, the
        // pager asks only for 0 and 1.
        switch (position) {
            case 0:
                fragment = new LocalizacaoIdaFragment();
                break;
            case 1:
                fragment = new LocalizacaoVoltaFragment();
                break;
            default:
                fragment = new LocalizacaoIdaFragment();
                break;
        }

        // Both lists go to both fragments, so each page holds the full route data, not only its
        // own direction. putParcelable needs Linha and Itinerario to be Parcelable.
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_LINHA, linha);
        bundle.putParcelableArrayList(ARG_ITINERARIO_IDA, itinerariosIda);
        bundle.putParcelableArrayList(ARG_ITINERARIO_VOLTA, itinerariosVolta);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tituloAba = "Ida";
        // Any position other than 1 keeps the default title "Ida".
        switch (position) {
            case 1:
                tituloAba = "Volta";
                break;
        }
        return tituloAba;
    }
}
