/*
 * Declares storage operations for CgTipoAvaliacao records: insert or delete by list or varargs,
 * delete all, load all, load by codigoMotivo, or load one by id.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import br.com.jalveren.servicecenter.v2.repository.models.CgTipoAvaliacao;

import java.util.List;

public interface CgTipoAvaliacaoDAO {

    void insert(List<CgTipoAvaliacao> values);

    void insert(CgTipoAvaliacao... values);

    void delete(List<CgTipoAvaliacao> values);

    void delete(CgTipoAvaliacao... values);

    void deleteAll();

    List<CgTipoAvaliacao> all();

    List<CgTipoAvaliacao> byCodigoMotivo(Long codigoMotivo);

    CgTipoAvaliacao byId(Long id);

}
