/*
 * Wraps a list of passengers; the getter returns the stored reference itself, which is null until
 * the setter is called.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos.trafego;

import java.util.List;

public class PassageirosCentral {
    private List<PassageiroCentral> passageiros;

    public List<PassageiroCentral> getPassageiros() {
        return passageiros;
    }

    public void setPassageiros(List<PassageiroCentral> passageiros) {
        this.passageiros = passageiros;
    }
}
