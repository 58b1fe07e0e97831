package br.com.jalveren.servicecenter.v2.errors;

/**
 * Raised when the device has no NFC adapter or has it switched off.
 */
public class ExceptionNfc extends Exception {

    public ExceptionNfc(String mensagem) {
        super(mensagem);
    }
}
