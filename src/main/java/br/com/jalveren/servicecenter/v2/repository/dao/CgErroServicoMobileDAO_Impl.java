/*
 * Implements CgErroServicoMobileDAO on a Room database for rows with `codigo`, `codigoServico` and
 * `msgErro`. The constructor prepares an insert adapter, a delete-by-`codigo` adapter and a
 * reusable delete-by-service statement. Every write runs in a transaction on `__db` that is ended
 * in `finally`, so a failing batch is rolled back as a whole. errosPorCodigoServico binds the
 * service code to a pooled query and maps each cursor row into a new entity by column name.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgErroServicoMobile;

import java.util.ArrayList;
import java.util.List;

public final class CgErroServicoMobileDAO_Impl implements CgErroServicoMobileDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCgErroServicoMobile;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCgErroServicoMobile;

  private final SharedSQLiteStatement __preparedStmtOfDeletePorCodigoServico;

  public CgErroServicoMobileDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCgErroServicoMobile = new EntityInsertionAdapter<CgErroServicoMobile>(__db) {
      @Override
      public String createQuery() {
        // Binds the three columns in placeholder order, writing NULL for any null getter; OR
        // REPLACE overwrites a clashing row instead of failing.
        return "INSERT OR REPLACE INTO `CgErroServicoMobile`(`codigo`,`codigoServico`,`msgErro`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgErroServicoMobile value) {
        if (value.getCodigo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigo());
        }
        if (value.getCodigoServico() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCodigoServico());
        }
        if (value.getMsgErro() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsgErro());
        }
      }
    };
    this.__deletionAdapterOfCgErroServicoMobile = new EntityDeletionOrUpdateAdapter<CgErroServicoMobile>(__db) {
      @Override
      public String createQuery() {
        // Rows are deleted by `codigo` only; an entity with a null `codigo` binds NULL, which
        // equals nothing in SQL, so it removes no row.
        return "DELETE FROM `CgErroServicoMobile` WHERE `codigo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgErroServicoMobile value) {
        if (value.getCodigo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigo());
        }
      }
    };
    // The per-service delete is compiled once and reused; the placeholder is rebound on every
    // call.
    this.__preparedStmtOfDeletePorCodigoServico = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = " delete from cgerroservicomobile where codigoServico = ? ";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<CgErroServicoMobile> models) {
    // The list and varargs overloads behave the same: one transaction around the whole batch,
    // committed only if no insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgErroServicoMobile.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(CgErroServicoMobile... models) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgErroServicoMobile.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<CgErroServicoMobile> models) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once for each entity, all within this one transaction.
      __deletionAdapterOfCgErroServicoMobile.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CgErroServicoMobile... models) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgErroServicoMobile.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePorCodigoServico(Long codigoServico) {
    // The statement is acquired before the transaction and released after it ends, in `finally`,
    // so it goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePorCodigoServico.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null service code binds NULL, which matches no row, so the call deletes nothing rather
      // than failing.
      if (codigoServico == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, codigoServico);
      }
      // executeUpdateDelete removes every error row of the service in one statement; for example,
      // three rows with `codigoServico` 12 all go in this single call.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePorCodigoServico.release(_stmt);
    }
  }

  @Override
  public List<CgErroServicoMobile> errosPorCodigoServico(Long codigoServico) {
    // The same filter as the delete above, so after deletePorCodigoServico(12) this query returns
    // an empty list for 12.
    final String _sql = " select er.* from cgerroservicomobile er where er.codigoServico = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoServico == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoServico);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, and getColumnIndexOrThrow throws if the result set lacks one.
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoServico = _cursor.getColumnIndexOrThrow("codigoServico");
      final int _cursorIndexOfMsgErro = _cursor.getColumnIndexOrThrow("msgErro");
      // Sized to the row count; with no matching rows the result is an empty list, not null.
      final List<CgErroServicoMobile> _result = new ArrayList<CgErroServicoMobile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CgErroServicoMobile _item;
        _item = new CgErroServicoMobile();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _item.setCodigo(_tmpCodigo);
        final Long _tmpCodigoServico;
        // `codigoServico` is checked for NULL before getLong so that a NULL column becomes a null
        // Long rather than a number.
        if (_cursor.isNull(_cursorIndexOfCodigoServico)) {
          _tmpCodigoServico = null;
        } else {
          _tmpCodigoServico = _cursor.getLong(_cursorIndexOfCodigoServico);
        }
        _item.setCodigoServico(_tmpCodigoServico);
        final String _tmpMsgErro;
        _tmpMsgErro = _cursor.getString(_cursorIndexOfMsgErro);
        _item.setMsgErro(_tmpMsgErro);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
