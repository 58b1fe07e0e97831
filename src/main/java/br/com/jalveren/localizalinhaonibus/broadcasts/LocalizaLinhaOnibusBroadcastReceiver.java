/*
 * Broadcast receiver tied to the bus-location screen. Its constructor casts the given Activity to
 * LocalizacaoOnibusActivity, so passing any other activity throws ClassCastException, and
 * onReceive does nothing with the broadcasts it gets.
 */
package br.com.jalveren.localizalinhaonibus.broadcasts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.jalveren.localizalinhaonibus.activities.localizacao.LocalizacaoOnibusActivity;

public class LocalizaLinhaOnibusBroadcastReceiver extends BroadcastReceiver {
    private LocalizacaoOnibusActivity activity;

    public LocalizaLinhaOnibusBroadcastReceiver(Activity activity){
        this.activity = (LocalizacaoOnibusActivity)activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
