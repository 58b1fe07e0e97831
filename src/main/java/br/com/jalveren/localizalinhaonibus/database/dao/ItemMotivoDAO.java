/*
 * Persists ItemMotivo rows in the SQLite table lktipochecklist on top of the generic DAO base.
 * entityToContentValues and the two cursorToEntity variants convert between objects and rows.
 * incluirOuAtualizarAndReturnKey picks update or insert by counting rows with the same
 * codigo_tipo. The public wrappers log errors and return a fallback instead of throwing.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.ItemMotivo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ItemMotivoDAO extends DAO<ItemMotivo> {

	private final String TAG = ItemMotivoDAO.class.getName();

	public ItemMotivoDAO(Context context) {
		super(context, "lktipochecklist");
	}

	public long insereItemMotivo(ItemMotivo itemMotivo) {
		try {
			// Returns 0 when the upsert throws; the exception is only logged.
			return this.incluirOuAtualizarAndReturnKey(itemMotivo);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return 0;
	}

	@Override
	public boolean incluirOuAtualizar(ItemMotivo itemMotivo) throws Exception {
		return false;
	}

	@Override
	public long incluirOuAtualizarAndReturnKey(ItemMotivo itemMotivo) throws Exception {
		String[] keyValue = { String.valueOf(itemMotivo.getCodigoTipo()) };

		String query = " select count(*) from lktipochecklist where codigo_tipo = '" + itemMotivo.getCodigoTipo() + "' ";

		// Upsert keyed on codigo_tipo. If a row exists, the update matches on that same key and
		// the key itself is returned; otherwise the key comes from the base insertAndReturnKey.
		if (countWithQuery(query) > 0) {
			super.update(itemMotivo, "codigo_tipo = ? ", keyValue);
			return itemMotivo.getCodigoTipo();
		} else {
			return super.insertAndReturnKey(itemMotivo);
		}
	}

	@Override
	protected String[] columns() throws Exception {
		return DataBaseHelper.ItemMotivo.COLUNAS;
	}

	@Override
	protected ItemMotivo cursorToEntity(Cursor cursor, boolean withJoin) throws Exception {

		ItemMotivo itemMotivo = new ItemMotivo();
		itemMotivo.setCodigoTipo(cursor.getInt(cursor.getColumnIndex("codigo_tipo")));
		itemMotivo.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
		// Writes into the nested object from getMotivo(), so a freshly built ItemMotivo must
		// already hold a non-null motivo.
		itemMotivo.getMotivo().setCodigo(cursor.getInt(cursor.getColumnIndex("codigo_motivo")));
		itemMotivo.setTipoImagem(cursor.getString(cursor.getColumnIndex("tipo_imagem")));
		itemMotivo.setPontuado(cursor.getString(cursor.getColumnIndex("pontuado")));
		itemMotivo.setCodigoTipoAvaliacao(cursor.getInt(cursor.getColumnIndex("codigo_tipo_avaliacao")));

		return itemMotivo;
	}

	@Override
	protected ItemMotivo cursorToEntity(Cursor cursor, String[] colunas) throws Exception {
		ItemMotivo itemMotivo = new ItemMotivo();

		// Maps each requested column to a declared field by name, with underscores removed and
		// case ignored. For example, codigo_tipo becomes codigotipo and would match a field
		// codigoTipo, whose public setter setCodigoTipo, taking the field's type, is then invoked.
		Field[] fields = itemMotivo.getClass().getDeclaredFields();

		int cont = 0;
		for (String campo : colunas) {
			for (Field field : fields) {
				String nomeCampoTabela = campo.replaceAll("_", "");
				if (field.getName().toLowerCase().equalsIgnoreCase(nomeCampoTabela.toLowerCase())) {
					// Columns absent from the cursor are skipped. cont tracks the position of
					// campo, so colunas[cont] is the same name.
					if (cursor.getColumnIndex(colunas[cont]) >= 0) {
						String declaredMethod = "set" + super.capitalize(field.getName());
						Method metodo = itemMotivo.getClass().getMethod(declaredMethod, field.getType());
						// Only String and Integer fields are filled; fields of any other type,
						// primitive int included, keep their defaults.
						if (field.getType() == String.class) {
							String valor = cursor.getString(cursor.getColumnIndex(campo));
							metodo.invoke(itemMotivo, valor);
						} else if (field.getType() == Integer.class) {
							int valor = cursor.getInt(cursor.getColumnIndex(campo));
							metodo.invoke(itemMotivo, valor);
						}
					}
				}
			}
			cont++;
		}

		return itemMotivo;
	}

	@Override
	protected ContentValues entityToContentValues(ItemMotivo entity) throws Exception {
		ContentValues values = new ContentValues();

		values.put("codigo_tipo", entity.getCodigoTipo());
		values.put("descricao", entity.getDescricao());
		// The keys must match the table's column names; codigo_motivo is taken from the nested
		// motivo.
		values.put("codigo_motivo", entity.getMotivo().getCodigo());
		values.put("tipo_imagem", entity.getTipoImagem());
		values.put("pontuado", entity.getPontuado());
		values.put("codigo_tipo_avaliacao", entity.getCodigoTipoAvaliacao());
		return values;
	}


	public List<ItemMotivo> buscaItensPorMotivo(long codigoMotivo) {
		List<ItemMotivo> itens = new ArrayList<ItemMotivo>();

		String[] colunas = {
				"codigo_tipo",
				"descricao",
				"codigo_tipo_avaliacao",
		};

		// Selects only the three columns in colunas, so the returned items carry just those
		// values; on failure the empty list is returned.
		String query = "select codigo_tipo, descricao, codigo_tipo_avaliacao from lktipochecklist where codigo_motivo = " + codigoMotivo;

		try {
			itens = super.findAllByQuery(query, null, colunas);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

		return itens;
	}

	public void deletaItemMotivo() {
		try {
			// Removes every row of the table; failures are logged, not thrown.
			super.deleteAll();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

}
