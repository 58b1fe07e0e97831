/*
 * Text field for whole numbers: TYPE_CLASS_NUMBER alone allows digits only, with no decimal
 * separator or sign.
 */
package br.com.jalveren.servicecenter.v2.helpers.view.fields;

import android.content.Context;
import android.text.InputType;

import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;

public class NumberViewCabecalho extends CabecalhoTextInputLayout {

    public NumberViewCabecalho(Context context, CgChItemCabecalho item) {
        super(context, item);
    }

    @Override
    void loadConfigurations() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
