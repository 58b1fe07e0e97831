/*
 * Shows a filter screen for a map search: a seek bar for distance seeded from the caller's
 * "distancia" extra, a choice between two types, and a choice among five classes. onCreate sets
 * the layout, looks up the views, wires their listeners and then loads the starting distance, so
 * the seek bar must already exist when carregarBundle runs. Pressing the search button returns
 * RESULT_OK with the distance, the type label and the class label as extras. Back or the home
 * arrow returns RESULT_CANCELED with no data.
 */
package br.com.jalveren.servicecenter.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.R;

public class ActivityMapaFiltros extends BaseActivity {
    private TextView textViewDistancia;
    private SeekBar seekBarDistancia;
    private Button buttonBuscar;
    private RadioGroup tipo;
    private RadioButton radioAdm;
    private RadioButton radioTurno;
    private RadioGroup turma;
    private RadioButton radioTurmaA;
    private RadioButton radioTurmaB;
    private RadioButton radioTurmaC;
    private RadioButton radioTurmaD;
    private RadioButton radioTurmaE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mapa_filtro);

        inicializar();

        carregarBundle();
    }

    /**
     * The listeners attach to the fields that mapearComponentes fills, so the lookup has to come
     * first; in the other order the listeners would be set on null fields.
     */
    private void inicializar() {
        mapearComponentes();

        mapearAcoesComponentes();
    }

    /**
     * getInt returns 0 when "distancia" is absent, so the bar then starts at 0. The text is also
     * set directly because setProgress only notifies the listener when the value changes, for
     * example when it stays at 0.
     */
    private void carregarBundle() {
        Bundle bundle = getIntent().getExtras();

        Integer distancia = bundle.getInt("distancia");

        seekBarDistancia.setProgress(distancia);
        textViewDistancia.setText(String.valueOf(distancia));
    }

    private void mapearComponentes() {
        textViewDistancia = (TextView) findViewById(R.id.text_view_distancia);
        seekBarDistancia = (SeekBar) findViewById(R.id.seekbar_distancia);
        buttonBuscar = (Button) findViewById(R.id.button_buscar);
        tipo = (RadioGroup) findViewById(R.id.tipo);
        radioAdm = (RadioButton) findViewById(R.id.tipo_adm);
        // Admin type starts checked, so a type label is chosen even if the user never touches the
        // group.
        radioAdm.setChecked(true);
        radioTurno = (RadioButton) findViewById(R.id.tipo_turno);
        turma = (RadioGroup) findViewById(R.id.turma);
        radioTurmaA = (RadioButton) findViewById(R.id.turmaA);
        radioTurmaB = (RadioButton) findViewById(R.id.turmaB);
        radioTurmaC = (RadioButton) findViewById(R.id.turmaC);
        radioTurmaD = (RadioButton) findViewById(R.id.turmaD);
        radioTurmaE = (RadioButton) findViewById(R.id.turmaE);
    }

    private void mapearAcoesComponentes() {
        seekBarDistancia.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewDistancia.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        buttonBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String turmaSelecionada = "";
                // Label of whichever type button is checked, or an empty string if neither is
                // checked.
                String tipoSelecionado = radioAdm.isChecked()
                        ? radioAdm.getText().toString()
                        : radioTurno.isChecked()
                            ? radioTurno.getText().toString()
                            : "";

                // Checked in order A to E and the first checked one wins; turmaSelecionada stays
                // empty when none is checked.
                if (radioTurmaA.isChecked())
                    turmaSelecionada = radioTurmaA.getText().toString();
                else if (radioTurmaB.isChecked())
                    turmaSelecionada = radioTurmaB.getText().toString();
                else if (radioTurmaC.isChecked())
                    turmaSelecionada = radioTurmaC.getText().toString();
                else if (radioTurmaD.isChecked())
                    turmaSelecionada = radioTurmaD.getText().toString();
                else if (radioTurmaE.isChecked())
                    turmaSelecionada = radioTurmaE.getText().toString();

                // A class is required only for the shift type. For example, shift checked with no
                // class shows the toast and keeps the screen open, while admin with no class
                // returns an empty "turmaSelecionada".
                if (radioTurno.isChecked() && !radioTurmaA.isChecked() && !radioTurmaB.isChecked() && !radioTurmaC.isChecked() && !radioTurmaD.isChecked() && !radioTurmaE.isChecked()) {
                    Toast.makeText(ActivityMapaFiltros.this, "Selecione a turma para realizar a busca.", Toast.LENGTH_LONG).show();
                    radioTurmaA.requestFocus();
                } else {
                    Intent data = new Intent();
                    // The caller reads these three keys from the result intent.
                    data.putExtra("distanciaSelecionada", seekBarDistancia.getProgress());
                    data.putExtra("tipoSelecionado", tipoSelecionado);
                    data.putExtra("turmaSelecionada", turmaSelecionada);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sets the cancel result explicitly so the caller sees RESULT_CANCELED before the default
        // back handling finishes the screen.
        setResult(Activity.RESULT_CANCELED);

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow counts as a cancel; finish is called here, and the item is still passed to
        // the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);

            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
