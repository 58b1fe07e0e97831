/*
 * Declares the persistence calls for CgAutoCompleteItemServico rows: entity inserts, updates and
 * deletes, a delete keyed by codigoCampo and codigoCabecalho, and list reads.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgAutoCompleteItemServico;

import java.util.List;

public interface CgAutoCompleteItemServicoDAO {

    void insert(CgAutoCompleteItemServico... data);

    void insert(List<CgAutoCompleteItemServico> data);

    // Inserts the items, replacing existing rows with the same codigo.
    void update(List<CgAutoCompleteItemServico> data);

    void delete(CgAutoCompleteItemServico... data);

    void delete(List<CgAutoCompleteItemServico> data);

    void update(CgAutoCompleteItemServico... data);

    /**
     * Rows are removed only when both codigoCampo and codigoCabecalho match.
     */
    void deletePorCampo(Long codigoCampo, Long codigoCabecalho);

    List<CgAutoCompleteItemServico> all();

    List<CgAutoCompleteItemServico> buscaPorCodigoCampo(Long codigoCampo);

}
