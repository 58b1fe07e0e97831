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
        // Uses the plain number input class, as NumberViewCabecalho does.
        int inputType = InputType.TYPE_CLASS_NUMBER;
        editText.setInputType(inputType);
    }
}
