/*
 * Plate and frota of a vehicle; each PosicaoVeiculo starts with one.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos;

import lombok.Data;

@Data
public class Frota {

    private String placa;
    private String frota;
}
