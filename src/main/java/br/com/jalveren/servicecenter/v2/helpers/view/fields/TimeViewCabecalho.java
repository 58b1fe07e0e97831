/*
 * Time header field that opens a 24-hour time picker when the text field is clicked and writes the
 * chosen time into it as HH:mm.
 */
package br.com.jalveren.servicecenter.v2.helpers.view.fields;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeViewCabecalho extends CabecalhoTextInputLayout {


    //region CONSTRUTORES
    public TimeViewCabecalho(Context context, CgChItemCabecalho item) {
        super(context, item);
    }
    //endregion CONSTRUTORES


    @Override
    void loadConfigurations() {
        // getEditText() returns the EditText the base constructor added, which is in place before
        // this hook runs.
        getEditText().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                // The picker opens at the current hour and minute.
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);

                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        // Only hour and minute are formatted, e.g. 9 and 5 give 09:05; the date
                        // held by the Calendar is ignored.
                        getEditText().setText(new SimpleDateFormat("HH:mm").format(c.getTime()));
                    }
                }, mHour, mMinute, true).show();
            }
        });
    }
}
