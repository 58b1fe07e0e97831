/*
 * Stand-in for Google Play services under Robolectric: the GoogleApiClient that
 * GoogleApiClient.Builder.build() makes (zaaw in play-services-base 17.0.0) connects without
 * Play services. connect() delivers onConnected(null) to the app's ConnectionCallbacks on the
 * main looper, as Play services would once bound; disconnect() ends it.
 */
package stubs.playservices;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.internal.GmsClientEventManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(zaaw.class)
public class ShadowGoogleApiClient {

    @RealObject
    private zaaw client;
    private boolean connected;

    @Implementation
    protected void connect() {
        connected = true;
        GmsClientEventManager callbacks = callbacks();
        callbacks.enableCallbacks();
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onConnectionSuccess(null));
    }

    @Implementation
    protected void disconnect() {
        connected = false;
        callbacks().disableCallbacks();
    }

    @Implementation
    protected boolean isConnected() {
        return connected;
    }

    private GmsClientEventManager callbacks() {
        return ReflectionHelpers.getField(client, "zags");
    }
}
