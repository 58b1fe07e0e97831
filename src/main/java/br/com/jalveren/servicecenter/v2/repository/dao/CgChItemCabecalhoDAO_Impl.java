/*
 * Implements the CgChItemCabecalho DAO on a RoomDatabase by pairing each method with a fixed SQL
 * string and copying values between SupportSQLite statements or Android cursors and
 * CgChItemCabecalho objects. The constructor builds three reusable pieces that all calls share: an
 * insertion adapter, a deletion adapter and a delete-all statement, each tied to the same
 * database. Write methods wrap their work in a transaction so a batch either commits whole or
 * rolls back. Read methods acquire a pooled query, bind arguments by position, map every row field
 * by field and release the cursor and query in finally blocks. The eleven columns keep one order
 * in the INSERT column list and in bind positions 1 to 11, so adding a column means changing both
 * together.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;

import java.util.ArrayList;
import java.util.List;

public final class CgChItemCabecalhoDAO_Impl implements CgChItemCabecalhoDAO {
  /**
   * Database that every adapter, statement and query here runs against; it also supplies the
   * transactions the write methods open.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert overloads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCgChItemCabecalho;

  /**
   * Deletes by codigo only; every other field of the passed objects is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCgChItemCabecalho;

  /**
   * One compiled delete-all statement, reused across calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores the database and defines SQL and bind logic; nothing runs against the database
   * until a DAO method is called.
   */
  public CgChItemCabecalhoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCgChItemCabecalho = new EntityInsertionAdapter<CgChItemCabecalho>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row clashing with an existing one on a unique key deletes the
        // old row and writes the new one instead of failing; the eleven placeholders are numbered
        // left to right, so 1 is codigo and 11 is sqlCampoVinculado.
        return "INSERT OR REPLACE INTO `CgChItemCabecalho`(`codigo`,`codigoCabecalho`,`codigoTipo`,`descricao`,`editavel`,`valoresPadrao`,`disposicaoTela`,`ordem`,`obrigatorio`,`buscarCamposVinculados`,`sqlCampoVinculado`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 11 in the INSERT's column order; each field is tested for null
      // first, because passing a null Long or Float to bindLong or bindDouble would throw on
      // unboxing. Example: codigo 7 with ordem null binds 7 at position 1 and NULL at position 8.
      @Override
      public void bind(SupportSQLiteStatement stmt, CgChItemCabecalho value) {
        if (value.getCodigo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigo());
        }
        if (value.getCodigoCabecalho() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCodigoCabecalho());
        }
        if (value.getCodigoTipo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCodigoTipo());
        }
        if (value.getDescricao() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescricao());
        }
        if (value.getEditavel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEditavel());
        }
        if (value.getValoresPadrao() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValoresPadrao());
        }
        if (value.getDisposicaoTela() == null) {
          stmt.bindNull(7);
        } else {
          // The Float disposicaoTela is widened to double for binding; reads use getFloat, so it
          // comes back as a Float.
          stmt.bindDouble(7, value.getDisposicaoTela());
        }
        if (value.getOrdem() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOrdem());
        }
        if (value.getObrigatorio() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getObrigatorio());
        }
        if (value.getBuscarCamposVinculados() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBuscarCamposVinculados());
        }
        if (value.getSqlCampoVinculado() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSqlCampoVinculado());
        }
      }
    };
    this.__deletionAdapterOfCgChItemCabecalho = new EntityDeletionOrUpdateAdapter<CgChItemCabecalho>(__db) {
      @Override
      public String createQuery() {
        // Matches on codigo alone; a null codigo binds NULL, and since = NULL is never true in
        // SQL, that object deletes nothing.
        return "DELETE FROM `CgChItemCabecalho` WHERE `codigo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgChItemCabecalho value) {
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
        // Has no WHERE clause, so running it empties the whole table.
        final String _query = "delete from CgChItemCabecalho";
        return _query;
      }
    };
  }

  /**
   * Inserts all given objects in one transaction; if any insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the whole batch back.
   */
  @Override
  public void insert(CgChItemCabecalho... models) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgChItemCabecalho.insert(models);
      // Reached only when every row was written; marking success here is what lets endTransaction
      // commit instead of rolling back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is closed on both success and failure; without it the
      // database would stay inside an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * List form of the varargs insert with the same rollback rule; an empty list opens and commits a
   * transaction that writes nothing.
   */
  @Override
  public void insert(List<CgChItemCabecalho> models) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgChItemCabecalho.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each object's row by codigo in one transaction; objects with no matching row change
   * nothing, and the count handleMultiple returns is discarded.
   */
  @Override
  public void delete(CgChItemCabecalho... models) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgChItemCabecalho.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of delete, with the same transaction and rollback behaviour as the varargs form.
   */
  @Override
  public void delete(List<CgChItemCabecalho> models) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgChItemCabecalho.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the compiled statement for reuse; skipping it would stop later deleteAll calls
      // from reusing it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row as a new list with no ORDER BY, so row order is whatever SQLite yields; an
   * empty table gives an empty list, never null.
   */
  @Override
  public List<CgChItemCabecalho> all() {
    final String _sql = "select * from cgchitemcabecalho";
    // Takes a pooled query object with zero bind arguments; it must be released in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, for example after a schema change.
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoCabecalho = _cursor.getColumnIndexOrThrow("codigoCabecalho");
      final int _cursorIndexOfCodigoTipo = _cursor.getColumnIndexOrThrow("codigoTipo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfEditavel = _cursor.getColumnIndexOrThrow("editavel");
      final int _cursorIndexOfValoresPadrao = _cursor.getColumnIndexOrThrow("valoresPadrao");
      final int _cursorIndexOfDisposicaoTela = _cursor.getColumnIndexOrThrow("disposicaoTela");
      final int _cursorIndexOfOrdem = _cursor.getColumnIndexOrThrow("ordem");
      final int _cursorIndexOfObrigatorio = _cursor.getColumnIndexOrThrow("obrigatorio");
      final int _cursorIndexOfBuscarCamposVinculados = _cursor.getColumnIndexOrThrow("buscarCamposVinculados");
      final int _cursorIndexOfSqlCampoVinculado = _cursor.getColumnIndexOrThrow("sqlCampoVinculado");
      // Capacity is taken from the row count so the list does not grow while filling.
      final List<CgChItemCabecalho> _result = new ArrayList<CgChItemCabecalho>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgChItemCabecalho _item;
        _item = new CgChItemCabecalho();
        final Long _tmpCodigo;
        // Numeric columns are checked with isNull first so a NULL stays null in the Long field
        // instead of being turned into a number by getLong.
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _item.setCodigo(_tmpCodigo);
        final Long _tmpCodigoCabecalho;
        if (_cursor.isNull(_cursorIndexOfCodigoCabecalho)) {
          _tmpCodigoCabecalho = null;
        } else {
          _tmpCodigoCabecalho = _cursor.getLong(_cursorIndexOfCodigoCabecalho);
        }
        _item.setCodigoCabecalho(_tmpCodigoCabecalho);
        final Long _tmpCodigoTipo;
        if (_cursor.isNull(_cursorIndexOfCodigoTipo)) {
          _tmpCodigoTipo = null;
        } else {
          _tmpCodigoTipo = _cursor.getLong(_cursorIndexOfCodigoTipo);
        }
        _item.setCodigoTipo(_tmpCodigoTipo);
        final String _tmpDescricao;
        // String columns are read without an isNull check; the setter receives whatever getString
        // returns for a NULL.
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _item.setDescricao(_tmpDescricao);
        final String _tmpEditavel;
        _tmpEditavel = _cursor.getString(_cursorIndexOfEditavel);
        _item.setEditavel(_tmpEditavel);
        final String _tmpValoresPadrao;
        _tmpValoresPadrao = _cursor.getString(_cursorIndexOfValoresPadrao);
        _item.setValoresPadrao(_tmpValoresPadrao);
        final Float _tmpDisposicaoTela;
        if (_cursor.isNull(_cursorIndexOfDisposicaoTela)) {
          _tmpDisposicaoTela = null;
        } else {
          _tmpDisposicaoTela = _cursor.getFloat(_cursorIndexOfDisposicaoTela);
        }
        _item.setDisposicaoTela(_tmpDisposicaoTela);
        final Integer _tmpOrdem;
        if (_cursor.isNull(_cursorIndexOfOrdem)) {
          _tmpOrdem = null;
        } else {
          _tmpOrdem = _cursor.getInt(_cursorIndexOfOrdem);
        }
        _item.setOrdem(_tmpOrdem);
        final String _tmpObrigatorio;
        _tmpObrigatorio = _cursor.getString(_cursorIndexOfObrigatorio);
        _item.setObrigatorio(_tmpObrigatorio);
        final String _tmpBuscarCamposVinculados;
        _tmpBuscarCamposVinculados = _cursor.getString(_cursorIndexOfBuscarCamposVinculados);
        _item.setBuscarCamposVinculados(_tmpBuscarCamposVinculados);
        final String _tmpSqlCampoVinculado;
        _tmpSqlCampoVinculado = _cursor.getString(_cursorIndexOfSqlCampoVinculado);
        _item.setSqlCampoVinculado(_tmpSqlCampoVinculado);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor is closed before the query goes back to the pool, in finally so both happen even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as all(), limited to one cabecalho and sorted by ordem ascending; SQLite puts
   * rows with a NULL ordem first, and rows with equal ordem come in no fixed order.
   */
  @Override
  public List<CgChItemCabecalho> byCodigoCabecalho(Long codigoCabecalho) {
    final String _sql = "select * from cgchitemcabecalho where codigoCabecalho = ? order by ordem asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and codigoCabecalho = NULL matches no row, so the result is an
    // empty list rather than the rows with no cabecalho.
    if (codigoCabecalho == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoCabecalho);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoCabecalho = _cursor.getColumnIndexOrThrow("codigoCabecalho");
      final int _cursorIndexOfCodigoTipo = _cursor.getColumnIndexOrThrow("codigoTipo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfEditavel = _cursor.getColumnIndexOrThrow("editavel");
      final int _cursorIndexOfValoresPadrao = _cursor.getColumnIndexOrThrow("valoresPadrao");
      final int _cursorIndexOfDisposicaoTela = _cursor.getColumnIndexOrThrow("disposicaoTela");
      final int _cursorIndexOfOrdem = _cursor.getColumnIndexOrThrow("ordem");
      final int _cursorIndexOfObrigatorio = _cursor.getColumnIndexOrThrow("obrigatorio");
      final int _cursorIndexOfBuscarCamposVinculados = _cursor.getColumnIndexOrThrow("buscarCamposVinculados");
      final int _cursorIndexOfSqlCampoVinculado = _cursor.getColumnIndexOrThrow("sqlCampoVinculado");
      final List<CgChItemCabecalho> _result = new ArrayList<CgChItemCabecalho>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgChItemCabecalho _item;
        _item = new CgChItemCabecalho();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _item.setCodigo(_tmpCodigo);
        final Long _tmpCodigoCabecalho;
        if (_cursor.isNull(_cursorIndexOfCodigoCabecalho)) {
          _tmpCodigoCabecalho = null;
        } else {
          _tmpCodigoCabecalho = _cursor.getLong(_cursorIndexOfCodigoCabecalho);
        }
        _item.setCodigoCabecalho(_tmpCodigoCabecalho);
        final Long _tmpCodigoTipo;
        if (_cursor.isNull(_cursorIndexOfCodigoTipo)) {
          _tmpCodigoTipo = null;
        } else {
          _tmpCodigoTipo = _cursor.getLong(_cursorIndexOfCodigoTipo);
        }
        _item.setCodigoTipo(_tmpCodigoTipo);
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _item.setDescricao(_tmpDescricao);
        final String _tmpEditavel;
        _tmpEditavel = _cursor.getString(_cursorIndexOfEditavel);
        _item.setEditavel(_tmpEditavel);
        final String _tmpValoresPadrao;
        _tmpValoresPadrao = _cursor.getString(_cursorIndexOfValoresPadrao);
        _item.setValoresPadrao(_tmpValoresPadrao);
        final Float _tmpDisposicaoTela;
        if (_cursor.isNull(_cursorIndexOfDisposicaoTela)) {
          _tmpDisposicaoTela = null;
        } else {
          _tmpDisposicaoTela = _cursor.getFloat(_cursorIndexOfDisposicaoTela);
        }
        _item.setDisposicaoTela(_tmpDisposicaoTela);
        final Integer _tmpOrdem;
        if (_cursor.isNull(_cursorIndexOfOrdem)) {
          _tmpOrdem = null;
        } else {
          _tmpOrdem = _cursor.getInt(_cursorIndexOfOrdem);
        }
        _item.setOrdem(_tmpOrdem);
        final String _tmpObrigatorio;
        _tmpObrigatorio = _cursor.getString(_cursorIndexOfObrigatorio);
        _item.setObrigatorio(_tmpObrigatorio);
        final String _tmpBuscarCamposVinculados;
        _tmpBuscarCamposVinculados = _cursor.getString(_cursorIndexOfBuscarCamposVinculados);
        _item.setBuscarCamposVinculados(_tmpBuscarCamposVinculados);
        final String _tmpSqlCampoVinculado;
        _tmpSqlCampoVinculado = _cursor.getString(_cursorIndexOfSqlCampoVinculado);
        _item.setSqlCampoVinculado(_tmpSqlCampoVinculado);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds an item by descricao among items whose cabecalho points to the given motivo; both joins
   * are inner, so an item without a cabecalho, or a cabecalho without a CgMotivoMobile row, never
   * matches.
   */
  @Override
  public CgChItemCabecalho byDescricaoAndCodigoMotivo(String descricao, Long codigoMotivo) {
    // mot.codigo is compared directly with the argument, so the join to CgMotivoMobile only adds
    // the rule that the motivo row must exist.
    final String _sql = "select itc.* from CgChItemCabecalho itc inner join CgChCabecalho cab on cab.codigo = itc.codigoCabecalho inner join CgMotivoMobile mot on mot.codigo = cab.codigoMotivo where itc.descricao = ? and mot.codigo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (descricao == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, descricao);
    }
    // Arguments bind in SQL order, descricao at 1 and codigoMotivo at 2; swapping the indexes
    // would pair each value with the wrong placeholder.
    _argIndex = 2;
    if (codigoMotivo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoMotivo);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // itc.* yields only the item's own columns, so the same names as in all() resolve here
      // despite the joins.
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoCabecalho = _cursor.getColumnIndexOrThrow("codigoCabecalho");
      final int _cursorIndexOfCodigoTipo = _cursor.getColumnIndexOrThrow("codigoTipo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfEditavel = _cursor.getColumnIndexOrThrow("editavel");
      final int _cursorIndexOfValoresPadrao = _cursor.getColumnIndexOrThrow("valoresPadrao");
      final int _cursorIndexOfDisposicaoTela = _cursor.getColumnIndexOrThrow("disposicaoTela");
      final int _cursorIndexOfOrdem = _cursor.getColumnIndexOrThrow("ordem");
      final int _cursorIndexOfObrigatorio = _cursor.getColumnIndexOrThrow("obrigatorio");
      final int _cursorIndexOfBuscarCamposVinculados = _cursor.getColumnIndexOrThrow("buscarCamposVinculados");
      final int _cursorIndexOfSqlCampoVinculado = _cursor.getColumnIndexOrThrow("sqlCampoVinculado");
      final CgChItemCabecalho _result;
      // Only the first row is mapped; if two cabecalhos of motivo 4 each hold an item with the
      // same descricao, one of them is returned, and which one is not fixed by the SQL.
      if(_cursor.moveToFirst()) {
        _result = new CgChItemCabecalho();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _result.setCodigo(_tmpCodigo);
        final Long _tmpCodigoCabecalho;
        if (_cursor.isNull(_cursorIndexOfCodigoCabecalho)) {
          _tmpCodigoCabecalho = null;
        } else {
          _tmpCodigoCabecalho = _cursor.getLong(_cursorIndexOfCodigoCabecalho);
        }
        _result.setCodigoCabecalho(_tmpCodigoCabecalho);
        final Long _tmpCodigoTipo;
        if (_cursor.isNull(_cursorIndexOfCodigoTipo)) {
          _tmpCodigoTipo = null;
        } else {
          _tmpCodigoTipo = _cursor.getLong(_cursorIndexOfCodigoTipo);
        }
        _result.setCodigoTipo(_tmpCodigoTipo);
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _result.setDescricao(_tmpDescricao);
        final String _tmpEditavel;
        _tmpEditavel = _cursor.getString(_cursorIndexOfEditavel);
        _result.setEditavel(_tmpEditavel);
        final String _tmpValoresPadrao;
        _tmpValoresPadrao = _cursor.getString(_cursorIndexOfValoresPadrao);
        _result.setValoresPadrao(_tmpValoresPadrao);
        final Float _tmpDisposicaoTela;
        if (_cursor.isNull(_cursorIndexOfDisposicaoTela)) {
          _tmpDisposicaoTela = null;
        } else {
          _tmpDisposicaoTela = _cursor.getFloat(_cursorIndexOfDisposicaoTela);
        }
        _result.setDisposicaoTela(_tmpDisposicaoTela);
        final Integer _tmpOrdem;
        if (_cursor.isNull(_cursorIndexOfOrdem)) {
          _tmpOrdem = null;
        } else {
          _tmpOrdem = _cursor.getInt(_cursorIndexOfOrdem);
        }
        _result.setOrdem(_tmpOrdem);
        final String _tmpObrigatorio;
        _tmpObrigatorio = _cursor.getString(_cursorIndexOfObrigatorio);
        _result.setObrigatorio(_tmpObrigatorio);
        final String _tmpBuscarCamposVinculados;
        _tmpBuscarCamposVinculados = _cursor.getString(_cursorIndexOfBuscarCamposVinculados);
        _result.setBuscarCamposVinculados(_tmpBuscarCamposVinculados);
        final String _tmpSqlCampoVinculado;
        _tmpSqlCampoVinculado = _cursor.getString(_cursorIndexOfSqlCampoVinculado);
        _result.setSqlCampoVinculado(_tmpSqlCampoVinculado);
      } else {
        // No matching row yields null, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by codigo; returns null when no row matches, and also when id is null, since
   * codigo = NULL is never true.
   */
  @Override
  public CgChItemCabecalho byId(Long id) {
    final String _sql = "select * from cgchitemcabecalho where codigo = ?";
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
      final int _cursorIndexOfCodigoCabecalho = _cursor.getColumnIndexOrThrow("codigoCabecalho");
      final int _cursorIndexOfCodigoTipo = _cursor.getColumnIndexOrThrow("codigoTipo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfEditavel = _cursor.getColumnIndexOrThrow("editavel");
      final int _cursorIndexOfValoresPadrao = _cursor.getColumnIndexOrThrow("valoresPadrao");
      final int _cursorIndexOfDisposicaoTela = _cursor.getColumnIndexOrThrow("disposicaoTela");
      final int _cursorIndexOfOrdem = _cursor.getColumnIndexOrThrow("ordem");
      final int _cursorIndexOfObrigatorio = _cursor.getColumnIndexOrThrow("obrigatorio");
      final int _cursorIndexOfBuscarCamposVinculados = _cursor.getColumnIndexOrThrow("buscarCamposVinculados");
      final int _cursorIndexOfSqlCampoVinculado = _cursor.getColumnIndexOrThrow("sqlCampoVinculado");
      final CgChItemCabecalho _result;
      // moveToFirst returns false on an empty result, which leads to the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new CgChItemCabecalho();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _result.setCodigo(_tmpCodigo);
        final Long _tmpCodigoCabecalho;
        if (_cursor.isNull(_cursorIndexOfCodigoCabecalho)) {
          _tmpCodigoCabecalho = null;
        } else {
          _tmpCodigoCabecalho = _cursor.getLong(_cursorIndexOfCodigoCabecalho);
        }
        _result.setCodigoCabecalho(_tmpCodigoCabecalho);
        final Long _tmpCodigoTipo;
        if (_cursor.isNull(_cursorIndexOfCodigoTipo)) {
          _tmpCodigoTipo = null;
        } else {
          _tmpCodigoTipo = _cursor.getLong(_cursorIndexOfCodigoTipo);
        }
        _result.setCodigoTipo(_tmpCodigoTipo);
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _result.setDescricao(_tmpDescricao);
        final String _tmpEditavel;
        _tmpEditavel = _cursor.getString(_cursorIndexOfEditavel);
        _result.setEditavel(_tmpEditavel);
        final String _tmpValoresPadrao;
        _tmpValoresPadrao = _cursor.getString(_cursorIndexOfValoresPadrao);
        _result.setValoresPadrao(_tmpValoresPadrao);
        final Float _tmpDisposicaoTela;
        if (_cursor.isNull(_cursorIndexOfDisposicaoTela)) {
          _tmpDisposicaoTela = null;
        } else {
          _tmpDisposicaoTela = _cursor.getFloat(_cursorIndexOfDisposicaoTela);
        }
        _result.setDisposicaoTela(_tmpDisposicaoTela);
        final Integer _tmpOrdem;
        if (_cursor.isNull(_cursorIndexOfOrdem)) {
          _tmpOrdem = null;
        } else {
          _tmpOrdem = _cursor.getInt(_cursorIndexOfOrdem);
        }
        _result.setOrdem(_tmpOrdem);
        final String _tmpObrigatorio;
        _tmpObrigatorio = _cursor.getString(_cursorIndexOfObrigatorio);
        _result.setObrigatorio(_tmpObrigatorio);
        final String _tmpBuscarCamposVinculados;
        _tmpBuscarCamposVinculados = _cursor.getString(_cursorIndexOfBuscarCamposVinculados);
        _result.setBuscarCamposVinculados(_tmpBuscarCamposVinculados);
        final String _tmpSqlCampoVinculado;
        _tmpSqlCampoVinculado = _cursor.getString(_cursorIndexOfSqlCampoVinculado);
        _result.setSqlCampoVinculado(_tmpSqlCampoVinculado);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Same close-then-release order as the other reads, run whether or not mapping threw.
      _cursor.close();
      _statement.release();
    }
  }
}
