/*
 * Asks for WRITE_EXTERNAL_STORAGE from an activity when it is not granted and no rationale is
 * suggested. The request is asynchronous and tagged with WRITE_PERMISSION, and the result reaches
 * the activity's permission callback.
 */
package br.com.jalveren.localizalinhaonibus.activities.helpers.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class WritePermissions {

    public static final int WRITE_PERMISSION = 1;

    private Activity activity;

    public WritePermissions(Activity activity) {
        this.activity = activity;
    }

    public void verifyPermissionsForAccessInternalStorage() {
        if (permissionsGrantedForApp() && showRequestPermissionsRationale()) {
            final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

            ActivityCompat.requestPermissions(activity, PERMISSIONS, WRITE_PERMISSION);
        }
    }

    /**
     * Despite its name, this returns true when the permission is not granted, which is the case in
     * which a request is wanted.
     */
    private boolean permissionsGrantedForApp() {
        int permissionCheck = ContextCompat
                .checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionCheck != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when no rationale is suggested; if one is, no request is made.
     */
    private boolean showRequestPermissionsRationale() {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
