/*
 * Stores and reads CgItemServico rows through a Room database. The constructor builds three
 * statement adapters once: insert-or-replace, delete and update. Each adapter binds an entity's
 * getters to its SQL placeholders. Each write method wraps a single adapter call in a transaction
 * on the shared database. Each read method acquires a pooled query and binds nullable Long
 * arguments. It then copies cursor columns, looked up by name, onto new CgItemServico objects
 * through their setters, and closes the cursor and releases the query in a finally block. Two more
 * queries compute the next local key and check whether a service still has unscored checklist
 * items.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemServico;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CgItemServicoDAO_Impl implements CgItemServicoDAO {
  /**
   * The shared database. Every adapter and query runs against it, and the write methods open and
   * close their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter. Because the statement is INSERT OR REPLACE, a row that breaks a uniqueness
   * constraint replaces the stored row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCgItemServico;

  /**
   * Delete adapter. It matches rows by codigoMobile alone, so the other fields of the entity
   * passed in are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCgItemServico;

  /**
   * Update adapter. It rewrites all eight columns of the row whose codigoMobile matches. OR ABORT
   * makes a constraint violation abort the statement.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCgItemServico;

  public CgItemServicoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCgItemServico = new EntityInsertionAdapter<CgItemServico>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CgItemServico`(`codigoMobile`,`codigo`,`codigoServico`,`codigoServicoMobile`,`codigoTipoItem`,`descricao`,`pontuacao`,`observacao`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgItemServico value) {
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

        if (value.getCodigoServico() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCodigoServico());
        }

        if (value.getCodigoServicoMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCodigoServicoMobile());
        }

        if (value.getCodigoTipoItem() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCodigoTipoItem());
        }

        // The three text columns use bindString, so pontuacao is stored as text and not as a
        // number.
        if (value.getDescricao() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescricao());
        }

        if (value.getPontuacao() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPontuacao());
        }

        if (value.getObservacao() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getObservacao());
        }
      }
    };
    this.__deletionAdapterOfCgItemServico = new EntityDeletionOrUpdateAdapter<CgItemServico>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CgItemServico` WHERE `codigoMobile` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgItemServico value) {
        if (value.getCodigoMobile() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigoMobile());
        }
      }
    };
    this.__updateAdapterOfCgItemServico = new EntityDeletionOrUpdateAdapter<CgItemServico>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CgItemServico` SET `codigoMobile` = ?,`codigo` = ?,`codigoServico` = ?,`codigoServicoMobile` = ?,`codigoTipoItem` = ?,`descricao` = ?,`pontuacao` = ?,`observacao` = ? WHERE `codigoMobile` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgItemServico value) {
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

        if (value.getCodigoServico() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCodigoServico());
        }

        if (value.getCodigoServicoMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCodigoServicoMobile());
        }

        if (value.getCodigoTipoItem() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCodigoTipoItem());
        }

        if (value.getDescricao() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescricao());
        }

        if (value.getPontuacao() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPontuacao());
        }

        if (value.getObservacao() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getObservacao());
        }

        // Placeholder 9 binds the same codigoMobile as placeholder 1, so the key column is set to
        // its own current value.
        if (value.getCodigoMobile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCodigoMobile());
        }
      }
    };
  }

  @Override
  public long[] insert(CgItemServico... models) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfCgItemServico.insertAndReturnIdsArray(models);
      // This must come before endTransaction in the finally block, or the work is rolled back even
      // on success.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<CgItemServico> models) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgItemServico.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<CgItemServico> models) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgItemServico.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CgItemServico... models) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgItemServico.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<CgItemServico> models) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgItemServico.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CgItemServico... models) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCgItemServico.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CgItemServico buscarItemPorTipoItemEServico(Long codigoServicoMobile, Long codigoItem) {
    final String _sql = "select it.* from cgitemservico it where it.codigoServicoMobile = ? and it.codigoTipoItem = ?";
    // The count of 2 must equal the number of placeholders. The pooled statement has to be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (codigoServicoMobile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoServicoMobile);
    }
    _argIndex = 2;
    if (codigoItem == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoItem);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if select it.* does not return that
      // column. Indexes are looked up once, before any row is read.
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoServico = _cursor.getColumnIndexOrThrow("codigoServico");
      final int _cursorIndexOfCodigoServicoMobile = _cursor.getColumnIndexOrThrow("codigoServicoMobile");
      final int _cursorIndexOfCodigoTipoItem = _cursor.getColumnIndexOrThrow("codigoTipoItem");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfPontuacao = _cursor.getColumnIndexOrThrow("pontuacao");
      final int _cursorIndexOfObservacao = _cursor.getColumnIndexOrThrow("observacao");
      final CgItemServico _result;
      // Only the first row is read. The rest of the cursor is ignored.
      if(_cursor.moveToFirst()) {
        _result = new CgItemServico();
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
        final Long _tmpCodigoServico;
        if (_cursor.isNull(_cursorIndexOfCodigoServico)) {
          _tmpCodigoServico = null;
        } else {
          _tmpCodigoServico = _cursor.getLong(_cursorIndexOfCodigoServico);
        }
        _result.setCodigoServico(_tmpCodigoServico);
        final Long _tmpCodigoServicoMobile;
        if (_cursor.isNull(_cursorIndexOfCodigoServicoMobile)) {
          _tmpCodigoServicoMobile = null;
        } else {
          _tmpCodigoServicoMobile = _cursor.getLong(_cursorIndexOfCodigoServicoMobile);
        }
        _result.setCodigoServicoMobile(_tmpCodigoServicoMobile);
        final Long _tmpCodigoTipoItem;
        if (_cursor.isNull(_cursorIndexOfCodigoTipoItem)) {
          _tmpCodigoTipoItem = null;
        } else {
          _tmpCodigoTipoItem = _cursor.getLong(_cursorIndexOfCodigoTipoItem);
        }
        _result.setCodigoTipoItem(_tmpCodigoTipoItem);
        final String _tmpDescricao;
        // The text columns are read with getString and no isNull check, unlike the Long columns
        // above.
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _result.setDescricao(_tmpDescricao);
        final String _tmpPontuacao;
        _tmpPontuacao = _cursor.getString(_cursorIndexOfPontuacao);
        _result.setPontuacao(_tmpPontuacao);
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
  public List<CgItemServico> itensPorCodigoDoServico(Long codigoServicoMobile) {
    final String _sql = "select it.* from cgitemservico it where it.codigoServicoMobile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoServicoMobile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoServicoMobile);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoServico = _cursor.getColumnIndexOrThrow("codigoServico");
      final int _cursorIndexOfCodigoServicoMobile = _cursor.getColumnIndexOrThrow("codigoServicoMobile");
      final int _cursorIndexOfCodigoTipoItem = _cursor.getColumnIndexOrThrow("codigoTipoItem");
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfPontuacao = _cursor.getColumnIndexOrThrow("pontuacao");
      final int _cursorIndexOfObservacao = _cursor.getColumnIndexOrThrow("observacao");
      // The list is pre-sized to the cursor's row count, so it does not grow while rows are added.
      final List<CgItemServico> _result = new ArrayList<CgItemServico>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgItemServico _item;
        _item = new CgItemServico();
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
        final Long _tmpCodigoServico;
        if (_cursor.isNull(_cursorIndexOfCodigoServico)) {
          _tmpCodigoServico = null;
        } else {
          _tmpCodigoServico = _cursor.getLong(_cursorIndexOfCodigoServico);
        }
        _item.setCodigoServico(_tmpCodigoServico);
        final Long _tmpCodigoServicoMobile;
        if (_cursor.isNull(_cursorIndexOfCodigoServicoMobile)) {
          _tmpCodigoServicoMobile = null;
        } else {
          _tmpCodigoServicoMobile = _cursor.getLong(_cursorIndexOfCodigoServicoMobile);
        }
        _item.setCodigoServicoMobile(_tmpCodigoServicoMobile);
        final Long _tmpCodigoTipoItem;
        if (_cursor.isNull(_cursorIndexOfCodigoTipoItem)) {
          _tmpCodigoTipoItem = null;
        } else {
          _tmpCodigoTipoItem = _cursor.getLong(_cursorIndexOfCodigoTipoItem);
        }
        _item.setCodigoTipoItem(_tmpCodigoTipoItem);
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        _item.setDescricao(_tmpDescricao);
        final String _tmpPontuacao;
        _tmpPontuacao = _cursor.getString(_cursorIndexOfPontuacao);
        _item.setPontuacao(_tmpPontuacao);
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

  @Override
  public Long nextId() {
    final String _sql = "select ifnull(max(codigoMobile), 0) + 1 from cgitemservico";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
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

  @Override
  public Integer existeItens(Long codigoMobile) {
    final String _sql = "select 1 from LkTipoChecklist tipo " +
    " inner join CgServicoMobile serv on serv.codigoMotivo = tipo.codigoMotivo and serv.codigoMobile = ? " +
    " left join cgitemservico item " +
    " on tipo.codigoTipo = item.codigoTipoItem and item.codigoServicoMobile = serv.codigoMobile " +
    " where (item.pontuacao is null or length(item.pontuacao) = 0) " +
    " group by serv.codigoMobile";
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
      // No row means one of two things: every checklist type has a scored item, or no service or
      // motivo matched. Both cases return null, not 0.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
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
