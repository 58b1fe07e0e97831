/*
 * Declares the Room data-access contract for CgChItemCabecalho rows: replacing inserts, deletes of
 * given objects or of the whole table, and reads of all rows, of one cabecalho's rows sorted by
 * ordem, of one row by codigo, and of one row found by descricao through its cabecalho's motivo.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;

import java.util.List;

@Dao
public interface CgChItemCabecalhoDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CgChItemCabecalho... models);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<CgChItemCabecalho> models);

    @Delete
    void delete(CgChItemCabecalho... models);

    @Delete
    void delete(List<CgChItemCabecalho> models);

    @Query("delete from CgChItemCabecalho")
    void deleteAll();

    @Query("select * from cgchitemcabecalho")
    List<CgChItemCabecalho> all();

    @Query("select * from cgchitemcabecalho where codigoCabecalho = :codigoCabecalho order by ordem asc")
    List<CgChItemCabecalho> byCodigoCabecalho(Long codigoCabecalho);

    /**
     * Joins through CgChCabecalho to CgMotivoMobile, so an item whose cabecalho has no matching
     * motivo row is never found; with several matches the single return gets one row, in no fixed
     * order.
     */
    @Query("select itc.* from CgChItemCabecalho itc " +
            "inner join CgChCabecalho cab on cab.codigo = itc.codigoCabecalho " +
            "inner join CgMotivoMobile mot on mot.codigo = cab.codigoMotivo " +
            "where itc.descricao = :descricao " +
            "and mot.codigo = :codigoMotivo")
    CgChItemCabecalho byDescricaoAndCodigoMotivo(String descricao, Long codigoMotivo);

    @Query("select * from cgchitemcabecalho where codigo = :id")
    CgChItemCabecalho byId(Long id);

}
