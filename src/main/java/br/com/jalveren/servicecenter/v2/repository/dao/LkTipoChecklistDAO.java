/*
 * Declares the Room data access for LkTipoChecklist rows: bulk insert and delete, clearing the
 * table, and lookups by id, service header and motivo, plus the highest item index for a type and
 * motivo pair.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import br.com.jalveren.servicecenter.v2.repository.models.LkTipoChecklist;

import java.util.List;

@Dao
public interface LkTipoChecklistDAO {
    /**
     * With no conflict strategy given, Room aborts the insert when a row breaks a unique
     * constraint.
     */
    @Insert
    void insert(LkTipoChecklist... itens);

    @Insert
    void insert(List<LkTipoChecklist> itens);

    @Delete
    void delete(LkTipoChecklist... itens);

    @Delete
    void delete(List<LkTipoChecklist> itens);

    @Query("delete from LkTipoChecklist")
    void deleteAll();

    @Query("select * from LkTipoChecklist")
    List<LkTipoChecklist> all();

    @Query("select * from LkTipoChecklist where codigoLkTipoCheckList = :codigoLkTipoCheckList")
    LkTipoChecklist byId(Long codigoLkTipoCheckList);

    @Query("select * from LkTipoChecklist where codigoCabecalhoServico = :codigoServico")
    List<LkTipoChecklist> itensPorCodigoServico(Long codigoServico);

    /**
     * ifnull turns the NULL that MAX gives over no matching rows into 0, so a pair with no items
     * returns 0.
     */
    @Query("select ifnull(MAX(idCabecalhoServicoLkTipoAvaliacao),0) from LkTipoChecklist where codigoTipoavaliacao = :codigoTipoAvaliacao and codigoMotivo = :codigoMotivo")
    int buscarIndexItem(Long codigoTipoAvaliacao, Long codigoMotivo);

    @Query("select * from LkTipoChecklist where codigoMotivo = :codigoMotivo")
    List<LkTipoChecklist> byCodigoMotivo(Long codigoMotivo);
}
