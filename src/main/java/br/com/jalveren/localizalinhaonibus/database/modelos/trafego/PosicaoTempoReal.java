/*
 * Lombok data bean for a timestamped position, with date, latitude and longitude all held as
 * strings.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos.trafego;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PosicaoTempoReal {
    private String data;
    private String lat;
    private String lon;
}
