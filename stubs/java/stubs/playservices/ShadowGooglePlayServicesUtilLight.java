/*
 * Stand-in for Google Play services under Robolectric: reports Play services present.
 * Every availability check (GooglePlayServicesUtil, GoogleApiAvailability, the map's own) ends here.
 */
package stubs.playservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtilLight.class)
public class ShadowGooglePlayServicesUtilLight {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
