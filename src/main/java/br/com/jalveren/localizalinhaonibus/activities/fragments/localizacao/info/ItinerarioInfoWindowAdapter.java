/*
 * Supplies marker info windows for a Google Map, but both callbacks return null, so the map falls
 * back to its default window frame and default contents.
 */
package br.com.jalveren.localizalinhaonibus.activities.fragments.localizacao.info;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class ItinerarioInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {


    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
