/*
 * Mutable Lombok data holder pairing a message string with two nullable Long codes.
 */
package br.com.jalveren.servicecenter.v2.repository.models.servico;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CgErroServicoMobile {

    private Long codigo;

    private Long codigoServico;

    private String msgErro;
}
