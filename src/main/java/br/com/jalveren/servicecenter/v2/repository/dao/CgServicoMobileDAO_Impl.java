/*
 * Stores and reads CgServicoMobile rows in a Room-managed SQLite table, mapping each of the
 * entity's fifteen properties to a column of the same name. Writes go through three entity
 * adapters (insert-or-replace, delete by codigoMobile, update by codigoMobile) and two shared
 * delete statements. Each write runs inside a database transaction, so a batch commits together or
 * not at all. Reads build a RoomSQLiteQuery, copy each cursor row into a new CgServicoMobile, and
 * release the cursor and query in finally blocks. Dates travel as strings through DateConverter in
 * both directions, so SQL filters that compare dates depend on the text form that converter
 * writes. Two check queries return 1 or null to report whether a service still lacks a required
 * signature or a required field value.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.jalveren.servicecenter.v2.repository.converters.DateConverter;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;

import java.util.ArrayList;
import java.util.List;

/**
 * Every operation runs against the single RoomDatabase handed to the constructor; the class keeps
 * no other state between calls.
 */
@SuppressWarnings("unchecked")
public final class CgServicoMobileDAO_Impl implements CgServicoMobileDAO {
  /**
   * Database that every statement runs on; it also owns the transactions that each write method
   * opens and closes.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter built once in the constructor; Room reuses its compiled statement between calls
   * instead of preparing the SQL each time.
   */
  private final EntityInsertionAdapter<CgServicoMobile> __insertionAdapterOfCgServicoMobile;

  /**
   * Delete adapter that identifies a row only by codigoMobile.
   */
  private final EntityDeletionOrUpdateAdapter<CgServicoMobile> __deletionAdapterOfCgServicoMobile;

  /**
   * Update adapter that rewrites every column of the row found by codigoMobile.
   */
  private final EntityDeletionOrUpdateAdapter<CgServicoMobile> __updateAdapterOfCgServicoMobile;

  /**
   * Backs deleteAll; despite that method's name, its SQL only removes rows whose dataFinal is
   * NULL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Backs deleteServicosAntigos, which removes finished services with status 'OK' that started
   * more than two days ago.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteServicosAntigos;

  /**
   * Builds every adapter and shared statement up front; none of them runs SQL until a public
   * method uses it.
   */
  public CgServicoMobileDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCgServicoMobile = new EntityInsertionAdapter<CgServicoMobile>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose key or unique column clashes with the new one is removed
        // before the insert, so inserting an existing codigoMobile overwrites that row instead of
        // failing. The order of this column list fixes the placeholder numbers used in bind.
        return "INSERT OR REPLACE INTO `CgServicoMobile`(`codigoMobile`,`codigo`,`codigoSc`,`codigoFun`,`codigocli`,`codigoMotivo`,`imgAssinatura`,`latitudeServico`,`longitudeServico`,`dataInicial`,`dataFinal`,`dataCancelamento`,`status`,`dataAlteracao`,`dataAtualizacao`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgServicoMobile value) {
        // Nullable Long fields are bound as SQL NULL explicitly, because bindLong takes a
        // primitive long and unboxing a null Long would throw a NullPointerException.
        if (value.getCodigoMobile() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigoMobile());
        }
        if (value.getCodigo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCodigo());
        }
        if (value.getCodigoSc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCodigoSc());
        }
        if (value.getCodigoFun() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCodigoFun());
        }
        if (value.getCodigocli() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCodigocli());
        }
        if (value.getCodigoMotivo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCodigoMotivo());
        }
        // The signature image is stored as a text column, so whatever string the entity holds is
        // written unchanged.
        if (value.getImgAssinatura() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImgAssinatura());
        }
        // Coordinates are bound as REAL values; a null Double becomes NULL rather than 0.0.
        if (value.getLatitudeServico() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLatitudeServico());
        }
        if (value.getLongitudeServico() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getLongitudeServico());
        }
        // Each date is turned into text by DateConverter.toStringDate before binding, and a null
        // string from the converter is bound as NULL.
        final String _tmp;
        _tmp = DateConverter.toStringDate(value.getDataInicial());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DateConverter.toStringDate(value.getDataFinal());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = DateConverter.toStringDate(value.getDataCancelamento());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        // Status is free text here; deleteServicosAntigos matches the literal 'OK' and pelosStatus
        // matches the caller's list, both case-sensitively under SQLite's default collation.
        if (value.getStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStatus());
        }
        final String _tmp_3;
        _tmp_3 = DateConverter.toStringDate(value.getDataAlteracao());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = DateConverter.toStringDate(value.getDataAtualizacao());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
      }
    };
    this.__deletionAdapterOfCgServicoMobile = new EntityDeletionOrUpdateAdapter<CgServicoMobile>(__db) {
      @Override
      public String createQuery() {
        // Only codigoMobile identifies the row to delete; every other field of the passed entity
        // is ignored.
        return "DELETE FROM `CgServicoMobile` WHERE `codigoMobile` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgServicoMobile value) {
        // A null codigoMobile binds NULL, and `codigoMobile = NULL` is never true in SQL, so such
        // an entity deletes nothing.
        if (value.getCodigoMobile() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigoMobile());
        }
      }
    };
    this.__updateAdapterOfCgServicoMobile = new EntityDeletionOrUpdateAdapter<CgServicoMobile>(__db) {
      @Override
      public String createQuery() {
        // Every column, codigoMobile included, is rewritten on the row found by codigoMobile. With
        // OR REPLACE, a constraint clash during the update removes the clashing row instead of
        // aborting the statement.
        return "UPDATE OR REPLACE `CgServicoMobile` SET `codigoMobile` = ?,`codigo` = ?,`codigoSc` = ?,`codigoFun` = ?,`codigocli` = ?,`codigoMotivo` = ?,`imgAssinatura` = ?,`latitudeServico` = ?,`longitudeServico` = ?,`dataInicial` = ?,`dataFinal` = ?,`dataCancelamento` = ?,`status` = ?,`dataAlteracao` = ?,`dataAtualizacao` = ? WHERE `codigoMobile` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgServicoMobile value) {
        // Slots 1 to 15 repeat the insert adapter's binding order exactly; slot 16 feeds the WHERE
        // clause.
        if (value.getCodigoMobile() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigoMobile());
        }
        if (value.getCodigo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCodigo());
        }
        if (value.getCodigoSc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCodigoSc());
        }
        if (value.getCodigoFun() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCodigoFun());
        }
        if (value.getCodigocli() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCodigocli());
        }
        if (value.getCodigoMotivo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCodigoMotivo());
        }
        if (value.getImgAssinatura() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImgAssinatura());
        }
        if (value.getLatitudeServico() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getLatitudeServico());
        }
        if (value.getLongitudeServico() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getLongitudeServico());
        }
        final String _tmp;
        _tmp = DateConverter.toStringDate(value.getDataInicial());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DateConverter.toStringDate(value.getDataFinal());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = DateConverter.toStringDate(value.getDataCancelamento());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStatus());
        }
        final String _tmp_3;
        _tmp_3 = DateConverter.toStringDate(value.getDataAlteracao());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = DateConverter.toStringDate(value.getDataAtualizacao());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        // The key is bound a second time for the WHERE clause. Slots 1 and 16 carry the same
        // value, so this statement never changes a row's codigoMobile, and a null key updates no
        // row.
        if (value.getCodigoMobile() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getCodigoMobile());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows still without a final date are removed; rows that have a dataFinal are left
        // for deleteServicosAntigos.
        final String _query = "delete from cgservicomobile where dataFinal is null";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteServicosAntigos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when all three tests hold. datetime('now', '-2 day') yields UTC
        // text in the form YYYY-MM-DD HH:MM:SS, and dataInicial is compared with it as text, so
        // the cutoff orders correctly only if DateConverter writes a form that sorts the same way.
        final String _query = "delete from cgservicomobile where status = 'OK' and dataFinal is not null  and dataInicial < datetime('now', '-2 day')";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final CgServicoMobile... itens) {
    __db.beginTransaction();
    try {
      // One row id per item: inserting three entities yields an array of length three.
      long[] _result = __insertionAdapterOfCgServicoMobile.insertAndReturnIdsArray(itens);
      // Must run after the insert and before endTransaction; without it, endTransaction discards
      // every change made inside the transaction.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<CgServicoMobile> itens) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgServicoMobile.insert(itens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CgServicoMobile... itens) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgServicoMobile.handleMultiple(itens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<CgServicoMobile> itens) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgServicoMobile.handleMultiple(itens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CgServicoMobile... itens) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCgServicoMobile.handleMultiple(itens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<CgServicoMobile> itens) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCgServicoMobile.handleMultiple(itens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction begins and released in finally after
    // it ends, so it is available to the next caller even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteServicosAntigos() {
    // Same acquire, transaction and release order as deleteAll, applied to the age-based delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteServicosAntigos.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteServicosAntigos.release(_stmt);
    }
  }

  @Override
  public List<CgServicoMobile> all() {
    final String _sql = "select * from cgservicomobile";
    // RoomSQLiteQuery objects come from a shared pool; the release call in finally returns this
    // one to it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow raises
      // IllegalArgumentException when a column is absent, so a schema mismatch fails here rather
      // than producing half-filled entities.
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoSc = _cursor.getColumnIndexOrThrow("codigoSc");
      final int _cursorIndexOfCodigoFun = _cursor.getColumnIndexOrThrow("codigoFun");
      final int _cursorIndexOfCodigocli = _cursor.getColumnIndexOrThrow("codigocli");
      final int _cursorIndexOfCodigoMotivo = _cursor.getColumnIndexOrThrow("codigoMotivo");
      final int _cursorIndexOfImgAssinatura = _cursor.getColumnIndexOrThrow("imgAssinatura");
      final int _cursorIndexOfLatitudeServico = _cursor.getColumnIndexOrThrow("latitudeServico");
      final int _cursorIndexOfLongitudeServico = _cursor.getColumnIndexOrThrow("longitudeServico");
      final int _cursorIndexOfDataInicial = _cursor.getColumnIndexOrThrow("dataInicial");
      final int _cursorIndexOfDataFinal = _cursor.getColumnIndexOrThrow("dataFinal");
      final int _cursorIndexOfDataCancelamento = _cursor.getColumnIndexOrThrow("dataCancelamento");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDataAlteracao = _cursor.getColumnIndexOrThrow("dataAlteracao");
      final int _cursorIndexOfDataAtualizacao = _cursor.getColumnIndexOrThrow("dataAtualizacao");
      // Pre-sized from the row count so the list does not need to grow while it is filled.
      final List<CgServicoMobile> _result = new ArrayList<CgServicoMobile>(_cursor.getCount());
      // Each row becomes a fresh entity filled through its setters, so no instance is shared
      // between rows.
      while(_cursor.moveToNext()) {
        final CgServicoMobile _item;
        _item = new CgServicoMobile();
        final Long _tmpCodigoMobile;
        // isNull is checked first because getLong returns 0 for a NULL column, which would turn a
        // missing key into 0L.
        if (_cursor.isNull(_cursorIndexOfCodigoMobile)) {
          _tmpCodigoMobile = null;
        } else {
          _tmpCodigoMobile = _cursor.getLong(_cursorIndexOfCodigoMobile);
        }
        _item.setCodigoMobile(_tmpCodigoMobile);
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _item.setCodigo(_tmpCodigo);
        final Long _tmpCodigoSc;
        if (_cursor.isNull(_cursorIndexOfCodigoSc)) {
          _tmpCodigoSc = null;
        } else {
          _tmpCodigoSc = _cursor.getLong(_cursorIndexOfCodigoSc);
        }
        _item.setCodigoSc(_tmpCodigoSc);
        final Long _tmpCodigoFun;
        if (_cursor.isNull(_cursorIndexOfCodigoFun)) {
          _tmpCodigoFun = null;
        } else {
          _tmpCodigoFun = _cursor.getLong(_cursorIndexOfCodigoFun);
        }
        _item.setCodigoFun(_tmpCodigoFun);
        final Long _tmpCodigocli;
        if (_cursor.isNull(_cursorIndexOfCodigocli)) {
          _tmpCodigocli = null;
        } else {
          _tmpCodigocli = _cursor.getLong(_cursorIndexOfCodigocli);
        }
        _item.setCodigocli(_tmpCodigocli);
        final Long _tmpCodigoMotivo;
        if (_cursor.isNull(_cursorIndexOfCodigoMotivo)) {
          _tmpCodigoMotivo = null;
        } else {
          _tmpCodigoMotivo = _cursor.getLong(_cursorIndexOfCodigoMotivo);
        }
        _item.setCodigoMotivo(_tmpCodigoMotivo);
        final String _tmpImgAssinatura;
        // getString already returns null for a NULL column, so text fields need no isNull check.
        _tmpImgAssinatura = _cursor.getString(_cursorIndexOfImgAssinatura);
        _item.setImgAssinatura(_tmpImgAssinatura);
        final Double _tmpLatitudeServico;
        if (_cursor.isNull(_cursorIndexOfLatitudeServico)) {
          _tmpLatitudeServico = null;
        } else {
          _tmpLatitudeServico = _cursor.getDouble(_cursorIndexOfLatitudeServico);
        }
        _item.setLatitudeServico(_tmpLatitudeServico);
        final Double _tmpLongitudeServico;
        if (_cursor.isNull(_cursorIndexOfLongitudeServico)) {
          _tmpLongitudeServico = null;
        } else {
          _tmpLongitudeServico = _cursor.getDouble(_cursorIndexOfLongitudeServico);
        }
        _item.setLongitudeServico(_tmpLongitudeServico);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDataInicial);
        // The stored date text goes back through DateConverter.toDate; how NULL or unexpected text
        // is handled is decided entirely by that converter.
        _item.setDataInicial(DateConverter.toDate(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDataFinal);
        _item.setDataFinal(DateConverter.toDate(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDataCancelamento);
        _item.setDataCancelamento(DateConverter.toDate(_tmp_2));
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfDataAlteracao);
        _item.setDataAlteracao(DateConverter.toDate(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDataAtualizacao);
        _item.setDataAtualizacao(DateConverter.toDate(_tmp_4));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both run even when a mapping
      // step throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CgServicoMobile> pelosStatus(final List<String> status) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from cgservicomobile where status in (");
    final int _inputSize = status.size();
    // Appends one ? per list element, comma-separated: a list of three statuses produces in
    // (?,?,?) and needs three bound arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The date test compares stored strings, so it orders correctly only when DateConverter writes
    // a chronologically sortable form. When dataAtualizacao is NULL the >= test is NULL, so the OR
    // branch is what admits never-updated rows.
    _stringBuilder.append(") and (dataAlteracao >= dataAtualizacao or dataAtualizacao is null)");
    final String _sql = _stringBuilder.toString();
    // The argument count given here must equal the number of placeholders appended above, or
    // binding would run past the declared slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Binds the statuses in list order starting at slot 1; a null entry binds NULL, which an IN
    // test never matches.
    for (String _item : status) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // From here the row mapping matches all() column by column, including the isNull checks on
      // numeric fields.
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoSc = _cursor.getColumnIndexOrThrow("codigoSc");
      final int _cursorIndexOfCodigoFun = _cursor.getColumnIndexOrThrow("codigoFun");
      final int _cursorIndexOfCodigocli = _cursor.getColumnIndexOrThrow("codigocli");
      final int _cursorIndexOfCodigoMotivo = _cursor.getColumnIndexOrThrow("codigoMotivo");
      final int _cursorIndexOfImgAssinatura = _cursor.getColumnIndexOrThrow("imgAssinatura");
      final int _cursorIndexOfLatitudeServico = _cursor.getColumnIndexOrThrow("latitudeServico");
      final int _cursorIndexOfLongitudeServico = _cursor.getColumnIndexOrThrow("longitudeServico");
      final int _cursorIndexOfDataInicial = _cursor.getColumnIndexOrThrow("dataInicial");
      final int _cursorIndexOfDataFinal = _cursor.getColumnIndexOrThrow("dataFinal");
      final int _cursorIndexOfDataCancelamento = _cursor.getColumnIndexOrThrow("dataCancelamento");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDataAlteracao = _cursor.getColumnIndexOrThrow("dataAlteracao");
      final int _cursorIndexOfDataAtualizacao = _cursor.getColumnIndexOrThrow("dataAtualizacao");
      // Same pre-sizing as in all(); the list is empty, never null, when nothing matches.
      final List<CgServicoMobile> _result = new ArrayList<CgServicoMobile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgServicoMobile _item_1;
        _item_1 = new CgServicoMobile();
        final Long _tmpCodigoMobile;
        if (_cursor.isNull(_cursorIndexOfCodigoMobile)) {
          _tmpCodigoMobile = null;
        } else {
          _tmpCodigoMobile = _cursor.getLong(_cursorIndexOfCodigoMobile);
        }
        _item_1.setCodigoMobile(_tmpCodigoMobile);
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _item_1.setCodigo(_tmpCodigo);
        final Long _tmpCodigoSc;
        if (_cursor.isNull(_cursorIndexOfCodigoSc)) {
          _tmpCodigoSc = null;
        } else {
          _tmpCodigoSc = _cursor.getLong(_cursorIndexOfCodigoSc);
        }
        _item_1.setCodigoSc(_tmpCodigoSc);
        final Long _tmpCodigoFun;
        if (_cursor.isNull(_cursorIndexOfCodigoFun)) {
          _tmpCodigoFun = null;
        } else {
          _tmpCodigoFun = _cursor.getLong(_cursorIndexOfCodigoFun);
        }
        _item_1.setCodigoFun(_tmpCodigoFun);
        final Long _tmpCodigocli;
        if (_cursor.isNull(_cursorIndexOfCodigocli)) {
          _tmpCodigocli = null;
        } else {
          _tmpCodigocli = _cursor.getLong(_cursorIndexOfCodigocli);
        }
        _item_1.setCodigocli(_tmpCodigocli);
        final Long _tmpCodigoMotivo;
        if (_cursor.isNull(_cursorIndexOfCodigoMotivo)) {
          _tmpCodigoMotivo = null;
        } else {
          _tmpCodigoMotivo = _cursor.getLong(_cursorIndexOfCodigoMotivo);
        }
        _item_1.setCodigoMotivo(_tmpCodigoMotivo);
        final String _tmpImgAssinatura;
        _tmpImgAssinatura = _cursor.getString(_cursorIndexOfImgAssinatura);
        _item_1.setImgAssinatura(_tmpImgAssinatura);
        final Double _tmpLatitudeServico;
        if (_cursor.isNull(_cursorIndexOfLatitudeServico)) {
          _tmpLatitudeServico = null;
        } else {
          _tmpLatitudeServico = _cursor.getDouble(_cursorIndexOfLatitudeServico);
        }
        _item_1.setLatitudeServico(_tmpLatitudeServico);
        final Double _tmpLongitudeServico;
        if (_cursor.isNull(_cursorIndexOfLongitudeServico)) {
          _tmpLongitudeServico = null;
        } else {
          _tmpLongitudeServico = _cursor.getDouble(_cursorIndexOfLongitudeServico);
        }
        _item_1.setLongitudeServico(_tmpLongitudeServico);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDataInicial);
        _item_1.setDataInicial(DateConverter.toDate(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDataFinal);
        _item_1.setDataFinal(DateConverter.toDate(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDataCancelamento);
        _item_1.setDataCancelamento(DateConverter.toDate(_tmp_2));
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item_1.setStatus(_tmpStatus);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfDataAlteracao);
        _item_1.setDataAlteracao(DateConverter.toDate(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDataAtualizacao);
        _item_1.setDataAtualizacao(DateConverter.toDate(_tmp_4));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CgServicoMobile byId(final Long id) {
    final String _sql = "select * from cgservicomobile where codigoMobile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The same name-based column lookup as in all(), done even when the query returns no row.
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoSc = _cursor.getColumnIndexOrThrow("codigoSc");
      final int _cursorIndexOfCodigoFun = _cursor.getColumnIndexOrThrow("codigoFun");
      final int _cursorIndexOfCodigocli = _cursor.getColumnIndexOrThrow("codigocli");
      final int _cursorIndexOfCodigoMotivo = _cursor.getColumnIndexOrThrow("codigoMotivo");
      final int _cursorIndexOfImgAssinatura = _cursor.getColumnIndexOrThrow("imgAssinatura");
      final int _cursorIndexOfLatitudeServico = _cursor.getColumnIndexOrThrow("latitudeServico");
      final int _cursorIndexOfLongitudeServico = _cursor.getColumnIndexOrThrow("longitudeServico");
      final int _cursorIndexOfDataInicial = _cursor.getColumnIndexOrThrow("dataInicial");
      final int _cursorIndexOfDataFinal = _cursor.getColumnIndexOrThrow("dataFinal");
      final int _cursorIndexOfDataCancelamento = _cursor.getColumnIndexOrThrow("dataCancelamento");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDataAlteracao = _cursor.getColumnIndexOrThrow("dataAlteracao");
      final int _cursorIndexOfDataAtualizacao = _cursor.getColumnIndexOrThrow("dataAtualizacao");
      final CgServicoMobile _result;
      // Only the first row is mapped; a missing row leaves the result null instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = new CgServicoMobile();
        final Long _tmpCodigoMobile;
        if (_cursor.isNull(_cursorIndexOfCodigoMobile)) {
          _tmpCodigoMobile = null;
        } else {
          _tmpCodigoMobile = _cursor.getLong(_cursorIndexOfCodigoMobile);
        }
        _result.setCodigoMobile(_tmpCodigoMobile);
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _result.setCodigo(_tmpCodigo);
        final Long _tmpCodigoSc;
        if (_cursor.isNull(_cursorIndexOfCodigoSc)) {
          _tmpCodigoSc = null;
        } else {
          _tmpCodigoSc = _cursor.getLong(_cursorIndexOfCodigoSc);
        }
        _result.setCodigoSc(_tmpCodigoSc);
        final Long _tmpCodigoFun;
        if (_cursor.isNull(_cursorIndexOfCodigoFun)) {
          _tmpCodigoFun = null;
        } else {
          _tmpCodigoFun = _cursor.getLong(_cursorIndexOfCodigoFun);
        }
        _result.setCodigoFun(_tmpCodigoFun);
        final Long _tmpCodigocli;
        if (_cursor.isNull(_cursorIndexOfCodigocli)) {
          _tmpCodigocli = null;
        } else {
          _tmpCodigocli = _cursor.getLong(_cursorIndexOfCodigocli);
        }
        _result.setCodigocli(_tmpCodigocli);
        final Long _tmpCodigoMotivo;
        if (_cursor.isNull(_cursorIndexOfCodigoMotivo)) {
          _tmpCodigoMotivo = null;
        } else {
          _tmpCodigoMotivo = _cursor.getLong(_cursorIndexOfCodigoMotivo);
        }
        _result.setCodigoMotivo(_tmpCodigoMotivo);
        final String _tmpImgAssinatura;
        _tmpImgAssinatura = _cursor.getString(_cursorIndexOfImgAssinatura);
        _result.setImgAssinatura(_tmpImgAssinatura);
        final Double _tmpLatitudeServico;
        if (_cursor.isNull(_cursorIndexOfLatitudeServico)) {
          _tmpLatitudeServico = null;
        } else {
          _tmpLatitudeServico = _cursor.getDouble(_cursorIndexOfLatitudeServico);
        }
        _result.setLatitudeServico(_tmpLatitudeServico);
        final Double _tmpLongitudeServico;
        if (_cursor.isNull(_cursorIndexOfLongitudeServico)) {
          _tmpLongitudeServico = null;
        } else {
          _tmpLongitudeServico = _cursor.getDouble(_cursorIndexOfLongitudeServico);
        }
        _result.setLongitudeServico(_tmpLongitudeServico);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDataInicial);
        _result.setDataInicial(DateConverter.toDate(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDataFinal);
        _result.setDataFinal(DateConverter.toDate(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDataCancelamento);
        _result.setDataCancelamento(DateConverter.toDate(_tmp_2));
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfDataAlteracao);
        _result.setDataAlteracao(DateConverter.toDate(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDataAtualizacao);
        _result.setDataAtualizacao(DateConverter.toDate(_tmp_4));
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
  public CgServicoMobile bycodigoSC(final Long numsc) {
    final String _sql = "select * from cgservicomobile where codigosc = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (numsc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, numsc);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoSc = _cursor.getColumnIndexOrThrow("codigoSc");
      final int _cursorIndexOfCodigoFun = _cursor.getColumnIndexOrThrow("codigoFun");
      final int _cursorIndexOfCodigocli = _cursor.getColumnIndexOrThrow("codigocli");
      final int _cursorIndexOfCodigoMotivo = _cursor.getColumnIndexOrThrow("codigoMotivo");
      final int _cursorIndexOfImgAssinatura = _cursor.getColumnIndexOrThrow("imgAssinatura");
      final int _cursorIndexOfLatitudeServico = _cursor.getColumnIndexOrThrow("latitudeServico");
      final int _cursorIndexOfLongitudeServico = _cursor.getColumnIndexOrThrow("longitudeServico");
      final int _cursorIndexOfDataInicial = _cursor.getColumnIndexOrThrow("dataInicial");
      final int _cursorIndexOfDataFinal = _cursor.getColumnIndexOrThrow("dataFinal");
      final int _cursorIndexOfDataCancelamento = _cursor.getColumnIndexOrThrow("dataCancelamento");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDataAlteracao = _cursor.getColumnIndexOrThrow("dataAlteracao");
      final int _cursorIndexOfDataAtualizacao = _cursor.getColumnIndexOrThrow("dataAtualizacao");
      final CgServicoMobile _result;
      // Same single-row mapping as byId: a match fills a new entity and no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new CgServicoMobile();
        final Long _tmpCodigoMobile;
        if (_cursor.isNull(_cursorIndexOfCodigoMobile)) {
          _tmpCodigoMobile = null;
        } else {
          _tmpCodigoMobile = _cursor.getLong(_cursorIndexOfCodigoMobile);
        }
        _result.setCodigoMobile(_tmpCodigoMobile);
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _result.setCodigo(_tmpCodigo);
        final Long _tmpCodigoSc;
        if (_cursor.isNull(_cursorIndexOfCodigoSc)) {
          _tmpCodigoSc = null;
        } else {
          _tmpCodigoSc = _cursor.getLong(_cursorIndexOfCodigoSc);
        }
        _result.setCodigoSc(_tmpCodigoSc);
        final Long _tmpCodigoFun;
        if (_cursor.isNull(_cursorIndexOfCodigoFun)) {
          _tmpCodigoFun = null;
        } else {
          _tmpCodigoFun = _cursor.getLong(_cursorIndexOfCodigoFun);
        }
        _result.setCodigoFun(_tmpCodigoFun);
        final Long _tmpCodigocli;
        if (_cursor.isNull(_cursorIndexOfCodigocli)) {
          _tmpCodigocli = null;
        } else {
          _tmpCodigocli = _cursor.getLong(_cursorIndexOfCodigocli);
        }
        _result.setCodigocli(_tmpCodigocli);
        final Long _tmpCodigoMotivo;
        if (_cursor.isNull(_cursorIndexOfCodigoMotivo)) {
          _tmpCodigoMotivo = null;
        } else {
          _tmpCodigoMotivo = _cursor.getLong(_cursorIndexOfCodigoMotivo);
        }
        _result.setCodigoMotivo(_tmpCodigoMotivo);
        final String _tmpImgAssinatura;
        _tmpImgAssinatura = _cursor.getString(_cursorIndexOfImgAssinatura);
        _result.setImgAssinatura(_tmpImgAssinatura);
        final Double _tmpLatitudeServico;
        if (_cursor.isNull(_cursorIndexOfLatitudeServico)) {
          _tmpLatitudeServico = null;
        } else {
          _tmpLatitudeServico = _cursor.getDouble(_cursorIndexOfLatitudeServico);
        }
        _result.setLatitudeServico(_tmpLatitudeServico);
        final Double _tmpLongitudeServico;
        if (_cursor.isNull(_cursorIndexOfLongitudeServico)) {
          _tmpLongitudeServico = null;
        } else {
          _tmpLongitudeServico = _cursor.getDouble(_cursorIndexOfLongitudeServico);
        }
        _result.setLongitudeServico(_tmpLongitudeServico);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDataInicial);
        _result.setDataInicial(DateConverter.toDate(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDataFinal);
        _result.setDataFinal(DateConverter.toDate(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDataCancelamento);
        _result.setDataCancelamento(DateConverter.toDate(_tmp_2));
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfDataAlteracao);
        _result.setDataAlteracao(DateConverter.toDate(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDataAtualizacao);
        _result.setDataAtualizacao(DateConverter.toDate(_tmp_4));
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
  public Long nextId() {
    final String _sql = "select ifnull(max(codigoMobile), 0) + 1 from cgservicomobile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
      // The value is read from column 0, the only column this query selects.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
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
  public Integer existeAssinatura(final Long codigoMobile) {
    // group by serv.codigoMobile collapses repeated join matches, for example two motivo rows with
    // the same codigo, into one result row.
    final String _sql = "select 1 from CgServicoMobile serv  inner join CgMotivoMobile mot on mot.codigo = serv.codigoMotivo  where serv.imgAssinatura is null and serv.codigoMobile = ?  and mot.assinatura = 'SIM'  group by serv.codigoMobile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoMobile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoMobile);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // The query selects the constant 1, so the only possible results are 1 and null; null means
      // nothing is pending.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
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
  public Integer existeCamposObrigatorios(final Long codigoMobile) {
    // A row qualifies when its item value is NULL or has length 0 and either the service has no
    // item rows at all or the unqualified obrigatorio column equals 'SIM'. With no item rows, the
    // left join leaves itemServ.valor NULL, so a service with nothing filled in returns 1. When
    // every item has a non-empty value, the value test fails on every row and the result is null.
    final String _sql = "select 1 from CgServicoMobile serv  left join CgItemCabecalhoServico itemServ on itemServ.codigoServicoMobile = serv.codigoMobile  left join CgChCabecalho cab on cab.codigoMotivo = serv.codigoMotivo  left join CgChItemCabecalho item on item.codigoCabecalho = cab.codigo and item.descricao = itemServ.nome  where ( not exists (select cgitc.codigoServicoMobile  from CgItemCabecalhoServico cgitc where cgitc.codigoServicoMobile = serv.codigoMobile  ) or  obrigatorio = 'SIM')  and (itemServ.valor is null or length(itemServ.valor) = 0)  and serv.codigoMobile = ?  group by serv.codigoMobile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoMobile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoMobile);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // As in existeAssinatura, the only possible results are 1 and null; a codigoMobile with no
      // service row also gives null.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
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
