/*
 * Concrete spinner header field that stacks the label above the drop-down, with 10-pixel padding
 * on both sides.
 */
package br.com.jalveren.servicecenter.v2.helpers.view.fields;

import android.content.Context;

import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;

public class ComboViewCabecalho extends CabecalhoSpinner {


    //region VARIAVEIS DE CLASSE
    final CgChItemCabecalho item;
    //endregion VARIAVEIS DE CLASSE

    //region CONSTRUTORES
    public ComboViewCabecalho(Context context, CgChItemCabecalho item) {
        super(context, item);
        this.item = item;
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        loadConfigurations();
    }
    //endregion CONSTRUTORES


    @Override
    void loadConfigurations() {
        // Vertical orientation puts the label, which the superclass constructor added first, above
        // the spinner.
        setOrientation(VERTICAL);
        setPadding(10, 0, 10, 0);
    }

}
