/*
 * Lombok data holder of four nullable Long codes and three text fields; equals and hashCode
 * compare every field.
 */
package br.com.jalveren.servicecenter.v2.repository.models.servico;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CgItemServico {

    private Long codigoMobile;

    private Long codigo;

    private Long codigoServico;

    private Long codigoServicoMobile;

    private Long codigoTipoItem;

    private String descricao;

    /**
     * Kept as a String, so no numeric range is checked here.
     */
    private String pontuacao;

    private String observacao;

}
