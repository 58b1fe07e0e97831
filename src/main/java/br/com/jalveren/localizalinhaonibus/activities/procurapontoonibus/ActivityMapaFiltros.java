/*
 * Lets the user choose a search radius for the map screen and hands it back as an activity result.
 * It reads the current distance from the launching Intent's "distancia" extra and shows it both on
 * a SeekBar and as text. The text then follows the bar as it moves. The search button returns the
 * bar's value as "distanciaSelecionada" with RESULT_OK and closes the screen. The views must be
 * looked up before the extras are applied, because carregarBundle writes straight into them.
 */
package br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;

import java.util.HashMap;

public class ActivityMapaFiltros extends AppCompatActivity {

	private TextView textViewDistancia;
	private SeekBar seekBarDistancia;
	private RecyclerView.LayoutManager mLayoutManager;
	private RecyclerView recyclerViewFiltros;
	private HashMap<Long, View> hashMapTipoOficina = new HashMap<Long, View>();
	private Button buttonBuscar;

	@Override
	public void onCreate(Bundle aSavedInstanceState) {
		super.onCreate(aSavedInstanceState);

		setContentView(R.layout.activity_mapa_filtro);

		// Must run before carregarBundle, since that method uses textViewDistancia and
		// seekBarDistancia, which stay null until mapearComponentes fills them.
		inicializar();

		carregarBundle();
	}

	private void inicializar() {
		mapearComponentes();

		mapearAcoesComponentes();
	}

	private void carregarBundle() {
		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt returns 0 when the key is absent, so a launch without "distancia" puts the
		// bar at zero.
		Integer distancia = bundle.getInt("distancia");
		seekBarDistancia.setProgress(distancia);
		// Set here as well as in the listener, because setProgress fires onProgressChanged only
		// when the value actually changes; for example, distance 0 on a bar already at 0 would
		// otherwise leave the text unset.
		textViewDistancia.setText(String.valueOf(distancia));
		carregarFiltrosDinamicos();
	}

	private void carregarFiltrosDinamicos() {
		// Only the layout manager is attached here; no adapter is set on the list in this class.
		mLayoutManager = new LinearLayoutManager(this);
		recyclerViewFiltros.setLayoutManager(mLayoutManager);
	}

	private void mapearComponentes() {
		textViewDistancia = findViewById(R.id.text_view_distancia);
		seekBarDistancia = findViewById(R.id.seekbar_distancia);
		recyclerViewFiltros = findViewById(R.id.recycler_view_filtros);
		buttonBuscar = findViewById(R.id.button_buscar);
	}

	private void mapearAcoesComponentes() {
		seekBarDistancia.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar aSeekBar, int aProgress, boolean aFromUser) {
				// Also fires for programmatic changes (aFromUser false), such as the setProgress
				// call in carregarBundle.
				textViewDistancia.setText(String.valueOf(aProgress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		buttonBuscar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View aView) {
				Intent intent = new Intent();
				// ProcuraPontoMapa.onActivityResult reads this int under the same key when the
				// request code is 10.
				intent.putExtra("distanciaSelecionada", seekBarDistancia.getProgress());

				// The result must be set before finish(), or the caller receives no data.
				ActivityMapaFiltros.this.setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
