/*
 * Text field for decimal numbers: the keyboard accepts digits and a decimal separator but, lacking
 * the signed flag, no minus sign.
 */
package br.com.jalveren.servicecenter.v2.helpers.view.fields;

import android.content.Context;
import android.text.InputType;

import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;

public class DecimalViewCabecalho extends CabecalhoTextInputLayout {

    public DecimalViewCabecalho(Context context, CgChItemCabecalho item) {
        super(context, item);
    }

    @Override
    void loadConfigurations() {
        int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        editText.setInputType(inputType);
    }
}
