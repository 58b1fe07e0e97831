/*
 * Mutable data holder; Lombok generates getters, setters, equals, hashCode, toString and both an
 * empty and an all-fields constructor.
 */
package br.com.jalveren.servicecenter.v2.repository.models.servico;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CgAutoCompleteItemServico {

    private Long codigo;

    private String nome;

    private String filtro;

    private Long codigoCampo;

    private Long codigoCabecalho;

}
