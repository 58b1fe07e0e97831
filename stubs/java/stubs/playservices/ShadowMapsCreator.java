/*
 * Stand-in for Google Play services under Robolectric: the maps creator that MapsInitializer,
 * SupportMapFragment and MapFragment load from Play services (zzbz.zza in play-services-maps 17.0.0).
 * It hands out a map-fragment delegate whose view is a blank FrameLayout and whose getMapAsync
 * posts a StandInMap to the app's OnMapReadyCallback, plus the factories behind CameraUpdateFactory
 * (each CameraUpdate wraps its move on StandInMap) and BitmapDescriptorFactory (each BitmapDescriptor
 * wraps what it was made from: the resource id, or the Bitmap).
 */
package stubs.playservices;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzbz;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.function.Consumer;

import static stubs.playservices.StandInMap.proxy;

@Implements(zzbz.class)
public class ShadowMapsCreator {

    private static final com.google.android.gms.maps.internal.zze CREATOR =
            proxy(com.google.android.gms.maps.internal.zze.class, (p, m, a) -> {
                switch (m.getName()) {
                    case "zzc": // newMapFragmentDelegate
                        return proxy(IMapFragmentDelegate.class, new MapFragmentDelegate());
                    case "zze": // newCameraUpdateFactoryDelegate
                        return proxy(ICameraUpdateFactoryDelegate.class, (p2, m2, a2) -> ObjectWrapper.wrap(cameraMove(m2.getName(), a2)));
                    case "zzf": // newBitmapDescriptorFactoryDelegate
                        return proxy(com.google.android.gms.internal.maps.zze.class, (p2, m2, a2) -> ObjectWrapper.wrap(a2 == null ? null : a2[0]));
                    default:
                        return null;
                }
            });

    @Implementation
    protected static com.google.android.gms.maps.internal.zze zza(Context context) {
        return CREATOR;
    }

    @Resetter
    public static void reset() {
        StandInMap.last = null;
    }

    /** The camera move a CameraUpdateFactory method stands for. */
    private static Consumer<StandInMap> cameraMove(String method, Object[] a) {
        switch (method) {
            case "newLatLng":
                return map -> map.moveCamera((LatLng) a[0], map.camera().zoom, null);
            case "newLatLngZoom":
                return map -> map.moveCamera((LatLng) a[0], (Float) a[1], null);
            case "zoomTo":
                return map -> map.moveCamera(map.camera().target, (Float) a[0], null);
            case "newLatLngBounds":
            case "newLatLngBoundsWithSize":
                LatLngBounds bounds = (LatLngBounds) a[0];
                return map -> map.moveCamera(bounds.getCenter(), map.camera().zoom, bounds);
            default:
                return null;
        }
    }

    /** The delegate behind one SupportMapFragment or MapFragment: one map, handed out on every getMapAsync. */
    private static final class MapFragmentDelegate implements java.lang.reflect.InvocationHandler {
        private StandInMap map;

        @Override
        public Object invoke(Object p, java.lang.reflect.Method m, Object[] a) {
            switch (m.getName()) {
                case "onCreateView":
                    LayoutInflater inflater = (LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    return ObjectWrapper.wrap(new FrameLayout(inflater.getContext()));
                case "getMapAsync":
                    if (map == null) {
                        map = new StandInMap();
                    }
                    zzap callback = (zzap) a[0];
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            callback.zza(map.delegate);
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                    });
                    return null;
                default:
                    return null;
            }
        }
    }
}
