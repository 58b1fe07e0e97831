/*
 * Declares reads and writes for CgMotivoMobile records: two list queries without arguments, a
 * lookup by a Long codigoMobile, varargs and list forms of insert and delete, and a delete of all
 * rows.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile;

import java.util.List;

public interface CgMotivoMobileDAO {

    List<CgMotivoMobile> all();

    List<CgMotivoMobile> allAtivosPorCliente();

    CgMotivoMobile findBy(Long codigoMobile);

    void insert(CgMotivoMobile... model);

    void insert(List<CgMotivoMobile> models);

    void delete(CgMotivoMobile... model);

    void delete(List<CgMotivoMobile> models);

    void deleteAll();
}
