/*
 * Pairs one service item with its list of item images; Lombok generates accessors,
 * equals/hashCode, and constructors taking both fields in declared order.
 */
package br.com.jalveren.servicecenter.v2.repository.pojo.rest;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgImagemItemServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemServico;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ItemPOJO {

    private CgItemServico itemServico;
    private List<CgImagemItemServico> imagensItemServico;

}
