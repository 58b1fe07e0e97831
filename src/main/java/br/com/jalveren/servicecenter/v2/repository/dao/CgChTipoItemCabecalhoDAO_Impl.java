/*
 * Implements the CgChTipoItemCabecalhoDAO interface on top of a Room database, storing rows with
 * the two columns `codigo` and `tipo`. The constructor builds three reusable pieces: an insert
 * adapter, a delete-by-`codigo` adapter and a shared "delete everything" statement. Every write
 * method wraps its work in a transaction on `__db` that is ended in `finally`, so a failure part
 * way rolls back the whole batch. The read methods bind their argument to a pooled query, copy
 * each cursor row into a new entity by column name, and close the cursor and release the query in
 * `finally`.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.jalveren.servicecenter.v2.repository.models.CgChTipoItemCabecalho;

import java.util.ArrayList;
import java.util.List;

public final class CgChTipoItemCabecalhoDAO_Impl implements CgChTipoItemCabecalhoDAO {
  private final RoomDatabase __db;

  /**
   * Converts each entity into an INSERT OR REPLACE, binding `codigo` to the first placeholder and
   * `tipo` to the second, or NULL when the getter returns null.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCgChTipoItemCabecalho;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCgChTipoItemCabecalho;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CgChTipoItemCabecalhoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCgChTipoItemCabecalho = new EntityInsertionAdapter<CgChTipoItemCabecalho>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing key is overwritten instead of
        // making the insert fail, so inserting the same `codigo` twice keeps only the last `tipo`.
        return "INSERT OR REPLACE INTO `CgChTipoItemCabecalho`(`codigo`,`tipo`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgChTipoItemCabecalho value) {
        if (value.getCodigo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigo());
        }
        if (value.getTipo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTipo());
        }
      }
    };
    this.__deletionAdapterOfCgChTipoItemCabecalho = new EntityDeletionOrUpdateAdapter<CgChTipoItemCabecalho>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on `codigo` alone; an entity whose `codigo` is null binds NULL, and
        // `codigo = NULL` is never true in SQL, so such an entity deletes nothing.
        return "DELETE FROM `CgChTipoItemCabecalho` WHERE `codigo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgChTipoItemCabecalho value) {
        if (value.getCodigo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigo());
        }
      }
    };
    // One compiled statement is reused across calls; each acquire must be paired with a release,
    // as deleteAll does.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from CgChTipoItemCabecalho";
        return _query;
      }
    };
  }

  @Override
  public void insert(CgChTipoItemCabecalho... models) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // either all models are written or none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgChTipoItemCabecalho.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<CgChTipoItemCabecalho> models) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgChTipoItemCabecalho.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CgChTipoItemCabecalho... models) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once for each entity in the batch, all inside the
      // single transaction opened above.
      __deletionAdapterOfCgChTipoItemCabecalho.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<CgChTipoItemCabecalho> models) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgChTipoItemCabecalho.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it goes back for reuse even when the delete fails.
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

  @Override
  public List<CgChTipoItemCabecalho> all() {
    // SQLite treats table names case-insensitively, so the lowercase name reaches the same table
    // the adapters write to.
    final String _sql = "select * from cgchtipoitemcabecalho";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name, and getColumnIndexOrThrow throws if the
      // result lacks a column, so a schema mismatch fails before any row is read.
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfTipo = _cursor.getColumnIndexOrThrow("tipo");
      // The list is sized to the row count; an empty table gives an empty list, never null.
      final List<CgChTipoItemCabecalho> _result = new ArrayList<CgChTipoItemCabecalho>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CgChTipoItemCabecalho _item;
        _item = new CgChTipoItemCabecalho();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _item.setCodigo(_tmpCodigo);
        final String _tmpTipo;
        _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
        _item.setTipo(_tmpTipo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to the shared pool only after the cursor that reads from it is closed.
      _statement.release();
    }
  }

  @Override
  public CgChTipoItemCabecalho byId(Long id) {
    final String _sql = "select * from cgchtipoitemcabecalho where codigo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfTipo = _cursor.getColumnIndexOrThrow("tipo");
      final CgChTipoItemCabecalho _result;
      // Only the first row is read; when nothing matches, the result is null rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        _result = new CgChTipoItemCabecalho();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _result.setCodigo(_tmpCodigo);
        final String _tmpTipo;
        _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
        _result.setTipo(_tmpTipo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CgChTipoItemCabecalho> byCodigoCabecalho(Long codigoCabecalho) {
    // The join has no DISTINCT, so a type is returned once per matching item: two items under
    // `codigoCabecalho` 1 that both have `codigoTipo` 5 give two entities with `codigo` 5.
    final String _sql = "select tipo.* from cgchtipoitemcabecalho tipo inner join cgchitemcabecalho item on item.codigoTipo = tipo.codigo where item.codigoCabecalho = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoCabecalho == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoCabecalho);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfTipo = _cursor.getColumnIndexOrThrow("tipo");
      final List<CgChTipoItemCabecalho> _result = new ArrayList<CgChTipoItemCabecalho>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CgChTipoItemCabecalho _item;
        _item = new CgChTipoItemCabecalho();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _item.setCodigo(_tmpCodigo);
        final String _tmpTipo;
        _tmpTipo = _cursor.getString(_cursorIndexOfTipo);
        _item.setTipo(_tmpTipo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
