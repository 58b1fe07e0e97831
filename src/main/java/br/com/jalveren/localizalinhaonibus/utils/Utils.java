package br.com.jalveren.localizalinhaonibus.utils;

import java.text.Normalizer;

public class Utils {

    /**
     * True while ExibirMensagem shows a message, so no second alert is opened over it.
     */
    private static boolean emExibicaoAlerta = false;

    /**
     * "Estação São João" becomes "Estacao Sao Joao". null stays null.
     */
    public static String removerAcentos(String texto) {
        if (texto == null) {
            return null;
        }
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    public static boolean isEmExibicaoAlerta() {
        return emExibicaoAlerta;
    }

    public static void setEmExibicaoAlerta(boolean emExibicao) {
        emExibicaoAlerta = emExibicao;
    }
}
