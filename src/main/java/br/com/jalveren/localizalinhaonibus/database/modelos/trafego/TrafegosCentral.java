/*
 * Wraps a list of TrafegoCentral records; the list is stored and returned by reference and is null
 * until setTrafegos is called.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos.trafego;

import java.util.List;

public class TrafegosCentral {

    private List<TrafegoCentral> trafegos;

    public List<TrafegoCentral> getTrafegos() {
        return trafegos;
    }

    public void setTrafegos(List<TrafegoCentral> trafegos) {
        this.trafegos = trafegos;
    }
}
