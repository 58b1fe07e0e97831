/*
 * Declares a utility class that holds no fields or methods.
 */
package br.com.jalveren.servicecenter.v2.utils;

public class ServicoUtils {
}
