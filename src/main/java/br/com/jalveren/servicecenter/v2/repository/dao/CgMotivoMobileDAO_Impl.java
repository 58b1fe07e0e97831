/*
 * Stores CgMotivoMobile objects in the CgMotivoMobile table of a Room database and maps rows back
 * into objects. The constructor prepares three reusable statements: an INSERT OR REPLACE that
 * writes all eleven columns, a DELETE matched on codigo, and an unconditional delete of every row.
 * Each write method runs its statement inside a transaction on the shared database, so the changes
 * are kept only if setTransactionSuccessful is reached before endTransaction. The three read
 * methods each acquire a RoomSQLiteQuery, run it, and copy every column of each cursor row into a
 * new object. They close the cursor and release the query in finally blocks, so both are freed
 * even when mapping throws.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile;

import java.util.ArrayList;
import java.util.List;

public final class CgMotivoMobileDAO_Impl implements CgMotivoMobileDAO {
  /**
   * Database shared by the adapters, the shared statement and every query; all transactions begin
   * and end on this one object.
   */
  private final RoomDatabase db;

  /**
   * Reusable insert statement, built once in the constructor and used by both insert overloads.
   */
  private final EntityInsertionAdapter insertionAdapterOfCgMotivoMobile;

  /**
   * Reusable delete statement that matches rows only by codigo; the object's other fields play no
   * part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapterOfCgMotivoMobile;

  /**
   * Pooled statement for deleteAll; every acquire must be paired with a release so the statement
   * can be handed out again.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  /**
   * Only builds the statement holders here; no SQL runs until one of the methods below is called.
   */
  public CgMotivoMobileDAO_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfCgMotivoMobile = new EntityInsertionAdapter<CgMotivoMobile>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete a row that violates a unique or primary-key constraint
        // and insert the new one, so writing an existing motivo again overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `CgMotivoMobile`(`codigo`,`descricao`,`status`,`statusSolicitacaoSc`,`tipoSolicitacaoSc`,`statusSolicitacaoFechado`,`statusSolicitacaoCancelado`,`codigoCli`,`rec`,`assinatura`,`modulo`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgMotivoMobile value) {
        // Every getter returns a boxed value, and unboxing null for bindLong would throw, so each
        // null is bound as SQL NULL instead; e.g. codigo 7 with a null descricao gives bindLong(1,
        // 7) then bindNull(2).
        if (value.getCodigo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigo());
        }
        if (value.getDescricao() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescricao());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
        // The five code columns from here to codigoCli are bound as integers with bindLong;
        // descricao, status, rec, assinatura and modulo are bound as text.
        if (value.getStatusSolicitacaoSc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getStatusSolicitacaoSc());
        }
        if (value.getTipoSolicitacaoSc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTipoSolicitacaoSc());
        }
        if (value.getStatusSolicitacaoFechado() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStatusSolicitacaoFechado());
        }
        if (value.getStatusSolicitacaoCancelado() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStatusSolicitacaoCancelado());
        }
        if (value.getCodigoCli() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCodigoCli());
        }
        if (value.getRec() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRec());
        }
        if (value.getAssinatura() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAssinatura());
        }
        if (value.getModulo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getModulo());
        }
      }
    };
    this.deletionAdapterOfCgMotivoMobile = new EntityDeletionOrUpdateAdapter<CgMotivoMobile>(__db) {
      @Override
      public String createQuery() {
        // Only the codigo column decides which row goes.
        return "DELETE FROM `CgMotivoMobile` WHERE `codigo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgMotivoMobile value) {
        // A null codigo binds NULL, and `codigo = NULL` is never true in SQL, so deleting an
        // object without a codigo removes nothing.
        if (value.getCodigo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigo());
        }
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "delete from CgMotivoMobile";
        return _query;
      }
    };
  }

  @Override
  public void insert(CgMotivoMobile... motivos) {
    // One transaction covers all given objects: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the ones already written.
    db.beginTransaction();
    try {
      insertionAdapterOfCgMotivoMobile.insert(motivos);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(List<CgMotivoMobile> motivos) {
    db.beginTransaction();
    try {
      // Same all-or-nothing rule as the varargs overload, applied to the list.
      insertionAdapterOfCgMotivoMobile.insert(motivos);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(CgMotivoMobile... motivos) {
    db.beginTransaction();
    try {
      // Each object is deleted in turn inside the one transaction; the number of rows removed is
      // not passed back to the caller.
      deletionAdapterOfCgMotivoMobile.handleMultiple(motivos);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(List<CgMotivoMobile> motivos) {
    db.beginTransaction();
    try {
      deletionAdapterOfCgMotivoMobile.handleMultiple(motivos);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken from the pool before the transaction opens and, in the finally block,
    // given back only after endTransaction, so it returns to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were removed, but deleteAll returns nothing.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CgMotivoMobile> all() {
    // No ORDER BY, so rows come back in whatever order SQLite yields. The lower-case table name
    // still reaches CgMotivoMobile because SQLite matches table names without regard to case.
    final String _sql = "select * from cgmotivomobile";
    // The second argument is the number of bind arguments, zero here because the SQL has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if the
      // table lacks one of these columns.
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusSolicitacaoSc = _cursor.getColumnIndexOrThrow("statusSolicitacaoSc");
      final int _cursorIndexOfTipoSolicitacaoSc = _cursor.getColumnIndexOrThrow("tipoSolicitacaoSc");
      final int _cursorIndexOfStatusSolicitacaoFechado = _cursor.getColumnIndexOrThrow("statusSolicitacaoFechado");
      final int _cursorIndexOfStatusSolicitacaoCancelado = _cursor.getColumnIndexOrThrow("statusSolicitacaoCancelado");
      final int _cursorIndexOfCodigoCli = _cursor.getColumnIndexOrThrow("codigoCli");
      final int _cursorIndexOfRec = _cursor.getColumnIndexOrThrow("rec");
      final int _cursorIndexOfAssinatura = _cursor.getColumnIndexOrThrow("assinatura");
      final int _cursorIndexOfModulo = _cursor.getColumnIndexOrThrow("modulo");
      // The list is sized to the row count up front; an empty table yields an empty list, never
      // null.
      final List<CgMotivoMobile> _result = new ArrayList<CgMotivoMobile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgMotivoMobile _item = new CgMotivoMobile();
        final Long _tmpCodigo;
        // A primitive long cannot carry NULL, so each integer column is checked with isNull first
        // and kept as null rather than read as a number.
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _item.setCodigo(_tmpCodigo);
        final String _tmpDescricao;
        // Text columns are copied with getString directly, with no separate isNull check.
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _item.setDescricao(_tmpDescricao);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final Long _tmpStatusSolicitacaoSc;
        if (_cursor.isNull(_cursorIndexOfStatusSolicitacaoSc)) {
          _tmpStatusSolicitacaoSc = null;
        } else {
          _tmpStatusSolicitacaoSc = _cursor.getLong(_cursorIndexOfStatusSolicitacaoSc);
        }
        _item.setStatusSolicitacaoSc(_tmpStatusSolicitacaoSc);
        final Long _tmpTipoSolicitacaoSc;
        if (_cursor.isNull(_cursorIndexOfTipoSolicitacaoSc)) {
          _tmpTipoSolicitacaoSc = null;
        } else {
          _tmpTipoSolicitacaoSc = _cursor.getLong(_cursorIndexOfTipoSolicitacaoSc);
        }
        _item.setTipoSolicitacaoSc(_tmpTipoSolicitacaoSc);
        final Long _tmpStatusSolicitacaoFechado;
        if (_cursor.isNull(_cursorIndexOfStatusSolicitacaoFechado)) {
          _tmpStatusSolicitacaoFechado = null;
        } else {
          _tmpStatusSolicitacaoFechado = _cursor.getLong(_cursorIndexOfStatusSolicitacaoFechado);
        }
        _item.setStatusSolicitacaoFechado(_tmpStatusSolicitacaoFechado);
        final Long _tmpStatusSolicitacaoCancelado;
        if (_cursor.isNull(_cursorIndexOfStatusSolicitacaoCancelado)) {
          _tmpStatusSolicitacaoCancelado = null;
        } else {
          _tmpStatusSolicitacaoCancelado = _cursor.getLong(_cursorIndexOfStatusSolicitacaoCancelado);
        }
        _item.setStatusSolicitacaoCancelado(_tmpStatusSolicitacaoCancelado);
        final Long _tmpCodigoCli;
        if (_cursor.isNull(_cursorIndexOfCodigoCli)) {
          _tmpCodigoCli = null;
        } else {
          _tmpCodigoCli = _cursor.getLong(_cursorIndexOfCodigoCli);
        }
        _item.setCodigoCli(_tmpCodigoCli);
        final String _tmpRec;
        _tmpRec = _cursor.getString(_cursorIndexOfRec);
        _item.setRec(_tmpRec);
        final String _tmpAssinatura;
        _tmpAssinatura = _cursor.getString(_cursorIndexOfAssinatura);
        _item.setAssinatura(_tmpAssinatura);
        final String _tmpModulo;
        _tmpModulo = _cursor.getString(_cursorIndexOfModulo);
        _item.setModulo(_tmpModulo);
        // Every row becomes a new object; nothing is cached between calls.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CgMotivoMobile> allAtivosPorCliente() {
    // Only status is filtered, by exact match on 'ATIVADO'; no client condition or argument is
    // applied, so matching rows for every codigoCli are returned.
    final String _sql = "select * from cgmotivomobile where status = 'ATIVADO'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusSolicitacaoSc = _cursor.getColumnIndexOrThrow("statusSolicitacaoSc");
      final int _cursorIndexOfTipoSolicitacaoSc = _cursor.getColumnIndexOrThrow("tipoSolicitacaoSc");
      final int _cursorIndexOfStatusSolicitacaoFechado = _cursor.getColumnIndexOrThrow("statusSolicitacaoFechado");
      final int _cursorIndexOfStatusSolicitacaoCancelado = _cursor.getColumnIndexOrThrow("statusSolicitacaoCancelado");
      final int _cursorIndexOfCodigoCli = _cursor.getColumnIndexOrThrow("codigoCli");
      final int _cursorIndexOfRec = _cursor.getColumnIndexOrThrow("rec");
      final int _cursorIndexOfAssinatura = _cursor.getColumnIndexOrThrow("assinatura");
      final int _cursorIndexOfModulo = _cursor.getColumnIndexOrThrow("modulo");
      final List<CgMotivoMobile> _result = new ArrayList<CgMotivoMobile>(_cursor.getCount());
      // Row mapping is the same as in all(): integer columns go through isNull, text columns are
      // copied directly.
      while(_cursor.moveToNext()) {
        final CgMotivoMobile _item = new CgMotivoMobile();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _item.setCodigo(_tmpCodigo);
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _item.setDescricao(_tmpDescricao);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final Long _tmpStatusSolicitacaoSc;
        if (_cursor.isNull(_cursorIndexOfStatusSolicitacaoSc)) {
          _tmpStatusSolicitacaoSc = null;
        } else {
          _tmpStatusSolicitacaoSc = _cursor.getLong(_cursorIndexOfStatusSolicitacaoSc);
        }
        _item.setStatusSolicitacaoSc(_tmpStatusSolicitacaoSc);
        final Long _tmpTipoSolicitacaoSc;
        if (_cursor.isNull(_cursorIndexOfTipoSolicitacaoSc)) {
          _tmpTipoSolicitacaoSc = null;
        } else {
          _tmpTipoSolicitacaoSc = _cursor.getLong(_cursorIndexOfTipoSolicitacaoSc);
        }
        _item.setTipoSolicitacaoSc(_tmpTipoSolicitacaoSc);
        final Long _tmpStatusSolicitacaoFechado;
        if (_cursor.isNull(_cursorIndexOfStatusSolicitacaoFechado)) {
          _tmpStatusSolicitacaoFechado = null;
        } else {
          _tmpStatusSolicitacaoFechado = _cursor.getLong(_cursorIndexOfStatusSolicitacaoFechado);
        }
        _item.setStatusSolicitacaoFechado(_tmpStatusSolicitacaoFechado);
        final Long _tmpStatusSolicitacaoCancelado;
        if (_cursor.isNull(_cursorIndexOfStatusSolicitacaoCancelado)) {
          _tmpStatusSolicitacaoCancelado = null;
        } else {
          _tmpStatusSolicitacaoCancelado = _cursor.getLong(_cursorIndexOfStatusSolicitacaoCancelado);
        }
        _item.setStatusSolicitacaoCancelado(_tmpStatusSolicitacaoCancelado);
        final Long _tmpCodigoCli;
        if (_cursor.isNull(_cursorIndexOfCodigoCli)) {
          _tmpCodigoCli = null;
        } else {
          _tmpCodigoCli = _cursor.getLong(_cursorIndexOfCodigoCli);
        }
        _item.setCodigoCli(_tmpCodigoCli);
        final String _tmpRec;
        _tmpRec = _cursor.getString(_cursorIndexOfRec);
        _item.setRec(_tmpRec);
        final String _tmpAssinatura;
        _tmpAssinatura = _cursor.getString(_cursorIndexOfAssinatura);
        _item.setAssinatura(_tmpAssinatura);
        final String _tmpModulo;
        _tmpModulo = _cursor.getString(_cursorIndexOfModulo);
        _item.setModulo(_tmpModulo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CgMotivoMobile findBy(Long id) {
    final String _sql = "select * from cgmotivomobile where codigo = ?";
    // One bind argument, matching the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which never equals any codigo, so findBy(null) returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusSolicitacaoSc = _cursor.getColumnIndexOrThrow("statusSolicitacaoSc");
      final int _cursorIndexOfTipoSolicitacaoSc = _cursor.getColumnIndexOrThrow("tipoSolicitacaoSc");
      final int _cursorIndexOfStatusSolicitacaoFechado = _cursor.getColumnIndexOrThrow("statusSolicitacaoFechado");
      final int _cursorIndexOfStatusSolicitacaoCancelado = _cursor.getColumnIndexOrThrow("statusSolicitacaoCancelado");
      final int _cursorIndexOfCodigoCli = _cursor.getColumnIndexOrThrow("codigoCli");
      final int _cursorIndexOfRec = _cursor.getColumnIndexOrThrow("rec");
      final int _cursorIndexOfAssinatura = _cursor.getColumnIndexOrThrow("assinatura");
      final int _cursorIndexOfModulo = _cursor.getColumnIndexOrThrow("modulo");
      final CgMotivoMobile _result;
      // moveToFirst is false when nothing matches, which leads to a null result; if several rows
      // matched, only the first would be mapped.
      if(_cursor.moveToFirst()) {
        _result = new CgMotivoMobile();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _result.setCodigo(_tmpCodigo);
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _result.setDescricao(_tmpDescricao);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final Long _tmpStatusSolicitacaoSc;
        if (_cursor.isNull(_cursorIndexOfStatusSolicitacaoSc)) {
          _tmpStatusSolicitacaoSc = null;
        } else {
          _tmpStatusSolicitacaoSc = _cursor.getLong(_cursorIndexOfStatusSolicitacaoSc);
        }
        _result.setStatusSolicitacaoSc(_tmpStatusSolicitacaoSc);
        final Long _tmpTipoSolicitacaoSc;
        if (_cursor.isNull(_cursorIndexOfTipoSolicitacaoSc)) {
          _tmpTipoSolicitacaoSc = null;
        } else {
          _tmpTipoSolicitacaoSc = _cursor.getLong(_cursorIndexOfTipoSolicitacaoSc);
        }
        _result.setTipoSolicitacaoSc(_tmpTipoSolicitacaoSc);
        final Long _tmpStatusSolicitacaoFechado;
        if (_cursor.isNull(_cursorIndexOfStatusSolicitacaoFechado)) {
          _tmpStatusSolicitacaoFechado = null;
        } else {
          _tmpStatusSolicitacaoFechado = _cursor.getLong(_cursorIndexOfStatusSolicitacaoFechado);
        }
        _result.setStatusSolicitacaoFechado(_tmpStatusSolicitacaoFechado);
        final Long _tmpStatusSolicitacaoCancelado;
        if (_cursor.isNull(_cursorIndexOfStatusSolicitacaoCancelado)) {
          _tmpStatusSolicitacaoCancelado = null;
        } else {
          _tmpStatusSolicitacaoCancelado = _cursor.getLong(_cursorIndexOfStatusSolicitacaoCancelado);
        }
        _result.setStatusSolicitacaoCancelado(_tmpStatusSolicitacaoCancelado);
        final Long _tmpCodigoCli;
        if (_cursor.isNull(_cursorIndexOfCodigoCli)) {
          _tmpCodigoCli = null;
        } else {
          _tmpCodigoCli = _cursor.getLong(_cursorIndexOfCodigoCli);
        }
        _result.setCodigoCli(_tmpCodigoCli);
        final String _tmpRec;
        _tmpRec = _cursor.getString(_cursorIndexOfRec);
        _result.setRec(_tmpRec);
        final String _tmpAssinatura;
        _tmpAssinatura = _cursor.getString(_cursorIndexOfAssinatura);
        _result.setAssinatura(_tmpAssinatura);
        final String _tmpModulo;
        _tmpModulo = _cursor.getString(_cursorIndexOfModulo);
        _result.setModulo(_tmpModulo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, whether the method returns or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
