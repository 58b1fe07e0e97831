/*
 * Reads the device's last known position and tests whether a point lies inside a polygon of
 * latitude/longitude vertices. Location reads go through localizacao. It may open the system
 * location settings, then asks LocationManager for the last fix of the best enabled provider.
 * getLatitude and getLongitude each repeat that read and return the coordinate as text, or null.
 * Point, PolygonTop and Verificador hold a vertex, a vertex list and a crossing-count test.
 * verifcaPosicao feeds them a fixed triangle and a fixed point, not the device position.
 */
package br.com.jalveren.android.localizacao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalizacaoUtil {

    /**
     * Assigned on every localizacao call, not in the constructor, so it is null until the first
     * location read.
     */
    private LocationManager locationManager;
    private Context contexto;

    public LocalizacaoUtil(Activity contexto) {
        this.contexto = contexto;
    }

    /**
     * Opening the settings screen does not wait for the user, so the provider lookup below runs at
     * once. getBestProvider with an empty Criteria and enabledOnly=true returns null when no
     * provider is enabled, and getLastKnownLocation can still return null when the provider has no
     * cached fix.
     */
    private Location localizacao(){
        locationManager = (LocationManager) this.contexto.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            this.contexto.startActivity(intent);
        }
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return null;
        }
        return locationManager.getLastKnownLocation(provider);
    }

    /**
     * Each call does its own location read, so a longitude and a latitude taken by two calls may
     * come from different fixes and may each open the settings screen.
     */
    public String getLongitude(){
        Location local =  localizacao();
        if (local == null) {
            return null;
        }
        return String.valueOf( local.getLongitude() );
    }

    public String getLatitude(){
        Location local =  localizacao();
        if (local == null) {
            return null;
        }
        return String.valueOf( local.getLatitude() );
    }

    private class Point {

        private Double latitude;
        private Double longitude;

        public  Point (Double lat, Double lng){
            this.latitude = lat;
            this.longitude = lng;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }
    }

    private class PolygonTop {

        private List<Point> points;

        public PolygonTop(List<Point> points){
            this.points = points;
        }

        public List<Point> getPoints() {
            return points;
        }

        public void setPoint(List<Point> points) {
            this.points = points;
        }
    }

    private class Verificador {

        private PolygonTop polygon;

        public Verificador (PolygonTop polygon){
            this.polygon = polygon;
        }

        /**
         * Inside only when the crossings below the point and those above it are both odd counts;
         * any even count, including zero, gives false.
         */
        public boolean belongsToPolygon(Point point) {
            boolean result = false;
            Map sides = getNumberOfIntersectedSides(point);
            if ( (Integer)sides.get("left") % 2 != 0 &&
                (Integer)sides.get("right") % 2 != 0) {
                result = true;
            }
            return result;
        }

        /**
         * Casts a horizontal line along the point's longitude and counts the polygon edges it
         * meets. The key "left" counts crossings with a latitude below the point's, and "right"
         * counts the rest. The counts are stored boxed in a raw Map that belongsToPolygon reads
         * back as Integer.
         */
        private Map getNumberOfIntersectedSides(Point point) {
            int left = 0;
            int right = 0;
            // Walks edges from each vertex to the next. A closing vertex repeated at the end of
            // the list adds an empty edge that is never counted.
            for (int i = 0; i < this.polygon.getPoints().size(); i++) {
                try {
                    // These four lines only log comparisons against the vertex's longitude and
                    // have no effect on the counts.
                    Log.i("LOCALIZA-1", String.valueOf(point.getLongitude() <= this.polygon.getPoints().get(i).getLongitude()));
                    Log.i("LOCALIZA-2", String.valueOf(point.getLongitude() <= this.polygon.getPoints().get(i).getLongitude() + 1));
                    Log.i("LOCALIZA-3", String.valueOf(point.getLongitude() >= this.polygon.getPoints().get(i).getLongitude()));
                    Log.i("LOCALIZA-4", String.valueOf(point.getLongitude() >= this.polygon.getPoints().get(i).getLongitude() + 1));

                    Point a = this.polygon.getPoints().get(i);
                    Point b = this.polygon.getPoints().get((i + 1) % this.polygon.getPoints().size());
                    // True only when the edge's end longitudes lie on opposite sides of the
                    // point's longitude. The test is half-open, so a vertex exactly at the point's
                    // longitude counts once, not twice. It also guarantees the two longitudes
                    // differ, so the division below never divides by zero.
                    if ((a.getLongitude() > point.getLongitude()) != (b.getLongitude() > point.getLongitude())) {

                        // Linear interpolation of the edge's latitude at the point's longitude.
                        // Edge A(-19.953865,-43.950805) to B(-19.954783,-43.951481) at longitude
                        // -43.9509 gives -19.953865 + (-0.000095)(-0.000918)/(-0.000676) ≈
                        // -19.953994. That is not below -19.954275, so it counts as right.
                        double crossLat = a.getLatitude() + (point.getLongitude() - a.getLongitude())
                                * (b.getLatitude() - a.getLatitude()) / (b.getLongitude() - a.getLongitude());
                        if (crossLat < point.getLatitude()) {
                            left++;
                            Log.i("LOCALIZA-byLeft", String.valueOf(i) + left);
                        } else {
                            right++;
                            Log.i("LOCALIZA-byRight", String.valueOf(i) + right);
                        }
                    }
                }catch(RuntimeException e){
                    // A RuntimeException from one edge, such as unboxing a null coordinate, is
                    // caught here so the walk goes on with the next edge.
                    Log.i("LOCALIZA",e.getMessage());
                }
            }
            Map side = new HashMap();
            side.put("left", left);
            side.put("right", right);
            return side;
        }
    }

    /**
     * Tracing the fixed data: edge 0 crosses above the point (right=1), edge 1 (B to C) crosses
     * near -19.954777, below it (left=1), and edges 2 and 3 share a side of the point's longitude.
     * Both counts are odd, so this returns true.
     */
    public boolean verifcaPosicao(){
        List<Point> points = new ArrayList<>();
        points.add(new Point(-19.953865,-43.950805));
        points.add(new Point(-19.954783,-43.951481));
        points.add(new Point(-19.954771,-43.950295));
        points.add(new Point(-19.953865,-43.950805));

        Verificador v = new Verificador(new PolygonTop(points));
        boolean resul = v.belongsToPolygon(new Point(-19.954275,-43.9509));
        return resul;
    }


}
