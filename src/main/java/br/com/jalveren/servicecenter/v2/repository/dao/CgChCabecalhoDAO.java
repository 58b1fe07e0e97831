/*
 * Declares the persistence calls for CgChCabecalho rows: entity inserts and deletes, clearing the
 * table, listing rows, and single-row lookups.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import br.com.jalveren.servicecenter.v2.repository.models.CgChCabecalho;

import java.util.List;

public interface CgChCabecalhoDAO {

    void insert(CgChCabecalho... data);

    void insert(List<CgChCabecalho> data);

    void delete(CgChCabecalho... data);

    void delete(List<CgChCabecalho> data);

    void deleteAll();

    List<CgChCabecalho> all();

    CgChCabecalho byId(Long id);

    CgChCabecalho byCodigoMotivo(Long codigoMotivo);

}
