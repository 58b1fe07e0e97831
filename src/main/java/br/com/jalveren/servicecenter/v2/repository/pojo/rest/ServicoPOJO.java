/*
 * Groups one mobile service with its header items, its service items (each an ItemPOJO carrying
 * images) and a list of error strings, forming one entry of SincronizacaoPOJO.servicos.
 */
package br.com.jalveren.servicecenter.v2.repository.pojo.rest;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemCabecalhoServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ServicoPOJO {

    private CgServicoMobile servicoMobile;
    private List<CgItemCabecalhoServico> itensCabecalhoServico;
    private List<ItemPOJO> itensServico;
    private List<String> errosServico;

}
