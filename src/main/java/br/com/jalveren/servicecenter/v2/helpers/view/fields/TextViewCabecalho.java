/*
 * Free-text header field whose keyboard capitalizes every character; hint, tag and layout come
 * from CabecalhoTextInputLayout.
 */
package br.com.jalveren.servicecenter.v2.helpers.view.fields;

import android.content.Context;
import android.text.InputType;

import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;

public class TextViewCabecalho extends CabecalhoTextInputLayout {

    public TextViewCabecalho(Context context, CgChItemCabecalho item) {
        super(context, item);
    }

    @Override
    void loadConfigurations() {

        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

    }
}
