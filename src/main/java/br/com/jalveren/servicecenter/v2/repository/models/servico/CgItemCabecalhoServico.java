/*
 * Lombok data holder of four nullable Long codes plus name and value strings; equality compares
 * every field.
 */
package br.com.jalveren.servicecenter.v2.repository.models.servico;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CgItemCabecalhoServico {

    private Long codigoMobile;

    private Long codigo;

    private Long codigoServico;

    private Long codigoServicoMobile;

    private String nome;

    private String valor;

}
