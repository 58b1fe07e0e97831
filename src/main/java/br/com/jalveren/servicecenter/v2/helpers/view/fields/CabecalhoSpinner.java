/*
 * Builds a header form field made of a small black label showing the item's description, followed
 * by a drop-down whose options come from the item's semicolon-separated default values. The
 * constructor adds the label before the spinner, so the label is the first child. getValue and
 * setValue read and set the selection through the spinner and its adapter. Subclasses supply
 * layout settings through loadConfigurations.
 */
package br.com.jalveren.servicecenter.v2.helpers.view.fields;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.activities.adapters.SpinnerAdapter;
import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;
import br.com.jalveren.servicecenter.v2.utils.ColorUtils;
import br.com.jalveren.servicecenter.v2.utils.DrawableUtils;

import java.util.Arrays;

abstract class CabecalhoSpinner extends LinearLayout {

    //region VARIAVEIS DE CLASSE
    private CgChItemCabecalho item;
    /**
     * Stays null when the item has no default values; getValue and setValue both dereference it.
     */
    private Spinner spinner;
    //endregion VARIAVEIS DE CLASSE

    //region CONSTRUTORES
    public CabecalhoSpinner(Context context, CgChItemCabecalho cgChItemCabecalho) {
        super(context);
        this.item = cgChItemCabecalho;
        iniciandoLabel(cgChItemCabecalho);
        iniciandoSpinner(cgChItemCabecalho);
    }
    //endregion CONSTRUTORES

    void iniciandoLabel(CgChItemCabecalho cgChItemCabecalho) {
        TextView tvLabel = new TextView(getContext());
        // Weight 1 with MATCH_PARENT, the same params the spinner gets.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tvLabel.setLayoutParams(lp);
        tvLabel.setText(cgChItemCabecalho.getDescricao());
        tvLabel.setTextSize(12f);
        ColorUtils colorUtils = new ColorUtils(getContext());
        tvLabel.setTextColor(colorUtils.getColor(android.R.color.black));
        this.addView(tvLabel);
    }


    void iniciandoSpinner(CgChItemCabecalho cgChItemCabecalho) {
        // A null or empty default-value string adds no spinner at all.
        if (cgChItemCabecalho.getValoresPadrao() != null && !cgChItemCabecalho.getValoresPadrao().isEmpty()){
            // Example: "A;B;C" yields three options, A, B and C, in that order.
            String[] valores = cgChItemCabecalho.getValoresPadrao().split(";");

            // Preenche o spinner com os valores padrão do item
            SpinnerAdapter dataAdapter = new SpinnerAdapter(getContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    Arrays.asList(valores));

            spinner = new Spinner(getContext());
            spinner.setAdapter(dataAdapter);
            spinner.setBackground(new DrawableUtils(getContext()).getDrawable(R.drawable.spinner_background));
            LayoutParams layoutparams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            spinner.setLayoutParams(layoutparams);
            this.addView(spinner);
        }

    }

    abstract void loadConfigurations();


    //region PUBLIC METHODS

    public String getName() {
        return item.getDescricao();
    }

    public String getValue() {
        // The items are Strings from the split, so the cast holds; when nothing is selected the
        // result is "".
        if (spinner.getSelectedItem() != null)
            return (String) spinner.getSelectedItem();
        else
            return "";
    }


    public void setValue(String value) {

        // Needs the adapter set in iniciandoSpinner to be an ArrayAdapter; the position is looked
        // up by the value's text.
        ArrayAdapter adapter = (ArrayAdapter) spinner.getAdapter();
        spinner.setSelection(adapter.getPosition(value));

    }

    //endregion PUBLIC METHODS
}
