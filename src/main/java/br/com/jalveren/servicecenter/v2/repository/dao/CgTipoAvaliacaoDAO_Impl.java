/*
 * Implements the CgTipoAvaliacao data access over a Room database by storing, removing and reading
 * rows of the CgTipoAvaliacao table and mapping each row onto a CgTipoAvaliacao object through its
 * three columns. The constructor builds three reusable statements from the given database: an
 * upsert, a delete by code and a delete of every row. The write methods run these statements
 * inside a transaction on that same database. The read methods build a one-off query, bind at most
 * one numeric argument, copy the cursor into new objects and free the cursor and query in a
 * finally block.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.jalveren.servicecenter.v2.repository.models.CgTipoAvaliacao;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CgTipoAvaliacaoDAO_Impl implements CgTipoAvaliacaoDAO {
  /**
   * Shared by every statement and query here; all transactions begin and end on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCgTipoAvaliacao;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCgTipoAvaliacao;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CgTipoAvaliacaoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCgTipoAvaliacao = new EntityInsertionAdapter<CgTipoAvaliacao>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with a unique constraint overwrite the stored one
        // instead of aborting the insert.
        return "INSERT OR REPLACE INTO `CgTipoAvaliacao`(`codigoTipoAvaliacao`,`descricao`,`observacao`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgTipoAvaliacao value) {
        // A null field is bound as SQL NULL, because passing a null Long to bindLong would throw
        // on unboxing.
        if (value.getCodigoTipoAvaliacao() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigoTipoAvaliacao());
        }
        if (value.getDescricao() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescricao());
        }
        if (value.getObservacao() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getObservacao());
        }
      }
    };
    this.__deletionAdapterOfCgTipoAvaliacao = new EntityDeletionOrUpdateAdapter<CgTipoAvaliacao>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by codigoTipoAvaliacao, so the other fields of the passed object
        // play no part. A null code binds NULL, which equals nothing in SQL, so no row is removed.
        return "DELETE FROM `CgTipoAvaliacao` WHERE `codigoTipoAvaliacao` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgTipoAvaliacao value) {
        if (value.getCodigoTipoAvaliacao() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigoTipoAvaliacao());
        }
      }
    };
    // Acquired and released around each deleteAll call so that the compiled statement can be
    // reused.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from CgTipoAvaliacao";
        return _query;
      }
    };
  }

  /**
   * All given objects go into one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the whole batch back.
   */
  @Override
  public void insert(CgTipoAvaliacao... cgTipoAvaliacoes) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgTipoAvaliacao.insert(cgTipoAvaliacoes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<CgTipoAvaliacao> cgTipoAvaliacoes) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgTipoAvaliacao.insert(cgTipoAvaliacoes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the delete once per object inside one transaction, so a failure partway
   * undoes the earlier deletes.
   */
  @Override
  public void delete(CgTipoAvaliacao... cgTipoAvaliacoes) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgTipoAvaliacao.handleMultiple(cgTipoAvaliacoes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<CgTipoAvaliacao> cgTipoAvaliacoes) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgTipoAvaliacao.handleMultiple(cgTipoAvaliacoes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Taken before the transaction and released only after endTransaction in finally, so the
    // statement is returned even when the delete throws.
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
  public List<CgTipoAvaliacao> all() {
    // With no WHERE or ORDER BY, rows come back in SQLite's order. An empty table yields an empty
    // list, never null.
    final String _sql = "select * from CgTipoAvaliacao";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoTipoAvaliacao = _cursor.getColumnIndexOrThrow("codigoTipoAvaliacao");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfObservacao = _cursor.getColumnIndexOrThrow("observacao");
      // Pre-sized by the cursor's row count; for example, 3 rows give a capacity of 3.
      final List<CgTipoAvaliacao> _result = new ArrayList<CgTipoAvaliacao>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgTipoAvaliacao _item;
        final Long _tmpCodigoTipoAvaliacao;
        // isNull is checked first so that a NULL code stays null in the object rather than
        // becoming a number.
        if (_cursor.isNull(_cursorIndexOfCodigoTipoAvaliacao)) {
          _tmpCodigoTipoAvaliacao = null;
        } else {
          _tmpCodigoTipoAvaliacao = _cursor.getLong(_cursorIndexOfCodigoTipoAvaliacao);
        }
        _item = new CgTipoAvaliacao();
        _item.setCodigoTipoAvaliacao(_tmpCodigoTipoAvaliacao);
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _item.setDescricao(_tmpDescricao);
        final String _tmpObservacao;
        _tmpObservacao = _cursor.getString(_cursorIndexOfObservacao);
        _item.setObservacao(_tmpObservacao);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a column lookup throws, such as getColumnIndexOrThrow on a missing column, so
      // the cursor and statement are always freed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CgTipoAvaliacao byId(Long codigoTipoAvaliacao) {
    final String _sql = "select * from CgTipoAvaliacao where codigoTipoAvaliacao = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoTipoAvaliacao == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoTipoAvaliacao);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoTipoAvaliacao = _cursor.getColumnIndexOrThrow("codigoTipoAvaliacao");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfObservacao = _cursor.getColumnIndexOrThrow("observacao");
      final CgTipoAvaliacao _result;
      // Only the first matching row is read, and with no match the result is null. A null argument
      // binds NULL, which matches no row, so it also yields null.
      if(_cursor.moveToFirst()) {
        final Long _tmpCodigoTipoAvaliacao;
        if (_cursor.isNull(_cursorIndexOfCodigoTipoAvaliacao)) {
          _tmpCodigoTipoAvaliacao = null;
        } else {
          _tmpCodigoTipoAvaliacao = _cursor.getLong(_cursorIndexOfCodigoTipoAvaliacao);
        }
        _result = new CgTipoAvaliacao();
        _result.setCodigoTipoAvaliacao(_tmpCodigoTipoAvaliacao);
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _result.setDescricao(_tmpDescricao);
        final String _tmpObservacao;
        _tmpObservacao = _cursor.getString(_cursorIndexOfObservacao);
        _result.setObservacao(_tmpObservacao);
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
  public List<CgTipoAvaliacao> byCodigoMotivo(Long codigoMotivo) {
    // Returns the type rows linked through lktipochecklist to the given motivo. Without DISTINCT,
    // a type linked by two checklist rows for that motivo appears twice.
    final String _sql = "select tipo.* from cgtipoavaliacao tipo inner join lktipochecklist item on item.codigoTipoAvaliacao = tipo.codigoTipoAvaliacao where item.codigoMotivo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoMotivo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoMotivo);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoTipoAvaliacao = _cursor.getColumnIndexOrThrow("codigoTipoAvaliacao");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfObservacao = _cursor.getColumnIndexOrThrow("observacao");
      final List<CgTipoAvaliacao> _result = new ArrayList<CgTipoAvaliacao>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgTipoAvaliacao _item;
        final Long _tmpCodigoTipoAvaliacao;
        if (_cursor.isNull(_cursorIndexOfCodigoTipoAvaliacao)) {
          _tmpCodigoTipoAvaliacao = null;
        } else {
          _tmpCodigoTipoAvaliacao = _cursor.getLong(_cursorIndexOfCodigoTipoAvaliacao);
        }
        _item = new CgTipoAvaliacao();
        _item.setCodigoTipoAvaliacao(_tmpCodigoTipoAvaliacao);
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _item.setDescricao(_tmpDescricao);
        final String _tmpObservacao;
        _tmpObservacao = _cursor.getString(_cursorIndexOfObservacao);
        _item.setObservacao(_tmpObservacao);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
