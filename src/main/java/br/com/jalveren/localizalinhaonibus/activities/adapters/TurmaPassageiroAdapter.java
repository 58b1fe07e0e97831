/*
 * Spinner adapter for TurmaPassageiro items, built like the schedule spinner adapter. The closed
 * view and the drop-down both inflate a new spinner_turma_passageiro row that shows the item's
 * description, and item ids are the items' codigo values.
 */
package br.com.jalveren.localizalinhaonibus.activities.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.database.modelos.TurmaPassageiro;

import java.util.List;

public class TurmaPassageiroAdapter extends ArrayAdapter<TurmaPassageiro> {
    private List<TurmaPassageiro> turmas;

    public TurmaPassageiroAdapter(Context context, int resourceId, List<TurmaPassageiro> turmas) {
        super(context, resourceId, turmas);
        this.turmas = turmas;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // Needs an Activity context for the inflater cast. Passing parent with attach set to false
        // gives the row its layout parameters without adding it to the spinner.
        View row = ((Activity) super.getContext()).getLayoutInflater().inflate(R.layout.spinner_turma_passageiro, parent, false);

        TurmaPassageiro turmaPassageiro = turmas.get(position);
        TextView lblTitulo = (TextView) row.findViewById(R.id.txt_pricipal);
        lblTitulo.setText(turmaPassageiro.getDescricao());
        return row;
    }

    @Override
    public long getItemId(int position) {
        // The spinner's selected id is thus the group's codigo, and getDescricao gives the label
        // for the same position.
        return turmas.get(position).getCodigo();
    }

    public String getDescricao(int posicao) {
        return turmas.get(posicao).getDescricao();
    }
}
