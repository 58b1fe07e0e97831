/*
 * Shows a Google Map with a marker for the user's position and lets the user change a search
 * radius through ActivityMapaFiltros. onCreate reads the optional "modo_selecionar_oficina" flag
 * and requests the map asynchronously. onMapReady then configures the map, reads the position from
 * GpsUtil, calls carregarOficinasWS and draws markers in mostrarOficinas. The filter button sends
 * raioSelecionado with request code 10, and onActivityResult reloads when the returned radius
 * differs, or only redraws otherwise. Marker taps either show the user's info window or run
 * LoadOficinaDetalhes behind a progress dialog. Info-window taps either return RESULT_OK in
 * selection mode or open navigation to that marker.
 */
package br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.utils.GpsUtil;
import br.com.jalveren.localizalinhaonibus.utils.JsonUtil;
import br.com.jalveren.localizalinhaonibus.utils.MapNavigationUtil;
import br.com.jalveren.localizalinhaonibus.webservices.RequestManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class ProcuraPontoMapa extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

	/**
	 * Null until onMapReady; mostrarOficinas and createMarker dereference it, so they are only
	 * called from that point on.
	 */
	private GoogleMap googleMap;

	private ProgressDialog pDialog;
	private Button button_acao;
	
	private RequestManager requestManager = null;

	/**
	 * Recreated by each mostrarOficinas call; createMarker adds every marker position it places.
	 */
	private LatLngBounds.Builder builder;

	/**
	 * Sent as "distancia" to the filter screen and compared with the radius that comes back, so
	 * the starting bar position there is 50.
	 */
	private Integer raioSelecionado = 50;

	/**
	 * Set by onMarkerClick and read in LoadOficinaDetalhes.onPreExecute to get the tapped marker's
	 * title.
	 */
	private Marker markerAtual;

	/**
	 * carregarPosicaoAtual replaces this with whatever GpsUtil returns; the later null checks
	 * treat null as an unknown position.
	 */
	private LatLng posicaoUsuario = new LatLng(0d, 0d);
	
	private HashMap<Long, BitmapDescriptor> hashMapTipoOficinas = new HashMap<>();
	private HashMap<Long, BitmapDescriptor> hashMapTipoOficinasPremium = new HashMap<>();

	/**
	 * Null means no type filter; onActivityResult sets it from a JSON extra or resets it to null.
	 */
	private ArrayList<Long> idTipoOficinaFiltro = null;
	/**
	 * Decides both the info-window prompt text and what tapping an info window does.
	 */
	private boolean modoSelecionarOficina = false;

	private boolean somenteDestaque = false;

	@Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);

        setContentView(R.layout.activity_procura_mapa);

		Bundle bundle = getIntent().getExtras();
		// Without the key, or without any extras, selection mode stays false.
		if (bundle != null && bundle.containsKey("modo_selecionar_oficina")) {
			modoSelecionarOficina = bundle.getBoolean("modo_selecionar_oficina");
		}

		mapearComponentes();

		inicializaTela();
    }

	private void inicializaTela() {
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.menu_procura_mapa));
	}

	public void mapearComponentes() {
		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
		// onMapReady is called back later, once the map is available.
		fm.getMapAsync(this);


		button_acao = (Button) findViewById(R.id.button_acao);
		button_acao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View aView) {
				Intent intent = new Intent(ProcuraPontoMapa.this, ActivityMapaFiltros.class);
				intent.putExtra("distancia", raioSelecionado);
				// The request code 10 here must match the check in onActivityResult.
				startActivityForResult(intent,10);
			}
		});

		// The button stays disabled until carregarOficinasWS confirms a known position.
		button_acao.setEnabled(false);
	}

	@Override
	public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
		super.onActivityResult(aRequestCode, aResultCode, aData);

		// A cancelled filter screen gives RESULT_CANCELED and usually null data, so no state
		// changes.
		if (aData != null && aResultCode == RESULT_OK && aRequestCode == 10) {
			Bundle bundle = aData.getExtras();
			// Defaults to the current radius, so a result without "distanciaSelecionada" counts as
			// unchanged.
			Integer distanciaSelecionada = raioSelecionado;

			if (bundle.containsKey("idTipoOficinaFiltro")){
				// The filter arrives as a JSON string; the TypeToken tells JsonUtil to build an
				// ArrayList<Long> from it.
				this.idTipoOficinaFiltro = (ArrayList<Long>) JsonUtil.fromJson(bundle.getString("idTipoOficinaFiltro"), new TypeToken<ArrayList<Long>>(){}.getType());
			} else {
				this.idTipoOficinaFiltro = null;
			}

			if (bundle.containsKey("distanciaSelecionada")) {
				distanciaSelecionada = bundle.getInt("distanciaSelecionada");
			}

			if (bundle.containsKey("listaTipoOficina")) {
			}

			if (bundle.containsKey("somenteDestaque")) {
				this.somenteDestaque = bundle.getBoolean("somenteDestaque");
			}

			// Integer.equals compares values. For example, with a radius of 50 and 100 returned,
			// the radius becomes 100 and carregarOficinasWS runs; with 50 returned, the markers
			// are only redrawn.
			if (!raioSelecionado.equals(distanciaSelecionada)) {
				raioSelecionado = distanciaSelecionada;
				carregarOficinasWS();
			} else {
				mostrarOficinas();
			}
		}
	}


	/** Called when the map is ready. */
	@Override
	public void onMapReady(GoogleMap aGoogleMap) {
		googleMap = aGoogleMap;
		// Padding moves the map's controls and camera centre inward, with 175 px kept clear at the
		// bottom.
		aGoogleMap.setPadding(10, 10, 10, 175);
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.getUiSettings().setCompassEnabled(true);
		googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		// onMarkerClick returns true, which stops the map's default handling, so any info window
		// there has to be opened explicitly.
		googleMap.setOnMarkerClickListener(this);
		googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker aMarker) {

				if (modoSelecionarOficina) {
					Intent intent = new Intent();

					// The returned Intent carries no extras.
					ProcuraPontoMapa.this.setResult(RESULT_OK, intent);
					ProcuraPontoMapa.this.finish();
				} else {
					// "Você" is the title createMarker gives the user's own marker, so navigation
					// is never offered to the user's position.
					if (aMarker.isInfoWindowShown() && !aMarker.getTitle().equals("Você")) {
						LatLng lPosicao = aMarker.getPosition();
						MapNavigationUtil.openMapNavigation(ProcuraPontoMapa.this, String.valueOf(lPosicao.latitude), String.valueOf(lPosicao.longitude));
					}
				}
			}
		});

		googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker arg0) {
				// Returning null keeps the default window frame and makes the map call
				// getInfoContents for the inner view.
				return null;
			}

			@Override
			public View getInfoContents(final Marker aMarker) {
				LinearLayout conteudo = new LinearLayout(ProcuraPontoMapa.this);
				conteudo.setOrientation(LinearLayout.VERTICAL);

				try {
					TextView title;
					// The user marker gets one bold line. Every other marker gets three stacked
					// TextViews, the last holding the prompt chosen by modoSelecionarOficina.
					if (aMarker.getTitle().equals("Você")){
						title = new TextView(getApplicationContext());
						title.setTextColor(Color.BLACK);
						title.setGravity(Gravity.CENTER);
						title.setTypeface(null, Typeface.BOLD);
						title.setText("Você está aqui!");

						conteudo.addView(title);
					} else {
						title = new TextView(getApplicationContext());
						title.setTextColor(Color.BLACK);
						title.setGravity(Gravity.CENTER);
						title.setTypeface(null, Typeface.BOLD);

						conteudo.addView(title); // Adicionando o título

						title = new TextView(getApplicationContext());
						title.setTextColor(Color.GRAY);
						title.setText("");
						conteudo.addView(title);

						title = new TextView(getApplicationContext());
						title.setTextColor(Color.BLACK);
						title.setGravity(Gravity.CENTER);
						title.setTypeface(null, Typeface.BOLD_ITALIC);

						if (ProcuraPontoMapa.this.modoSelecionarOficina) {
							title.setText("CLIQUE AQUI PARA SELECIONAR A OFICINA!");
						} else {
							title.setText("COMO CHEGAR? CLIQUE AQUI!");
						}
						conteudo.addView(title);
					}
				} catch (Exception e) {
					TextView title = new TextView(getApplicationContext());
					title.setTextColor(Color.BLACK);
					title.setGravity(Gravity.CENTER);
					title.setTypeface(null, Typeface.BOLD);
					title.setText("Problema ao carregar dados.");
					conteudo.addView(title);

					e.printStackTrace();
				}

				return conteudo;
			}
		});

		// The position must be read first, because carregarOficinasWS and mostrarOficinas both
		// test posicaoUsuario.
		carregarPosicaoAtual();

		carregarOficinasWS();

		mostrarOficinas();
	}

	/**
	 * Resets the per-load state: the icon cache and the currently selected marker.
	 */
	private void limparVariaveis() {
		if (hashMapTipoOficinas != null) {
			hashMapTipoOficinas.clear();
		}

		markerAtual = null;
	}

	private void carregarOficinasWS() {
		limparVariaveis();

		// The filter button is enabled only when a position is known; without one, a toast is
		// shown and the button stays disabled.
		if (posicaoUsuario != null) {
			button_acao.setEnabled(true);

			SharedPreferences lPref = getSharedPreferences("AppJalveRen_Info", MODE_PRIVATE);
			String url = lPref.getString("AppJalveRen_Info_URL", "");
		} else {
			Toast.makeText(getApplicationContext(), "Posição não informada!", Toast.LENGTH_SHORT).show();
			button_acao.setEnabled(false);
		}
	}

	/**
	 * The resource is drawn onto a fresh ARGB_8888 bitmap through an SRC_ATOP colour filter. That
	 * paints every non-transparent pixel in the given colour and leaves transparency untouched,
	 * for example turning the user icon solid red.
	 */
	private Bitmap changeBitmapColor(int resource, int color2) {
		Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), resource);

		Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas mCanvas = new Canvas(resultBitmap);

		Paint mPaint = new Paint();

		mPaint.setColorFilter(new PorterDuffColorFilter(color2, PorterDuff.Mode.SRC_ATOP));

		mCanvas.drawBitmap(sourceBitmap, 0, 0, mPaint);

		return resultBitmap;
	}

	private void mostrarOficinas() {		
		// Clearing removes every marker, so the markers are rebuilt from scratch. The new builder
		// then bounds only the markers added in this pass.
		googleMap.clear();
		builder = new LatLngBounds.Builder();

		BitmapDescriptor bitmapColorido = BitmapDescriptorFactory.fromBitmap(changeBitmapColor(R.drawable.icone_marcador_mapa_usuario, Color.RED));

		// Without a known position (carregarOficinasWS has said so) there is no user marker.
		if (posicaoUsuario != null)
			createMarker(posicaoUsuario, "Você", bitmapColorido);

		ajustarZoom();
	}

	private void carregarOficinasPorTipo(Long aIdTipoOficina) {
	}

	private void ajustarZoom() {
	}

	private void createMarker(LatLng aLocalizacao, String aTitulo, BitmapDescriptor aBitmapDescriptor) {
		// Needs builder to be non-null, so it only works after mostrarOficinas has created it.
		builder.include(googleMap.addMarker(new MarkerOptions()
				.position(aLocalizacao)
				.title(aTitulo)
				.icon(aBitmapDescriptor)).getPosition());
	}

	private void carregarPosicaoAtual() {
		posicaoUsuario = GpsUtil.getLocationNovo(this);
	}

	@Override
	public boolean onMarkerClick(Marker aMarker) {
		markerAtual = aMarker;

		// The user marker opens its info window directly; any other marker starts the background
		// task. Returning true marks the tap as handled.
		if (!aMarker.getTitle().equals("Você")) {
			new LoadOficinaDetalhes().execute();
		} else {
			aMarker.showInfoWindow();
		}

		return true;
	}

	public void showProgress(boolean aShow, String aTitulo) {
		if (aShow) {
			// Each show creates a new dialog, and a hide call dismisses only the most recent one
			// that pDialog refers to.
			pDialog = new ProgressDialog(this);
			// The message is parsed as HTML, so the default text shows "Buscando" in bold above a
			// line break.
			pDialog.setMessage(Html.fromHtml(aTitulo));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		} else {
			if (pDialog != null) {
				pDialog.dismiss();
			}
		}
	}

	public void showProgress(boolean aShow) {
		showProgress(aShow, "<b>Buscando</b><br/>Carregando Dados...");
	}

	@Override
	public void onBackPressed() {
		// finish() runs before super.onBackPressed, which would also close the activity.
		voltar();
		super.onBackPressed();
	}

	private void voltar() {
		finish();
	}

	@Override
	public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
		super.onKeyDown(aKeyCode, aEvent);
		if (aKeyCode == KeyEvent.KEYCODE_BACK) {
			// For the back key, voltar finishes the activity, and the returned value comes from
			// super.onKeyDown.
			voltar();
		}
		return super.onKeyDown(aKeyCode, aEvent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem aItem) {
		if (aItem.getItemId() == android.R.id.home) {
			voltar();
		}
		return super.onOptionsItemSelected(aItem);
	}

	/**
	 * Runs per marker tap. onPreExecute runs on the UI thread, showing the progress dialog and
	 * copying the marker title. doInBackground then runs on a worker thread, where it must not
	 * touch views.
	 */
	class LoadOficinaDetalhes extends AsyncTask<Void, Void, Void> {
		private String markerTitle;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(true);
			markerTitle = markerAtual.getTitle();
		}

		@Override
		protected Void doInBackground(Void... aVoids) {

			try {
				// Long.valueOf throws NumberFormatException for a non-numeric title; the catch
				// block below prints it.
				Long tipoOficina = Long.valueOf(markerTitle);
				SharedPreferences pref = ProcuraPontoMapa.this.getSharedPreferences("AppJalveRen_Info", MODE_PRIVATE);
				String url = pref.getString("AppJalveRen_Info_URL", "");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}

}
