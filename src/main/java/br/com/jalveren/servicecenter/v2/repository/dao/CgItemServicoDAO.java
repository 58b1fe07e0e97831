/*
 * Declares the data-access operations for CgItemServico: array and list forms of insert, update
 * and delete, lookups keyed by a service code, one also by an item-type code, an Integer-valued
 * query and nextId.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemServico;

import java.util.List;

public interface CgItemServicoDAO {

	long[] insert(CgItemServico... models);

	void insert(List<CgItemServico> models);

	void update(List<CgItemServico> models);

	void delete(CgItemServico... models);

	void delete(List<CgItemServico> models);

	void update(CgItemServico... models);

	List<CgItemServico> itensPorCodigoDoServico(Long codigoServico);

	CgItemServico buscarItemPorTipoItemEServico(Long codigoTipoItem, Long codigoServico);

	Integer existeItens(Long codigoServico);

	Long nextId();

}
