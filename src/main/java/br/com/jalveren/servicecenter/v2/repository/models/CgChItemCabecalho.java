/*
 * Lombok-built data holder whose all-args constructor takes fields in declaration order, so
 * reordering fields changes its signature.
 */
package br.com.jalveren.servicecenter.v2.repository.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CgChItemCabecalho {
    private Long codigo;
    private Long codigoCabecalho;
    private Long codigoTipo;
    private String descricao;
    private String editavel;
    private String valoresPadrao;
    /**
     * disposicaoTela is the only Float field; every other number is Long or Integer.
     */
    private Float disposicaoTela;
    private Integer ordem;
    private String obrigatorio;
    private String buscarCamposVinculados;
    private String sqlCampoVinculado;
}
