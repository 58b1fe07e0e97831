/*
 * Implements the LkTipoChecklistDAO contract over a Room database by writing LkTipoChecklist rows
 * and reading them back into objects. Writes go through three prepared statements:
 * insert-or-replace, delete by codigoTipo, and clear-all. Each write runs inside a transaction on
 * the shared RoomDatabase, so a batch either commits fully or rolls back. Reads follow the same
 * steps each time: acquire a RoomSQLiteQuery, bind its arguments, map each cursor row column by
 * column (keeping SQL NULL as null in the Long fields), then close the cursor and release the
 * query in a finally block. Rows can be looked up by key, by codigoMotivo, or by a service's
 * codigoMobile through joins on cgmotivomobile and cgservicomobile. buscarIndexItem turns that
 * same join into a 1-based position of one item among a service's items.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.jalveren.servicecenter.v2.repository.models.LkTipoChecklist;

import java.util.ArrayList;
import java.util.List;

public final class LkTipoChecklistDAO_Impl implements LkTipoChecklistDAO {
  /**
   * Database that every adapter, shared statement and query in this class runs against; it also
   * owns the transactions that the write methods begin and end.
   */
  private final RoomDatabase __db;

  /**
   * Builds its statement from the INSERT OR REPLACE text below, so a row that hits a primary or
   * unique key conflict overwrites the stored row instead of failing the batch.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLkTipoChecklist;

  /**
   * Only its delete side is used here; it matches rows by codigoTipo alone, so the other fields of
   * the item passed in do not affect which row goes.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLkTipoChecklist;

  /**
   * A single statement object reused by every deleteAll call; each acquire must be paired with a
   * release, as deleteAll does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Creates the three write helpers once per DAO, all bound to the same database, so later calls
   * only bind values and execute.
   */
  public LkTipoChecklistDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLkTipoChecklist = new EntityInsertionAdapter<LkTipoChecklist>(__db) {
      @Override
      public String createQuery() {
        // The thirteen column names here fix the placeholder order; bind below writes to indices 1
        // to 13 in exactly this order, so adding, removing or reordering a column means changing
        // both places together.
        return "INSERT OR REPLACE INTO `LkTipoChecklist`(`codigoTipo`,`codigoMotivo`,`descricao`,`valorPadrao`,`codigoCli`,`codigoTipoAvaliacao`,`codigoTipoVeiculo`,`status`,`tipoImagem`,`pontuado`,`limiteValidacao`,`obsObrigatorio`,`fotosObrigatorio`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LkTipoChecklist value) {
        if (value.getCodigoTipo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigoTipo());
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
        if (value.getValorPadrao() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValorPadrao());
        }
        if (value.getCodigoCli() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCodigoCli());
        }
        if (value.getCodigoTipoAvaliacao() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCodigoTipoAvaliacao());
        }
        if (value.getCodigoTipoVeiculo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCodigoTipoVeiculo());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getTipoImagem() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTipoImagem());
        }
        if (value.getPontuado() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPontuado());
        }
        if (value.getLimiteValidacao() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLimiteValidacao());
        }
        if (value.getObsObrigatorio() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getObsObrigatorio());
        }
        if (value.getFotosObrigatorio() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFotosObrigatorio());
        }
      }
    };
    this.__deletionAdapterOfLkTipoChecklist = new EntityDeletionOrUpdateAdapter<LkTipoChecklist>(__db) {
      @Override
      public String createQuery() {
        // Because the comparison is codigoTipo = ?, an item whose codigoTipo is null binds NULL
        // and matches no row, since NULL = NULL is not true in SQL; such items are silently left
        // in place.
        return "DELETE FROM `LkTipoChecklist` WHERE `codigoTipo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LkTipoChecklist value) {
        if (value.getCodigoTipo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigoTipo());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "delete from LkTipoChecklist";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LkTipoChecklist... itens) {
    // If the adapter throws partway through the array, setTransactionSuccessful is skipped and
    // endTransaction rolls back all items already written. An empty array commits an empty
    // transaction and changes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLkTipoChecklist.insert(itens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<LkTipoChecklist> itens) {
    // Same all-or-nothing behaviour as the array overload, applied to a List.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLkTipoChecklist.insert(itens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LkTipoChecklist... itens) {
    // handleMultiple runs the delete statement once per item inside this one transaction; items
    // with no matching codigoTipo delete nothing and raise no error.
    __db.beginTransaction();
    try {
      __deletionAdapterOfLkTipoChecklist.handleMultiple(itens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<LkTipoChecklist> itens) {
    // List form of the delete above, with the same rollback on failure.
    __db.beginTransaction();
    try {
      __deletionAdapterOfLkTipoChecklist.handleMultiple(itens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction opens and released only after
    // endTransaction in the finally block, so it returns to the shared holder even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is discarded; callers get no signal of how many
      // rows were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LkTipoChecklist> all() {
    // SQLite matches table names without regard to case, so the lowercase name reaches the
    // LkTipoChecklist table that the insert writes to. The query is not wrapped in a transaction.
    final String _sql = "select * from lktipochecklist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name, not by position, so the column order that select * returns
      // does not matter. A missing column makes getColumnIndexOrThrow throw before any row is
      // read.
      final int _cursorIndexOfCodigoTipo = _cursor.getColumnIndexOrThrow("codigoTipo");
      final int _cursorIndexOfCodigoMotivo = _cursor.getColumnIndexOrThrow("codigoMotivo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfValorPadrao = _cursor.getColumnIndexOrThrow("valorPadrao");
      final int _cursorIndexOfCodigoCli = _cursor.getColumnIndexOrThrow("codigoCli");
      final int _cursorIndexOfCodigoTipoAvaliacao = _cursor.getColumnIndexOrThrow("codigoTipoAvaliacao");
      final int _cursorIndexOfCodigoTipoVeiculo = _cursor.getColumnIndexOrThrow("codigoTipoVeiculo");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTipoImagem = _cursor.getColumnIndexOrThrow("tipoImagem");
      final int _cursorIndexOfPontuado = _cursor.getColumnIndexOrThrow("pontuado");
      final int _cursorIndexOfLimiteValidacao = _cursor.getColumnIndexOrThrow("limiteValidacao");
      final int _cursorIndexOfObsObrigatorio = _cursor.getColumnIndexOrThrow("obsObrigatorio");
      final int _cursorIndexOfFotosObrigatorio = _cursor.getColumnIndexOrThrow("fotosObrigatorio");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<LkTipoChecklist> _result = new ArrayList<LkTipoChecklist>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and ends the loop once
      // the rows run out.
      while(_cursor.moveToNext()) {
        final LkTipoChecklist _item;
        _item = new LkTipoChecklist();
        final Long _tmpCodigoTipo;
        // Integer columns are tested with isNull first because getLong on its own cannot report
        // SQL NULL, and the Long field would otherwise receive a number instead of null.
        if (_cursor.isNull(_cursorIndexOfCodigoTipo)) {
          _tmpCodigoTipo = null;
        } else {
          _tmpCodigoTipo = _cursor.getLong(_cursorIndexOfCodigoTipo);
        }
        _item.setCodigoTipo(_tmpCodigoTipo);
        final Long _tmpCodigoMotivo;
        if (_cursor.isNull(_cursorIndexOfCodigoMotivo)) {
          _tmpCodigoMotivo = null;
        } else {
          _tmpCodigoMotivo = _cursor.getLong(_cursorIndexOfCodigoMotivo);
        }
        _item.setCodigoMotivo(_tmpCodigoMotivo);
        final String _tmpDescricao;
        // Text columns are read directly; the SQLite cursor returns null for a NULL text value, so
        // no isNull check is needed here.
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _item.setDescricao(_tmpDescricao);
        final String _tmpValorPadrao;
        _tmpValorPadrao = _cursor.getString(_cursorIndexOfValorPadrao);
        _item.setValorPadrao(_tmpValorPadrao);
        final Long _tmpCodigoCli;
        if (_cursor.isNull(_cursorIndexOfCodigoCli)) {
          _tmpCodigoCli = null;
        } else {
          _tmpCodigoCli = _cursor.getLong(_cursorIndexOfCodigoCli);
        }
        _item.setCodigoCli(_tmpCodigoCli);
        final Long _tmpCodigoTipoAvaliacao;
        if (_cursor.isNull(_cursorIndexOfCodigoTipoAvaliacao)) {
          _tmpCodigoTipoAvaliacao = null;
        } else {
          _tmpCodigoTipoAvaliacao = _cursor.getLong(_cursorIndexOfCodigoTipoAvaliacao);
        }
        _item.setCodigoTipoAvaliacao(_tmpCodigoTipoAvaliacao);
        final Long _tmpCodigoTipoVeiculo;
        if (_cursor.isNull(_cursorIndexOfCodigoTipoVeiculo)) {
          _tmpCodigoTipoVeiculo = null;
        } else {
          _tmpCodigoTipoVeiculo = _cursor.getLong(_cursorIndexOfCodigoTipoVeiculo);
        }
        _item.setCodigoTipoVeiculo(_tmpCodigoTipoVeiculo);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpTipoImagem;
        _tmpTipoImagem = _cursor.getString(_cursorIndexOfTipoImagem);
        _item.setTipoImagem(_tmpTipoImagem);
        final String _tmpPontuado;
        _tmpPontuado = _cursor.getString(_cursorIndexOfPontuado);
        _item.setPontuado(_tmpPontuado);
        final String _tmpLimiteValidacao;
        _tmpLimiteValidacao = _cursor.getString(_cursorIndexOfLimiteValidacao);
        _item.setLimiteValidacao(_tmpLimiteValidacao);
        final String _tmpObsObrigatorio;
        _tmpObsObrigatorio = _cursor.getString(_cursorIndexOfObsObrigatorio);
        _item.setObsObrigatorio(_tmpObsObrigatorio);
        final String _tmpFotosObrigatorio;
        _tmpFotosObrigatorio = _cursor.getString(_cursorIndexOfFotosObrigatorio);
        _item.setFotosObrigatorio(_tmpFotosObrigatorio);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws: the cursor is closed first, then the query object
      // is returned to Room's pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LkTipoChecklist byId(final Long id) {
    // Looks up one row by codigoTipo. A null id binds NULL, which matches no row, so the method
    // returns null.
    final String _sql = "select * from lktipochecklist where codigoTipo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholders are 1-based; this query has one, so the id is bound at index 1.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoTipo = _cursor.getColumnIndexOrThrow("codigoTipo");
      final int _cursorIndexOfCodigoMotivo = _cursor.getColumnIndexOrThrow("codigoMotivo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfValorPadrao = _cursor.getColumnIndexOrThrow("valorPadrao");
      final int _cursorIndexOfCodigoCli = _cursor.getColumnIndexOrThrow("codigoCli");
      final int _cursorIndexOfCodigoTipoAvaliacao = _cursor.getColumnIndexOrThrow("codigoTipoAvaliacao");
      final int _cursorIndexOfCodigoTipoVeiculo = _cursor.getColumnIndexOrThrow("codigoTipoVeiculo");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTipoImagem = _cursor.getColumnIndexOrThrow("tipoImagem");
      final int _cursorIndexOfPontuado = _cursor.getColumnIndexOrThrow("pontuado");
      final int _cursorIndexOfLimiteValidacao = _cursor.getColumnIndexOrThrow("limiteValidacao");
      final int _cursorIndexOfObsObrigatorio = _cursor.getColumnIndexOrThrow("obsObrigatorio");
      final int _cursorIndexOfFotosObrigatorio = _cursor.getColumnIndexOrThrow("fotosObrigatorio");
      final LkTipoChecklist _result;
      // Only the first row is mapped; if several rows share the codigoTipo, the rest are ignored.
      // When there is no row, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new LkTipoChecklist();
        final Long _tmpCodigoTipo;
        if (_cursor.isNull(_cursorIndexOfCodigoTipo)) {
          _tmpCodigoTipo = null;
        } else {
          _tmpCodigoTipo = _cursor.getLong(_cursorIndexOfCodigoTipo);
        }
        _result.setCodigoTipo(_tmpCodigoTipo);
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
        final String _tmpValorPadrao;
        _tmpValorPadrao = _cursor.getString(_cursorIndexOfValorPadrao);
        _result.setValorPadrao(_tmpValorPadrao);
        final Long _tmpCodigoCli;
        if (_cursor.isNull(_cursorIndexOfCodigoCli)) {
          _tmpCodigoCli = null;
        } else {
          _tmpCodigoCli = _cursor.getLong(_cursorIndexOfCodigoCli);
        }
        _result.setCodigoCli(_tmpCodigoCli);
        final Long _tmpCodigoTipoAvaliacao;
        if (_cursor.isNull(_cursorIndexOfCodigoTipoAvaliacao)) {
          _tmpCodigoTipoAvaliacao = null;
        } else {
          _tmpCodigoTipoAvaliacao = _cursor.getLong(_cursorIndexOfCodigoTipoAvaliacao);
        }
        _result.setCodigoTipoAvaliacao(_tmpCodigoTipoAvaliacao);
        final Long _tmpCodigoTipoVeiculo;
        if (_cursor.isNull(_cursorIndexOfCodigoTipoVeiculo)) {
          _tmpCodigoTipoVeiculo = null;
        } else {
          _tmpCodigoTipoVeiculo = _cursor.getLong(_cursorIndexOfCodigoTipoVeiculo);
        }
        _result.setCodigoTipoVeiculo(_tmpCodigoTipoVeiculo);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpTipoImagem;
        _tmpTipoImagem = _cursor.getString(_cursorIndexOfTipoImagem);
        _result.setTipoImagem(_tmpTipoImagem);
        final String _tmpPontuado;
        _tmpPontuado = _cursor.getString(_cursorIndexOfPontuado);
        _result.setPontuado(_tmpPontuado);
        final String _tmpLimiteValidacao;
        _tmpLimiteValidacao = _cursor.getString(_cursorIndexOfLimiteValidacao);
        _result.setLimiteValidacao(_tmpLimiteValidacao);
        final String _tmpObsObrigatorio;
        _tmpObsObrigatorio = _cursor.getString(_cursorIndexOfObsObrigatorio);
        _result.setObsObrigatorio(_tmpObsObrigatorio);
        final String _tmpFotosObrigatorio;
        _tmpFotosObrigatorio = _cursor.getString(_cursorIndexOfFotosObrigatorio);
        _result.setFotosObrigatorio(_tmpFotosObrigatorio);
      } else {
        // Callers must handle this null, since no exception signals a missing row.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LkTipoChecklist> byCodigoMotivo(final Long codigoMotivo) {
    // Returns every checklist type of one motivo. A null codigoMotivo binds NULL and yields an
    // empty list, not the rows whose codigoMotivo is NULL.
    final String _sql = "select * from lktipochecklist where codigoMotivo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoMotivo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoMotivo);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoTipo = _cursor.getColumnIndexOrThrow("codigoTipo");
      final int _cursorIndexOfCodigoMotivo = _cursor.getColumnIndexOrThrow("codigoMotivo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfValorPadrao = _cursor.getColumnIndexOrThrow("valorPadrao");
      final int _cursorIndexOfCodigoCli = _cursor.getColumnIndexOrThrow("codigoCli");
      final int _cursorIndexOfCodigoTipoAvaliacao = _cursor.getColumnIndexOrThrow("codigoTipoAvaliacao");
      final int _cursorIndexOfCodigoTipoVeiculo = _cursor.getColumnIndexOrThrow("codigoTipoVeiculo");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTipoImagem = _cursor.getColumnIndexOrThrow("tipoImagem");
      final int _cursorIndexOfPontuado = _cursor.getColumnIndexOrThrow("pontuado");
      final int _cursorIndexOfLimiteValidacao = _cursor.getColumnIndexOrThrow("limiteValidacao");
      final int _cursorIndexOfObsObrigatorio = _cursor.getColumnIndexOrThrow("obsObrigatorio");
      final int _cursorIndexOfFotosObrigatorio = _cursor.getColumnIndexOrThrow("fotosObrigatorio");
      final List<LkTipoChecklist> _result = new ArrayList<LkTipoChecklist>(_cursor.getCount());
      // Same row-by-row mapping as all(), applied only to the rows filtered by codigoMotivo.
      while(_cursor.moveToNext()) {
        final LkTipoChecklist _item;
        _item = new LkTipoChecklist();
        final Long _tmpCodigoTipo;
        if (_cursor.isNull(_cursorIndexOfCodigoTipo)) {
          _tmpCodigoTipo = null;
        } else {
          _tmpCodigoTipo = _cursor.getLong(_cursorIndexOfCodigoTipo);
        }
        _item.setCodigoTipo(_tmpCodigoTipo);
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
        final String _tmpValorPadrao;
        _tmpValorPadrao = _cursor.getString(_cursorIndexOfValorPadrao);
        _item.setValorPadrao(_tmpValorPadrao);
        final Long _tmpCodigoCli;
        if (_cursor.isNull(_cursorIndexOfCodigoCli)) {
          _tmpCodigoCli = null;
        } else {
          _tmpCodigoCli = _cursor.getLong(_cursorIndexOfCodigoCli);
        }
        _item.setCodigoCli(_tmpCodigoCli);
        final Long _tmpCodigoTipoAvaliacao;
        if (_cursor.isNull(_cursorIndexOfCodigoTipoAvaliacao)) {
          _tmpCodigoTipoAvaliacao = null;
        } else {
          _tmpCodigoTipoAvaliacao = _cursor.getLong(_cursorIndexOfCodigoTipoAvaliacao);
        }
        _item.setCodigoTipoAvaliacao(_tmpCodigoTipoAvaliacao);
        final Long _tmpCodigoTipoVeiculo;
        if (_cursor.isNull(_cursorIndexOfCodigoTipoVeiculo)) {
          _tmpCodigoTipoVeiculo = null;
        } else {
          _tmpCodigoTipoVeiculo = _cursor.getLong(_cursorIndexOfCodigoTipoVeiculo);
        }
        _item.setCodigoTipoVeiculo(_tmpCodigoTipoVeiculo);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpTipoImagem;
        _tmpTipoImagem = _cursor.getString(_cursorIndexOfTipoImagem);
        _item.setTipoImagem(_tmpTipoImagem);
        final String _tmpPontuado;
        _tmpPontuado = _cursor.getString(_cursorIndexOfPontuado);
        _item.setPontuado(_tmpPontuado);
        final String _tmpLimiteValidacao;
        _tmpLimiteValidacao = _cursor.getString(_cursorIndexOfLimiteValidacao);
        _item.setLimiteValidacao(_tmpLimiteValidacao);
        final String _tmpObsObrigatorio;
        _tmpObsObrigatorio = _cursor.getString(_cursorIndexOfObsObrigatorio);
        _item.setObsObrigatorio(_tmpObsObrigatorio);
        final String _tmpFotosObrigatorio;
        _tmpFotosObrigatorio = _cursor.getString(_cursorIndexOfFotosObrigatorio);
        _item.setFotosObrigatorio(_tmpFotosObrigatorio);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LkTipoChecklist> itensPorCodigoServico(final Long codigoServico) {
    // Joins the checklist types to the motivo they belong to, then to the service rows that share
    // that motivo. This keeps the types of the motivo of the service whose codigoMobile equals the
    // argument. Selecting tipo.* keeps the column names identical to the table's, so the same
    // name-based mapping below works. There is no ORDER BY, so the row order is whatever SQLite
    // returns.
    final String _sql = "select tipo.* from lktipochecklist tipo inner join cgmotivomobile mot on mot.codigo = tipo.codigoMotivo inner join cgservicomobile ser on ser.codigoMotivo = mot.codigo where ser.codigoMobile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoServico == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A null service code binds NULL, which never equals codigoMobile, so the result is an empty
      // list.
      _statement.bindLong(_argIndex, codigoServico);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoTipo = _cursor.getColumnIndexOrThrow("codigoTipo");
      final int _cursorIndexOfCodigoMotivo = _cursor.getColumnIndexOrThrow("codigoMotivo");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfValorPadrao = _cursor.getColumnIndexOrThrow("valorPadrao");
      final int _cursorIndexOfCodigoCli = _cursor.getColumnIndexOrThrow("codigoCli");
      final int _cursorIndexOfCodigoTipoAvaliacao = _cursor.getColumnIndexOrThrow("codigoTipoAvaliacao");
      final int _cursorIndexOfCodigoTipoVeiculo = _cursor.getColumnIndexOrThrow("codigoTipoVeiculo");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTipoImagem = _cursor.getColumnIndexOrThrow("tipoImagem");
      final int _cursorIndexOfPontuado = _cursor.getColumnIndexOrThrow("pontuado");
      final int _cursorIndexOfLimiteValidacao = _cursor.getColumnIndexOrThrow("limiteValidacao");
      final int _cursorIndexOfObsObrigatorio = _cursor.getColumnIndexOrThrow("obsObrigatorio");
      final int _cursorIndexOfFotosObrigatorio = _cursor.getColumnIndexOrThrow("fotosObrigatorio");
      final List<LkTipoChecklist> _result = new ArrayList<LkTipoChecklist>(_cursor.getCount());
      // Each joined row becomes one new LkTipoChecklist, mapped with the same null handling as the
      // other queries.
      while(_cursor.moveToNext()) {
        final LkTipoChecklist _item;
        _item = new LkTipoChecklist();
        final Long _tmpCodigoTipo;
        if (_cursor.isNull(_cursorIndexOfCodigoTipo)) {
          _tmpCodigoTipo = null;
        } else {
          _tmpCodigoTipo = _cursor.getLong(_cursorIndexOfCodigoTipo);
        }
        _item.setCodigoTipo(_tmpCodigoTipo);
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
        final String _tmpValorPadrao;
        _tmpValorPadrao = _cursor.getString(_cursorIndexOfValorPadrao);
        _item.setValorPadrao(_tmpValorPadrao);
        final Long _tmpCodigoCli;
        if (_cursor.isNull(_cursorIndexOfCodigoCli)) {
          _tmpCodigoCli = null;
        } else {
          _tmpCodigoCli = _cursor.getLong(_cursorIndexOfCodigoCli);
        }
        _item.setCodigoCli(_tmpCodigoCli);
        final Long _tmpCodigoTipoAvaliacao;
        if (_cursor.isNull(_cursorIndexOfCodigoTipoAvaliacao)) {
          _tmpCodigoTipoAvaliacao = null;
        } else {
          _tmpCodigoTipoAvaliacao = _cursor.getLong(_cursorIndexOfCodigoTipoAvaliacao);
        }
        _item.setCodigoTipoAvaliacao(_tmpCodigoTipoAvaliacao);
        final Long _tmpCodigoTipoVeiculo;
        if (_cursor.isNull(_cursorIndexOfCodigoTipoVeiculo)) {
          _tmpCodigoTipoVeiculo = null;
        } else {
          _tmpCodigoTipoVeiculo = _cursor.getLong(_cursorIndexOfCodigoTipoVeiculo);
        }
        _item.setCodigoTipoVeiculo(_tmpCodigoTipoVeiculo);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpTipoImagem;
        _tmpTipoImagem = _cursor.getString(_cursorIndexOfTipoImagem);
        _item.setTipoImagem(_tmpTipoImagem);
        final String _tmpPontuado;
        _tmpPontuado = _cursor.getString(_cursorIndexOfPontuado);
        _item.setPontuado(_tmpPontuado);
        final String _tmpLimiteValidacao;
        _tmpLimiteValidacao = _cursor.getString(_cursorIndexOfLimiteValidacao);
        _item.setLimiteValidacao(_tmpLimiteValidacao);
        final String _tmpObsObrigatorio;
        _tmpObsObrigatorio = _cursor.getString(_cursorIndexOfObsObrigatorio);
        _item.setObsObrigatorio(_tmpObsObrigatorio);
        final String _tmpFotosObrigatorio;
        _tmpFotosObrigatorio = _cursor.getString(_cursorIndexOfFotosObrigatorio);
        _item.setFotosObrigatorio(_tmpFotosObrigatorio);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int buscarIndexItem(final Long codigoServico, final Long codigoTipo) {
    // For each of the service's checklist types, the inner subquery counts the service's types
    // whose codigoTipo is less than or equal to its own, which gives its 1-based rank in ascending
    // codigoTipo order. The outer query keeps the rank of the requested codigoTipo. For example,
    // if the service's types are 4, 7 and 9, then for 7 the count of {4, 7} gives 2.
    final String _sql = "SELECT [index_row]\n"
            + "FROM   (SELECT \n"
            + "               [tipo].[codigoTipo], \n"
            + "               (SELECT COUNT ([tipoContador].[codigoTipo])\n"
            + "        FROM   [lktipochecklist] [tipoContador]\n"
            + "               INNER JOIN [cgmotivomobile] [mot] ON [mot].[codigo] = [tipoContador].[codigoMotivo]\n"
            + "               INNER JOIN [cgservicomobile] [ser] ON [ser].[codigoMotivo] = [mot].[codigo]\n"
            + "        WHERE  [ser].[codigoMobile] = ?\n"
            + "               AND [tipo].[codigoTipo] >= [tipoContador].[codigoTipo]) AS [index_row]\n"
            + "        FROM   [lktipochecklist] [tipo]\n"
            + "               INNER JOIN [cgmotivomobile] [mot] ON [mot].[codigo] = [tipo].[codigoMotivo]\n"
            + "               INNER JOIN [cgservicomobile] [ser] ON [ser].[codigoMotivo] = [mot].[codigo]\n"
            + "        WHERE  [ser].[codigoMobile] = ?)\n"
            + "WHERE  [codigoTipo] = ?";
    // There are three placeholders: the first two are the service code used by the counting
    // subquery and by the list of candidate rows, and the third is the item being located.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (codigoServico == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoServico);
    }
    // The same codigoServico is bound a second time so that the ranked set and the rows it is
    // ranked against come from the same service; binding different codes would count ranks against
    // another service's items.
    _argIndex = 2;
    if (codigoServico == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoServico);
    }
    _argIndex = 3;
    // A null codigoTipo binds NULL, so the outer filter matches nothing and the method falls
    // through to 0.
    if (codigoTipo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoTipo);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // index_row is the only selected column, hence index 0. When there is no row, because the
      // type does not belong to the service or an argument is null, the result is 0, which cannot
      // clash with a real rank since ranks start at 1.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Cursor and query are released in the same order as in the other read methods, even when
      // getInt throws.
      _cursor.close();
      _statement.release();
    }
  }
}
