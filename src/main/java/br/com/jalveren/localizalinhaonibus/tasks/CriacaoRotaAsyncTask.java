/*
 * Draws a bus line's route for the direction named in the Linha on the map of
 * LocalizacaoOnibusActivity. doInBackground picks the "IDA" or "VOLTA" coordinate text, parses it,
 * loads the matching itinerary stops for the stored line code, and chooses a colour and bus icon.
 * onPostExecute then, on the UI thread, draws the polyline, adds a marker and circle per stop plus
 * start and end markers, and fits the camera. It finally hands the stops and route back to the
 * activity.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.localizacao.LocalizacaoOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.ItinerarioDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Itinerario;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CriacaoRotaAsyncTask extends AsyncTask<Object, Integer, Boolean> {

	private static String TAG = "CriacaoRotaAsyncTask";
	private LocalizacaoOnibusActivity activity;
	private Linha linha;
	private GoogleMap map;
	private List<LatLng> listaCoordenadas;
	private ItinerarioDAO daoItinerario;
	private int cor = 0;
	private List<Itinerario> listaItinerario;
	private MarkerOptions markerInicioViagem;
	private MarkerOptions markerFimViagem;
	private MarkerOptions markerOptions;
	private ArrayList<LatLng> listaPontosEmbarque;
	/**
	 * Maps each stop marker's id to that stop's index in listaPontosEmbarque, in the order the
	 * markers are added.
	 */
	private HashMap<String, Integer> markerIdHash = new HashMap<String, Integer>();
	private LatLngBounds limites;
	private LatLngBounds.Builder builder;
	private int codigoLinha;
	private static final String ARQUIVO_PREFERENCIAS = "Informacoes";

	public CriacaoRotaAsyncTask(LocalizacaoOnibusActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.i(TAG, "Iniciando rotalização...");

	}

	/**
	 * Parses text of the form "(lat,lng)(lat,lng)" into points: spaces are dropped, the text is
	 * split on ")", and each piece loses "(" and is split on ",". "(-23.5, -46.6)(-23.6,-46.7)"
	 * yields two LatLng values. Null, empty text, any "null" substring, or any piece that fails to
	 * parse makes the whole result null, never a partial list.
	 */
	public static ArrayList<LatLng> criaListaCoordenadas(String coordenadas) {

		try {

			if ((coordenadas != null) && (!coordenadas.equals(""))&& (!coordenadas.contains("null"))) {

				ArrayList<LatLng> arrayDeCoords = new ArrayList<LatLng>();

				String[] criacaoListaCoord = coordenadas.replace(" ", "").split(
						"\\)");

				for (String coord : criacaoListaCoord) {

					String[] latLng = coord.replace("(", "").split(",");

					arrayDeCoords.add(new LatLng(Double.parseDouble(latLng[0]),
							Double.parseDouble(latLng[1])));

				}
				return arrayDeCoords;
			} else {
				return null;
			}

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
			return null;
		}
	}

	@Override
	protected Boolean doInBackground(Object... params) {

		boolean resultado = false;

		try {

			linha = (Linha) params[0];

			listaCoordenadas = new ArrayList<LatLng>();

			daoItinerario = new ItinerarioDAO(activity);

			// The itinerary lookup uses this stored line code, defaulting to 0, not a field of the
			// Linha passed in.
			codigoLinha = activity.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE)
					.getInt("CODIGO_LINHA", 0);

			// Only params[0] is read and it must be a Linha. A direction other than "IDA" or
			// "VOLTA", or route text that is missing or spelled "null", leaves the result false.
			if (linha != null
					&& linha.getTipoRota().equalsIgnoreCase("IDA")
					&& linha.getRoterizacaoIda() != null
					&& !linha.getRoterizacaoIda().equalsIgnoreCase("null")) {

				listaCoordenadas = criaListaCoordenadas(linha
						.getRoterizacaoIda());

				listaItinerario = daoItinerario.buscaItinerario(codigoLinha,
						"IDA");

				cor = Color.BLUE;

				markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory
						.fromResource(R.drawable.bus_ida));

				// True means only that a direction matched; the parsed list itself is not checked
				// here.
				resultado = true;

			} else if (linha != null
					&& linha.getTipoRota().equalsIgnoreCase("VOLTA")
					&& linha.getRoterizacaoVolta() != null
					&& !linha.getRoterizacaoVolta().equalsIgnoreCase("null")) {

				listaCoordenadas = criaListaCoordenadas(linha
						.getRoterizacaoVolta());

				listaItinerario = daoItinerario.buscaItinerario(codigoLinha,
						"VOLTA");

				cor = Color.MAGENTA;

				markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory
						.fromResource(R.drawable.bus_volta));

				resultado = true;
			}

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
			resultado = false;
		}
		return resultado;
	}

	@Override
	protected void onPostExecute(final Boolean success) {
		super.onPostExecute(success);

		try {

			map = activity.getGoogleMap();

			if (success) {

				// The polyline, stops and camera steps each catch their own errors, so a failure
				// in one still lets the rest run and the lists reach the activity.
				desenhaRota();

				adicionaPontosEmbarque();

				ajustaZoom();
				activity.setListaItinerario(listaItinerario);
				activity.setListaRotaAtual(listaCoordenadas);

			} else {
				// With no route, the camera moves to the user's location at zoom 19 only if the
				// activity has a location; otherwise the screen is left as it is.
				if (activity.getLocation() != null) {

					Toast.makeText(activity,
							activity.getResources().getString(R.string.app_no_route),
							Toast.LENGTH_SHORT).show();

					CameraUpdate cameraPosition = CameraUpdateFactory
							.newLatLngZoom(
									new LatLng(activity.getLocation()
											.getLatitude(), activity
											.getLocation().getLongitude()), 19);
					map.animateCamera(cameraPosition);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}

	public void desenhaRota() {

		try {

			// Width 6 px, in the colour chosen by direction; geodesic makes each segment follow
			// the earth's curve.
			map.addPolyline(new PolylineOptions()
					.addAll(listaCoordenadas).width(6)
					.color(cor).geodesic(true));

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}

	public void adicionaPontosEmbarque() {

		try {

			String coordenadas = "";

			// Each stop's coordinate text is concatenated, so each must be in "(lat,lng)" form to
			// be split again. A null coordinate is appended as "null", which makes the whole list
			// null.
			if (listaItinerario != null && !listaItinerario.isEmpty()) {

				Iterator iterator = listaItinerario.iterator();
				while (iterator.hasNext()) {
					coordenadas += ((Itinerario) iterator.next())
							.getCoordenada();
				}

				listaPontosEmbarque = criaListaCoordenadas(coordenadas);

			}
			if (listaPontosEmbarque != null && !listaPontosEmbarque.isEmpty()) {

				Iterator iterator = listaPontosEmbarque.iterator();

				int z = 0;
				LatLng latlng;
				Marker marker;

				while (iterator.hasNext()) {
					latlng = (LatLng) iterator.next();

					// The one MarkerOptions is repositioned for each stop, and each marker takes
					// the position current at its addMarker call.
					marker = map.addMarker(markerOptions.position(latlng)
							.visible(true));

					desenhaPontosEmbarque(latlng);

					// For stops A, B and C, their markers' ids map to 0, 1 and 2.
					markerIdHash.put(marker.getId(), z);

					z++;

				}
				activity.setMarkerIdHash(markerIdHash);
			}
			// Runs even when there are no stops, so start and end markers appear whenever the
			// route has points.
			adicionaInicioFimViagem();

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}

	public void adicionaInicioFimViagem() {

		try {

			// With a single route point, the start and end markers fall on the same place.
			if (listaCoordenadas != null && !listaCoordenadas.isEmpty()) {

				markerInicioViagem = new MarkerOptions()
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.inicio_viagem))
						.position(listaCoordenadas.get(0))
						.title(activity.getResources().getString(
								R.string.inicio_viagem));

				markerFimViagem = new MarkerOptions()
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.fim_viagem))
						.position(
								listaCoordenadas.get(listaCoordenadas.size() - 1))
						.title(activity.getResources().getString(
								R.string.fim_viagem));

				map.addMarker(markerInicioViagem);
				map.addMarker(markerFimViagem);
			}
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}

	public void ajustaZoom() {

		try {

			// LatLngBounds.Builder.build throws when no point was included, so an empty route ends
			// in the catch below.
			builder = new LatLngBounds.Builder();

			for (LatLng coordenadas : listaCoordenadas) {
				builder.include(coordenadas);
			}

			limites = builder.build();

			// Screen width is used for both sides of the area, with 10 percent padding: a 1080 px
			// wide screen fits the route in 1080 by 1080 px with 108 px padding.
			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(limites,
					activity.getResources().getDisplayMetrics().widthPixels,
					activity.getResources().getDisplayMetrics().widthPixels,
					(int) (activity.getResources().getDisplayMetrics().widthPixels * 0.10));

			map.animateCamera(cu);

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}

	public void desenhaPontosEmbarque(LatLng latlng) {

		try {

			CircleOptions circleOptions = new CircleOptions();

			circleOptions.center(latlng);

			// The radius is in metres, so each stop gets a 200 m circle.
			circleOptions.radius(200.0);

			circleOptions.strokeColor(Color.BLACK);

			circleOptions.fillColor(Color.parseColor("#3083B2EF"));

			circleOptions.strokeWidth(2);

			map.addCircle(circleOptions);

		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}

}
