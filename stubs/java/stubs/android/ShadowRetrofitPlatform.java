/*
 * Stand-in for the Android runtime as Retrofit sees it: on a phone (java.vm.name "Dalvik") Retrofit
 * delivers the callbacks of Call.enqueue on the main looper; under Robolectric it finds a plain JVM
 * and would call them on OkHttp's threads. This shadow of retrofit2.Platform gives the main-looper
 * executor of Retrofit's Android platform.
 */
package stubs.android;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
