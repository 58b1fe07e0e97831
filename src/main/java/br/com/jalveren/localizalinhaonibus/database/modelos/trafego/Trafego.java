/*
 * Lombok data bean for one trip: codes, vehicle plate, status, departure and arrival times as
 * strings, and the driver's code and name.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos.trafego;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Trafego {
    private Long codigoTrafego;
    private Long funcionario;
    private String placa;
    private String status;
    private String dataSaida;
    private String dataChegada;
    private Long codigoMotorista;
    private String motorista;
}
