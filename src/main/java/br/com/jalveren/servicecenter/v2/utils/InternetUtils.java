/*
 * Reports whether the device has an active network that is both available and connected.
 */
package br.com.jalveren.servicecenter.v2.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class InternetUtils {

    private final Context context;

    public InternetUtils(final Context context) {
        this.context = context;
    }

    public boolean verificaAcessoInternet() {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // Short-circuits to false when there is no active network, before the later calls
        // dereference it.
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
