package br.com.jalveren.servicecenter.v2.activities.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner of plain strings, such as the default values of a header field.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int resource, List<String> valores) {
        super(context, resource, valores);
    }
}
