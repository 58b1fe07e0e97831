/*
 * Keeps the motivo records of the cgmotivo_mobile table, each made of a codigo and a descricao.
 * insereMotivos upserts by codigo through incluirOuAtualizarAndReturnKey. buscaTodosMotivos lists
 * every row and deletaMotivos clears the table, and each of these three wrappers catches and logs
 * exceptions. Rows are converted by two cursorToEntity overloads, one by column name and one by
 * reflection over the requested columns. entityToContentValues maps them back for writes.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.MotivoMobile;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MotivoDao extends DAO<MotivoMobile> {

    private final String TAG = MotivoDao.class.getName();

    public MotivoDao(Context context) {
        // Table name used by the inherited helpers. It is also written literally in the count
        // query below.
        super(context, "cgmotivo_mobile");
    }

    /**
     * Método responsável por inserir motivo no banco
     *
     * @return ID do motivo
     */
    public long insereMotivos(MotivoMobile motivo) {
        try {
            // Returns codigo for an update or the inserted key for an insert. 0 signals a failure
            // that was logged.
            return incluirOuAtualizarAndReturnKey(motivo);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Counts rows with the same codigo to choose update over insert. Saving the same codigo twice
     * therefore leaves one row, holding the newer descricao.
     */
    @Override
    public long incluirOuAtualizarAndReturnKey(MotivoMobile object) throws Exception {

        String[] dadosColunas = new String[]{String.valueOf(object.getCodigo())};

        if (countWithQuery(" select count(*) from cgmotivo_mobile where codigo = '" + object.getCodigo() + "' ") > 0) {
            super.update(object, "codigo = ? ", dadosColunas);
            return object.getCodigo();
        }

        return super.insertAndReturnKey(object);
    }

    @Override
    protected String[] columns() throws Exception {
        return DataBaseHelper.Motivo.COLUNAS;
    }

    @Override
    protected MotivoMobile cursorToEntity(Cursor cursor, boolean withInnerEntities) throws Exception {
        // Only codigo and descricao are read, so the cursor must carry both columns.
        MotivoMobile objeto = new MotivoMobile();
        objeto.setCodigo(cursor.getInt(cursor
                .getColumnIndex("codigo")));
        objeto.setDescricao(cursor.getString(cursor
                .getColumnIndex("descricao")));
        return objeto;
    }

    /**
     * Preenche a entidade por reflexão, chamando o setter do campo cujo nome
     * corresponde a cada coluna (sem os sublinhados).
     */
    @Override
    protected MotivoMobile cursorToEntity(Cursor cursor, String[] dadosColunas) throws Exception {
        MotivoMobile objeto = new MotivoMobile();

        Class<?> classe = objeto.getClass();
        String nomeCampo;
        Method metodos;
        String nomeMetodo;
        Field[] campos = classe.getDeclaredFields();

        int i = 0;
        for (String nomeColuna : dadosColunas) {
            for (Field campo : campos) {
                // Underscores are removed and case is ignored, so a column matches a field spelled
                // with the same letters. Columns the cursor lacks are skipped.
                if (campo.getName().toLowerCase()
                        .equalsIgnoreCase(nomeColuna.replaceAll("_", "").toLowerCase())
                        && cursor.getColumnIndex(dadosColunas[i]) >= 0) {
                    nomeCampo = campo.getName();
                    nomeMetodo = "set" + super.capitalize(nomeCampo);
                    metodos = objeto.getClass().getMethod(nomeMetodo, campo.getType());

                    // Only String and Integer fields receive a value; other field types keep their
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
    protected ContentValues entityToContentValues(MotivoMobile motivo)
            throws Exception {
        ContentValues campos = new ContentValues();
        // Keys match the column names cursorToEntity reads, so the two mappings stay inverse.
        campos.put("codigo", motivo.getCodigo());
        campos.put("descricao", motivo.getDescricao());
        return campos;
    }

    /**
     * Método responsável por buscar todos os motivos do banco
     *
     * @return lista de motivos
     */
    public List<MotivoMobile> buscaTodosMotivos() {
        // Stays an empty list rather than null when findAll fails.
        List<MotivoMobile> listamotivo = new ArrayList<MotivoMobile>();
        try {
            listamotivo = findAll(false);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return listamotivo;
    }

    /**
     * Deleta todos os motivos do banco
     */
    public void deletaMotivos() {
        try {
            // Failures are only logged, so a caller cannot tell whether old rows remain.
            deleteAll();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Always returns false without writing anything. Saving goes through insereMotivos.
     */
    @Override
    public boolean incluirOuAtualizar(MotivoMobile object) throws Exception {
        return false;
    }

}
