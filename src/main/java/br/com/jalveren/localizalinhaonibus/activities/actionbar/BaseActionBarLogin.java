package br.com.jalveren.localizalinhaonibus.activities.actionbar;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the login screen, which has no collapsing toolbar: only the "Informacoes" preferences of
 * BaseActionBar.
 */
public class BaseActionBarLogin extends AppCompatActivity {

    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";

    public SharedPreferences getMySharedPreferences() {
        return getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
    }
}
