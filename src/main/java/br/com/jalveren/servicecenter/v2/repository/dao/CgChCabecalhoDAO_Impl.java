/*
 * Implements CgChCabecalhoDAO on Room, with an INSERT OR REPLACE adapter, a delete-by-codigo
 * adapter and a shared statement that empties the table. Each write runs in its own transaction,
 * so a batch either commits whole or rolls back. Each read looks up the column indexes by name,
 * then copies cursor rows into new CgChCabecalho objects and keeps SQL NULL as null for Long
 * fields. The two single-row lookups return null when nothing matches, while all returns an empty
 * list.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.jalveren.servicecenter.v2.repository.models.CgChCabecalho;

import java.util.ArrayList;
import java.util.List;

public final class CgChCabecalhoDAO_Impl implements CgChCabecalhoDAO {
  private final RoomDatabase __db;

  /**
   * Uses REPLACE on conflict. Inserting an entity that clashes with an existing row on a unique
   * constraint swaps that row out instead of failing the batch.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCgChCabecalho;

  /**
   * Uses codigo alone as the key. An entity with a null codigo binds NULL, matches nothing, and
   * deletes no row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCgChCabecalho;

  /**
   * A reusable statement that deleteAll must acquire and release around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CgChCabecalhoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCgChCabecalho = new EntityInsertionAdapter<CgChCabecalho>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CgChCabecalho`(`codigo`,`codigoMotivo`,`descricao`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgChCabecalho value) {
        // The bind indexes 1 to 3 follow the column order in the INSERT text. Null checks come
        // before bindLong because it takes a primitive and unboxing null would throw.
        if (value.getCodigo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigo());
        }
        if (value.getCodigoMotivo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCodigoMotivo());
        }
        if (value.getDescricao() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescricao());
        }
      }
    };
    this.__deletionAdapterOfCgChCabecalho = new EntityDeletionOrUpdateAdapter<CgChCabecalho>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CgChCabecalho` WHERE `codigo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgChCabecalho value) {
        if (value.getCodigo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigo());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from CgChCabecalho";
        return _query;
      }
    };
  }

  /**
   * The transaction makes a batch all-or-nothing. An exception skips setTransactionSuccessful, so
   * endTransaction rolls back the rows inserted so far.
   */
  @Override
  public void insert(CgChCabecalho... data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgChCabecalho.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<CgChCabecalho> data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgChCabecalho.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CgChCabecalho... data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgChCabecalho.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<CgChCabecalho> data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgChCabecalho.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row inside a transaction. On an empty table it affects zero rows and returns
   * normally. The statement is released in finally so it can be reused after a failure.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row in the order SQLite yields them, since there is no ORDER BY. An empty table
   * gives an empty list, not null.
   */
  @Override
  public List<CgChCabecalho> all() {
    final String _sql = "select * from cgchcabecalho";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoMotivo = _cursor.getColumnIndexOrThrow("codigoMotivo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final List<CgChCabecalho> _result = new ArrayList<CgChCabecalho>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgChCabecalho _item;
        _item = new CgChCabecalho();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _item.setCodigo(_tmpCodigo);
        // codigoMotivo is tested with isNull because getLong cannot return null. Without the test
        // a NULL column would come back as a number, not null.
        final Long _tmpCodigoMotivo;
        if (_cursor.isNull(_cursorIndexOfCodigoMotivo)) {
          _tmpCodigoMotivo = null;
        } else {
          _tmpCodigoMotivo = _cursor.getLong(_cursorIndexOfCodigoMotivo);
        }
        _item.setCodigoMotivo(_tmpCodigoMotivo);
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _item.setDescricao(_tmpDescricao);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Only the first cursor row is read. No match, including a null id, since codigo = NULL is never
   * true, returns null, so callers must check for it.
   */
  @Override
  public CgChCabecalho byId(Long id) {
    final String _sql = "select * from cgchcabecalho where codigo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoMotivo = _cursor.getColumnIndexOrThrow("codigoMotivo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final CgChCabecalho _result;
      if(_cursor.moveToFirst()) {
        _result = new CgChCabecalho();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _result.setCodigo(_tmpCodigo);
        final Long _tmpCodigoMotivo;
        if (_cursor.isNull(_cursorIndexOfCodigoMotivo)) {
          _tmpCodigoMotivo = null;
        } else {
          _tmpCodigoMotivo = _cursor.getLong(_cursorIndexOfCodigoMotivo);
        }
        _result.setCodigoMotivo(_tmpCodigoMotivo);
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _result.setDescricao(_tmpDescricao);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LIMIT 1 lets several rows share a codigoMotivo while still returning one object. With no ORDER
   * BY, if rows with codigo 10 and 11 both have codigoMotivo 5, either one may come back. No
   * match, or a null argument, returns null.
   */
  @Override
  public CgChCabecalho byCodigoMotivo(Long codigoMotivo) {
    final String _sql = "select * from cgchcabecalho where codigoMotivo = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoMotivo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoMotivo);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoMotivo = _cursor.getColumnIndexOrThrow("codigoMotivo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final CgChCabecalho _result;
      if(_cursor.moveToFirst()) {
        _result = new CgChCabecalho();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _result.setCodigo(_tmpCodigo);
        final Long _tmpCodigoMotivo;
        if (_cursor.isNull(_cursorIndexOfCodigoMotivo)) {
          _tmpCodigoMotivo = null;
        } else {
          _tmpCodigoMotivo = _cursor.getLong(_cursorIndexOfCodigoMotivo);
        }
        _result.setCodigoMotivo(_tmpCodigoMotivo);
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _result.setDescricao(_tmpDescricao);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
