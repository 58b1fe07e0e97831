/*
 * Holds the five TextViews of one pool row. They are looked up by id once, when the holder is
 * created, so each bind can set them without searching the view tree again. The fields are public
 * and the adapter writes to them directly.
 */
package br.com.jalveren.localizalinhaonibus.activities.trafego.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;

public class ItemCentralPoolHolder extends RecyclerView.ViewHolder {
    public TextView placa;
    public TextView status;
    public TextView dataSaida;
    public TextView dataChegada;
    public TextView motorista;

    public ItemCentralPoolHolder(View itemView) {
        super(itemView);
        placa = (TextView) itemView.findViewById(R.id.placa);
        status = (TextView) itemView.findViewById(R.id.item_central_pool_status);
        dataSaida = (TextView) itemView.findViewById(R.id.saida);
        dataChegada = (TextView) itemView.findViewById(R.id.chegada);
        motorista = (TextView) itemView.findViewById(R.id.motorista);
    }


}
