/*
 * Asks for READ_EXTERNAL_STORAGE from an activity when it is not granted and no rationale is
 * suggested. The request is asynchronous and tagged with READ_PERMISSION, and the result reaches
 * the activity's permission callback.
 */
package br.com.jalveren.localizalinhaonibus.activities.helpers.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class ReadPermissions {

    public static final int READ_PERMISSION = 2;

    private Activity activity;

    public ReadPermissions(Activity activity) {
        this.activity = activity;
    }

    public void verifyPermissionsForReadInternalStorage() {
        if (permissionsGrantedForApp() && showRequestPermissionsRationale()) {
            final String[] PERMISSIONS = {
                    Manifest.permission.READ_EXTERNAL_STORAGE};

            ActivityCompat.requestPermissions(activity, PERMISSIONS, READ_PERMISSION);
        }
    }

    /**
     * Despite its name, this returns true when the permission is not granted, which is the case in
     * which a request is wanted.
     */
    private boolean permissionsGrantedForApp() {
        int permissionCheck = ContextCompat
                .checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        return permissionCheck != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when no rationale is suggested; if one is, no request is made.
     */
    private boolean showRequestPermissionsRationale() {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
