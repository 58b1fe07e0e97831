/*
 * Spinner adapter for HoraPassageiro items. The closed spinner and its drop-down both show the
 * item's description in a freshly inflated spinner_horario_passageiro row. Item ids come from each
 * item's codigo rather than from its position.
 */
package br.com.jalveren.localizalinhaonibus.activities.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.database.modelos.HoraPassageiro;

import java.util.List;

public class HoraPassageiroAdapter extends ArrayAdapter<HoraPassageiro> {
    private List<HoraPassageiro> horarios;
    private static final int posicaoInicial = 1;
    private int textViewId = 0;

    public HoraPassageiroAdapter(Context context, int resourceId, List<HoraPassageiro> listaHorarios) {
        super(context, resourceId, listaHorarios);
        this.horarios = listaHorarios;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Casts the adapter's context to Activity to reach its inflater, so the adapter must be built
     * with an Activity context. convertView is not reused, so each call inflates a new row.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = ((Activity) super.getContext()).getLayoutInflater().inflate(R.layout.spinner_horario_passageiro, parent, false);

        HoraPassageiro passageiro = horarios.get(position);
        TextView lblTitulo = (TextView) row.findViewById(R.id.txt_pricipal);
        lblTitulo.setText(passageiro.getDescricao());
        return row;
    }

    @Override
    public long getItemId(int position) {
        // A spinner's selected item id is therefore the schedule's codigo, not its index in the
        // list.
        return horarios.get(position).getCodigo();
    }

    public String getNomeItem(int position) {
        return horarios.get(position).getDescricao();
    }

}
