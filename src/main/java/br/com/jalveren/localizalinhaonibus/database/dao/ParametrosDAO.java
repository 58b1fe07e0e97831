/*
 * Reads and writes the parametros table through the generic DAO base; each entity holds the route
 * and message update dates. Each public method wraps one base call and logs any exception instead
 * of throwing. On failure, buscaParametros returns null and the other methods change nothing. Two
 * cursor mappings are offered: fixed column names, or reflection that matches declared field names
 * to cursor columns.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.Parametros;

import java.lang.reflect.Field;

public class ParametrosDAO extends DAO<Parametros> {

	private final String TAG = ParametrosDAO.class.getName();

	public ParametrosDAO(Context context) {
		super(context, "parametros");
	}

	public void deletaParametros() {
		try {
			super.deleteAll();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public void insereParametro(Parametros p) {
		try {
			super.insert(p);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public Parametros buscaParametros() {
		Parametros params = null;

		try {
			// params stays null when find throws.
			params = super.find(null, null, false);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

		return params;
	}

	public void atualizaParametros(Parametros p) {
		try {
			super.update(p, null, null);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	protected String[] columns() throws Exception {
		return DataBaseHelper.Parametros.COLUNAS;
	}

	@Override
	protected Parametros cursorToEntity(Cursor c, boolean trataJoin)
			throws Exception {

		// Only the two date columns are read; getColumnIndex returns -1 for a missing column.
		Parametros p = new Parametros();

		// Preenchimento dos dados
		p.setDataAtualizacaoRota(c.getString(c.getColumnIndex("dataatualizacaorota")));
		p.setDataAtualizacaoMsg(c.getString(c.getColumnIndex("data_atualizacao_msg")));
		return p;
	}

	@Override
	protected Parametros cursorToEntity(Cursor c, String[] colunas)
			throws Exception {

		Parametros p = new Parametros();
		// For each declared field whose name matches a cursor column, this calls "set" plus the
		// name as super.capitalize returns it, passing the column's string value. Fields without a
		// matching column (index -1) are skipped. The setter is looked up by the field's type, so
		// a setter whose field is not a String fails at invoke.
		Field[] campos = p.getClass().getDeclaredFields();
		String nomeMetodo;

		for (Field campo : campos) {
			if (c.getColumnIndex(campo.getName()) >= 0) {
				nomeMetodo = "set" + super.capitalize(campo.getName());
				p.getClass().getMethod(nomeMetodo, campo.getType())
						.invoke(p, c.getString(c.getColumnIndex(campo.getName())));
			}
		}

		return p;
	}

	@Override
	protected ContentValues entityToContentValues(Parametros entity)
			throws Exception {

		// The keys match the column names read by the first cursorToEntity.
		ContentValues cv = new ContentValues();
		cv.put("dataatualizacaorota", entity.getDataAtualizacaoRota());
        cv.put("data_atualizacao_msg", entity.getDataAtualizacaoMsg());

		return cv;
	}

	@Override
	public long incluirOuAtualizarAndReturnKey(Parametros entity)
			throws Exception {
		return 0;
	}

	@Override
	public boolean incluirOuAtualizar(Parametros entity) throws Exception {
		return false;
	}
}
