/*
 * Caches the description text view and the filled check box of a checklist row. Both are found
 * once by id when the row is created, for an adapter to set per item on bind.
 */
package br.com.jalveren.servicecenter.v2.activities.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;

/**
 * Row of v2_item_servico_activity: a checklist item's description and whether it is filled.
 */
public class ItemChecklistHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    public CheckBox checkBox;

    public ItemChecklistHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.item_checklist_text_view);
        checkBox = itemView.findViewById(R.id.item_checklist_check_box);
    }
}
