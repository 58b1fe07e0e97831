/*
 * Maps CgItemCabecalhoServico objects to rows of the CgItemCabecalhoServico table and back through
 * a Room database. The constructor builds three adapters holding the insert-or-replace, delete and
 * update statements and their bind logic, and each write method wraps one adapter call in a single
 * transaction. Each read method acquires a pooled query, binds any arguments, copies every cursor
 * row into a new entity using column indexes looked up once, then closes the cursor and releases
 * the query in a finally block. nextId derives the next local codigoMobile from the current
 * maximum.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemCabecalhoServico;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CgItemCabecalhoServicoDAO_Impl implements CgItemCabecalhoServicoDAO {
  // Database shared by all adapters and queries; every write runs inside its transaction and every
  // read goes through its query method.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE, so a row that conflicts on a unique key is
  // removed and the new values take its place instead of the insert failing.
  private final EntityInsertionAdapter __insertionAdapterOfCgItemCabecalhoServico;

  // Deletes by codigoMobile only; the other fields of the passed entity play no part.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCgItemCabecalhoServico;

  // Rewrites all six columns of the row whose codigoMobile matches the entity's own codigoMobile.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCgItemCabecalhoServico;

  // Adapters are built once here and reused by every write call on this DAO.
  public CgItemCabecalhoServicoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCgItemCabecalhoServico = new EntityInsertionAdapter<CgItemCabecalhoServico>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CgItemCabecalhoServico`(`codigoMobile`,`codigo`,`codigoServico`,`codigoServicoMobile`,`nome`,`valor`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgItemCabecalhoServico value) {
        // Nullable Long fields need the null branch because bindLong takes a primitive, and
        // unboxing null would throw a NullPointerException.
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
        // Text fields take the same explicit null branch, so a null name or valor is stored as SQL
        // NULL.
        if (value.getNome() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNome());
        }
        if (value.getValor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValor());
        }
      }
    };
    this.__deletionAdapterOfCgItemCabecalhoServico = new EntityDeletionOrUpdateAdapter<CgItemCabecalhoServico>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CgItemCabecalhoServico` WHERE `codigoMobile` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgItemCabecalhoServico value) {
        // A null codigoMobile binds NULL, and `codigoMobile = NULL` is never true in SQL, so such
        // an entity deletes nothing.
        if (value.getCodigoMobile() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCodigoMobile());
        }
      }
    };
    this.__updateAdapterOfCgItemCabecalhoServico = new EntityDeletionOrUpdateAdapter<CgItemCabecalhoServico>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `CgItemCabecalhoServico` SET `codigoMobile` = ?,`codigo` = ?,`codigoServico` = ?,`codigoServicoMobile` = ?,`nome` = ?,`valor` = ? WHERE `codigoMobile` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CgItemCabecalhoServico value) {
        // Parameter 1 sets codigoMobile from the same getter that fills the WHERE parameter 7, so
        // the key keeps its value through this update.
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
        if (value.getNome() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNome());
        }
        if (value.getValor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValor());
        }
        // Same value as parameter 1; if it is null the WHERE matches no row and nothing is
        // updated.
        if (value.getCodigoMobile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCodigoMobile());
        }
      }
    };
  }

  @Override
  public void insert(final CgItemCabecalhoServico... models) {
    // Begin, mark successful, end: if the adapter throws partway, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the batch, so a batch is stored whole or
    // not at all.
    __db.beginTransaction();
    try {
      // An empty array runs an empty transaction and writes nothing.
      __insertionAdapterOfCgItemCabecalhoServico.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<CgItemCabecalhoServico> models) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgItemCabecalhoServico.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<CgItemCabecalhoServico> models) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCgItemCabecalhoServico.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CgItemCabecalhoServico... models) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per entity, in array order, inside the
      // surrounding transaction.
      __deletionAdapterOfCgItemCabecalhoServico.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<CgItemCabecalhoServico> models) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCgItemCabecalhoServico.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CgItemCabecalhoServico... models) {
    __db.beginTransaction();
    try {
      // Each entity is matched by its own codigoMobile; an entity with no matching row changes
      // nothing and raises no error.
      __updateAdapterOfCgItemCabecalhoServico.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CgItemCabecalhoServico> all() {
    // SQLite matches table names regardless of case, so this lowercase name reaches the same table
    // the adapters write.
    final String _sql = "select * from cgitemcabecalhoservico";
    // acquire takes a statement from a shared pool, here with 0 arguments; it must be released
    // after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks one of these columns.
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoServico = _cursor.getColumnIndexOrThrow("codigoServico");
      final int _cursorIndexOfCodigoServicoMobile = _cursor.getColumnIndexOrThrow("codigoServicoMobile");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<CgItemCabecalhoServico> _result = new ArrayList<CgItemCabecalhoServico>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgItemCabecalhoServico _item;
        _item = new CgItemCabecalhoServico();
        final Long _tmpCodigoMobile;
        // isNull is checked first because getLong returns 0 for a NULL column, which would turn a
        // missing id into 0.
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
        final String _tmpNome;
        // getString returns null for a NULL column, so the text fields need no separate check.
        _tmpNome = _cursor.getString(_cursorIndexOfNome);
        _item.setNome(_tmpNome);
        final String _tmpValor;
        _tmpValor = _cursor.getString(_cursorIndexOfValor);
        _item.setValor(_tmpValor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, on normal return and on
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CgItemCabecalhoServico> itensExcetoServicosProntos() {
    // The inner join keeps only items whose codigoServicoMobile equals the codigo of a
    // cgservicomobile row with a null dataFinal; items whose service has a dataFinal, or that
    // match no service row, are left out. Selecting ic.* keeps the column names the loop below
    // looks up.
    final String _sql = "select ic.* from cgitemcabecalhoservico ic inner join cgservicomobile ser on ser.codigo = ic.codigoServicoMobile where ser.dataFinal is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoServico = _cursor.getColumnIndexOrThrow("codigoServico");
      final int _cursorIndexOfCodigoServicoMobile = _cursor.getColumnIndexOrThrow("codigoServicoMobile");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      final List<CgItemCabecalhoServico> _result = new ArrayList<CgItemCabecalhoServico>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgItemCabecalhoServico _item;
        _item = new CgItemCabecalhoServico();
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
        final String _tmpNome;
        _tmpNome = _cursor.getString(_cursorIndexOfNome);
        _item.setNome(_tmpNome);
        final String _tmpValor;
        _tmpValor = _cursor.getString(_cursorIndexOfValor);
        _item.setValor(_tmpValor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CgItemCabecalhoServico> itensCabecalhoPorCodigoServico(Long codigoServico) {
    // The argument is compared with codigoServicoMobile, the same column the join above uses, and
    // not with codigoServico.
    final String _sql = "select * from cgitemcabecalhoservico where codigoServicoMobile = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument binds NULL, and `= NULL` matches nothing, so the result is an empty list
    // rather than the items that have no service.
    if (codigoServico == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, codigoServico);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoServico = _cursor.getColumnIndexOrThrow("codigoServico");
      final int _cursorIndexOfCodigoServicoMobile = _cursor.getColumnIndexOrThrow("codigoServicoMobile");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      final List<CgItemCabecalhoServico> _result = new ArrayList<CgItemCabecalhoServico>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgItemCabecalhoServico _item;
        _item = new CgItemCabecalhoServico();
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
        final String _tmpNome;
        _tmpNome = _cursor.getString(_cursorIndexOfNome);
        _item.setNome(_tmpNome);
        final String _tmpValor;
        _tmpValor = _cursor.getString(_cursorIndexOfValor);
        _item.setValor(_tmpValor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CgItemCabecalhoServico byParams(Long codigoServico, String nome) {
    // upper() on both sides makes the name comparison ignore case; SQLite's built-in upper() folds
    // only ASCII letters, so accented letters must match exactly. limit 1 with no ORDER BY returns
    // any one matching row.
    final String _sql = "select * from cgitemcabecalhoservico where codigoServicoMobile = ? and upper(nome) = upper(?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (codigoServico == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, codigoServico);
    }
    // A null in either argument makes its condition false for every row, so the method then
    // returns null.
    if (nome == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, nome);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoServico = _cursor.getColumnIndexOrThrow("codigoServico");
      final int _cursorIndexOfCodigoServicoMobile = _cursor.getColumnIndexOrThrow("codigoServicoMobile");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      final CgItemCabecalhoServico _result;
      // moveToFirst is false when no row matched, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new CgItemCabecalhoServico();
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
        final String _tmpNome;
        _tmpNome = _cursor.getString(_cursorIndexOfNome);
        _result.setNome(_tmpNome);
        final String _tmpValor;
        _tmpValor = _cursor.getString(_cursorIndexOfValor);
        _result.setValor(_tmpValor);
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
    // ifnull covers an empty table, where max() yields NULL, so the result is then 1; with
    // existing ids 3 and 7 it is 8. Gaps left by deleted rows are not reused.
    final String _sql = "select ifnull(max(codigoMobile), 0) + 1 from cgitemcabecalhoservico";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
      // An aggregate query without GROUP BY yields exactly one row, so the else branch and the
      // isNull check cover only an unexpected cursor state.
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
}
