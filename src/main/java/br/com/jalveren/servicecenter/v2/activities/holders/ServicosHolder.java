/*
 * Caches the seven text views of a service card, each found once by id in the constructor, so an
 * adapter can fill them on bind without repeated lookups.
 */
package br.com.jalveren.servicecenter.v2.activities.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;

/**
 * Card of v2_servicos_adapter: one service of the list.
 */
public class ServicosHolder extends RecyclerView.ViewHolder {

    public TextView itemCabecalhoTextView;
    public TextView dataInicialRegistroTextView;
    public TextView dataFinalRegistroTextView;
    public TextView dataCanceladoRegistroTextView;
    public TextView itemCabecalhoSecundarioTextView;
    public TextView codigoScTextView;
    public TextView motivoTextView;

    /**
     * The fields are public and set only here. An id missing from the inflated layout leaves its
     * field null, since findViewById answers null for an id it cannot find.
     */
    public ServicosHolder(View itemView) {
        super(itemView);
        itemCabecalhoTextView = itemView.findViewById(R.id.item_cabecalho_text_view);
        dataInicialRegistroTextView = itemView.findViewById(R.id.data_inicial_registro_text_view);
        dataFinalRegistroTextView = itemView.findViewById(R.id.data_final_registro_text_view);
        dataCanceladoRegistroTextView = itemView.findViewById(R.id.data_cancelado_registro_text_view);
        itemCabecalhoSecundarioTextView = itemView.findViewById(R.id.item_cabecalho_secundario_text_view);
        codigoScTextView = itemView.findViewById(R.id.codigo_sc_text_view);
        motivoTextView = itemView.findViewById(R.id.motivo_text_view);
    }
}
