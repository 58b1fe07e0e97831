/*
 * Implements CgImagemItemServicoDAO over a Room database, mapping CgImagemItemServico rows (four
 * nullable long columns and an image string) to and from SQLite. The constructor builds three
 * statement adapters that hold the insert-or-replace, delete and update SQL and bind an entity's
 * fields to the placeholders. Each write method wraps one adapter call in a transaction. Each read
 * method acquires a pooled RoomSQLiteQuery, binds its arguments, walks the cursor building one
 * object per row, and closes the cursor and releases the statement in a finally block. nextId
 * derives the next codigoMobile from the current maximum.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgImagemItemServico;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CgImagemItemServicoDAO_Impl implements CgImagemItemServicoDAO {
  /**
   * Shared by every adapter and query; all transactions and cursors in this class are opened on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Writes rows with INSERT OR REPLACE, so an entity whose codigoMobile already exists replaces
   * the stored row instead of failing with a conflict.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCgImagemItemServico;

  /**
   * Deletes by codigoMobile only; the other fields of the passed entity play no part in choosing
   * the row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCgImagemItemServico;

  /**
   * Rewrites every column of the row whose codigoMobile matches; with UPDATE OR ABORT, a
   * constraint conflict aborts the statement.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCgImagemItemServico;

  public CgImagemItemServicoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCgImagemItemServico = new EntityInsertionAdapter<CgImagemItemServico>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CgImagemItemServico`(`codigoMobile`,`codigo`,`codigoItem`,`codigoItemMobile`,`imagem`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgImagemItemServico value) {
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
        if (value.getCodigoItem() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCodigoItem());
        }
        if (value.getCodigoItemMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCodigoItemMobile());
        }
        if (value.getImagem() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImagem());
        }
      }
    };
    this.__deletionAdapterOfCgImagemItemServico = new EntityDeletionOrUpdateAdapter<CgImagemItemServico>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CgImagemItemServico` WHERE `codigoMobile` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgImagemItemServico value) {
        if (value.getCodigoMobile() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigoMobile());
        }
      }
    };
    this.__updateAdapterOfCgImagemItemServico = new EntityDeletionOrUpdateAdapter<CgImagemItemServico>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CgImagemItemServico` SET `codigoMobile` = ?,`codigo` = ?,`codigoItem` = ?,`codigoItemMobile` = ?,`imagem` = ? WHERE `codigoMobile` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgImagemItemServico value) {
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
        if (value.getCodigoItem() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCodigoItem());
        }
        if (value.getCodigoItemMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCodigoItemMobile());
        }
        if (value.getImagem() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImagem());
        }
        if (value.getCodigoMobile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCodigoMobile());
        }
      }
    };
  }

  @Override
  public void insert(final CgImagemItemServico... models) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls back, so a batch is written all or none.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgImagemItemServico.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<CgImagemItemServico> models) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgImagemItemServico.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike the varargs update further down, a model whose codigoMobile is not yet in the table is
   * added here rather than left out.
   */
  @Override
  public void update(final List<CgImagemItemServico> models) {
    __db.beginTransaction();
    try {
      // The list variant writes through the insert-or-replace adapter.
      __insertionAdapterOfCgImagemItemServico.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CgImagemItemServico... models) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per model inside the one transaction; a model with no
      // matching row simply affects nothing.
      __deletionAdapterOfCgImagemItemServico.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<CgImagemItemServico> models) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgImagemItemServico.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CgImagemItemServico... models) {
    __db.beginTransaction();
    try {
      // A model whose codigoMobile has no stored row changes nothing, in contrast to update(List),
      // which would insert it.
      __updateAdapterOfCgImagemItemServico.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CgImagemItemServico> byCodigoItem(final Long codigoItemServico) {
    final String _sql = "select * from CgImagemItemServico where codigoItemMobile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoItemServico == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoItemServico);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoItem = _cursor.getColumnIndexOrThrow("codigoItem");
      final int _cursorIndexOfCodigoItemMobile = _cursor.getColumnIndexOrThrow("codigoItemMobile");
      final int _cursorIndexOfImagem = _cursor.getColumnIndexOrThrow("imagem");
      // getCount sizes the list up front; a query with no rows returns an empty list, not null.
      final List<CgImagemItemServico> _result = new ArrayList<CgImagemItemServico>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgImagemItemServico _item;
        _item = new CgImagemItemServico();
        final Long _tmpCodigoMobile;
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
        final Long _tmpCodigoItem;
        if (_cursor.isNull(_cursorIndexOfCodigoItem)) {
          _tmpCodigoItem = null;
        } else {
          _tmpCodigoItem = _cursor.getLong(_cursorIndexOfCodigoItem);
        }
        _item.setCodigoItem(_tmpCodigoItem);
        final Long _tmpCodigoItemMobile;
        if (_cursor.isNull(_cursorIndexOfCodigoItemMobile)) {
          _tmpCodigoItemMobile = null;
        } else {
          _tmpCodigoItemMobile = _cursor.getLong(_cursorIndexOfCodigoItemMobile);
        }
        _item.setCodigoItemMobile(_tmpCodigoItemMobile);
        final String _tmpImagem;
        _tmpImagem = _cursor.getString(_cursorIndexOfImagem);
        _item.setImagem(_tmpImagem);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CgImagemItemServico> imagensItensExcetoServicoProntos() {
    final String _sql = "select imgis.* from cgimagemitemservico imgis inner join cgitemservico its on its.codigo = imgis.codigoItemMobile inner join cgservicomobile ser on ser.codigo = its.codigoServicoMobile where ser.dataFinal is null ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoItem = _cursor.getColumnIndexOrThrow("codigoItem");
      final int _cursorIndexOfCodigoItemMobile = _cursor.getColumnIndexOrThrow("codigoItemMobile");
      final int _cursorIndexOfImagem = _cursor.getColumnIndexOrThrow("imagem");
      final List<CgImagemItemServico> _result = new ArrayList<CgImagemItemServico>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgImagemItemServico _item;
        _item = new CgImagemItemServico();
        final Long _tmpCodigoMobile;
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
        final Long _tmpCodigoItem;
        if (_cursor.isNull(_cursorIndexOfCodigoItem)) {
          _tmpCodigoItem = null;
        } else {
          _tmpCodigoItem = _cursor.getLong(_cursorIndexOfCodigoItem);
        }
        _item.setCodigoItem(_tmpCodigoItem);
        final Long _tmpCodigoItemMobile;
        if (_cursor.isNull(_cursorIndexOfCodigoItemMobile)) {
          _tmpCodigoItemMobile = null;
        } else {
          _tmpCodigoItemMobile = _cursor.getLong(_cursorIndexOfCodigoItemMobile);
        }
        _item.setCodigoItemMobile(_tmpCodigoItemMobile);
        final String _tmpImagem;
        _tmpImagem = _cursor.getString(_cursorIndexOfImagem);
        _item.setImagem(_tmpImagem);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CgImagemItemServico> buscarImagens(final Long codigo, final Long codigoMobile) {
    final String _sql = "select imgis.* from cgimagemitemservico imgis where imgis.codigoItemMobile = ? or imgis.codigoItemMobile = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (codigo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigo);
    }
    _argIndex = 2;
    if (codigoMobile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoMobile);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoItem = _cursor.getColumnIndexOrThrow("codigoItem");
      final int _cursorIndexOfCodigoItemMobile = _cursor.getColumnIndexOrThrow("codigoItemMobile");
      final int _cursorIndexOfImagem = _cursor.getColumnIndexOrThrow("imagem");
      final List<CgImagemItemServico> _result = new ArrayList<CgImagemItemServico>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgImagemItemServico _item;
        _item = new CgImagemItemServico();
        final Long _tmpCodigoMobile;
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
        final Long _tmpCodigoItem;
        if (_cursor.isNull(_cursorIndexOfCodigoItem)) {
          _tmpCodigoItem = null;
        } else {
          _tmpCodigoItem = _cursor.getLong(_cursorIndexOfCodigoItem);
        }
        _item.setCodigoItem(_tmpCodigoItem);
        final Long _tmpCodigoItemMobile;
        if (_cursor.isNull(_cursorIndexOfCodigoItemMobile)) {
          _tmpCodigoItemMobile = null;
        } else {
          _tmpCodigoItemMobile = _cursor.getLong(_cursorIndexOfCodigoItemMobile);
        }
        _item.setCodigoItemMobile(_tmpCodigoItemMobile);
        final String _tmpImagem;
        _tmpImagem = _cursor.getString(_cursorIndexOfImagem);
        _item.setImagem(_tmpImagem);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long nextId() {
    final String _sql = "select ifnull(max(codigoMobile), 0) + 1 from CgImagemItemServico";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      Long _result;
      // An aggregate without GROUP BY returns one row, and ifnull keeps that value non-null. The
      // null branches are only reached on an empty cursor or a NULL column.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
