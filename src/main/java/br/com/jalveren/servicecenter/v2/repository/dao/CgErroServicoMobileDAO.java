/*
 * Declares the Room operations on CgErroServicoMobile rows: inserts that replace on conflict,
 * deletes by entity, and a delete and a select that both filter on `codigoServico`, so all errors
 * of one service can be cleared or listed together.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgErroServicoMobile;

import java.util.List;

/**
 * DAO: Models de erro do serviço
 */
@Dao
public interface CgErroServicoMobileDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<CgErroServicoMobile> models);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CgErroServicoMobile... models);

    @Delete()
    void delete(List<CgErroServicoMobile> models);

    @Delete()
    void delete(CgErroServicoMobile... models);

    /**
     * A null `codigoServico` matches no row here, so nothing is deleted.
     */
    @Query(" delete from cgerroservicomobile where codigoServico = :codigoServico ")
    void deletePorCodigoServico(Long codigoServico);

    @Query(" select er.* from cgerroservicomobile er where er.codigoServico = :codigoServico ")
    List<CgErroServicoMobile> errosPorCodigoServico(Long codigoServico);
}
