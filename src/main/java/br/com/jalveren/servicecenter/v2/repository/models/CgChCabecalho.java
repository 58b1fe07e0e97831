/*
 * Lombok-built data holder with getters, setters, equals, hashCode and both constructors.
 */
package br.com.jalveren.servicecenter.v2.repository.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(value = { "itens" })
public class CgChCabecalho {
    private Long codigo;
    private Long codigoMotivo;
    private String descricao;
}
