/*
 * Lombok data holder pairing a Long codigo with a String tipo; either may be null.
 */
package br.com.jalveren.servicecenter.v2.repository.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CgChTipoItemCabecalho {
    private Long codigo;
    private String tipo;
}
