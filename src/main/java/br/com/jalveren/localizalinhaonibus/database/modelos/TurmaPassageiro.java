/*
 * Class option, code and description, replaced in bulk by BuscaTurmaPassageiroWebService.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos;

import lombok.Data;

@Data
public class TurmaPassageiro {

    private Integer codigo;
    private String descricao;
}
