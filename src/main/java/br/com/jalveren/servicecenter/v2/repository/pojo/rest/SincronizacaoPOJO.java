/*
 * Holds a Long code, codigoFun, plus the list of ServicoPOJO entries it carries; Lombok supplies
 * accessors and both constructors.
 */
package br.com.jalveren.servicecenter.v2.repository.pojo.rest;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SincronizacaoPOJO {

    private Long codigoFun;

    private List<ServicoPOJO> servicos;

}
