/*
 * Stores rows of the "horapassageiro" table, each a codigo and a descricao. insereHoraPassageiro
 * inserts or updates by codigo and returns the row key, buscaTodosHorarios loads every row, and
 * deletaHoraPassageiro empties the table. Each of these three logs exceptions instead of throwing,
 * yielding 0, an empty list or nothing.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.HoraPassageiro;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HoraPassageiroDAO extends DAO<HoraPassageiro> {
    private final static String TAG = HoraPassageiroDAO.class.getName();

    public HoraPassageiroDAO(Context context) {
        super(context, "horapassageiro");
    }

    /**
     * Returns 0 when an exception occurs; a failed insert that throws nothing returns -1 instead.
     */
    public long insereHoraPassageiro(HoraPassageiro horaPassageiro) {
        try {
            return incluirOuAtualizarAndReturnKey(horaPassageiro);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Looks up codigo as a quoted literal. If the row exists, it is updated and the entity's own
     * codigo is returned without checking the update result. Otherwise the new row ID from insert
     * is returned, or -1 on failure.
     */
    @Override
    public long incluirOuAtualizarAndReturnKey(HoraPassageiro entity) throws Exception {
        String[] whereArgs = {String.valueOf(entity.getCodigo())};

        final int registro = countWithQuery(" select count(*) from horapassageiro where codigo = '" + entity.getCodigo() + "' ");
        if (registro > 0) {
            super.update(entity, "codigo = ? ", whereArgs);
            return entity.getCodigo();
        } else {
            return super.insertAndReturnKey(entity);
        }
    }

    @Override
    public boolean incluirOuAtualizar(HoraPassageiro entity) throws Exception {
        return false;
    }

    @Override
    protected String[] columns() throws Exception {
        return DataBaseHelper.HoraPassageiro.COLUNAS;
    }

    /**
     * Reads codigo and descricao by name and ignores addPais.
     */
    @Override
    protected HoraPassageiro cursorToEntity(Cursor cursor, boolean addPais) throws Exception {
        HoraPassageiro horaPassageiro = new HoraPassageiro();
        horaPassageiro.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
        horaPassageiro.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));

        return horaPassageiro;
    }

    /**
     * Same reflective mapping as in EmpresaDAO: column names match fields ignoring case and
     * underscores, and only String or Integer fields are set, through their setters.
     */
    @Override
    protected HoraPassageiro cursorToEntity(Cursor cursor, String[] columns) throws Exception {
        HoraPassageiro entity = new HoraPassageiro();
        Class<? extends HoraPassageiro> classe = entity.getClass();

        Field[] fields = classe.getDeclaredFields();
        Method method;
        int indice = 0;
        for (String nomeColuna : columns) {
            for (Field field : fields) {
                if (field.getName().toLowerCase().equalsIgnoreCase(nomeColuna.replaceAll("_", "").toLowerCase()) && cursor.getColumnIndex(columns[indice]) >= 0) {
                    String methodName = "set" + super.capitalize(field.getName());
                    method = classe.getMethod(methodName, field.getType());
                    if (field.getType() == String.class) {
                        method.invoke(entity, cursor.getString(cursor.getColumnIndex(nomeColuna)));
                    } else if (field.getType() == Integer.class) {
                        method.invoke(entity, cursor.getInt(cursor.getColumnIndex(nomeColuna)));
                    }
                }
            }
            indice++;
        }
        return entity;
    }

    /**
     * codigo is written too, so an insert stores the entity's codigo as the key value.
     */
    @Override
    protected ContentValues entityToContentValues(HoraPassageiro entity) throws Exception {
        ContentValues values = new ContentValues();
        values.put("codigo", entity.getCodigo());
        values.put("descricao", entity.getDescricao());
        return values;
    }

    /**
     * Starts from an empty list, so a failed query still returns a non-null list.
     */
    public List<HoraPassageiro> buscaTodosHorarios() {
        List<HoraPassageiro> horaPassageiroList = new ArrayList<>();
        try {
            horaPassageiroList = super.findAll(false);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return horaPassageiroList;
    }

    public void deletaHoraPassageiro() {
        try {
            super.deleteAll();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
