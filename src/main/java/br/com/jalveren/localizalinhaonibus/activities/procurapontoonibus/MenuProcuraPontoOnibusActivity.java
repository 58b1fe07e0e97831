/*
 * Shows a menu with two cards: one opens BuscaEnderecoActivity for address search, the other opens
 * ProcuraPontoMapa for the map search. Before each launch, the click handler writes the target
 * screen's light and dark action-bar colour resources into the preferences from
 * getMySharedPreferences. It stores them under "color.action.bar" and "color.dark.action.bar". The
 * target activity is then started with FLAG_ACTIVITY_CLEAR_TOP.
 */
package br.com.jalveren.localizalinhaonibus.activities.procurapontoonibus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBar;

public class MenuProcuraPontoOnibusActivity extends BaseActionBar {
	private CardView cardViewProcuraEndereco;
	private CardView cardViewProcuraMapa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, and iniciaMenus runs last because its
        // findViewById calls need that layout inflated.
        setContentView(R.layout.menu_ponto_onibus);
        super.onCreate(savedInstanceState);
        iniciaMenus();
    }

    private void iniciaMenus(){
    	cardViewProcuraEndereco = (CardView) findViewById(R.id.card_view_buscar_endereco);
		cardViewProcuraEndereco.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View aView) {
				SharedPreferences.Editor lEditor = getMySharedPreferences().edit();
				// The ids stored are colour resource ids, not colour values, so the reader must
				// resolve them through the resources.
				lEditor.putInt("color.action.bar", R.color.menu_procura_endereco);
				lEditor.putInt("color.dark.action.bar", R.color.menu_procura_endereco_dark);
				// commit writes synchronously and returns only after storing, so the new colours
				// are already saved when startActivity runs.
				lEditor.commit();
	        	Intent lIntent = new Intent(MenuProcuraPontoOnibusActivity.this, BuscaEnderecoActivity.class);
	        	// If an instance of the target is already in the task, the activities above it are
	        	// finished instead of stacking another copy.
	        	lIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	MenuProcuraPontoOnibusActivity.this.startActivity(lIntent);
        	}
        });
    	
    	cardViewProcuraMapa = (CardView) findViewById(R.id.card_view_procura_mapa);
    	cardViewProcuraMapa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View aView) {
				SharedPreferences.Editor lEditor = getMySharedPreferences().edit();
				// The map card stores the map colour pair; ProcuraPontoMapa also paints its own
				// bar with menu_procura_mapa in inicializaTela.
				lEditor.putInt("color.action.bar", R.color.menu_procura_mapa);
				lEditor.putInt("color.dark.action.bar", R.color.menu_procura_mapa_dark);
				lEditor.commit();
                Intent lIntent = new Intent(MenuProcuraPontoOnibusActivity.this, ProcuraPontoMapa.class);
                lIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MenuProcuraPontoOnibusActivity.this.startActivity(lIntent);
			}
		});
    }

    @Override
    public int getDefaultColor() {
        // This menu's own colours, separate from the pairs it writes for the screens it opens.
        return R.color.menu_ponto_de_onibus;
    }

    @Override
    public int getDefaultDarkColor() {
        return R.color.menu_ponto_de_onibus_dark;
    }

    @Override
    public int getImageDrawableHeader() {
        return R.drawable.ponto_de_onibus_opacidade_40;
    }
}
