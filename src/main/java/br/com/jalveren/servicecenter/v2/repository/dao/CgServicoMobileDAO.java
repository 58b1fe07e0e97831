/*
 * Declares the storage operations for CgServicoMobile records: insert, update and delete by list
 * or varargs, clearing the table or removing old entries, next-id and Integer checks per id, and
 * lookups by id, by SC code or by a status list.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;

import java.util.List;

public interface CgServicoMobileDAO {

    void insert(List<CgServicoMobile> servicos);

    long[] insert(CgServicoMobile... servicos);

    void update(CgServicoMobile... servicos);

    void update(List<CgServicoMobile> servicos);

    void delete(CgServicoMobile... servicos);

    void delete(List<CgServicoMobile> servicos);

    void deleteServicosAntigos();

    Long nextId();

    Integer existeAssinatura(Long id);

    Integer existeCamposObrigatorios(Long id);

    List<CgServicoMobile> all();

    List<CgServicoMobile> pelosStatus(List<String> status);

    CgServicoMobile byId(Long id);

    CgServicoMobile bycodigoSC(Long codigoSc);

    void deleteAll();

}
