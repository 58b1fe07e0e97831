/*
 * Builds a Material TextInputLayout holding one EditText whose hint and tag are the item's
 * description, then lets a subclass set its input behavior through loadConfigurations.
 */
package br.com.jalveren.servicecenter.v2.helpers.view.fields;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;

import com.google.android.material.textfield.TextInputLayout;

abstract class CabecalhoTextInputLayout extends TextInputLayout {


    //region VARIAVEIS DE CLASSE
    final CgChItemCabecalho item;
    EditText editText;

    //endregion VARIAVEIS DE CLASSE



    //region CONSTRUTORES
    public CabecalhoTextInputLayout(Context context, CgChItemCabecalho item) {
        super(context);
        this.item = item;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setHint(item.getDescricao());
        editText.setTag(item.getDescricao());
        addView(editText);

        // Called last in the constructor, after editText is added, because subclasses configure
        // editText; it runs before any subclass field initializers.
        loadConfigurations();
    }
    //endregion


    abstract void loadConfigurations();
}
