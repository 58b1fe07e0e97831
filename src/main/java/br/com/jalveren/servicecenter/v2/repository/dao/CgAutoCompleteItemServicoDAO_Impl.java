/*
 * Implements CgAutoCompleteItemServicoDAO on Room. The constructor builds an insert adapter, a
 * delete adapter, an update adapter and a shared prepared delete, all tied to the same
 * RoomDatabase. Each write method runs its adapter between beginTransaction,
 * setTransactionSuccessful and endTransaction. That way a whole batch commits together, or rolls
 * back if any row throws. Each read runs a RoomSQLiteQuery and looks up the column indexes by name
 * once. It then copies every cursor row into a new entity, turning SQL NULL into null for the Long
 * fields.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgAutoCompleteItemServico;

import java.util.ArrayList;
import java.util.List;

public final class CgAutoCompleteItemServicoDAO_Impl implements CgAutoCompleteItemServicoDAO {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE. A new row that breaks a uniqueness constraint deletes the old row and
   * takes its place instead of failing the batch.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCgAutoCompleteItemServico;

  /**
   * Matches on codigo alone. The other fields of the entity passed in play no part in which row is
   * deleted.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCgAutoCompleteItemServico;

  /**
   * Binds codigo both in SET and in WHERE, so each row is found by its current codigo. OR REPLACE
   * means that if the new values clash with another row's unique key, that other row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCgAutoCompleteItemServico;

  /**
   * Compiled once and reused. Every acquire must be paired with a release, or the statement is not
   * returned for later calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePorCampo;

  public CgAutoCompleteItemServicoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCgAutoCompleteItemServico = new EntityInsertionAdapter<CgAutoCompleteItemServico>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CgAutoCompleteItemServico`(`codigo`,`nome`,`filtro`,`codigoCampo`,`codigoCabecalho`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgAutoCompleteItemServico value) {
        // Each boxed getter is tested for null because bindLong takes a primitive, and unboxing
        // null would throw NullPointerException. The bind indexes 1 to 5 follow the column order
        // in the INSERT text, so the two must change together.
        if (value.getCodigo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigo());
        }
        if (value.getNome() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNome());
        }
        if (value.getFiltro() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFiltro());
        }
        if (value.getCodigoCampo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCodigoCampo());
        }
        if (value.getCodigoCabecalho() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCodigoCabecalho());
        }
      }
    };
    this.__deletionAdapterOfCgAutoCompleteItemServico = new EntityDeletionOrUpdateAdapter<CgAutoCompleteItemServico>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CgAutoCompleteItemServico` WHERE `codigo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgAutoCompleteItemServico value) {
        // An entity with a null codigo binds NULL. Since codigo = NULL is never true in SQL, no
        // row is deleted.
        if (value.getCodigo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigo());
        }
      }
    };
    this.__updateAdapterOfCgAutoCompleteItemServico = new EntityDeletionOrUpdateAdapter<CgAutoCompleteItemServico>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `CgAutoCompleteItemServico` SET `codigo` = ?,`nome` = ?,`filtro` = ?,`codigoCampo` = ?,`codigoCabecalho` = ? WHERE `codigo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgAutoCompleteItemServico value) {
        if (value.getCodigo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigo());
        }
        if (value.getNome() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNome());
        }
        if (value.getFiltro() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFiltro());
        }
        if (value.getCodigoCampo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCodigoCampo());
        }
        if (value.getCodigoCabecalho() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCodigoCabecalho());
        }
        // Parameter 6 is the WHERE codigo and takes the same value as parameter 1. For example, an
        // entity with codigo 42 sets codigo to 42 on the row where codigo is 42. With a null
        // codigo nothing is updated.
        if (value.getCodigo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCodigo());
        }
      }
    };
    this.__preparedStmtOfDeletePorCampo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from CgAutoCompleteItemServico where codigoCampo = ? and codigoCabecalho = ?";
        return _query;
      }
    };
  }

  /**
   * If any insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
   * back the rows already written in this call.
   */
  @Override
  public void insert(CgAutoCompleteItemServico... data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgAutoCompleteItemServico.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<CgAutoCompleteItemServico> data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgAutoCompleteItemServico.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike the varargs update, this list form adds items that are not yet in the table.
   */
  @Override
  public void update(List<CgAutoCompleteItemServico> data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgAutoCompleteItemServico.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CgAutoCompleteItemServico... data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgAutoCompleteItemServico.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<CgAutoCompleteItemServico> data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgAutoCompleteItemServico.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Goes through the UPDATE adapter, so entities whose codigo has no row are silently skipped and
   * not added.
   */
  @Override
  public void update(CgAutoCompleteItemServico... data) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCgAutoCompleteItemServico.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The shared statement is acquired before the transaction and released in finally after
   * endTransaction, so it goes back for reuse even when the delete throws. For example,
   * deletePorCampo(7, 3) removes rows with codigoCampo 7 and codigoCabecalho 3 but keeps
   * codigoCampo 7 rows under other codigoCabecalho values. A null argument matches no rows.
   */
  @Override
  public void deletePorCampo(Long codigoCampo, Long codigoCabecalho) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePorCampo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (codigoCampo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, codigoCampo);
      }
      _argIndex = 2;
      if (codigoCabecalho == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, codigoCabecalho);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePorCampo.release(_stmt);
    }
  }

  /**
   * The lower-case table name still works because SQLite identifiers ignore case. An empty table
   * gives an empty list, not null. The cursor and query are released in finally even if reading a
   * column throws.
   */
  @Override
  public List<CgAutoCompleteItemServico> all() {
    final String _sql = "select * from cgautocompleteitemservico";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfFiltro = _cursor.getColumnIndexOrThrow("filtro");
      final int _cursorIndexOfCodigoCampo = _cursor.getColumnIndexOrThrow("codigoCampo");
      final int _cursorIndexOfCodigoCabecalho = _cursor.getColumnIndexOrThrow("codigoCabecalho");
      final List<CgAutoCompleteItemServico> _result = new ArrayList<CgAutoCompleteItemServico>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgAutoCompleteItemServico _item;
        _item = new CgAutoCompleteItemServico();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _item.setCodigo(_tmpCodigo);
        final String _tmpNome;
        // For text columns, getString already returns null for SQL NULL, so no isNull test is
        // needed. For Long columns getLong returns a primitive that cannot hold null, so those are
        // tested first.
        _tmpNome = _cursor.getString(_cursorIndexOfNome);
        _item.setNome(_tmpNome);
        final String _tmpFiltro;
        _tmpFiltro = _cursor.getString(_cursorIndexOfFiltro);
        _item.setFiltro(_tmpFiltro);
        final Long _tmpCodigoCampo;
        if (_cursor.isNull(_cursorIndexOfCodigoCampo)) {
          _tmpCodigoCampo = null;
        } else {
          _tmpCodigoCampo = _cursor.getLong(_cursorIndexOfCodigoCampo);
        }
        _item.setCodigoCampo(_tmpCodigoCampo);
        final Long _tmpCodigoCabecalho;
        if (_cursor.isNull(_cursorIndexOfCodigoCabecalho)) {
          _tmpCodigoCabecalho = null;
        } else {
          _tmpCodigoCabecalho = _cursor.getLong(_cursorIndexOfCodigoCabecalho);
        }
        _item.setCodigoCabecalho(_tmpCodigoCabecalho);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters only on codigoCampo, so it returns matching rows under every codigoCabecalho. A null
   * argument returns an empty list.
   */
  @Override
  public List<CgAutoCompleteItemServico> buscaPorCodigoCampo(Long codigoCampo) {
    final String _sql = "select * from cgautocompleteitemservico where codigoCampo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoCampo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoCampo);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfFiltro = _cursor.getColumnIndexOrThrow("filtro");
      final int _cursorIndexOfCodigoCampo = _cursor.getColumnIndexOrThrow("codigoCampo");
      final int _cursorIndexOfCodigoCabecalho = _cursor.getColumnIndexOrThrow("codigoCabecalho");
      final List<CgAutoCompleteItemServico> _result = new ArrayList<CgAutoCompleteItemServico>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgAutoCompleteItemServico _item;
        _item = new CgAutoCompleteItemServico();
        final Long _tmpCodigo;
        if (_cursor.isNull(_cursorIndexOfCodigo)) {
          _tmpCodigo = null;
        } else {
          _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
        }
        _item.setCodigo(_tmpCodigo);
        final String _tmpNome;
        _tmpNome = _cursor.getString(_cursorIndexOfNome);
        _item.setNome(_tmpNome);
        final String _tmpFiltro;
        _tmpFiltro = _cursor.getString(_cursorIndexOfFiltro);
        _item.setFiltro(_tmpFiltro);
        final Long _tmpCodigoCampo;
        if (_cursor.isNull(_cursorIndexOfCodigoCampo)) {
          _tmpCodigoCampo = null;
        } else {
          _tmpCodigoCampo = _cursor.getLong(_cursorIndexOfCodigoCampo);
        }
        _item.setCodigoCampo(_tmpCodigoCampo);
        final Long _tmpCodigoCabecalho;
        if (_cursor.isNull(_cursorIndexOfCodigoCabecalho)) {
          _tmpCodigoCabecalho = null;
        } else {
          _tmpCodigoCabecalho = _cursor.getLong(_cursorIndexOfCodigoCabecalho);
        }
        _item.setCodigoCabecalho(_tmpCodigoCabecalho);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
