/*
 * Callback through which a caller asks AnexosActivity, its implementer here, to redraw the
 * attachment list.
 */
package br.com.jalveren.localizalinhaonibus.activities.anexos;

public interface AnexosActivityListener {

    void atualizarLista();

}
