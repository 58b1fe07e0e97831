/*
 * Lombok data holder; equals and hashCode compare all eleven fields, and the all-args constructor
 * takes them in declaration order.
 */
package br.com.jalveren.servicecenter.v2.repository.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CgMotivoMobile {
    private Long codigo;
    private String descricao;
    /**
     * status is a String, separate from the Long status fields below.
     */
    private String status;
    private Long statusSolicitacaoSc;
    private Long tipoSolicitacaoSc;
    private Long statusSolicitacaoFechado;
    private Long statusSolicitacaoCancelado;
    private Long codigoCli;
    private String rec;
    private String assinatura;
    private String modulo;
}
