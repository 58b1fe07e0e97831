/*
 * Stand-in for Google Play services under Robolectric: the map behind the GoogleMap that a
 * SupportMapFragment / MapFragment hands to onMapReady (see ShadowMapsCreator). Play services draws
 * the map in its own process; here the GoogleMap's delegate is a proxy that keeps what the app puts on
 * it (markers, polylines, circles, camera, map type, listeners, info-window adapter), so a test can
 * read it back and click a marker or its info window through the app's own listeners.
 */
package stubs.playservices;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class StandInMap implements InvocationHandler {

    static StandInMap last;

    final IGoogleMapDelegate delegate = proxy(IGoogleMapDelegate.class, this);
    private final Map<String, MarkerState> markers = new LinkedHashMap<>();
    private final Map<Object, PolylineOptions> polylines = new LinkedHashMap<>();
    private final Map<Object, CircleOptions> circles = new LinkedHashMap<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);
    private LatLngBounds cameraBounds;
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private zzar markerClickListener;
    private zzab infoWindowClickListener;
    private com.google.android.gms.maps.internal.zzh infoWindowAdapter;
    private MarkerState infoWindowMarker;
    private View infoWindow;
    private int nextId;

    StandInMap() {
        last = this;
    }

    /** The map most recently handed out by a map fragment. */
    public static StandInMap last() {
        return last;
    }

    /** The stand-in behind a GoogleMap the app holds. */
    public static StandInMap of(GoogleMap map) {
        return (StandInMap) ((Defaults) Proxy.getInvocationHandler(ReflectionHelpers.getField(map, "zzg"))).handler;
    }

    /** Markers on the map, oldest first (removed and cleared ones left out). */
    public List<Marker> markers() {
        List<Marker> list = new ArrayList<>();
        for (MarkerState marker : markers.values()) {
            list.add(new Marker(marker.proxy));
        }
        return list;
    }

    /** What the marker's BitmapDescriptor was made from: the resource id (Integer) or the Bitmap; null for the default marker. */
    public Object icon(Marker marker) {
        return markers.get(marker.getId()).icon;
    }

    /** The options of the polylines on the map, as the app passed them. */
    public List<PolylineOptions> polylines() {
        return new ArrayList<>(polylines.values());
    }

    /** The options of the circles on the map, as the app passed them. */
    public List<CircleOptions> circles() {
        return new ArrayList<>(circles.values());
    }

    /** Camera after the last move or animation (target and zoom; a bounds move keeps the zoom). */
    public CameraPosition camera() {
        return camera;
    }

    /** Bounds of the last camera move, when it was a newLatLngBounds one; else null. */
    public LatLngBounds cameraBounds() {
        return cameraBounds;
    }

    public int mapType() {
        return mapType;
    }

    /** The view the app's InfoWindowAdapter gave for the open info window (null if none is open or there is no adapter). */
    public View infoWindow() {
        return infoWindow;
    }

    /** A tap on the marker: the app's OnMarkerClickListener; unless it returns true, the map centres on the marker and opens its info window. */
    public boolean clickMarker(Marker marker) {
        MarkerState state = markers.get(marker.getId());
        try {
            if (markerClickListener != null && markerClickListener.zza(state.proxy)) {
                return true;
            }
            moveCamera(state.position, camera.zoom, null);
            showInfoWindow(state);
            return false;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** A tap on the marker's info window: the app's OnInfoWindowClickListener. */
    public void clickInfoWindow(Marker marker) {
        try {
            infoWindowClickListener.zze(markers.get(marker.getId()).proxy);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    void moveCamera(LatLng target, float zoom, LatLngBounds bounds) {
        camera = CameraPosition.fromLatLngZoom(target, zoom);
        cameraBounds = bounds;
    }

    private void showInfoWindow(MarkerState marker) throws RemoteException {
        infoWindowMarker = marker;
        infoWindow = null;
        if (infoWindowAdapter != null) {
            infoWindow = (View) ObjectWrapper.unwrap(infoWindowAdapter.zzh(marker.proxy));
            if (infoWindow == null) {
                infoWindow = (View) ObjectWrapper.unwrap(infoWindowAdapter.zzi(marker.proxy));
            }
        }
    }

    /** IGoogleMapDelegate: the GoogleMap members the app calls. */
    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object proxy, Method method, Object[] a) {
        switch (method.getName()) {
            case "addMarker":
                return new MarkerState((MarkerOptions) a[0]).proxy;
            case "addPolyline":
                return shape(zzz.class, polylines, (PolylineOptions) a[0]);
            case "addCircle":
                return shape(com.google.android.gms.internal.maps.zzh.class, circles, (CircleOptions) a[0]);
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                ((Consumer<StandInMap>) ObjectWrapper.unwrap((IObjectWrapper) a[0])).accept(this);
                return null;
            case "clear":
                markers.clear();
                polylines.clear();
                circles.clear();
                infoWindowMarker = null;
                infoWindow = null;
                return null;
            case "getMapType":
                return mapType;
            case "setMapType":
                mapType = (Integer) a[0];
                return null;
            case "getUiSettings":
                return proxy(IUiSettingsDelegate.class, (p, m, args) -> null);
            case "setOnMarkerClickListener":
                markerClickListener = (zzar) a[0];
                return null;
            case "setOnInfoWindowClickListener":
                infoWindowClickListener = (zzab) a[0];
                return null;
            case "setInfoWindowAdapter":
                infoWindowAdapter = (com.google.android.gms.maps.internal.zzh) a[0];
                return null;
            default: // setPadding, setBuildingsEnabled, setMyLocationEnabled: nothing to keep
                return null;
        }
    }

    private <T> Object shape(Class<?> type, Map<Object, T> shapes, T options) {
        Object shape = proxy(type, (p, m, args) -> {
            if (m.getName().equals("remove")) {
                shapes.remove(p);
            }
            return null;
        });
        shapes.put(shape, options);
        return shape;
    }

    /** One marker (its zzt delegate), with what it was added with. */
    private final class MarkerState implements InvocationHandler {
        final zzt proxy = proxy(zzt.class, this);
        final String id = "m" + nextId++;
        final LatLng position;
        final String title;
        final String snippet;
        final Object icon;

        MarkerState(MarkerOptions options) {
            position = options.getPosition();
            title = options.getTitle();
            snippet = options.getSnippet();
            icon = options.getIcon() == null ? null : ObjectWrapper.unwrap(options.getIcon().zzb());
            markers.put(id, this);
        }

        @Override
        public Object invoke(Object p, Method method, Object[] a) throws RemoteException {
            switch (method.getName()) {
                case "getId":
                    return id;
                case "getPosition":
                    return position;
                case "getTitle":
                    return title;
                case "getSnippet":
                    return snippet;
                case "showInfoWindow":
                    showInfoWindow(this);
                    return null;
                case "isInfoWindowShown":
                    return infoWindowMarker == this;
                case "zzj": // Marker.equals(other) and Marker.hashCode()
                    return a == null ? id.hashCode() : a[0] == proxy;
                case "remove":
                    markers.remove(id);
                    if (infoWindowMarker == this) {
                        infoWindowMarker = null;
                        infoWindow = null;
                    }
                    return null;
                default:
                    return null;
            }
        }
    }

    /** A proxy for one of Play services' delegate interfaces; methods the handler leaves out return 0, false or null. */
    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new Defaults(handler)));
    }

    private static final class Defaults implements InvocationHandler {
        final InvocationHandler handler;

        Defaults(InvocationHandler handler) {
            this.handler = handler;
        }

        @Override
        public Object invoke(Object p, Method m, Object[] a) throws Throwable {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0]
                        : m.getName().equals("hashCode") ? System.identityHashCode(p) : p.getClass().getInterfaces()[0].getName();
            }
            Object result = handler.invoke(p, m, a);
            Class<?> returns = m.getReturnType();
            return result == null && returns.isPrimitive() && returns != void.class
                    ? Array.get(Array.newInstance(returns, 1), 0) : result;
        }
    }
}
