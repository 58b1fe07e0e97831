/*
 * Asks for fine and coarse location access from an activity, but only when neither is held and
 * Android reports no reason to show a rationale for either. verifyPermissionsForAccessLocations
 * needs both private checks to be true before it sends one asynchronous request tagged with
 * LOCATION_PERMISSION. The user's answer arrives in the activity's permission result callback, not
 * here.
 */
package br.com.jalveren.localizalinhaonibus.activities.helpers.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class LocationPermissions {

    /**
     * Request code handed back to the activity's result callback; it differs from the read (2) and
     * write (1) helpers' codes so the three answers can be told apart.
     */
    public static final int LOCATION_PERMISSION = 0;

    private Activity activity;

    public LocationPermissions(Activity activity) {
        this.activity = activity;
    }

    public void verifyPermissionsForAccessLocations() {
        if (permissionsGrantedForApp() && showRequestPermissionsRationale()) {
            final String[] PERMISSIONS = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};

            ActivityCompat.requestPermissions(activity, PERMISSIONS, LOCATION_PERMISSION);
        }
    }

    /**
     * True only when both permissions are missing; if either fine or coarse is already granted, no
     * request is made.
     */
    private boolean permissionsGrantedForApp() {
        int permissionCheckFineLocation = ContextCompat
                .checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

        int permissionCheckCoarseLocation = ContextCompat
                .checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

        return permissionCheckFineLocation != PackageManager.PERMISSION_GRANTED &&
                permissionCheckCoarseLocation != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when a rationale is suggested for neither permission, so no request is sent after
     * a denial that Android wants explained first.
     */
    private boolean showRequestPermissionsRationale() {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale
                (activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
