/*
 * Declares the Room data-access contract for CgChTipoItemCabecalho rows, with the same replacing
 * inserts, deletes and reads as the item DAO plus a lookup of the types used by one cabecalho's
 * items.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import br.com.jalveren.servicecenter.v2.repository.models.CgChTipoItemCabecalho;

import java.util.List;

@Dao
public interface CgChTipoItemCabecalhoDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CgChTipoItemCabecalho... models);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<CgChTipoItemCabecalho> models);

    @Delete
    void delete(CgChTipoItemCabecalho... models);

    @Delete
    void delete(List<CgChTipoItemCabecalho> models);

    @Query("delete from CgChTipoItemCabecalho")
    void deleteAll();

    @Query("select * from CgChTipoItemCabecalho")
    List<CgChTipoItemCabecalho> all();

    @Query("select * from CgChTipoItemCabecalho where codigo = :id")
    CgChTipoItemCabecalho byId(Long id);

    /**
     * With no DISTINCT, a type shared by several items comes back once per item: if items 10 and
     * 11 of cabecalho 5 both have codigoTipo 3, type 3 appears twice.
     */
    @Query("select tic.* from CgChTipoItemCabecalho tic " +
            "inner join CgChItemCabecalho itc on itc.codigoTipo = tic.codigo " +
            "where itc.codigoCabecalho = :codigoCabecalho")
    List<CgChTipoItemCabecalho> byCodigoCabecalho(Long codigoCabecalho);

}
