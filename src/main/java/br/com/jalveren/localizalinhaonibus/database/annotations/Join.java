/*
 * Field annotation kept at runtime, so reflection can read its required abbreviation string.
 */
package br.com.jalveren.localizalinhaonibus.database.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Join {
    String abreviacao();
}
