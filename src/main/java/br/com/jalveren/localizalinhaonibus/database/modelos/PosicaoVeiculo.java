package br.com.jalveren.localizalinhaonibus.database.modelos;

import lombok.Data;

/**
 * Last position of a tracked vehicle (posicaoveiculo/busca).
 */
@Data
public class PosicaoVeiculo {

    private String lat;
    private String lon;
    private String data;
    private Frota frota = new Frota();
}
