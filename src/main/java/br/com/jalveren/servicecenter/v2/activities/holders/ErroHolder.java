/*
 * Holds the row's error text view, found once by id in the constructor, so binding code sets each
 * message without searching the row again.
 */
package br.com.jalveren.servicecenter.v2.activities.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;

/**
 * Row of erro_adapter: one error message of a service.
 */
public class ErroHolder extends RecyclerView.ViewHolder {

    public TextView erroTextView;

    public ErroHolder(View itemView) {
        super(itemView);
        erroTextView = itemView.findViewById(R.id.erro_text_view);
    }
}
