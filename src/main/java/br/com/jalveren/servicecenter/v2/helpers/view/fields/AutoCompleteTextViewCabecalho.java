/*
 * Configures the auto-complete header field so the keyboard is for plain text with every character
 * capitalized; the suggestion list, hint and value access come from
 * CabecalhoAutoCompleteTextInputLayout.
 */
package br.com.jalveren.servicecenter.v2.helpers.view.fields;

import android.content.Context;
import android.text.InputType;

import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;

public class AutoCompleteTextViewCabecalho extends CabecalhoAutoCompleteTextInputLayout {


    //region CONSTRUTORES
    public AutoCompleteTextViewCabecalho(final Context context, final CgChItemCabecalho item) {
        super(context, item);
    }
    //endregion CONSTRUTORES


    @Override
    void loadConfigurations() {

        autoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

    }//loadConfigurations - fim

}
