/*
 * Persists messages in the mensagem table and selects the ones currently due for display. Writes
 * go through incluirOuAtualizarAndReturnKey, which updates the row sharing codigo_solicitacao or
 * inserts a new row with status "0". alteraStatus later rewrites status_alerta and ultima_data of
 * a single row. buscaMensagemMensagemPorParametro filters on those two fields. It runs three
 * queries in turn, for the line, for the embarcado id and for messages without a line. It keeps
 * only messages inside their programmed period that are unread, or that were last marked on an
 * earlier day. The two cursorToEntity overloads and entityToContentValues map between rows and
 * Mensagem objects.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.Mensagem;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MensagemDAO extends DAO<Mensagem> {

    private static final String TAG = MensagemDAO.class.getName();

    public MensagemDAO(Context context) {
        // Table name used by the inherited helpers. The SQL strings below also name mensagem
        // literally.
        super(context, "mensagem");
    }

    /**
     * Método responsável por inserir mensagens no banco
     *
     * @return ID da mensagem
     */
    public long insereMensagens(Mensagem mensagem) {
        try {
            // Returns the codigo_solicitacao on update or the inserted key on insert. 0 means the
            // save failed and the error was logged.
            return incluirOuAtualizarAndReturnKey(mensagem);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Upsert keyed on codigo_solicitacao. An existing row is overwritten with every field of the
     * object, status_alerta included, so the caller's status is kept on updates.
     */
    @Override
    public long incluirOuAtualizarAndReturnKey(Mensagem object) throws Exception {
        String[] dadosColunas = new String[]{String.valueOf(object.getCodigoSolicitacao())};

        if (countWithQuery(" select count(*) from mensagem where codigo_solicitacao = '" + object.getCodigoSolicitacao() + "' ") > 0) {
            super.update(object, "codigo_solicitacao = ? ", dadosColunas);
            return object.getCodigoSolicitacao();
        }
        // Only new rows get status "0", which makes them pass the status_alerta = '0' branch of
        // the display queries. This must happen before insertAndReturnKey, because
        // entityToContentValues copies the status into status_alerta.
        object.setStatus("0");

        return super.insertAndReturnKey(object);
    }

    @Override
    protected String[] columns() throws Exception {
        return DataBaseHelper.Mensagem.COLUNAS;
    }

    /**
     * Reads every column by name. codigo_id_embarcado fills idEmbarcado and status_alerta fills
     * status, so the column and property names differ there. withInnerEntities is not consulted.
     */
    @Override
    protected Mensagem cursorToEntity(Cursor cursor, boolean withInnerEntities)
            throws Exception {
        Mensagem objeto = new Mensagem();

        objeto.setCodigoSolicitacao(cursor.getInt(cursor
                .getColumnIndex("codigo_solicitacao")));
        objeto.setCodigoTipoSolicitacao(cursor.getInt(cursor
                .getColumnIndex("codigo_tipo_solicitacao")));
        objeto.setTipoSolicitacao(cursor.getString(cursor
                .getColumnIndex(("tipo_solicitacao"))));
        objeto.setDataSolicitacao(cursor.getString(cursor
                .getColumnIndex("data_solicitacao")));
        objeto.setDataProgramadaInicial(cursor.getString(cursor
                .getColumnIndex("data_programada_inicial")));
        objeto.setLinha(cursor.getString(cursor
                .getColumnIndex("linha")));
        objeto.setTipoViagem(cursor.getString(cursor
                .getColumnIndex("tipo_viagem")));
        objeto.setIdEmbarcado(cursor.getString(cursor
                .getColumnIndex("codigo_id_embarcado")));
        objeto.setMatricula(cursor.getString(cursor
                .getColumnIndex("matricula")));
        objeto.setMensagem(cursor.getString(cursor
                .getColumnIndex("mensagem")));
        objeto.setDataProgramadaFinal(cursor.getString(cursor
                .getColumnIndex("data_programada_final")));
        objeto.setUltimaData(cursor.getString(cursor
                .getColumnIndex("ultima_data")));
        objeto.setCodigoCli(cursor.getInt(cursor
                .getColumnIndex("codigo_cli")));
        objeto.setTipoNotificacao(cursor.getString(cursor.getColumnIndex(("tipo_notificacao"))));
        objeto.setStatus(cursor.getString(cursor.getColumnIndex("status_alerta")));

        return objeto;
    }

    /**
     * Preenche a entidade por reflexão, chamando o setter do campo cujo nome
     * corresponde a cada coluna (sem os sublinhados).
     */
    @Override
    protected Mensagem cursorToEntity(Cursor cursor, String[] dadosColunas)
            throws Exception {
        Mensagem objeto = new Mensagem();

        Class<?> classe = objeto.getClass();
        String nomeCampo;
        Method metodos;
        String nomeMetodo;
        Field[] campos = classe.getDeclaredFields();

        // i tracks the position of nomeColuna, so dadosColunas[i] is the same column name.
        int i = 0;
        for (String nomeColuna : dadosColunas) {
            for (Field campo : campos) {
                // Matching ignores underscores and case: "codigo_cli" becomes "codigocli" and
                // matches a field codigoCli. A column whose name differs from a field by more than
                // underscores is not set, and neither is a column the cursor lacks.
                if (campo.getName().toLowerCase()
                        .equalsIgnoreCase(nomeColuna.replaceAll("_", "").toLowerCase())
                        && cursor.getColumnIndex(dadosColunas[i]) >= 0) {
                    nomeCampo = campo.getName();
                    nomeMetodo = "set" + super.capitalize(nomeCampo);
                    // A missing public setter with the exact field type throws
                    // NoSuchMethodException out of this method.
                    metodos = objeto.getClass().getMethod(nomeMetodo, campo.getType());

                    // Only String and Integer fields are set; fields of other types keep their
                    // defaults.
                    if (campo.getType() == String.class) {
                        metodos.invoke(objeto,
                                cursor.getString(cursor.getColumnIndex(nomeColuna)));


                    } else if (campo.getType() == Integer.class) {
                        metodos.invoke(objeto, cursor.getInt(cursor
                                .getColumnIndex(nomeColuna)));
                    }


                }
            }
            i++;
        }
        return objeto;
    }

    @Override
    protected ContentValues entityToContentValues(Mensagem mensagem)
            throws Exception {
        ContentValues campos = new ContentValues();
        // Uses the same column names that cursorToEntity reads, so values round-trip. The status
        // property is stored as status_alerta.
        campos.put("codigo_solicitacao",
                mensagem.getCodigoSolicitacao());
        campos.put("codigo_tipo_solicitacao",
                mensagem.getCodigoTipoSolicitacao());
        campos.put("tipo_solicitacao",
                mensagem.getTipoSolicitacao());
        campos.put("data_solicitacao",
                mensagem.getDataSolicitacao());
        campos.put("data_programada_inicial",
                mensagem.getDataProgramadaInicial());
        campos.put("linha", mensagem.getLinha());
        campos.put("tipo_viagem", mensagem.getTipoViagem());
        campos.put("codigo_id_embarcado", mensagem.getIdEmbarcado());
        campos.put("matricula", mensagem.getMatricula());
        campos.put("mensagem", mensagem.getMensagem());
        campos.put("data_programada_final",
                mensagem.getDataProgramadaFinal());
        campos.put("ultima_data", mensagem.getUltimaData());
        campos.put("codigo_cli", mensagem.getCodigoCli());
        campos.put("status_alerta", mensagem.getStatus());
        campos.put("tipo_notificacao", mensagem.getTipoNotificacao());
        return campos;
    }

    /**
     * Método responsável por buscar mensagem: junta as mensagens vigentes da
     * linha, as do embarcado e as que não têm linha definida
     *
     * @return Lista de mensagens
     */
    public List<Mensagem> buscaMensagemMensagemPorParametro(String linha, String codigoIdEmbarcado) {
        List<Mensagem> listaMensagem = new ArrayList<Mensagem>();
        Mensagem mensagem;
        Cursor cursor = null;

        try {
            // Selected display columns (fields to return via cursor)
            String[] PROJECTION = {
                    "data_programada_inicial",
                    "linha",
                    "tipo_viagem",
                    "mensagem",
                    "data_programada_final",
                    "codigo_id_embarcado",
                    "codigo_solicitacao",
                    "status_alerta",
                    "tipo_notificacao"
            };

            // A message qualifies when the local current time lies between its initial and final
            // programmed datetimes, and it is either unread (status_alerta '0') or marked '1' on a
            // day other than today. For example, a row marked '1' with ultima_data earlier today
            // is skipped, and it appears again on the next day. A '1' row with NULL ultima_data
            // never passes, because strftime returns NULL and the <> test is then not true.
            final String VER_DATA_LINHA = " select strftime('%d/%m/%Y', data_programada_inicial), linha, tipo_viagem, mensagem,  strftime('%d/%m/%Y', data_programada_final), codigo_id_embarcado, codigo_solicitacao, status_alerta, tipo_notificacao " +
                    "FROM mensagem " +
                    "WHERE DATETIME('NOW', 'LOCALTIME') " +
                    "BETWEEN data_programada_inicial " +
                    "AND data_programada_final " +
                    "AND ((strftime('%d/%m/%Y', DATETIME('NOW', 'LOCALTIME')) <> strftime('%d/%m/%Y', ultima_data) " +
                    " AND status_alerta= '1') " +
                    " OR status_alerta= '0' ) " +
                    " AND linha =  ? " +
                    " ORDER BY codigo_solicitacao";

            cursor = executeQueryCursor(VER_DATA_LINHA, new String[]{linha}, PROJECTION);

            // Rows are read by position 0 to 8, which follows the order of the select list.
            // Columns 0 and 4 arrive already formatted as dd/mm/yyyy by strftime, not as the
            // stored datetime.
            if (cursor.moveToFirst()) {
                do {
                    mensagem = new Mensagem();
                    mensagem.setDataProgramadaInicial(cursor.getString(0));
                    mensagem.setLinha(cursor.getString(1));
                    mensagem.setTipoViagem(cursor.getString(2));
                    mensagem.setMensagem(cursor.getString(3));
                    mensagem.setDataProgramadaFinal(cursor.getString(4));
                    mensagem.setIdEmbarcado(cursor.getString(5));
                    mensagem.setCodigoSolicitacao(cursor.getInt(6));
                    mensagem.setStatus(cursor.getString(7));
                    mensagem.setTipoNotificacao(cursor.getString(8));
                    listaMensagem.add(mensagem);
                } while (cursor.moveToNext());
            }
            // Closed before the variable is reused; otherwise this cursor would stay open, because
            // finally only sees the latest one.
            cursor.close();

            // Same period and status filter, now selecting by embarcado id. A message that carries
            // both this line and this id is returned twice, once from each query.
            final String VER_DATA_EMBARCADO = " select strftime('%d/%m/%Y', data_programada_inicial), linha, tipo_viagem, mensagem,  strftime('%d/%m/%Y', data_programada_final), codigo_id_embarcado, codigo_solicitacao, status_alerta, tipo_notificacao " +
                    "FROM mensagem " +
                    "WHERE DATETIME('NOW', 'LOCALTIME') " +
                    "BETWEEN data_programada_inicial " +
                    "AND data_programada_final " +
                    "AND ((strftime('%d/%m/%Y', DATETIME('NOW', 'LOCALTIME') ) <> strftime('%d/%m/%Y', ultima_data) " +
                    "  AND status_alerta= '1' ) " +
                    " OR status_alerta= '0') " +
                    " AND codigo_id_embarcado = ? " +
                    " ORDER BY codigo_solicitacao ASC ";

            cursor = executeQueryCursor(VER_DATA_EMBARCADO, new String[]{codigoIdEmbarcado}, PROJECTION);

            if (cursor.moveToFirst()) {
                do {
                    mensagem = new Mensagem();
                    mensagem.setDataProgramadaInicial(cursor.getString(0));
                    mensagem.setLinha(cursor.getString(1));
                    mensagem.setTipoViagem(cursor.getString(2));
                    mensagem.setMensagem(cursor.getString(3));
                    mensagem.setDataProgramadaFinal(cursor.getString(4));
                    mensagem.setIdEmbarcado(cursor.getString(5));
                    mensagem.setCodigoSolicitacao(cursor.getInt(6));
                    mensagem.setStatus(cursor.getString(7));
                    mensagem.setTipoNotificacao(cursor.getString(8));
                    listaMensagem.add(mensagem);
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Picks up messages with no line set: NULL, the marker '-1' or an empty string.
            final String VER_DATA_SEM_LINHA = " select strftime('%d/%m/%Y', data_programada_inicial), linha, tipo_viagem, mensagem,  strftime('%d/%m/%Y', data_programada_final), codigo_id_embarcado, codigo_solicitacao, status_alerta, tipo_notificacao " +
                    "FROM mensagem " +
                    "WHERE DATETIME('NOW', 'LOCALTIME') " +
                    "BETWEEN data_programada_inicial " +
                    "AND data_programada_final " +
                    "AND ((strftime('%d/%m/%Y', DATETIME('NOW', 'LOCALTIME')) <> strftime('%d/%m/%Y', ultima_data) " +
                    " AND status_alerta= '1') " +
                    " OR status_alerta = '0') " +
                    " AND (linha IS NULL " +
                    " OR linha = '-1' " +
                    " OR LENGTH(linha) = 0 ) " +
                    " ORDER BY codigo_solicitacao ASC ";

            // The query has no placeholder, so null is passed as the selection arguments.
            cursor = executeQueryCursor(VER_DATA_SEM_LINHA, null, PROJECTION);

            if (cursor.moveToFirst()) {
                do {
                    mensagem = new Mensagem();
                    mensagem.setDataProgramadaInicial(cursor.getString(0));
                    mensagem.setLinha(cursor.getString(1));
                    mensagem.setTipoViagem(cursor.getString(2));
                    mensagem.setMensagem(cursor.getString(3));
                    mensagem.setDataProgramadaFinal(cursor.getString(4));
                    mensagem.setIdEmbarcado(cursor.getString(5));
                    mensagem.setCodigoSolicitacao(cursor.getInt(6));
                    mensagem.setStatus(cursor.getString(7));
                    mensagem.setTipoNotificacao(cursor.getString(8));
                    listaMensagem.add(mensagem);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            // When any of the three queries fails, null is returned instead of a partial list, so
            // callers must handle null.
            return null;
        } finally {
            // Closes a cursor left open when an exception interrupted its loop before the explicit
            // close.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // The list keeps query order: line messages first, then embarcado messages, then messages
        // without a line, each group sorted by codigo_solicitacao.
        return listaMensagem;
    }

    /**
     * Writes status_alerta and ultima_data for one codigo_solicitacao. These are the two fields
     * the display filter checks, so status "1" with today's date, in a form strftime accepts,
     * hides the message until the next day. Both values are quoted through sqlEscapeString, and a
     * null value becomes the text "null" through String.valueOf. Returns true whenever no
     * exception is thrown, even if no row matched.
     */
    public boolean alteraStatus(Mensagem lido) {
        boolean alterou;

        try {
            super.executeQuery("update mensagem set status_alerta = " + DatabaseUtils.sqlEscapeString(String.valueOf(lido.getStatus()))
                    + " , ultima_data = " + DatabaseUtils.sqlEscapeString(String.valueOf(lido.getUltimaData())) + " "
                    + " where codigo_solicitacao = " + lido.getCodigoSolicitacao());
            alterou = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            alterou = false;
        }
        return alterou;
    }

    /**
     * A no-op that always returns false. Inserts use incluirOuAtualizarAndReturnKey.
     */
    @Override
    public boolean incluirOuAtualizar(Mensagem object) throws Exception {
        return false;
    }

}
