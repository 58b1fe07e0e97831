/*
 * Stand-in for the device's mock-location providers under Robolectric (LocationManager's test
 * providers: addTestProvider, setTestProviderEnabled, setTestProviderLocation, removeTestProvider).
 * Robolectric's LocationManager checks the arguments as the platform does but hands them to no
 * service; here an enabled test provider is one of Robolectric's providers and each location set
 * on it reaches its listeners on the main looper (ShadowLocationManager.simulateLocation). A removed
 * provider refuses locations, as on a device. Tests that need it name it in @Config(shadows = ...).
 */
package stubs.localizacao;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Implements(LocationManager.class)
public class ShadowProvedorDeTeste extends ShadowLocationManager {

    @RealObject
    private LocationManager real;
    private final Set<String> provedores = ConcurrentHashMap.newKeySet();

    @Implementation
    protected void addTestProvider(String provider, boolean requiresNetwork, boolean requiresSatellite,
            boolean requiresCell, boolean hasMonetaryCost, boolean supportsAltitude, boolean supportsSpeed,
            boolean supportsBearing, int powerRequirement, int accuracy) {
        reflector(Plataforma.class, real).addTestProvider(provider, requiresNetwork, requiresSatellite, requiresCell,
                hasMonetaryCost, supportsAltitude, supportsSpeed, supportsBearing, powerRequirement, accuracy);
        provedores.add(provider);
    }

    @Implementation
    protected void removeTestProvider(String provider) {
        provedores.remove(provider);
        setProviderEnabled(provider, false);
    }

    @Implementation
    protected void setTestProviderEnabled(String provider, boolean enabled) {
        setProviderEnabled(provider, enabled);
    }

    @Implementation
    protected void setTestProviderLocation(String provider, Location location) {
        reflector(Plataforma.class, real).setTestProviderLocation(provider, location);
        if (!provedores.contains(provider)) {
            throw new IllegalArgumentException("provider \"" + provider + "\" unknown");
        }
        new Handler(Looper.getMainLooper()).post(() -> simulateLocation(provider, location));
    }

    @ForType(LocationManager.class)
    interface Plataforma {
        @Direct
        void addTestProvider(String provider, boolean requiresNetwork, boolean requiresSatellite, boolean requiresCell,
                boolean hasMonetaryCost, boolean supportsAltitude, boolean supportsSpeed, boolean supportsBearing,
                int powerRequirement, int accuracy);

        @Direct
        void setTestProviderLocation(String provider, Location location);
    }
}
