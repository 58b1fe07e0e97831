package br.com.jalveren.servicecenter.v2.repository.converters;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are stored as "yyyy-MM-dd HH:mm:ss" text, which sorts chronologically and compares with
 * SQLite's datetime() values.
 */
public class DateConverter {

    private static final String FORMATO = "yyyy-MM-dd HH:mm:ss";

    public static String toStringDate(Date data) {
        return data == null ? null : new SimpleDateFormat(FORMATO, Locale.US).format(data);
    }

    public static Date toDate(String texto) {
        if (texto == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(FORMATO, Locale.US).parse(texto);
        } catch (ParseException e) {
            return null;
        }
    }
}
