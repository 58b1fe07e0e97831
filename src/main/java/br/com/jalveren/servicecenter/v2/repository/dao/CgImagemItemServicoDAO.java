/*
 * Declares the Room operations for CgImagemItemServico rows: replace-on-conflict inserts, deletes
 * and updates by entity, the highest stored `codigo`, and lookups of images by item, by item and
 * service, and by the status of the joined item.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgImagemItemServico;

import java.util.List;

/**
 * DAO: Models do banco
 */
@Dao
public interface CgImagemItemServicoDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<CgImagemItemServico> models);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CgImagemItemServico... models);

    @Delete()
    void delete(List<CgImagemItemServico> models);

    @Delete()
    void delete(CgImagemItemServico... models);

    @Update()
    void update(List<CgImagemItemServico> models);

    @Update()
    void update(CgImagemItemServico... models);

    /**
     * coalesce turns the NULL that max gives for an empty table into 0; stored codes 3 and 7 give
     * 7.
     */
    @Query(" select coalesce(max(item.codigo), 0) from cgimagemitemservico item ")
    Long nextId();

    /**
     * Parameters are bound by name, so their order in the method signature need not follow the
     * order in the SQL.
     */
    @Query(" select * from cgimagemitemservico item " +
            " where item.codigoServico = :codigoServico " +
            " and item.codigoItem = :codigoItem ")
    List<CgImagemItemServico> buscarImagens(Long codigoItem, Long codigoServico);

    /**
     * Keeps images of items not in status PRONTO, plus every image with `codigoItemOriginal` set
     * whatever the status; an item with a NULL `tipoStatus` fails the `!=` test, so its images
     * appear only through the second condition.
     */
    @Query(" select i.* " +
            " from cgimagemitemservico i " +
            " inner join cgitemservico csi on csi.codigo = i.codigoItem " +
            " where csi.tipoStatus != 'PRONTO' or i.codigoItemOriginal is not null")
    List<CgImagemItemServico> imagensItensExcetoServicoProntos();

    @Query(" select * from cgimagemitemservico img " +
            " where img.codigoItem = :codigoItem ")
    List<CgImagemItemServico> byCodigoItem(Long codigoItem);
}
