package br.com.jalveren.localizalinhaonibus.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MapNavigationUtil {

    /**
     * Hands the point to the device's map app as a geo URI, for example
     * "geo:-19.9,-43.9?q=-19.9,-43.9"; the app offers the route to it.
     */
    public static void openMapNavigation(Activity activity, String latitude, String longitude) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude));
        activity.startActivity(intent);
    }
}
