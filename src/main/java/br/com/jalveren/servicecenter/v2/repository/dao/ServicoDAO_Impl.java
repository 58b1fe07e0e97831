/*
 * Reads the service records stored for one codigoFun, newest dataInicial first, and wraps each row
 * in a ServicosView together with its related CgMotivoMobile and CgItemCabecalhoServico lists. The
 * main query runs inside a database transaction. As each row is read, the code registers an empty
 * list in one of two ArrayMaps: one keyed by codigoMotivo, the other by codigoMobile. The same
 * list object is handed to every view that has that key. Only after the cursor loop ends do the
 * two private fetch methods fill those lists, using IN queries split into batches under the
 * bind-parameter limit. Because the views already hold references to the lists, filling the lists
 * completes the views.
 */
package br.com.jalveren.servicecenter.v2.repository.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import br.com.jalveren.servicecenter.v2.repository.converters.DateConverter;
import br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemCabecalhoServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;
import br.com.jalveren.servicecenter.v2.repository.pojo.view.ServicosView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Holds no state besides the database, so each query call acquires and releases its own statement
 * and cursor, and concurrent calls share nothing but __db.
 */
public final class ServicoDAO_Impl implements ServicoDAO {
  /**
   * Database through which the main query, both relation queries and the enclosing transaction all
   * run.
   */
  private final RoomDatabase __db;

  public ServicoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<ServicosView> servicos(final Long codigoFun) {
    final String _sql = "select * from  cgservicomobile where codigoFun = ? order by dataInicial desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (codigoFun == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, codigoFun);
    }
    // The transaction spans the main query and both relation fetches, so all three reads happen
    // inside one transaction. setTransactionSuccessful is reached only if nothing threw, and
    // endTransaction in the outer finally always runs.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Key is codigoMotivo for the first map and codigoMobile for the second. Each value list
        // is shared by every view with that key and stays empty until the fetch methods run.
        final ArrayMap<Long, ArrayList<CgMotivoMobile>> _collectionMotivos = new ArrayMap<Long, ArrayList<CgMotivoMobile>>();
        final ArrayMap<Long, ArrayList<CgItemCabecalhoServico>> _collectionItensCabecalho = new ArrayMap<Long, ArrayList<CgItemCabecalhoServico>>();
        // Column positions are resolved once before the loop. getColumnIndexOrThrow throws
        // IllegalArgumentException if select * does not yield a column of that name.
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
        // Capacity is preset to the row count, since exactly one ServicosView is added per cursor
        // row.
        final List<ServicosView> _result = new ArrayList<ServicosView>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CgServicoMobile _item;
          // A CgServicoMobile is built only when at least one of the 15 columns is non-null. A row
          // with every column NULL still produces a ServicosView, but its servico is null.
          if (! (_cursor.isNull(_cursorIndexOfCodigoMobile) && _cursor.isNull(_cursorIndexOfCodigo) && _cursor.isNull(_cursorIndexOfCodigoSc) && _cursor.isNull(_cursorIndexOfCodigoFun) && _cursor.isNull(_cursorIndexOfCodigocli) && _cursor.isNull(_cursorIndexOfCodigoMotivo) && _cursor.isNull(_cursorIndexOfImgAssinatura) && _cursor.isNull(_cursorIndexOfLatitudeServico) && _cursor.isNull(_cursorIndexOfLongitudeServico) && _cursor.isNull(_cursorIndexOfDataInicial) && _cursor.isNull(_cursorIndexOfDataFinal) && _cursor.isNull(_cursorIndexOfDataCancelamento) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfDataAlteracao) && _cursor.isNull(_cursorIndexOfDataAtualizacao))) {
            _item = new CgServicoMobile();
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
            // Unlike the numeric columns, text columns are read without an isNull check and passed
            // straight to the setter.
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
            final Date _tmpDataInicial;
            // Date columns are read as strings and turned into Date by DateConverter.toDate. The
            // same conversion is applied to dataFinal, dataCancelamento, dataAlteracao and
            // dataAtualizacao below.
            _tmpDataInicial = DateConverter.toDate(_cursor.getString(_cursorIndexOfDataInicial));
            _item.setDataInicial(_tmpDataInicial);
            final Date _tmpDataFinal;
            _tmpDataFinal = DateConverter.toDate(_cursor.getString(_cursorIndexOfDataFinal));
            _item.setDataFinal(_tmpDataFinal);
            final Date _tmpDataCancelamento;
            _tmpDataCancelamento = DateConverter.toDate(_cursor.getString(_cursorIndexOfDataCancelamento));
            _item.setDataCancelamento(_tmpDataCancelamento);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final Date _tmpDataAlteracao;
            _tmpDataAlteracao = DateConverter.toDate(_cursor.getString(_cursorIndexOfDataAlteracao));
            _item.setDataAlteracao(_tmpDataAlteracao);
            final Date _tmpDataAtualizacao;
            _tmpDataAtualizacao = DateConverter.toDate(_cursor.getString(_cursorIndexOfDataAtualizacao));
            _item.setDataAtualizacao(_tmpDataAtualizacao);
          }  else  {
            _item = null;
          }
          final ServicosView _item_1 = new ServicosView();
          // When codigoMotivo is NULL, setMotivos is never called, so that view keeps whatever
          // motivos ServicosView starts with. For example, if two services both have codigoMotivo
          // 7, they receive the very same list, and a single fetch for key 7 fills both.
          if (!_cursor.isNull(_cursorIndexOfCodigoMotivo)) {
            final Long _tmpKey = _cursor.getLong(_cursorIndexOfCodigoMotivo);
            ArrayList<CgMotivoMobile> _tmpMotivosCollection = _collectionMotivos.get(_tmpKey);
            if (_tmpMotivosCollection == null) {
              _tmpMotivosCollection = new ArrayList<CgMotivoMobile>();
              _collectionMotivos.put(_tmpKey, _tmpMotivosCollection);
            }
            _item_1.setMotivos(_tmpMotivosCollection);
          }
          // Items are grouped by the service's codigoMobile, which the second fetch method matches
          // against CgItemCabecalhoServico.codigoServicoMobile.
          if (!_cursor.isNull(_cursorIndexOfCodigoMobile)) {
            final Long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCodigoMobile);
            ArrayList<CgItemCabecalhoServico> _tmpItensCabecalhoCollection = _collectionItensCabecalho.get(_tmpKey_1);
            if (_tmpItensCabecalhoCollection == null) {
              _tmpItensCabecalhoCollection = new ArrayList<CgItemCabecalhoServico>();
              _collectionItensCabecalho.put(_tmpKey_1, _tmpItensCabecalhoCollection);
            }
            _item_1.setItensCabecalho(_tmpItensCabecalhoCollection);
          }
          // This can be null when the whole row was NULL, as decided above.
          _item_1.setServico(_item);
          _result.add(_item_1);
        }
        // The fetches must run after the loop, because only then do the maps hold every key from
        // the result set. They also run before setTransactionSuccessful, so a failure in either
        // one skips it and propagates out of the method.
        __fetchRelationshipCgMotivoMobileAsbrComJalverenServicecenterV2RepositoryModelsCgMotivoMobile(_collectionMotivos);
        __fetchRelationshipCgItemCabecalhoServicoAsbrComJalverenServicecenterV2RepositoryModelsServicoCgItemCabecalhoServico(_collectionItensCabecalho);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Appends to each list in _map every CgMotivoMobile row whose codigo equals that list's key. An
   * empty map returns at once without querying.
   */
  private void __fetchRelationshipCgMotivoMobileAsbrComJalverenServicecenterV2RepositoryModelsCgMotivoMobile(
      final ArrayMap<Long, ArrayList<CgMotivoMobile>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above the limit, keys are copied into sub-maps of at most MAX_BIND_PARAMETER_CNT entries,
    // and each sub-map is passed back to this method. With a limit of 999 and 2500 keys, the
    // method recurses with 999, then 999, then the remaining 502. Because the sub-maps hold the
    // same list objects, filling them fills the lists of the original map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Too many keys for one query: fetch in batches of the bind parameter limit
      ArrayMap<Long, ArrayList<CgMotivoMobile>> _tmpInnerMap = new ArrayMap<Long, ArrayList<CgMotivoMobile>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      // keyAt and valueAt walk the ArrayMap by index, so each key is copied exactly once and in
      // storage order.
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipCgMotivoMobileAsbrComJalverenServicecenterV2RepositoryModelsCgMotivoMobile(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<CgMotivoMobile>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch, for example the last 502 keys above. When the size is an
      // exact multiple of the limit, _tmpIndex is 0 here and no empty batch is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipCgMotivoMobileAsbrComJalverenServicecenterV2RepositoryModelsCgMotivoMobile(_tmpInnerMap);
      }
      // Returning here keeps the oversized map from also going through the single-query path
      // below.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `codigo`,`descricao`,`status`,`statusSolicitacaoSc`,`tipoSolicitacaoSc`,`statusSolicitacaoFechado`,`statusSolicitacaoCancelado`,`codigoCli`,`rec`,`assinatura`,`modulo` FROM `CgMotivoMobile` WHERE `codigo` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one comma-separated placeholder per key, so three keys produce "IN (?,?,?)". The key
    // count is bounded by the batching above.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows the key-set iteration order. Order does not matter, because result rows are
    // matched back to lists by their codigo value, not by position.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // If the key column is absent from the result, the method returns and leaves every list
      // empty. The try block still closes the cursor.
      final int _itemKeyIndex = _cursor.getColumnIndex("codigo");
      if (_itemKeyIndex == -1) {
        return;
      }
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
      while(_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
        }
        // A row whose codigo is NULL, or whose codigo is not a key in _map, is skipped. Every
        // other row builds a fresh CgMotivoMobile.
        if (_tmpKey != null) {
          final ArrayList<CgMotivoMobile> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CgMotivoMobile _item_1;
            _item_1 = new CgMotivoMobile();
            final Long _tmpCodigo;
            if (_cursor.isNull(_cursorIndexOfCodigo)) {
              _tmpCodigo = null;
            } else {
              _tmpCodigo = _cursor.getLong(_cursorIndexOfCodigo);
            }
            _item_1.setCodigo(_tmpCodigo);
            final String _tmpDescricao;
            _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
            _item_1.setDescricao(_tmpDescricao);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item_1.setStatus(_tmpStatus);
            final Long _tmpStatusSolicitacaoSc;
            if (_cursor.isNull(_cursorIndexOfStatusSolicitacaoSc)) {
              _tmpStatusSolicitacaoSc = null;
            } else {
              _tmpStatusSolicitacaoSc = _cursor.getLong(_cursorIndexOfStatusSolicitacaoSc);
            }
            _item_1.setStatusSolicitacaoSc(_tmpStatusSolicitacaoSc);
            final Long _tmpTipoSolicitacaoSc;
            if (_cursor.isNull(_cursorIndexOfTipoSolicitacaoSc)) {
              _tmpTipoSolicitacaoSc = null;
            } else {
              _tmpTipoSolicitacaoSc = _cursor.getLong(_cursorIndexOfTipoSolicitacaoSc);
            }
            _item_1.setTipoSolicitacaoSc(_tmpTipoSolicitacaoSc);
            final Long _tmpStatusSolicitacaoFechado;
            if (_cursor.isNull(_cursorIndexOfStatusSolicitacaoFechado)) {
              _tmpStatusSolicitacaoFechado = null;
            } else {
              _tmpStatusSolicitacaoFechado = _cursor.getLong(_cursorIndexOfStatusSolicitacaoFechado);
            }
            _item_1.setStatusSolicitacaoFechado(_tmpStatusSolicitacaoFechado);
            final Long _tmpStatusSolicitacaoCancelado;
            if (_cursor.isNull(_cursorIndexOfStatusSolicitacaoCancelado)) {
              _tmpStatusSolicitacaoCancelado = null;
            } else {
              _tmpStatusSolicitacaoCancelado = _cursor.getLong(_cursorIndexOfStatusSolicitacaoCancelado);
            }
            _item_1.setStatusSolicitacaoCancelado(_tmpStatusSolicitacaoCancelado);
            final Long _tmpCodigoCli;
            if (_cursor.isNull(_cursorIndexOfCodigoCli)) {
              _tmpCodigoCli = null;
            } else {
              _tmpCodigoCli = _cursor.getLong(_cursorIndexOfCodigoCli);
            }
            _item_1.setCodigoCli(_tmpCodigoCli);
            final String _tmpRec;
            _tmpRec = _cursor.getString(_cursorIndexOfRec);
            _item_1.setRec(_tmpRec);
            final String _tmpAssinatura;
            _tmpAssinatura = _cursor.getString(_cursorIndexOfAssinatura);
            _item_1.setAssinatura(_tmpAssinatura);
            final String _tmpModulo;
            _tmpModulo = _cursor.getString(_cursorIndexOfModulo);
            _item_1.setModulo(_tmpModulo);
            // Adding to the shared list makes the motivo visible in every ServicosView that holds
            // this key's list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same batching and matching scheme as the motivo fetch. Here, CgItemCabecalhoServico rows are
   * attached to the list of the service whose codigoMobile equals the row's codigoServicoMobile,
   * so one service can collect any number of items.
   */
  private void __fetchRelationshipCgItemCabecalhoServicoAsbrComJalverenServicecenterV2RepositoryModelsServicoCgItemCabecalhoServico(
      final ArrayMap<Long, ArrayList<CgItemCabecalhoServico>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits oversized key sets into batches of MAX_BIND_PARAMETER_CNT, exactly as in the motivo
    // fetch.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Too many keys for one query: fetch in batches of the bind parameter limit
      ArrayMap<Long, ArrayList<CgItemCabecalhoServico>> _tmpInnerMap = new ArrayMap<Long, ArrayList<CgItemCabecalhoServico>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipCgItemCabecalhoServicoAsbrComJalverenServicecenterV2RepositoryModelsServicoCgItemCabecalhoServico(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<CgItemCabecalhoServico>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipCgItemCabecalhoServicoAsbrComJalverenServicecenterV2RepositoryModelsServicoCgItemCabecalhoServico(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The filter column is codigoServicoMobile, not the item's own codigoMobile, so the keys bound
    // below are service codigoMobile values.
    _stringBuilder.append("SELECT `codigoMobile`,`codigo`,`codigoServico`,`codigoServicoMobile`,`nome`,`valor` FROM `CgItemCabecalhoServico` WHERE `codigoServicoMobile` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // Rows are matched by codigoServicoMobile. If that column is missing, the method returns
      // with all item lists left empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("codigoServicoMobile");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCodigoMobile = _cursor.getColumnIndexOrThrow("codigoMobile");
      final int _cursorIndexOfCodigo = _cursor.getColumnIndexOrThrow("codigo");
      final int _cursorIndexOfCodigoServico = _cursor.getColumnIndexOrThrow("codigoServico");
      final int _cursorIndexOfCodigoServicoMobile = _cursor.getColumnIndexOrThrow("codigoServicoMobile");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      while(_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<CgItemCabecalhoServico> _tmpRelation = _map.get(_tmpKey);
          // Several items with the same codigoServicoMobile are all appended to one list, in
          // cursor order. The query has no ORDER BY, so SQL does not fix that order.
          if (_tmpRelation != null) {
            final CgItemCabecalhoServico _item_1;
            _item_1 = new CgItemCabecalhoServico();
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
            final Long _tmpCodigoServico;
            if (_cursor.isNull(_cursorIndexOfCodigoServico)) {
              _tmpCodigoServico = null;
            } else {
              _tmpCodigoServico = _cursor.getLong(_cursorIndexOfCodigoServico);
            }
            _item_1.setCodigoServico(_tmpCodigoServico);
            final Long _tmpCodigoServicoMobile;
            if (_cursor.isNull(_cursorIndexOfCodigoServicoMobile)) {
              _tmpCodigoServicoMobile = null;
            } else {
              _tmpCodigoServicoMobile = _cursor.getLong(_cursorIndexOfCodigoServicoMobile);
            }
            _item_1.setCodigoServicoMobile(_tmpCodigoServicoMobile);
            final String _tmpNome;
            _tmpNome = _cursor.getString(_cursorIndexOfNome);
            _item_1.setNome(_tmpNome);
            final String _tmpValor;
            _tmpValor = _cursor.getString(_cursorIndexOfValor);
            _item_1.setValor(_tmpValor);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed in finally, so it is released even if building an item throws.
      _cursor.close();
    }
  }
}
