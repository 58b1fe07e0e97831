/*
 * Defines the SQLite schema for this app's tables and opens the database through Room.
 * createOpenHelper wraps a delegate whose createAllTables, dropAllTables, onCreate, onOpen and
 * validateMigration methods RoomOpenHelper calls as the file is created, upgraded or opened. After
 * migrations, validateMigration reads each table back from SQLite and throws on the first one that
 * differs from the expected columns, foreign keys and indices. onOpen stores the connection in
 * mDatabase and turns foreign keys on, which the cascade rules between tables rely on. The
 * invalidation tracker, clearAllTables and the DAO getters all work on this one database object,
 * and each DAO is handed this instance.
 */
package br.com.jalveren.servicecenter.v2.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import br.com.jalveren.servicecenter.v2.repository.dao.CgAutoCompleteItemServicoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgAutoCompleteItemServicoDAO_Impl;
import br.com.jalveren.servicecenter.v2.repository.dao.CgChCabecalhoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgChCabecalhoDAO_Impl;
import br.com.jalveren.servicecenter.v2.repository.dao.CgChItemCabecalhoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgChItemCabecalhoDAO_Impl;
import br.com.jalveren.servicecenter.v2.repository.dao.CgChTipoItemCabecalhoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgChTipoItemCabecalhoDAO_Impl;
import br.com.jalveren.servicecenter.v2.repository.dao.CgErroServicoMobileDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgErroServicoMobileDAO_Impl;
import br.com.jalveren.servicecenter.v2.repository.dao.CgImagemItemServicoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgImagemItemServicoDAO_Impl;
import br.com.jalveren.servicecenter.v2.repository.dao.CgItemCabecalhoServicoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgItemCabecalhoServicoDAO_Impl;
import br.com.jalveren.servicecenter.v2.repository.dao.CgItemServicoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgItemServicoDAO_Impl;
import br.com.jalveren.servicecenter.v2.repository.dao.CgMotivoMobileDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgMotivoMobileDAO_Impl;
import br.com.jalveren.servicecenter.v2.repository.dao.CgServicoMobileDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgServicoMobileDAO_Impl;
import br.com.jalveren.servicecenter.v2.repository.dao.CgTipoAvaliacaoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.CgTipoAvaliacaoDAO_Impl;
import br.com.jalveren.servicecenter.v2.repository.dao.LkTipoChecklistDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.LkTipoChecklistDAO_Impl;
import br.com.jalveren.servicecenter.v2.repository.dao.ServicoDAO;
import br.com.jalveren.servicecenter.v2.repository.dao.ServicoDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of JalveRenDatabase. It holds schema version 5 with twelve tables, opens the
 * SQLite helper, checks the schema after migrations, and creates each DAO lazily, one instance per
 * database object.
 */
@SuppressWarnings("unchecked")
public final class JalveRenDatabase_Impl extends JalveRenDatabase {
  /**
   * Cached DAO for lkTipoChecklistDAO(). It is volatile so a thread reading it without the lock
   * sees either null or a fully built LkTipoChecklistDAO_Impl, never a half-built one.
   */
  private volatile LkTipoChecklistDAO _lkTipoChecklistDAO;

  /**
   * Starts null and is written at most once, inside the synchronized block of cgMotivoMobileDAO().
   * Later calls return this same instance.
   */
  private volatile CgMotivoMobileDAO _cgMotivoMobileDAO;

  /**
   * Backs cgChCabecalhoDAO(). Like the other DAO fields, it is only assigned while the lock on
   * this object is held.
   */
  private volatile CgChCabecalhoDAO _cgChCabecalhoDAO;

  /**
   * Filled by cgChItemCabecalhoDAO() on its first call. It stays null if that getter is never
   * called, so no CgChItemCabecalhoDAO_Impl is built.
   */
  private volatile CgChItemCabecalhoDAO _cgChItemCabecalhoDAO;

  /**
   * The single instance that cgChTipoItemCabecalhoDAO() returns after its first call.
   */
  private volatile CgChTipoItemCabecalhoDAO _cgChTipoItemCabecalhoDAO;

  /**
   * Cached result of cgTipoAvaliacaoDAO(). The getter reads it first without locking, on its fast
   * path.
   */
  private volatile CgTipoAvaliacaoDAO _cgTipoAvaliacaoDAO;

  /**
   * Holds the CgServicoMobileDAO_Impl built on the first call to cgServicoMobileDAO().
   */
  private volatile CgServicoMobileDAO _cgServicoMobileDAO;

  /**
   * Written once by cgItemCabecalhoServicoDAO(). The volatile modifier keeps that getter's
   * unlocked null check correct.
   */
  private volatile CgItemCabecalhoServicoDAO _cgItemCabecalhoServicoDAO;

  /**
   * Backs cgItemServicoDAO(); it is null until first use.
   */
  private volatile CgItemServicoDAO _cgItemServicoDAO;

  /**
   * Cached instance for cgImagemItemServicoDAO(), created with this database object.
   */
  private volatile CgImagemItemServicoDAO _cgImagemItemServicoDAO;

  /**
   * Cached instance for cgErroServicoMobileDAO(), created with this database object.
   */
  private volatile CgErroServicoMobileDAO _cgErroServicoMobileDAO;

  /**
   * Cached instance for cgAutoCompleteItemServicoDAO(), written at most once under the lock.
   */
  private volatile CgAutoCompleteItemServicoDAO _cgAutoCompleteItemServicoDAO;

  /**
   * Cached instance for servicoDAO(), created the same way as the other DAO fields.
   */
  private volatile ServicoDAO _servicoDAO;

  /**
   * Builds the SupportSQLiteOpenHelper that owns the database file. A RoomOpenHelper callback
   * carrying the schema delegate and two hash strings is attached to a configuration taken from
   * the DatabaseConfiguration, and the configured factory turns that into the helper. No
   * connection is opened here; the delegate methods run later, when the helper first hands out a
   * database.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 passed to Delegate is the schema version. RoomOpenHelper compares it with the version
    // stored in the file to decide between createAllTables for a new file and migrations followed
    // by validateMigration for an older one. The first hash string after the delegate is the same
    // value that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Creates every table and index on a fresh database, then records the identity hash. A
      // foreign key may name a table created further down, as LkTipoChecklist does with
      // CgTipoAvaliacao, because SQLite only resolves the parent table when child rows are written
      // and checked.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // CgMotivoMobile has no foreign keys and is the parent of LkTipoChecklist, CgChCabecalho
        // and CgServicoMobile through their codigoMotivo columns. Its key is a single nullable
        // INTEGER primary key, so SQLite uses it as the rowid and assigns a new value when a row
        // is inserted with codigo null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CgMotivoMobile` (`codigo` INTEGER, `descricao` TEXT, `status` TEXT, `statusSolicitacaoSc` INTEGER, `tipoSolicitacaoSc` INTEGER, `statusSolicitacaoFechado` INTEGER, `statusSolicitacaoCancelado` INTEGER, `codigoCli` INTEGER, `rec` TEXT, `assinatura` TEXT, `modulo` TEXT, PRIMARY KEY(`codigo`))");
        _db.execSQL("CREATE  INDEX `index_CgMotivoMobile_codigo` ON `CgMotivoMobile` (`codigo`)");
        // LkTipoChecklist rows are removed automatically when either their CgMotivoMobile or their
        // CgTipoAvaliacao parent is deleted, since both foreign keys use ON DELETE CASCADE. This
        // only takes effect on connections where onOpen has switched foreign_keys on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LkTipoChecklist` (`codigoTipo` INTEGER, `codigoMotivo` INTEGER, `descricao` TEXT, `valorPadrao` TEXT, `codigoCli` INTEGER, `codigoTipoAvaliacao` INTEGER, `codigoTipoVeiculo` INTEGER, `status` TEXT, `tipoImagem` TEXT, `pontuado` TEXT, `limiteValidacao` TEXT, `obsObrigatorio` TEXT, `fotosObrigatorio` TEXT, PRIMARY KEY(`codigoTipo`), FOREIGN KEY(`codigoMotivo`) REFERENCES `CgMotivoMobile`(`codigo`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`codigoTipoAvaliacao`) REFERENCES `CgTipoAvaliacao`(`codigoTipoAvaliacao`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_LkTipoChecklist_codigoTipo` ON `LkTipoChecklist` (`codigoTipo`)");
        // Each foreign-key column gets its own index. Deletes on a parent and the cascades they
        // trigger can then find matching children by codigoMotivo or codigoTipoAvaliacao without
        // scanning the whole of LkTipoChecklist.
        _db.execSQL("CREATE  INDEX `index_LkTipoChecklist_codigoMotivo` ON `LkTipoChecklist` (`codigoMotivo`)");
        _db.execSQL("CREATE  INDEX `index_LkTipoChecklist_codigoTipoAvaliacao` ON `LkTipoChecklist` (`codigoTipoAvaliacao`)");
        // CgChCabecalho hangs off CgMotivoMobile. Deleting motivo 3, for example, deletes the
        // CgChCabecalho rows with codigoMotivo 3, and that delete cascades again into
        // CgChItemCabecalho.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CgChCabecalho` (`codigo` INTEGER, `codigoMotivo` INTEGER, `descricao` TEXT, PRIMARY KEY(`codigo`), FOREIGN KEY(`codigoMotivo`) REFERENCES `CgMotivoMobile`(`codigo`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_CgChCabecalho_codigo` ON `CgChCabecalho` (`codigo`)");
        _db.execSQL("CREATE  INDEX `index_CgChCabecalho_codigoMotivo` ON `CgChCabecalho` (`codigoMotivo`)");
        // CgChItemCabecalho has two parents with different rules. Removing its CgChCabecalho
        // cascades to it, but a CgChTipoItemCabecalho row still referenced through codigoTipo
        // cannot be deleted while foreign keys are on, because that key is NO ACTION.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CgChItemCabecalho` (`codigo` INTEGER, `codigoCabecalho` INTEGER, `codigoTipo` INTEGER, `descricao` TEXT, `editavel` TEXT, `valoresPadrao` TEXT, `disposicaoTela` REAL, `ordem` INTEGER, `obrigatorio` TEXT, `buscarCamposVinculados` TEXT, `sqlCampoVinculado` TEXT, PRIMARY KEY(`codigo`), FOREIGN KEY(`codigoCabecalho`) REFERENCES `CgChCabecalho`(`codigo`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`codigoTipo`) REFERENCES `CgChTipoItemCabecalho`(`codigo`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_CgChItemCabecalho_codigo` ON `CgChItemCabecalho` (`codigo`)");
        _db.execSQL("CREATE  INDEX `index_CgChItemCabecalho_codigoCabecalho` ON `CgChItemCabecalho` (`codigoCabecalho`)");
        _db.execSQL("CREATE  INDEX `index_CgChItemCabecalho_codigoTipo` ON `CgChItemCabecalho` (`codigoTipo`)");
        // CgChTipoItemCabecalho is a plain table with no foreign keys of its own;
        // CgChItemCabecalho.codigoTipo points at its codigo.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CgChTipoItemCabecalho` (`codigo` INTEGER, `tipo` TEXT, PRIMARY KEY(`codigo`))");
        _db.execSQL("CREATE  INDEX `index_CgChTipoItemCabecalho_codigo` ON `CgChTipoItemCabecalho` (`codigo`)");
        // CgTipoAvaliacao is keyed by codigoTipoAvaliacao, the column that LkTipoChecklist's
        // second foreign key references.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CgTipoAvaliacao` (`codigoTipoAvaliacao` INTEGER, `descricao` TEXT, `observacao` TEXT, PRIMARY KEY(`codigoTipoAvaliacao`))");
        _db.execSQL("CREATE  INDEX `index_CgTipoAvaliacao_codigoTipoAvaliacao` ON `CgTipoAvaliacao` (`codigoTipoAvaliacao`)");
        // CgImagemItemServico is linked to CgItemServico only through codigoItemMobile, which
        // matches CgItemServico.codigoMobile. The codigoItem column carries no constraint, so a
        // cascade removes exactly the images whose codigoItemMobile equals the deleted item's
        // codigoMobile.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CgImagemItemServico` (`codigoMobile` INTEGER, `codigo` INTEGER, `codigoItem` INTEGER, `codigoItemMobile` INTEGER, `imagem` TEXT, PRIMARY KEY(`codigoMobile`), FOREIGN KEY(`codigoItemMobile`) REFERENCES `CgItemServico`(`codigoMobile`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_CgImagemItemServico_codigo` ON `CgImagemItemServico` (`codigo`)");
        _db.execSQL("CREATE  INDEX `index_CgImagemItemServico_codigoItemMobile` ON `CgImagemItemServico` (`codigoItemMobile`)");
        // CgItemCabecalhoServico follows the same pattern against CgServicoMobile:
        // codigoServicoMobile is the enforced link, and codigoServico is stored without any
        // constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CgItemCabecalhoServico` (`codigoMobile` INTEGER, `codigo` INTEGER, `codigoServico` INTEGER, `codigoServicoMobile` INTEGER, `nome` TEXT, `valor` TEXT, PRIMARY KEY(`codigoMobile`), FOREIGN KEY(`codigoServicoMobile`) REFERENCES `CgServicoMobile`(`codigoMobile`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_CgItemCabecalhoServico_codigo` ON `CgItemCabecalhoServico` (`codigo`)");
        _db.execSQL("CREATE  INDEX `index_CgItemCabecalhoServico_codigoServicoMobile` ON `CgItemCabecalhoServico` (`codigoServicoMobile`)");
        // CgItemServico is both a child of CgServicoMobile and the parent of CgImagemItemServico.
        // Deleting a service with codigoMobile 7 removes its CgItemServico rows with
        // codigoServicoMobile 7 and, in turn, the images attached to those items.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CgItemServico` (`codigoMobile` INTEGER, `codigo` INTEGER, `codigoServico` INTEGER, `codigoServicoMobile` INTEGER, `codigoTipoItem` INTEGER, `descricao` TEXT, `pontuacao` TEXT, `observacao` TEXT, PRIMARY KEY(`codigoMobile`), FOREIGN KEY(`codigoServicoMobile`) REFERENCES `CgServicoMobile`(`codigoMobile`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_CgItemServico_codigoServicoMobile` ON `CgItemServico` (`codigoServicoMobile`)");
        // CgServicoMobile references CgMotivoMobile with ON DELETE NO ACTION, unlike the other
        // children of that table, so deleting a motivo still used by a service fails instead of
        // cascading. It is itself the parent of the item, header-value and error tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CgServicoMobile` (`codigoMobile` INTEGER, `codigo` INTEGER, `codigoSc` INTEGER, `codigoFun` INTEGER, `codigocli` INTEGER, `codigoMotivo` INTEGER, `imgAssinatura` TEXT, `latitudeServico` REAL, `longitudeServico` REAL, `dataInicial` TEXT, `dataFinal` TEXT, `dataCancelamento` TEXT, `status` TEXT, `dataAlteracao` TEXT, `dataAtualizacao` TEXT, PRIMARY KEY(`codigoMobile`), FOREIGN KEY(`codigoMotivo`) REFERENCES `CgMotivoMobile`(`codigo`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_CgServicoMobile_codigo` ON `CgServicoMobile` (`codigo`)");
        _db.execSQL("CREATE  INDEX `index_CgServicoMobile_codigoMotivo` ON `CgServicoMobile` (`codigoMotivo`)");
        // CgErroServicoMobile is the only table whose key uses AUTOINCREMENT, so SQLite never
        // reuses a codigo from a deleted row. Its rows go away together with their CgServicoMobile
        // parent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CgErroServicoMobile` (`codigo` INTEGER PRIMARY KEY AUTOINCREMENT, `codigoServico` INTEGER, `msgErro` TEXT, FOREIGN KEY(`codigoServico`) REFERENCES `CgServicoMobile`(`codigoMobile`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_CgErroServicoMobile_codigoServico` ON `CgErroServicoMobile` (`codigoServico`)");
        // CgAutoCompleteItemServico declares no foreign keys, so codigoCampo and codigoCabecalho
        // are stored without any check against other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CgAutoCompleteItemServico` (`codigo` INTEGER, `nome` TEXT, `filtro` TEXT, `codigoCampo` INTEGER, `codigoCabecalho` INTEGER, PRIMARY KEY(`codigo`))");
        _db.execSQL("CREATE  INDEX `index_CgAutoCompleteItemServico_codigo` ON `CgAutoCompleteItemServico` (`codigo`)");
        // room_master_table holds the identity hash that RoomOpenHelper checks on later opens.
        // INSERT OR REPLACE on a fixed id keeps the table at one row even if this method runs
        // again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9bfaf9fb4feacdf6cbc8147f039a0f4f\")");
      }

      // Drops the entity tables when RoomOpenHelper recreates the schema instead of migrating it.
      // room_master_table is not dropped; the CREATE TABLE IF NOT EXISTS and INSERT OR REPLACE in
      // createAllTables then overwrite its hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CgMotivoMobile`");
        _db.execSQL("DROP TABLE IF EXISTS `LkTipoChecklist`");
        _db.execSQL("DROP TABLE IF EXISTS `CgChCabecalho`");
        _db.execSQL("DROP TABLE IF EXISTS `CgChItemCabecalho`");
        _db.execSQL("DROP TABLE IF EXISTS `CgChTipoItemCabecalho`");
        _db.execSQL("DROP TABLE IF EXISTS `CgTipoAvaliacao`");
        _db.execSQL("DROP TABLE IF EXISTS `CgImagemItemServico`");
        _db.execSQL("DROP TABLE IF EXISTS `CgItemCabecalhoServico`");
        _db.execSQL("DROP TABLE IF EXISTS `CgItemServico`");
        _db.execSQL("DROP TABLE IF EXISTS `CgServicoMobile`");
        _db.execSQL("DROP TABLE IF EXISTS `CgErroServicoMobile`");
        _db.execSQL("DROP TABLE IF EXISTS `CgAutoCompleteItemServico`");
      }

      // Runs after createAllTables when a new file is set up and passes the database to each
      // registered RoomDatabase.Callback in list order. mCallbacks is null when none were added,
      // hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The size is read once before the loop, so a callback added while these run is not
          // called in this pass.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection on the RoomDatabase before anything else uses it, so the tracker
        // setup and the callbacks below run against an object that already holds this connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks after migrations that the upgraded file matches this schema exactly. For each table
      // it builds the expected TableInfo, reads the real one with TableInfo.read and compares them
      // with equals; the first difference throws, so later tables are not checked. In every Column
      // here, false means the column is not NOT NULL, and the last argument is the primary-key
      // position: 1 for the key column and 0 otherwise.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacities match the column counts. The map is keyed by column name, so the order of
        // columns in the real table does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsCgMotivoMobile = new HashMap<String, TableInfo.Column>(11);
        _columnsCgMotivoMobile.put("codigo", new TableInfo.Column("codigo", "INTEGER", false, 1));
        _columnsCgMotivoMobile.put("descricao", new TableInfo.Column("descricao", "TEXT", false, 0));
        _columnsCgMotivoMobile.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsCgMotivoMobile.put("statusSolicitacaoSc", new TableInfo.Column("statusSolicitacaoSc", "INTEGER", false, 0));
        _columnsCgMotivoMobile.put("tipoSolicitacaoSc", new TableInfo.Column("tipoSolicitacaoSc", "INTEGER", false, 0));
        _columnsCgMotivoMobile.put("statusSolicitacaoFechado", new TableInfo.Column("statusSolicitacaoFechado", "INTEGER", false, 0));
        _columnsCgMotivoMobile.put("statusSolicitacaoCancelado", new TableInfo.Column("statusSolicitacaoCancelado", "INTEGER", false, 0));
        _columnsCgMotivoMobile.put("codigoCli", new TableInfo.Column("codigoCli", "INTEGER", false, 0));
        _columnsCgMotivoMobile.put("rec", new TableInfo.Column("rec", "TEXT", false, 0));
        _columnsCgMotivoMobile.put("assinatura", new TableInfo.Column("assinatura", "TEXT", false, 0));
        _columnsCgMotivoMobile.put("modulo", new TableInfo.Column("modulo", "TEXT", false, 0));
        // An empty foreign-key set still has to match: a migration that added a foreign key to
        // CgMotivoMobile would make equals fail here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgMotivoMobile = new HashSet<TableInfo.ForeignKey>(0);
        // Each Index entry gives the name, the unique flag and the column list.
        // index_CgMotivoMobile_codigo is non-unique, as it is created in createAllTables.
        final HashSet<TableInfo.Index> _indicesCgMotivoMobile = new HashSet<TableInfo.Index>(1);
        _indicesCgMotivoMobile.add(new TableInfo.Index("index_CgMotivoMobile_codigo", false, Arrays.asList("codigo")));
        final TableInfo _infoCgMotivoMobile = new TableInfo("CgMotivoMobile", _columnsCgMotivoMobile, _foreignKeysCgMotivoMobile, _indicesCgMotivoMobile);
        // Reads the columns, foreign keys and indices of the live table. If the table is missing,
        // the result has no columns and cannot equal the expected description.
        final TableInfo _existingCgMotivoMobile = TableInfo.read(_db, "CgMotivoMobile");
        // For example, if a migration left out modulo, the read map has ten entries against the
        // eleven here, equals is false, and opening the database ends in this exception.
        if (! _infoCgMotivoMobile.equals(_existingCgMotivoMobile)) {
          // The message prints both descriptions, so the differing column, key or index can be
          // found by comparing the Expected and Found parts.
          throw new IllegalStateException("Migration didn't properly handle CgMotivoMobile(br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile).\n"
                  + " Expected:\n" + _infoCgMotivoMobile + "\n"
                  + " Found:\n" + _existingCgMotivoMobile);
        }
        // LkTipoChecklist must match in all thirteen columns, both CASCADE foreign keys and all
        // three indices.
        final HashMap<String, TableInfo.Column> _columnsLkTipoChecklist = new HashMap<String, TableInfo.Column>(13);
        _columnsLkTipoChecklist.put("codigoTipo", new TableInfo.Column("codigoTipo", "INTEGER", false, 1));
        _columnsLkTipoChecklist.put("codigoMotivo", new TableInfo.Column("codigoMotivo", "INTEGER", false, 0));
        _columnsLkTipoChecklist.put("descricao", new TableInfo.Column("descricao", "TEXT", false, 0));
        _columnsLkTipoChecklist.put("valorPadrao", new TableInfo.Column("valorPadrao", "TEXT", false, 0));
        _columnsLkTipoChecklist.put("codigoCli", new TableInfo.Column("codigoCli", "INTEGER", false, 0));
        _columnsLkTipoChecklist.put("codigoTipoAvaliacao", new TableInfo.Column("codigoTipoAvaliacao", "INTEGER", false, 0));
        _columnsLkTipoChecklist.put("codigoTipoVeiculo", new TableInfo.Column("codigoTipoVeiculo", "INTEGER", false, 0));
        _columnsLkTipoChecklist.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsLkTipoChecklist.put("tipoImagem", new TableInfo.Column("tipoImagem", "TEXT", false, 0));
        _columnsLkTipoChecklist.put("pontuado", new TableInfo.Column("pontuado", "TEXT", false, 0));
        _columnsLkTipoChecklist.put("limiteValidacao", new TableInfo.Column("limiteValidacao", "TEXT", false, 0));
        _columnsLkTipoChecklist.put("obsObrigatorio", new TableInfo.Column("obsObrigatorio", "TEXT", false, 0));
        _columnsLkTipoChecklist.put("fotosObrigatorio", new TableInfo.Column("fotosObrigatorio", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLkTipoChecklist = new HashSet<TableInfo.ForeignKey>(2);
        // The ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE
        // action, then the child and parent columns in matching order. Here codigoMotivo must
        // point at CgMotivoMobile.codigo with delete CASCADE and update NO ACTION.
        _foreignKeysLkTipoChecklist.add(new TableInfo.ForeignKey("CgMotivoMobile", "CASCADE", "NO ACTION", Arrays.asList("codigoMotivo"), Arrays.asList("codigo")));
        _foreignKeysLkTipoChecklist.add(new TableInfo.ForeignKey("CgTipoAvaliacao", "CASCADE", "NO ACTION", Arrays.asList("codigoTipoAvaliacao"), Arrays.asList("codigoTipoAvaliacao")));
        final HashSet<TableInfo.Index> _indicesLkTipoChecklist = new HashSet<TableInfo.Index>(3);
        _indicesLkTipoChecklist.add(new TableInfo.Index("index_LkTipoChecklist_codigoTipo", false, Arrays.asList("codigoTipo")));
        _indicesLkTipoChecklist.add(new TableInfo.Index("index_LkTipoChecklist_codigoMotivo", false, Arrays.asList("codigoMotivo")));
        _indicesLkTipoChecklist.add(new TableInfo.Index("index_LkTipoChecklist_codigoTipoAvaliacao", false, Arrays.asList("codigoTipoAvaliacao")));
        final TableInfo _infoLkTipoChecklist = new TableInfo("LkTipoChecklist", _columnsLkTipoChecklist, _foreignKeysLkTipoChecklist, _indicesLkTipoChecklist);
        final TableInfo _existingLkTipoChecklist = TableInfo.read(_db, "LkTipoChecklist");
        if (! _infoLkTipoChecklist.equals(_existingLkTipoChecklist)) {
          throw new IllegalStateException("Migration didn't properly handle LkTipoChecklist(br.com.jalveren.servicecenter.v2.repository.models.LkTipoChecklist).\n"
                  + " Expected:\n" + _infoLkTipoChecklist + "\n"
                  + " Found:\n" + _existingLkTipoChecklist);
        }
        // CgChCabecalho is checked for three columns, one CASCADE key to CgMotivoMobile and two
        // indices.
        final HashMap<String, TableInfo.Column> _columnsCgChCabecalho = new HashMap<String, TableInfo.Column>(3);
        _columnsCgChCabecalho.put("codigo", new TableInfo.Column("codigo", "INTEGER", false, 1));
        _columnsCgChCabecalho.put("codigoMotivo", new TableInfo.Column("codigoMotivo", "INTEGER", false, 0));
        _columnsCgChCabecalho.put("descricao", new TableInfo.Column("descricao", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgChCabecalho = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCgChCabecalho.add(new TableInfo.ForeignKey("CgMotivoMobile", "CASCADE", "NO ACTION", Arrays.asList("codigoMotivo"), Arrays.asList("codigo")));
        final HashSet<TableInfo.Index> _indicesCgChCabecalho = new HashSet<TableInfo.Index>(2);
        _indicesCgChCabecalho.add(new TableInfo.Index("index_CgChCabecalho_codigo", false, Arrays.asList("codigo")));
        _indicesCgChCabecalho.add(new TableInfo.Index("index_CgChCabecalho_codigoMotivo", false, Arrays.asList("codigoMotivo")));
        final TableInfo _infoCgChCabecalho = new TableInfo("CgChCabecalho", _columnsCgChCabecalho, _foreignKeysCgChCabecalho, _indicesCgChCabecalho);
        final TableInfo _existingCgChCabecalho = TableInfo.read(_db, "CgChCabecalho");
        if (! _infoCgChCabecalho.equals(_existingCgChCabecalho)) {
          throw new IllegalStateException("Migration didn't properly handle CgChCabecalho(br.com.jalveren.servicecenter.v2.repository.models.CgChCabecalho).\n"
                  + " Expected:\n" + _infoCgChCabecalho + "\n"
                  + " Found:\n" + _existingCgChCabecalho);
        }
        // CgChItemCabecalho is checked for eleven columns, including disposicaoTela as REAL, plus
        // two foreign keys and three indices.
        final HashMap<String, TableInfo.Column> _columnsCgChItemCabecalho = new HashMap<String, TableInfo.Column>(11);
        _columnsCgChItemCabecalho.put("codigo", new TableInfo.Column("codigo", "INTEGER", false, 1));
        _columnsCgChItemCabecalho.put("codigoCabecalho", new TableInfo.Column("codigoCabecalho", "INTEGER", false, 0));
        _columnsCgChItemCabecalho.put("codigoTipo", new TableInfo.Column("codigoTipo", "INTEGER", false, 0));
        _columnsCgChItemCabecalho.put("descricao", new TableInfo.Column("descricao", "TEXT", false, 0));
        _columnsCgChItemCabecalho.put("editavel", new TableInfo.Column("editavel", "TEXT", false, 0));
        _columnsCgChItemCabecalho.put("valoresPadrao", new TableInfo.Column("valoresPadrao", "TEXT", false, 0));
        _columnsCgChItemCabecalho.put("disposicaoTela", new TableInfo.Column("disposicaoTela", "REAL", false, 0));
        _columnsCgChItemCabecalho.put("ordem", new TableInfo.Column("ordem", "INTEGER", false, 0));
        _columnsCgChItemCabecalho.put("obrigatorio", new TableInfo.Column("obrigatorio", "TEXT", false, 0));
        _columnsCgChItemCabecalho.put("buscarCamposVinculados", new TableInfo.Column("buscarCamposVinculados", "TEXT", false, 0));
        _columnsCgChItemCabecalho.put("sqlCampoVinculado", new TableInfo.Column("sqlCampoVinculado", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgChItemCabecalho = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCgChItemCabecalho.add(new TableInfo.ForeignKey("CgChCabecalho", "CASCADE", "NO ACTION", Arrays.asList("codigoCabecalho"), Arrays.asList("codigo")));
        // This key's ON DELETE is NO ACTION. A migration that recreated it with CASCADE would fail
        // the comparison even if every column matched.
        _foreignKeysCgChItemCabecalho.add(new TableInfo.ForeignKey("CgChTipoItemCabecalho", "NO ACTION", "NO ACTION", Arrays.asList("codigoTipo"), Arrays.asList("codigo")));
        final HashSet<TableInfo.Index> _indicesCgChItemCabecalho = new HashSet<TableInfo.Index>(3);
        _indicesCgChItemCabecalho.add(new TableInfo.Index("index_CgChItemCabecalho_codigo", false, Arrays.asList("codigo")));
        _indicesCgChItemCabecalho.add(new TableInfo.Index("index_CgChItemCabecalho_codigoCabecalho", false, Arrays.asList("codigoCabecalho")));
        _indicesCgChItemCabecalho.add(new TableInfo.Index("index_CgChItemCabecalho_codigoTipo", false, Arrays.asList("codigoTipo")));
        final TableInfo _infoCgChItemCabecalho = new TableInfo("CgChItemCabecalho", _columnsCgChItemCabecalho, _foreignKeysCgChItemCabecalho, _indicesCgChItemCabecalho);
        final TableInfo _existingCgChItemCabecalho = TableInfo.read(_db, "CgChItemCabecalho");
        if (! _infoCgChItemCabecalho.equals(_existingCgChItemCabecalho)) {
          throw new IllegalStateException("Migration didn't properly handle CgChItemCabecalho(br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho).\n"
                  + " Expected:\n" + _infoCgChItemCabecalho + "\n"
                  + " Found:\n" + _existingCgChItemCabecalho);
        }
        // CgChTipoItemCabecalho expects only codigo and tipo, no foreign keys, and one index.
        final HashMap<String, TableInfo.Column> _columnsCgChTipoItemCabecalho = new HashMap<String, TableInfo.Column>(2);
        _columnsCgChTipoItemCabecalho.put("codigo", new TableInfo.Column("codigo", "INTEGER", false, 1));
        _columnsCgChTipoItemCabecalho.put("tipo", new TableInfo.Column("tipo", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgChTipoItemCabecalho = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCgChTipoItemCabecalho = new HashSet<TableInfo.Index>(1);
        _indicesCgChTipoItemCabecalho.add(new TableInfo.Index("index_CgChTipoItemCabecalho_codigo", false, Arrays.asList("codigo")));
        final TableInfo _infoCgChTipoItemCabecalho = new TableInfo("CgChTipoItemCabecalho", _columnsCgChTipoItemCabecalho, _foreignKeysCgChTipoItemCabecalho, _indicesCgChTipoItemCabecalho);
        final TableInfo _existingCgChTipoItemCabecalho = TableInfo.read(_db, "CgChTipoItemCabecalho");
        if (! _infoCgChTipoItemCabecalho.equals(_existingCgChTipoItemCabecalho)) {
          throw new IllegalStateException("Migration didn't properly handle CgChTipoItemCabecalho(br.com.jalveren.servicecenter.v2.repository.models.CgChTipoItemCabecalho).\n"
                  + " Expected:\n" + _infoCgChTipoItemCabecalho + "\n"
                  + " Found:\n" + _existingCgChTipoItemCabecalho);
        }
        // CgTipoAvaliacao expects three columns keyed by codigoTipoAvaliacao and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsCgTipoAvaliacao = new HashMap<String, TableInfo.Column>(3);
        _columnsCgTipoAvaliacao.put("codigoTipoAvaliacao", new TableInfo.Column("codigoTipoAvaliacao", "INTEGER", false, 1));
        _columnsCgTipoAvaliacao.put("descricao", new TableInfo.Column("descricao", "TEXT", false, 0));
        _columnsCgTipoAvaliacao.put("observacao", new TableInfo.Column("observacao", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgTipoAvaliacao = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCgTipoAvaliacao = new HashSet<TableInfo.Index>(1);
        _indicesCgTipoAvaliacao.add(new TableInfo.Index("index_CgTipoAvaliacao_codigoTipoAvaliacao", false, Arrays.asList("codigoTipoAvaliacao")));
        final TableInfo _infoCgTipoAvaliacao = new TableInfo("CgTipoAvaliacao", _columnsCgTipoAvaliacao, _foreignKeysCgTipoAvaliacao, _indicesCgTipoAvaliacao);
        final TableInfo _existingCgTipoAvaliacao = TableInfo.read(_db, "CgTipoAvaliacao");
        if (! _infoCgTipoAvaliacao.equals(_existingCgTipoAvaliacao)) {
          throw new IllegalStateException("Migration didn't properly handle CgTipoAvaliacao(br.com.jalveren.servicecenter.v2.repository.models.CgTipoAvaliacao).\n"
                  + " Expected:\n" + _infoCgTipoAvaliacao + "\n"
                  + " Found:\n" + _existingCgTipoAvaliacao);
        }
        // CgImagemItemServico is keyed by codigoMobile; the codigo, codigoItem and
        // codigoItemMobile columns are all ordinary nullable INTEGERs.
        final HashMap<String, TableInfo.Column> _columnsCgImagemItemServico = new HashMap<String, TableInfo.Column>(5);
        _columnsCgImagemItemServico.put("codigoMobile", new TableInfo.Column("codigoMobile", "INTEGER", false, 1));
        _columnsCgImagemItemServico.put("codigo", new TableInfo.Column("codigo", "INTEGER", false, 0));
        _columnsCgImagemItemServico.put("codigoItem", new TableInfo.Column("codigoItem", "INTEGER", false, 0));
        _columnsCgImagemItemServico.put("codigoItemMobile", new TableInfo.Column("codigoItemMobile", "INTEGER", false, 0));
        _columnsCgImagemItemServico.put("imagem", new TableInfo.Column("imagem", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgImagemItemServico = new HashSet<TableInfo.ForeignKey>(1);
        // The referenced column is codigoMobile, not codigo. A migration that pointed
        // codigoItemMobile at CgItemServico.codigo would be reported here.
        _foreignKeysCgImagemItemServico.add(new TableInfo.ForeignKey("CgItemServico", "CASCADE", "NO ACTION", Arrays.asList("codigoItemMobile"), Arrays.asList("codigoMobile")));
        final HashSet<TableInfo.Index> _indicesCgImagemItemServico = new HashSet<TableInfo.Index>(2);
        _indicesCgImagemItemServico.add(new TableInfo.Index("index_CgImagemItemServico_codigo", false, Arrays.asList("codigo")));
        _indicesCgImagemItemServico.add(new TableInfo.Index("index_CgImagemItemServico_codigoItemMobile", false, Arrays.asList("codigoItemMobile")));
        final TableInfo _infoCgImagemItemServico = new TableInfo("CgImagemItemServico", _columnsCgImagemItemServico, _foreignKeysCgImagemItemServico, _indicesCgImagemItemServico);
        final TableInfo _existingCgImagemItemServico = TableInfo.read(_db, "CgImagemItemServico");
        if (! _infoCgImagemItemServico.equals(_existingCgImagemItemServico)) {
          throw new IllegalStateException("Migration didn't properly handle CgImagemItemServico(br.com.jalveren.servicecenter.v2.repository.models.servico.CgImagemItemServico).\n"
                  + " Expected:\n" + _infoCgImagemItemServico + "\n"
                  + " Found:\n" + _existingCgImagemItemServico);
        }
        // CgItemCabecalhoServico expects six columns, one CASCADE key to CgServicoMobile and two
        // indices.
        final HashMap<String, TableInfo.Column> _columnsCgItemCabecalhoServico = new HashMap<String, TableInfo.Column>(6);
        _columnsCgItemCabecalhoServico.put("codigoMobile", new TableInfo.Column("codigoMobile", "INTEGER", false, 1));
        _columnsCgItemCabecalhoServico.put("codigo", new TableInfo.Column("codigo", "INTEGER", false, 0));
        _columnsCgItemCabecalhoServico.put("codigoServico", new TableInfo.Column("codigoServico", "INTEGER", false, 0));
        _columnsCgItemCabecalhoServico.put("codigoServicoMobile", new TableInfo.Column("codigoServicoMobile", "INTEGER", false, 0));
        _columnsCgItemCabecalhoServico.put("nome", new TableInfo.Column("nome", "TEXT", false, 0));
        _columnsCgItemCabecalhoServico.put("valor", new TableInfo.Column("valor", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgItemCabecalhoServico = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCgItemCabecalhoServico.add(new TableInfo.ForeignKey("CgServicoMobile", "CASCADE", "NO ACTION", Arrays.asList("codigoServicoMobile"), Arrays.asList("codigoMobile")));
        final HashSet<TableInfo.Index> _indicesCgItemCabecalhoServico = new HashSet<TableInfo.Index>(2);
        _indicesCgItemCabecalhoServico.add(new TableInfo.Index("index_CgItemCabecalhoServico_codigo", false, Arrays.asList("codigo")));
        _indicesCgItemCabecalhoServico.add(new TableInfo.Index("index_CgItemCabecalhoServico_codigoServicoMobile", false, Arrays.asList("codigoServicoMobile")));
        final TableInfo _infoCgItemCabecalhoServico = new TableInfo("CgItemCabecalhoServico", _columnsCgItemCabecalhoServico, _foreignKeysCgItemCabecalhoServico, _indicesCgItemCabecalhoServico);
        final TableInfo _existingCgItemCabecalhoServico = TableInfo.read(_db, "CgItemCabecalhoServico");
        if (! _infoCgItemCabecalhoServico.equals(_existingCgItemCabecalhoServico)) {
          throw new IllegalStateException("Migration didn't properly handle CgItemCabecalhoServico(br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemCabecalhoServico).\n"
                  + " Expected:\n" + _infoCgItemCabecalhoServico + "\n"
                  + " Found:\n" + _existingCgItemCabecalhoServico);
        }
        // CgItemServico expects eight columns and only one index, on codigoServicoMobile. An extra
        // index left behind by a migration would also make equals fail.
        final HashMap<String, TableInfo.Column> _columnsCgItemServico = new HashMap<String, TableInfo.Column>(8);
        _columnsCgItemServico.put("codigoMobile", new TableInfo.Column("codigoMobile", "INTEGER", false, 1));
        _columnsCgItemServico.put("codigo", new TableInfo.Column("codigo", "INTEGER", false, 0));
        _columnsCgItemServico.put("codigoServico", new TableInfo.Column("codigoServico", "INTEGER", false, 0));
        _columnsCgItemServico.put("codigoServicoMobile", new TableInfo.Column("codigoServicoMobile", "INTEGER", false, 0));
        _columnsCgItemServico.put("codigoTipoItem", new TableInfo.Column("codigoTipoItem", "INTEGER", false, 0));
        _columnsCgItemServico.put("descricao", new TableInfo.Column("descricao", "TEXT", false, 0));
        _columnsCgItemServico.put("pontuacao", new TableInfo.Column("pontuacao", "TEXT", false, 0));
        _columnsCgItemServico.put("observacao", new TableInfo.Column("observacao", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgItemServico = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCgItemServico.add(new TableInfo.ForeignKey("CgServicoMobile", "CASCADE", "NO ACTION", Arrays.asList("codigoServicoMobile"), Arrays.asList("codigoMobile")));
        final HashSet<TableInfo.Index> _indicesCgItemServico = new HashSet<TableInfo.Index>(1);
        _indicesCgItemServico.add(new TableInfo.Index("index_CgItemServico_codigoServicoMobile", false, Arrays.asList("codigoServicoMobile")));
        final TableInfo _infoCgItemServico = new TableInfo("CgItemServico", _columnsCgItemServico, _foreignKeysCgItemServico, _indicesCgItemServico);
        final TableInfo _existingCgItemServico = TableInfo.read(_db, "CgItemServico");
        if (! _infoCgItemServico.equals(_existingCgItemServico)) {
          throw new IllegalStateException("Migration didn't properly handle CgItemServico(br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemServico).\n"
                  + " Expected:\n" + _infoCgItemServico + "\n"
                  + " Found:\n" + _existingCgItemServico);
        }
        // CgServicoMobile has the widest check, with fifteen columns; latitudeServico and
        // longitudeServico are REAL, and the date columns are TEXT.
        final HashMap<String, TableInfo.Column> _columnsCgServicoMobile = new HashMap<String, TableInfo.Column>(15);
        _columnsCgServicoMobile.put("codigoMobile", new TableInfo.Column("codigoMobile", "INTEGER", false, 1));
        _columnsCgServicoMobile.put("codigo", new TableInfo.Column("codigo", "INTEGER", false, 0));
        _columnsCgServicoMobile.put("codigoSc", new TableInfo.Column("codigoSc", "INTEGER", false, 0));
        _columnsCgServicoMobile.put("codigoFun", new TableInfo.Column("codigoFun", "INTEGER", false, 0));
        _columnsCgServicoMobile.put("codigocli", new TableInfo.Column("codigocli", "INTEGER", false, 0));
        _columnsCgServicoMobile.put("codigoMotivo", new TableInfo.Column("codigoMotivo", "INTEGER", false, 0));
        _columnsCgServicoMobile.put("imgAssinatura", new TableInfo.Column("imgAssinatura", "TEXT", false, 0));
        _columnsCgServicoMobile.put("latitudeServico", new TableInfo.Column("latitudeServico", "REAL", false, 0));
        _columnsCgServicoMobile.put("longitudeServico", new TableInfo.Column("longitudeServico", "REAL", false, 0));
        _columnsCgServicoMobile.put("dataInicial", new TableInfo.Column("dataInicial", "TEXT", false, 0));
        _columnsCgServicoMobile.put("dataFinal", new TableInfo.Column("dataFinal", "TEXT", false, 0));
        _columnsCgServicoMobile.put("dataCancelamento", new TableInfo.Column("dataCancelamento", "TEXT", false, 0));
        _columnsCgServicoMobile.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsCgServicoMobile.put("dataAlteracao", new TableInfo.Column("dataAlteracao", "TEXT", false, 0));
        _columnsCgServicoMobile.put("dataAtualizacao", new TableInfo.Column("dataAtualizacao", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgServicoMobile = new HashSet<TableInfo.ForeignKey>(1);
        // The expected delete rule toward CgMotivoMobile is NO ACTION, matching createAllTables,
        // so a migrated table that cascades here is rejected.
        _foreignKeysCgServicoMobile.add(new TableInfo.ForeignKey("CgMotivoMobile", "NO ACTION", "NO ACTION", Arrays.asList("codigoMotivo"), Arrays.asList("codigo")));
        final HashSet<TableInfo.Index> _indicesCgServicoMobile = new HashSet<TableInfo.Index>(2);
        _indicesCgServicoMobile.add(new TableInfo.Index("index_CgServicoMobile_codigo", false, Arrays.asList("codigo")));
        _indicesCgServicoMobile.add(new TableInfo.Index("index_CgServicoMobile_codigoMotivo", false, Arrays.asList("codigoMotivo")));
        final TableInfo _infoCgServicoMobile = new TableInfo("CgServicoMobile", _columnsCgServicoMobile, _foreignKeysCgServicoMobile, _indicesCgServicoMobile);
        final TableInfo _existingCgServicoMobile = TableInfo.read(_db, "CgServicoMobile");
        if (! _infoCgServicoMobile.equals(_existingCgServicoMobile)) {
          throw new IllegalStateException("Migration didn't properly handle CgServicoMobile(br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile).\n"
                  + " Expected:\n" + _infoCgServicoMobile + "\n"
                  + " Found:\n" + _existingCgServicoMobile);
        }
        // CgErroServicoMobile expects three columns and one CASCADE key from codigoServico to
        // CgServicoMobile.codigoMobile.
        final HashMap<String, TableInfo.Column> _columnsCgErroServicoMobile = new HashMap<String, TableInfo.Column>(3);
        // No argument here describes AUTOINCREMENT, so this block compares codigo only by name,
        // type, nullability and key position.
        _columnsCgErroServicoMobile.put("codigo", new TableInfo.Column("codigo", "INTEGER", false, 1));
        _columnsCgErroServicoMobile.put("codigoServico", new TableInfo.Column("codigoServico", "INTEGER", false, 0));
        _columnsCgErroServicoMobile.put("msgErro", new TableInfo.Column("msgErro", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgErroServicoMobile = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCgErroServicoMobile.add(new TableInfo.ForeignKey("CgServicoMobile", "CASCADE", "NO ACTION", Arrays.asList("codigoServico"), Arrays.asList("codigoMobile")));
        final HashSet<TableInfo.Index> _indicesCgErroServicoMobile = new HashSet<TableInfo.Index>(1);
        _indicesCgErroServicoMobile.add(new TableInfo.Index("index_CgErroServicoMobile_codigoServico", false, Arrays.asList("codigoServico")));
        final TableInfo _infoCgErroServicoMobile = new TableInfo("CgErroServicoMobile", _columnsCgErroServicoMobile, _foreignKeysCgErroServicoMobile, _indicesCgErroServicoMobile);
        final TableInfo _existingCgErroServicoMobile = TableInfo.read(_db, "CgErroServicoMobile");
        if (! _infoCgErroServicoMobile.equals(_existingCgErroServicoMobile)) {
          throw new IllegalStateException("Migration didn't properly handle CgErroServicoMobile(br.com.jalveren.servicecenter.v2.repository.models.servico.CgErroServicoMobile).\n"
                  + " Expected:\n" + _infoCgErroServicoMobile + "\n"
                  + " Found:\n" + _existingCgErroServicoMobile);
        }
        // CgAutoCompleteItemServico is the last table checked. It expects five columns, no foreign
        // keys and one index; if it passes, validateMigration returns normally and opening
        // continues.
        final HashMap<String, TableInfo.Column> _columnsCgAutoCompleteItemServico = new HashMap<String, TableInfo.Column>(5);
        _columnsCgAutoCompleteItemServico.put("codigo", new TableInfo.Column("codigo", "INTEGER", false, 1));
        _columnsCgAutoCompleteItemServico.put("nome", new TableInfo.Column("nome", "TEXT", false, 0));
        _columnsCgAutoCompleteItemServico.put("filtro", new TableInfo.Column("filtro", "TEXT", false, 0));
        _columnsCgAutoCompleteItemServico.put("codigoCampo", new TableInfo.Column("codigoCampo", "INTEGER", false, 0));
        _columnsCgAutoCompleteItemServico.put("codigoCabecalho", new TableInfo.Column("codigoCabecalho", "INTEGER", false, 0));
        // An empty set here means any foreign key found on the migrated table counts as a
        // mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgAutoCompleteItemServico = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCgAutoCompleteItemServico = new HashSet<TableInfo.Index>(1);
        _indicesCgAutoCompleteItemServico.add(new TableInfo.Index("index_CgAutoCompleteItemServico_codigo", false, Arrays.asList("codigo")));
        final TableInfo _infoCgAutoCompleteItemServico = new TableInfo("CgAutoCompleteItemServico", _columnsCgAutoCompleteItemServico, _foreignKeysCgAutoCompleteItemServico, _indicesCgAutoCompleteItemServico);
        final TableInfo _existingCgAutoCompleteItemServico = TableInfo.read(_db, "CgAutoCompleteItemServico");
        if (! _infoCgAutoCompleteItemServico.equals(_existingCgAutoCompleteItemServico)) {
          throw new IllegalStateException("Migration didn't properly handle CgAutoCompleteItemServico(br.com.jalveren.servicecenter.v2.repository.models.servico.CgAutoCompleteItemServico).\n"
                  + " Expected:\n" + _infoCgAutoCompleteItemServico + "\n"
                  + " Found:\n" + _existingCgAutoCompleteItemServico);
        }
      }
    }, "9bfaf9fb4feacdf6cbc8147f039a0f4f", "0ef7f01b30919ccf37aa460d8ebd53df");
    // configuration.name may be null, in which case the helper opens an in-memory database. The
    // callback routes the helper's create, upgrade and open events into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the supplied DatabaseConfiguration, so this class does not fix which
    // SQLite helper implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Names the tables whose changes the tracker watches; the list has to match the tables in
   * createAllTables. Writes to a table missing from the list would not notify observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "CgMotivoMobile","LkTipoChecklist","CgChCabecalho","CgChItemCabecalho","CgChTipoItemCabecalho","CgTipoAvaliacao","CgImagemItemServico","CgItemCabecalhoServico","CgItemServico","CgServicoMobile","CgErroServicoMobile","CgAutoCompleteItemServico");
  }

  /**
   * Empties every table in one transaction, then checkpoints the write-ahead log and compacts the
   * file. The writable database is obtained before the transaction begins and reused for the
   * cleanup in finally.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed for this
    // database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks to commit, so deleting parents such as CgMotivoMobile before
      // their children cannot fail partway. Once every table is empty, nothing is left to violate
      // at commit. CASCADE actions still run, so some later DELETEs find their rows already gone.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // The order follows createAllTables. With checks deferred, it does not need to go from
      // children to parents.
      _db.execSQL("DELETE FROM `CgMotivoMobile`");
      _db.execSQL("DELETE FROM `LkTipoChecklist`");
      _db.execSQL("DELETE FROM `CgChCabecalho`");
      _db.execSQL("DELETE FROM `CgChItemCabecalho`");
      _db.execSQL("DELETE FROM `CgChTipoItemCabecalho`");
      _db.execSQL("DELETE FROM `CgTipoAvaliacao`");
      _db.execSQL("DELETE FROM `CgImagemItemServico`");
      _db.execSQL("DELETE FROM `CgItemCabecalhoServico`");
      _db.execSQL("DELETE FROM `CgItemServico`");
      _db.execSQL("DELETE FROM `CgServicoMobile`");
      _db.execSQL("DELETE FROM `CgErroServicoMobile`");
      _db.execSQL("DELETE FROM `CgAutoCompleteItemServico`");
      // Without this mark, endTransaction rolls back every delete, for example when one DELETE
      // throws.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Forces a full WAL checkpoint so the deletions reach the main database file. The returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller still has an outer
      // transaction open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the single LkTipoChecklistDAO for this database and builds it on the first call. The
   * unlocked null check handles the usual case; the second check inside synchronized stops two
   * threads that both saw null from each building an instance.
   */
  @Override
  public LkTipoChecklistDAO lkTipoChecklistDAO() {
    if (_lkTipoChecklistDAO != null) {
      return _lkTipoChecklistDAO;
    } else {
      // Every getter locks on this same object, so a first call here can briefly wait on another
      // getter's first call.
      synchronized(this) {
        if(_lkTipoChecklistDAO == null) {
          _lkTipoChecklistDAO = new LkTipoChecklistDAO_Impl(this);
        }
        return _lkTipoChecklistDAO;
      }
    }
  }

  /**
   * Same double-checked pattern as lkTipoChecklistDAO(). Once the field is set, callers never take
   * the lock again.
   */
  @Override
  public CgMotivoMobileDAO cgMotivoMobileDAO() {
    if (_cgMotivoMobileDAO != null) {
      return _cgMotivoMobileDAO;
    } else {
      // The null check has to be repeated here, because another thread may have built the instance
      // between the first check and acquiring the lock.
      synchronized(this) {
        if(_cgMotivoMobileDAO == null) {
          _cgMotivoMobileDAO = new CgMotivoMobileDAO_Impl(this);
        }
        return _cgMotivoMobileDAO;
      }
    }
  }

  /**
   * Returns the shared CgChCabecalhoDAO and creates CgChCabecalhoDAO_Impl with this database on
   * first use.
   */
  @Override
  public CgChCabecalhoDAO cgChCabecalhoDAO() {
    if (_cgChCabecalhoDAO != null) {
      return _cgChCabecalhoDAO;
    } else {
      // Returning from inside the lock guarantees the caller gets the instance this thread built
      // or the one already stored.
      synchronized(this) {
        if(_cgChCabecalhoDAO == null) {
          _cgChCabecalhoDAO = new CgChCabecalhoDAO_Impl(this);
        }
        return _cgChCabecalhoDAO;
      }
    }
  }

  /**
   * Returns the shared CgChItemCabecalhoDAO, built with this database on first use by the same
   * check, lock and recheck steps.
   */
  @Override
  public CgChItemCabecalhoDAO cgChItemCabecalhoDAO() {
    if (_cgChItemCabecalhoDAO != null) {
      return _cgChItemCabecalhoDAO;
    } else {
      synchronized(this) {
        if(_cgChItemCabecalhoDAO == null) {
          _cgChItemCabecalhoDAO = new CgChItemCabecalhoDAO_Impl(this);
        }
        return _cgChItemCabecalhoDAO;
      }
    }
  }

  /**
   * Returns the shared CgChTipoItemCabecalhoDAO; repeated calls hand back the same object.
   */
  @Override
  public CgChTipoItemCabecalhoDAO cgChTipoItemCabecalhoDAO() {
    if (_cgChTipoItemCabecalhoDAO != null) {
      return _cgChTipoItemCabecalhoDAO;
    } else {
      synchronized(this) {
        if(_cgChTipoItemCabecalhoDAO == null) {
          _cgChTipoItemCabecalhoDAO = new CgChTipoItemCabecalhoDAO_Impl(this);
        }
        return _cgChTipoItemCabecalhoDAO;
      }
    }
  }

  /**
   * Returns the shared CgTipoAvaliacaoDAO, building it under the lock only when the cached field
   * is still null.
   */
  @Override
  public CgTipoAvaliacaoDAO cgTipoAvaliacaoDAO() {
    if (_cgTipoAvaliacaoDAO != null) {
      return _cgTipoAvaliacaoDAO;
    } else {
      synchronized(this) {
        if(_cgTipoAvaliacaoDAO == null) {
          _cgTipoAvaliacaoDAO = new CgTipoAvaliacaoDAO_Impl(this);
        }
        return _cgTipoAvaliacaoDAO;
      }
    }
  }

  /**
   * Returns the shared CgServicoMobileDAO. The instance is tied to this database object, so a
   * second database instance gets its own DAO.
   */
  @Override
  public CgServicoMobileDAO cgServicoMobileDAO() {
    if (_cgServicoMobileDAO != null) {
      return _cgServicoMobileDAO;
    } else {
      // Both this lock and the volatile write are needed; without the lock, concurrent first calls
      // could each create and publish a different instance.
      synchronized(this) {
        if(_cgServicoMobileDAO == null) {
          _cgServicoMobileDAO = new CgServicoMobileDAO_Impl(this);
        }
        return _cgServicoMobileDAO;
      }
    }
  }

  /**
   * Returns the shared CgItemCabecalhoServicoDAO and creates it lazily on first use.
   */
  @Override
  public CgItemCabecalhoServicoDAO cgItemCabecalhoServicoDAO() {
    if (_cgItemCabecalhoServicoDAO != null) {
      return _cgItemCabecalhoServicoDAO;
    } else {
      synchronized(this) {
        if(_cgItemCabecalhoServicoDAO == null) {
          _cgItemCabecalhoServicoDAO = new CgItemCabecalhoServicoDAO_Impl(this);
        }
        return _cgItemCabecalhoServicoDAO;
      }
    }
  }

  /**
   * Returns the shared CgItemServicoDAO, with the unlocked fast path once the field is set.
   */
  @Override
  public CgItemServicoDAO cgItemServicoDAO() {
    if (_cgItemServicoDAO != null) {
      return _cgItemServicoDAO;
    } else {
      synchronized(this) {
        if(_cgItemServicoDAO == null) {
          _cgItemServicoDAO = new CgItemServicoDAO_Impl(this);
        }
        return _cgItemServicoDAO;
      }
    }
  }

  /**
   * Returns the shared CgImagemItemServicoDAO; it is not built until this method is first called.
   */
  @Override
  public CgImagemItemServicoDAO cgImagemItemServicoDAO() {
    if (_cgImagemItemServicoDAO != null) {
      return _cgImagemItemServicoDAO;
    } else {
      synchronized(this) {
        if(_cgImagemItemServicoDAO == null) {
          _cgImagemItemServicoDAO = new CgImagemItemServicoDAO_Impl(this);
        }
        return _cgImagemItemServicoDAO;
      }
    }
  }

  /**
   * Returns the shared CgErroServicoMobileDAO, built with this database when the field is still
   * null.
   */
  @Override
  public CgErroServicoMobileDAO cgErroServicoMobileDAO() {
    if (_cgErroServicoMobileDAO != null) {
      return _cgErroServicoMobileDAO;
    } else {
      synchronized(this) {
        if(_cgErroServicoMobileDAO == null) {
          _cgErroServicoMobileDAO = new CgErroServicoMobileDAO_Impl(this);
        }
        return _cgErroServicoMobileDAO;
      }
    }
  }

  /**
   * Returns the shared CgAutoCompleteItemServicoDAO, with the same single-instance rule as the
   * other getters.
   */
  @Override
  public CgAutoCompleteItemServicoDAO cgAutoCompleteItemServicoDAO() {
    if (_cgAutoCompleteItemServicoDAO != null) {
      return _cgAutoCompleteItemServicoDAO;
    } else {
      synchronized(this) {
        if(_cgAutoCompleteItemServicoDAO == null) {
          _cgAutoCompleteItemServicoDAO = new CgAutoCompleteItemServicoDAO_Impl(this);
        }
        return _cgAutoCompleteItemServicoDAO;
      }
    }
  }

  /**
   * Returns the shared ServicoDAO, created with this database on first use and reused on every
   * later call.
   */
  @Override
  public ServicoDAO servicoDAO() {
    if (_servicoDAO != null) {
      return _servicoDAO;
    } else {
      // As in every getter, the lock is this database object itself, so any other code that
      // synchronizes on it also contends with first-time DAO creation.
      synchronized(this) {
        if(_servicoDAO == null) {
          _servicoDAO = new ServicoDAO_Impl(this);
        }
        return _servicoDAO;
      }
    }
  }
}
