package br.com.jalveren.localizalinhaonibus.utils;

import android.content.Context;

import br.com.jalveren.servicecenter.v2.utils.InternetUtils;

/**
 * The bus screens' and services' name for InternetUtils' network check.
 */
public class VerificaAcessoInternet extends InternetUtils {

    public VerificaAcessoInternet(Context context) {
        super(context);
    }

    /**
     * The same check as verificaAcessoInternet: it opens no connection, so the screens may call it
     * on the UI thread.
     */
    public boolean realizaConexao() {
        return verificaAcessoInternet();
    }
}
