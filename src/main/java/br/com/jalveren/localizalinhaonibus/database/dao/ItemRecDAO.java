/*
 * Persists ItemRec rows in the itemrec table on the generic DAO base, keyed by the codigo_tipo of
 * the nested ItemMotivo. incluirOuAtualizarAndReturnKey updates or inserts on that key, and the
 * static buscaInformacoes reads one row back by it. The cursor and ContentValues conversions link
 * objects and rows.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.ItemRec;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ItemRecDAO extends DAO<ItemRec> {

	private final String TAG = ItemMotivoDAO.class.getName();

	public ItemRecDAO(Context context) {
		super(context, "itemrec");
	}

	@Override
	public boolean incluirOuAtualizar(ItemRec itemRec) throws Exception {
		return false;
	}

	@Override
	public long incluirOuAtualizarAndReturnKey(ItemRec itemRec) throws Exception {
		String[] keyValue = { String.valueOf(itemRec.getItemMotivo().getCodigoTipo()) };

		// Upsert on codigo_tipo_motivo. After an update the entity's own id is returned rather
		// than the key; a new row returns whatever insertAndReturnKey gives.
		String query = " select count(*) from itemrec where codigo_tipo_motivo = '" + itemRec.getItemMotivo().getCodigoTipo() + "' ";

		if (countWithQuery(query) > 0) {
			super.update(itemRec, "codigo_tipo_motivo = ? ", keyValue);
			return itemRec.getId();
		} else {
			return super.insertAndReturnKey(itemRec);
		}
	}

	@Override
	protected String[] columns() throws Exception {
		return DataBaseHelper.ItemRec.COLUNAS;
	}

	@Override
	protected ItemRec cursorToEntity(Cursor cursor, boolean withJoin) throws Exception {
		ItemRec itemRec = new ItemRec();

		itemRec.setPontuacao(cursor.getInt(cursor.getColumnIndex("pontuacao")));
		itemRec.setObservacao(cursor.getString(cursor.getColumnIndex("observacao")));
		itemRec.setValor(cursor.getString(cursor.getColumnIndex("valor")));
		// Sets the key on the nested ItemMotivo, which must already exist on a new ItemRec.
		itemRec.getItemMotivo().setCodigoTipo(cursor.getInt(cursor.getColumnIndex("codigo_tipo_motivo")));
		itemRec.setData(cursor.getString(cursor.getColumnIndex("data")));

		return itemRec;
	}

	@Override
	protected ItemRec cursorToEntity(Cursor cursor, String[] colunas) throws Exception {
		ItemRec itemRec = new ItemRec();

		// Uses the same name-based reflective mapping as ItemMotivoDAO: underscores are stripped
		// and case is ignored. A setter is invoked only for String and Integer fields whose column
		// is present in the cursor.
		Field[] fields = itemRec.getClass().getDeclaredFields();

		int cont = 0;
		for (String campo : colunas) {
			for (Field field : fields) {
				String nomeCampoTabela = campo.replaceAll("_", "");
				if (field.getName().toLowerCase().equalsIgnoreCase(nomeCampoTabela.toLowerCase())) {
					if (cursor.getColumnIndex(colunas[cont]) >= 0) {
						String declaredMethod = "set" + super.capitalize(field.getName());
						Method metodo = itemRec.getClass().getMethod(declaredMethod, field.getType());
						if (field.getType() == String.class) {
							String valor = cursor.getString(cursor.getColumnIndex(campo));
							metodo.invoke(itemRec, valor);
						} else if (field.getType() == Integer.class) {
							int valor = cursor.getInt(cursor.getColumnIndex(campo));
							metodo.invoke(itemRec, valor);
						}
					}
				}
			}
			cont++;
		}

		return itemRec;
	}

	@Override
	protected ContentValues entityToContentValues(ItemRec entity) throws Exception {
		ContentValues values = new ContentValues();

		// The nested ItemMotivo supplies the codigo_tipo_motivo column, so getItemMotivo() must
		// not be null.
		values.put("codigo_tipo_motivo", entity.getItemMotivo().getCodigoTipo());
		values.put("pontuacao", entity.getPontuacao());
		values.put("valor", entity.getValor());
		values.put("observacao", entity.getObservacao());
		values.put("data", entity.getData());

		return values;
	}

	/**
	 * Static and given the DAO explicitly, and calls find with withJoin false. If find throws, the
	 * error is logged and a blank ItemRec is returned; otherwise find's result is returned.
	 */
	public static ItemRec buscaInformacoes(ItemRecDAO dao, String codigoTipo) {
		ItemRec rec = new ItemRec();
		String keyValue[] = { codigoTipo };
		try {
			rec = dao.find("codigo_tipo_motivo = ? ", keyValue, false);
		} catch (Exception e) {
			Log.e(dao.TAG, e.getMessage());
		}
		return rec;
	}

	public void deletaItemRec() {
		try {
			// Clears the whole table, logging any failure.
			super.deleteAll();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}
}
