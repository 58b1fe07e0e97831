/*
 * Requests a driving route from the Google Maps Directions API and turns it into a list of LatLng
 * points for drawing. getSuggestionRoute builds the URL, getJSONFromUrl downloads the reply as
 * text, and decodePoly parses the JSON and expands the first route's encoded overview polyline. A
 * download failure comes back as null, while a reply without routes makes decodePoly throw out of
 * getSuggestionRoute.
 */
package br.com.jalveren.localizalinhaonibus.webservices.v2;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleMapsDirectionsService {
	/**
	 * The base host can be overridden with the maps.api.url system property; if that property is
	 * unset, the public Google host is used.
	 */
	private static final String SERVICE = System.getProperty("maps.api.url", "https://maps.googleapis.com") + "/maps/api/directions/json";
	private Context context;
	
	public GoogleMapsDirectionsService(Context context) throws Exception {
		this.context = context;
	}
	
	/**
	 * Builds a Directions request from origin, destination and optional stops, then returns the
	 * decoded overview polyline of the first route. A failed download yields null.
	 */
	public  List<LatLng> getSuggestionRoute(String sourcelat, String sourcelog, String destlat, String destlog, String[] pontosParada) throws Exception{
        List<LatLng> poly = null;
        StringBuilder builder = new StringBuilder(SERVICE);
        builder.append("?origin=");
        builder.append(sourcelat);
        builder.append(",");
        builder.append(sourcelog);
        builder.append("&destination=");
        builder.append(destlat);
        builder.append(",");
        builder.append(destlog);
        // Each stop is written with ";" swapped for "," and the stops are joined by %7C, an
        // encoded "|". For example, {"1;2","3;4"} becomes "&waypoints=1,2%7C3,4". A null array
        // leaves the parameter out entirely.
        if(pontosParada != null) {
            builder.append("&waypoints=");
            String prefixo = "";
            for (String ponto : pontosParada) {
                builder.append(prefixo + ponto.replace(";", ","));
                prefixo = "%7C";
            }
        }
        builder.append("&sensor=false&mode=driving&alternatives=true");
        builder.append("&key=YOUR_API_KEY");

        String jsonResult = getJSONFromUrl(builder.toString());
        if (jsonResult != null)
            poly = decodePoly(jsonResult);

        return poly;
    }
	
	  private String getJSONFromUrl(String url) {
          
          // Making HTTP request
          HttpPost httpPost = new HttpPost(url);
          InputStream is = null;
          DefaultHttpClient client = new DefaultHttpClient();
          try {
               HttpResponse httpResponse = client.execute(httpPost);
               HttpEntity httpEntity = httpResponse.getEntity();
               is = httpEntity.getContent();


          } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
          } catch (ClientProtocolException e) {
              e.printStackTrace();
          } catch (IOException e) {
              e.printStackTrace();
          }

          try {
              // Reads as ISO-8859-1 and appends a newline after every line, which the JSON parser
              // ignores. If the request failed, is is null, the reader throws and null is returned.
              BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8);
              StringBuilder sb = new StringBuilder();
              String line = null;
              while ((line = reader.readLine()) != null) {
                  sb.append(line + "\n");
              }

              String result = sb.toString();

              // Return JSON String
              is.close();
              
              return result;

          }catch(Exception e){
        	  e.printStackTrace();
        	  return null;
          } finally {
              if (is != null) {
                  try {
                      is.close();
                  } catch (IOException e) {
                      e.printStackTrace();
                  }
              }
              // The finally block closes the stream and shuts down the client's connection manager
              // on every path, so each call uses a fresh client that is never reused.
              client.getConnectionManager().shutdown();
          }
      }
	  
	  private List<LatLng> decodePoly(String encoded) throws Exception {

		  JSONObject jsonObj = new JSONObject(encoded);
		  
		  JSONArray jsonArray = jsonObj.getJSONArray("routes");
		  // Only the first route is used, even though alternatives=true can return several. An
		  // empty routes array or a missing key raises a JSONException that reaches the caller.
		  JSONObject route = jsonArray.getJSONObject(0);
		  JSONObject overview_polylineJson = route.getJSONObject("overview_polyline");
		  String encodedString = overview_polylineJson.getString("points");
		  
	        List<LatLng> poly = new ArrayList<LatLng>();
	        int index = 0, len = encodedString.length();
	        int lat = 0, lng = 0;

	        // Each point is stored as two variable-length values, latitude then longitude, each a
	        // difference from the previous point; lat and lng accumulate these differences.
	        while (index < len) {
	            int b, shift = 0, result = 0;
	            do {
	                // Each character minus 63 gives a 6-bit chunk. Its low five bits are data,
	                // added at increasing shifts, and a chunk of 32 or more means another chunk
	                // follows.
	                b = encodedString.charAt(index++) - 63;
	                result |= (b & 0x1f) << shift;
	                shift += 5;
	            } while (b >= 0x20);
	            // The lowest bit marks the sign: result 4 gives +2, while result 3 gives ~1, which
	            // is -2.
	            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
	            lat += dlat;

	            shift = 0;
	            result = 0;
	            do {
	                b = encodedString.charAt(index++) - 63;
	                result |= (b & 0x1f) << shift;
	                shift += 5;
	            } while (b >= 0x20);
	            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
	            lng += dlng;

                // Values are in units of 1e-5 degrees, so an accumulated lat of 3850000 becomes
                // 38.5.
                LatLng p = new LatLng(lat / 100000.0, lng / 100000.0);
                poly.add(p);
	        }

	        return poly;
	    }

}
