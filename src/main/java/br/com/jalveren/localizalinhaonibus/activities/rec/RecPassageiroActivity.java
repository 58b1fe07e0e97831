/*
 * Lists report reasons in a spinner and, for the selected one, its items in a RecyclerView.
 * onCreate loads every reason through MotivoDao before finds runs. finds installs the adapter and
 * selection listener only when that list is non-empty. Each selection queries ItemMotivoDAO with
 * the adapter's item id and replaces the RecyclerView's adapter and layout manager. The home
 * button calls voltar, and the BaseActionBar overrides supply the toolbar colours and header
 * image.
 */
package br.com.jalveren.localizalinhaonibus.activities.rec;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBar;
import br.com.jalveren.localizalinhaonibus.activities.adapters.ItensMotivosAdapter;
import br.com.jalveren.localizalinhaonibus.activities.adapters.MotivoAdapter;
import br.com.jalveren.localizalinhaonibus.database.dao.ItemMotivoDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.MotivoDao;
import br.com.jalveren.localizalinhaonibus.database.modelos.ItemMotivo;
import br.com.jalveren.localizalinhaonibus.database.modelos.MotivoMobile;

import java.util.List;

public class RecPassageiroActivity extends BaseActionBar {

   private Spinner spinnerMotivo;

   private List<MotivoMobile> listaMotivos;
   private List<ItemMotivo> listaItens;

    private ItemMotivo item;

    private MotivoDao daoMotivo;
    private ItemMotivoDAO daoItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.relatar_rec);
        super.onCreate(savedInstanceState);
        getSupportActionBar().getTitle();
        String titulo = getResources().getText(R.string.titulo_rec).toString();
        getSupportActionBar().setTitle(titulo);

        daoMotivo = new MotivoDao(this);
        daoItem = new ItemMotivoDAO(this);
        item = new ItemMotivo();

        // This has to run before finds, which reads listaMotivos.
        listaMotivos = daoMotivo.buscaTodosMotivos();
        finds();
    }

    private void finds() {
        spinnerMotivo = findViewById(R.id.spinnerMotivo);

        // With a null or empty list the spinner gets no adapter, and the item list is never
        // filled.
        if (listaMotivos != null && listaMotivos.size() > 0) {
            MotivoAdapter motivoAdapter = new MotivoAdapter(RecPassageiroActivity.this, android.R.layout.simple_spinner_item, listaMotivos);
            spinnerMotivo.setAdapter(motivoAdapter);
            // The spinner reports its initial selection to the listener, so the first reason's
            // items load without a tap.
            spinnerMotivo.setSelection(0);
            spinnerMotivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // The query key is what MotivoAdapter returns from getItemId for that row,
                        // not the row position.
                        listaItens = daoItem.buscaItensPorMotivo(parent.getAdapter().getItemId(position));
                        RecyclerView rvItens = (RecyclerView) findViewById(R.id.rvMotivos);
                        // Every selection sets a new adapter and layout manager, which replaces
                        // the previous reason's rows.
                        rvItens.setAdapter(new ItensMotivosAdapter(RecPassageiroActivity.this,listaItens));
                        rvItens.setLayoutManager(new LinearLayoutManager(RecPassageiroActivity.this));


                }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        }

    }



   @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home button is handled here; every item then also goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                voltar();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getDefaultColor() {
        return R.color.colorPrimary;
    }

    @Override
    public int getDefaultDarkColor() {
        return R.color.colorPrimaryBlueDark;
    }

    @Override
    public int getImageDrawableHeader() {
        return R.drawable.meu_onibus_opacidade_40;
    }
}
