/*
 * Backs an autocomplete field with named service items. Typed text is matched case-insensitively
 * anywhere in each name, against a private copy of the full list. The adapter's visible list is
 * then replaced with the matches, or with everything when nothing matches. Each row shows only the
 * item's name, with fixed left alignment, padding and text size.
 */
package br.com.jalveren.servicecenter.v2.activities.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgAutoCompleteItemServico;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends ArrayAdapter<CgAutoCompleteItemServico> {
    private LayoutInflater layoutInflater;

    /**
     * Master copy of all items. The filter clears and refills the adapter's own list, so every
     * search starts from this copy.
     */
    List<CgAutoCompleteItemServico> mCustomers;


    public AutoCompleteAdapter(Context context, int textViewResourceId, List<CgAutoCompleteItemServico> customers) {
        super(context, textViewResourceId, customers);
        // Copying keeps clear() in publishResults from emptying the caller's list, which
        // ArrayAdapter uses as its backing store.
        this.mCustomers = new ArrayList<>(customers.size());
        this.mCustomers.addAll(customers);
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Recycled views are reused as they are, and the styling below is applied again on
            // every call.
            view = layoutInflater.inflate(R.layout.adapter_auto_complete, null);
        }
        CgAutoCompleteItemServico customer = getItem(position);
        TextView nomeTextView = (TextView) view.findViewById(R.id.nome);

        nomeTextView.setGravity(Gravity.LEFT);
        // Padding is in pixels; setTextSize(16) is in scaled pixels.
        nomeTextView.setPadding(0, 20, 16, 16);
        nomeTextView.setTextSize(16);

        nomeTextView.setText(customer.getNome());
        return view;
    }

    /**
     * Reads the master copy, so the position refers to the unfiltered order, not to the
     * suggestions currently shown.
     */
    public String getNome(int posicao) {
        return mCustomers.get(posicao).getNome();
    }

    private Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // This text is what the field shows once a suggestion is chosen.
            return ((CgAutoCompleteItemServico) resultValue).getNome();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null constraint leaves count at 0, and publishResults then shows the full list.
            if (constraint != null) {
                ArrayList<CgAutoCompleteItemServico> suggestions = new ArrayList<>();
                for (CgAutoCompleteItemServico customer : mCustomers) {
                    // Note: change the "contains" to "startsWith" to only match at the beginning
                    if (customer.getNome().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint,
                                      FilterResults results) {
            clear();
            // Zero matches restores the full list instead of an empty one, so text that matches
            // nothing still shows every item.
            if (results != null && results.count > 0) {
                addAll((ArrayList<CgAutoCompleteItemServico>) results.values);
            } else {
                addAll(mCustomers);
            }
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return mFilter;
    }
}
