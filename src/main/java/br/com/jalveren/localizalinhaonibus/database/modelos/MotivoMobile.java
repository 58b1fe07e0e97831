/*
 * Motivo shown by MotivoAdapter: descricao as text, codigo as item id.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos;

import lombok.Data;

@Data
public class MotivoMobile {

    private Integer codigo;
    private String descricao;
}
