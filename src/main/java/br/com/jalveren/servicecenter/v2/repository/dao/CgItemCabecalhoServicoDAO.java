/*
 * Declares batch insert, update and delete of CgItemCabecalhoServico models, a Long-returning
 * nextId, and queries returning all rows, one row by a code and type string, or filtered lists.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemCabecalhoServico;

import java.util.List;

public interface CgItemCabecalhoServicoDAO {
    /**
     * Insert, update and delete each come as varargs and List overloads, so callers can pass
     * single models or collections.
     */
    void insert(CgItemCabecalhoServico... models);

    void insert(List<CgItemCabecalhoServico> models);

    void update(List<CgItemCabecalhoServico> models);


    void delete(CgItemCabecalhoServico... models);

    void delete(List<CgItemCabecalhoServico> models);

    Long nextId();

    List<CgItemCabecalhoServico> all();

    void update(CgItemCabecalhoServico... models);

    CgItemCabecalhoServico byParams(Long codigoMobile, String tipoItemCabecalho);

    List<CgItemCabecalhoServico> itensExcetoServicosProntos();

    List<CgItemCabecalhoServico> itensCabecalhoPorCodigoServico(Long codigoServico);
}
