/*
 * Lets the user type a vehicle plate and start a BuscaCoordenadasVeiculoAsyncTask that searches
 * for that vehicle's coordinates; the layout's views are bound once in onCreate and read each time
 * the search is triggered.
 */
package br.com.jalveren.localizalinhaonibus.activities.rastreamentoveiculo;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBar;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaCoordenadasVeiculoAsyncTask;

public class RastreamentoVeiculoActivity extends BaseActionBar {

	private EditText placaPesquisa;
	private Button rastrear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rastreamento_veiculo);
		super.onCreate(savedInstanceState);
		preencheInformacoes();
	}

	private void preencheInformacoes() {
		placaPesquisa = (EditText) findViewById(R.id.placa_rastreamento);
		rastrear = (Button) findViewById(R.id.rastrear_veiculo);
	}
	
	/**
	 * Takes a View so it fits the signature Android expects of a click handler named in a layout.
	 */
	public void rastrearVeiculo(View v) {
		rastrear();
	}
	
	private void rastrear() {
        // The plate is sent exactly as typed, without trimming or an empty check, and the task
        // runs asynchronously with this activity as its context.
        String placa = placaPesquisa.getText().toString();
        BuscaCoordenadasVeiculoAsyncTask buscaCoordenadasVeiculoAsyncTask = new BuscaCoordenadasVeiculoAsyncTask(getContext(), placa, true);
        buscaCoordenadasVeiculoAsyncTask.execute();
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
            case android.R.id.home:
                // Home calls voltar, and the item then still goes to the base class.
                voltar();
                break;
			default:
                break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Returns the activity itself, used as the task's context.
	 */
	protected Context getContext() {
		return this;
	}
	@Override
	public int getDefaultColor() {
		return R.color.menu_rastreamento_veiculo;
	}
	
	@Override
	public int getDefaultDarkColor() {
		return R.color.menu_rastreamento_veiculo_dark;
	}
	
	@Override
	public int getImageDrawableHeader() {
		return R.drawable.rastreamento_onibus;
	}
}
