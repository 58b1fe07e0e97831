/*
 * Base class for the timer-driven services, giving them a per-instance date formatter and a static
 * check for whether a service class is currently running.
 */
package br.com.jalveren.localizalinhaonibus.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

import java.text.SimpleDateFormat;

/**
 * Classe base para serviços.
 */
public abstract class BaseService extends Service {

    private boolean isActivityFound = false;

    public static final String APP_SHARED_PROPS = "br.com.jalveren.localizalinha";
    public static final String JSON_DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

    /**
     * The pattern gives a four-digit year, slash-separated date and 24-hour time; SimpleDateFormat
     * is not thread-safe, so this formatter should not be shared across threads.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat(JSON_DATE_FORMAT);

    /**
     * Asks ActivityManager for running services with Integer.MAX_VALUE as the count limit,
     * compares each fully qualified class name, and returns false when none match.
     */
    public static boolean isServiceRunning(Context context, String servicename) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (servicename.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

}
