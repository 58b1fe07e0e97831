/*
 * Stores and queries itinerary stops (Itinerario) in the itinerario table on the generic DAO base.
 * Writes go through an upsert keyed on codigo. Reads use either reflective mapping of a chosen
 * column list (buscaItinerario, buscaDataAtualizacaoItinerario) or a fixed mapping that can also
 * fill the related Linha from a join with the linha table (buscarItinerarios). String values
 * placed inside SQL literals pass through escaparAspas first. Most public methods log errors and
 * return a fallback instead of throwing.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.annotations.Join;
import br.com.jalveren.localizalinhaonibus.database.modelos.Itinerario;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;
import br.com.jalveren.localizalinhaonibus.utils.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ItinerarioDAO extends DAO<Itinerario> {

	private final String TAG = ItinerarioDAO.class.getName();
	public static final String IDA 			= "IDA";
	public static final String VOLTA 		= "VOLTA";

	public ItinerarioDAO(Context context) {
		super(context, "itinerario");
	}

	// Duplica as aspas simples para o valor poder ir dentro de um literal SQL
	private static String escaparAspas(String valor) {
		return valor == null ? null : valor.replace("'", "''");
	}

	public void deletaItinerario() {
		try {
			// Clears the whole table; errors are only logged.
			super.deleteAll();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public long inserirItinerarios(Itinerario itinerario) {
		try {
			// Returns 0 if the upsert throws.
			return this.incluirOuAtualizarAndReturnKey(itinerario);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return 0;
	}

	public List<Itinerario> buscaItinerario(int linha, String tipo) {
		List<Itinerario> itinerarios = new ArrayList<Itinerario>();
		try {
			// Any other tipo, such as an already short code, is used unchanged. A null tipo throws
			// inside the try, so the method then returns null.
			if (tipo.equalsIgnoreCase(IDA)) {
				tipo = "I";
			} else if (tipo.equalsIgnoreCase(VOLTA)) {
				tipo = "V";
			}

			String[] colunas = { "codigo", "descricao", "horario", "sequencial", "coordenada",
					"quantidade_passageiro", "ponto_referencia" };

			// qtd_passageiro is aliased to quantidade_passageiro so that, once underscores are
			// removed, the reflective mapper can match it to a field named quantidadePassageiro.
			// The other columns already use their own names.
			String query = "SELECT " + colunas[0] + ", " + colunas[1] + ", " + colunas[2] + ", " + colunas[3] + ", " + colunas[4] + ", qtd_passageiro AS " + colunas[5] + ", " + colunas[6]
					+ " FROM itinerario WHERE codigo_linha = " + linha + " AND tipo = '" + escaparAspas(tipo) + "'";

			itinerarios = super.findAllByQuery(query, null, colunas);

			return itinerarios;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		// A failure yields null, not an empty list, so callers must tell the two apart.
		return null;
	}

	/**
	 * Metodo utilizado para buscar as todos os dasdos do itinerario comforme um enderco informado e
	 * o tipo informado. Este metodo trabalha trazendo apenas itinerario com o tipo solicitado
	 *
	 * @param endereco
	 *            endereco a ser procurado no itinerario
	 * @param tipo
	 *            Tipo do itinerario
	 * @return List<Itinerario> lista com todos os itnerarios encontrados
	 * @throws Exception
	 *             excessao
	 */
	public List<Itinerario> buscarItinerarios(String endereco, String tipo) throws Exception {

		// Unlike the other lookups, this one lets exceptions reach the caller and uses the
		// join-aware cursorToEntity (withJoin true). tipo is matched as given, without the
		// IDA/VOLTA translation. The address has its accents removed and its quotes doubled, then
		// matches as a case-insensitive substring of descricao through LIKE '%…%' with collate
		// nocase.
		return super
				.findAllByQuery(
						" select it.codigo, it.horario, it.descricao, it.codigo_linha, it.tipo, it.sequencial, it.coordenada, it.qtd_passageiro, it.data_ult_alteracao, "
								+

								// campos de linha tb
								"li.codigo_linha as codigo_linha_lin, li.descricao as descricao_lin, li.hora_ida as hora_ida_lin, li.hora_volta as hora_volta_lin, "
								+
								"li.maxqtepassageiro as maxqtepassageiro_lin, li.sla_entrada as sla_entrada_lin, li.sla_saida as sla_saida_lin, "
								+
								"li.roterizacao_ida as roterizacao_ida_lin, li.roterizacao_volta as roterizacao_volta_lin, li.ponto_ida as ponto_ida_lin, li.ponto_volta as ponto_volta_lin, "
								+
								"li.data_ult_alteracao as data_ult_alteracao_lin, it.ponto_referencia" +

								" from itinerario it " +
								// join
								" inner join linha li on li.codigo_linha = it.codigo_linha " +

								"where it.descricao like '%" + escaparAspas(Utils.removerAcentos(endereco)) + "%' collate nocase " +
								"and it.tipo = '" + escaparAspas(tipo) + "'", null, true);
	}

	@Override
	public boolean incluirOuAtualizar(Itinerario itinerario) throws Exception {
		String[] keyValue = { String.valueOf(itinerario.getCodigo()) };

		String query = " select count(*) from itinerario where codigo = '" + itinerario.getCodigo() + "' ";

		// Upsert keyed on codigo; this variant returns the base update or insert result as a
		// boolean.
		if (countWithQuery(query) > 0) {
			return super.update(itinerario, "codigo = ? ", keyValue);
		} else {
			return super.insert(itinerario);
		}
	}

	@Override
	public long incluirOuAtualizarAndReturnKey(Itinerario itinerario) throws Exception {
		String[] keyValue = { String.valueOf(itinerario.getCodigo()) };

		String query = " select count(*) from itinerario where codigo = '" + itinerario.getCodigo() + "' ";

		// An existing row is updated and its codigo returned; otherwise the key comes from
		// insertAndReturnKey.
		if (countWithQuery(query) > 0) {
			super.update(itinerario, "codigo = ? ", keyValue);
			return itinerario.getCodigo();
		} else {
			return super.insertAndReturnKey(itinerario);
		}
	}

	@Override
	protected String[] columns() throws Exception {
		return DataBaseHelper.Itinerario.COLUNAS;
	}

	@Override
	protected Itinerario cursorToEntity(Cursor cursor, boolean withJoin) throws Exception {

		Itinerario itinerario = new Itinerario();
		// Every column read here must be present in the cursor, since getColumnIndex gives -1 for
		// a missing name.
		itinerario.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
		itinerario.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
		itinerario.setHorario(cursor.getString(cursor.getColumnIndex("horario")));
		itinerario.setCodigoLinha(cursor.getInt(cursor.getColumnIndex("codigo_linha")));
		itinerario.setTipo(cursor.getString(cursor.getColumnIndex("tipo")));
		itinerario.setSequencial(cursor.getInt(cursor.getColumnIndex("sequencial")));
		itinerario.setCoordenada(cursor.getString(cursor.getColumnIndex("coordenada")));
		itinerario.setQuantidadePassageiro(cursor.getInt(cursor.getColumnIndex("qtd_passageiro")));

		if (withJoin) {
			// Linha columns are looked up as the base name plus the abreviacao of the Join
			// annotation on the linha field. That value must therefore equal the alias suffix used
			// in the query, which buscarItinerarios writes as _lin.
			Field declaredField = itinerario.getClass().getDeclaredField("linha");

			Join join = declaredField.getAnnotation(Join.class);

			Linha linha = new Linha();

			linha.setCodigoLinha(cursor.getInt(cursor.getColumnIndex("codigo_linha" + join.abreviacao())));
			linha.setDescricao(cursor.getString(cursor.getColumnIndex("descricao" + join.abreviacao())));
			linha.setHoraIda(cursor.getString(cursor.getColumnIndex("hora_ida" + join.abreviacao())));
			linha.setHoraVolta(cursor.getString(cursor.getColumnIndex("hora_volta" + join.abreviacao())));
			linha.setQtdPassageiro(cursor.getInt(cursor.getColumnIndex("maxqtepassageiro" + join.abreviacao())));
			linha.setSlaEntrada(cursor.getString(cursor.getColumnIndex("sla_entrada" + join.abreviacao())));
			linha.setSlaSaida(cursor.getString(cursor.getColumnIndex("sla_saida" + join.abreviacao())));
			linha.setRoterizacaoIda(cursor.getString(cursor.getColumnIndex("roterizacao_ida" + join.abreviacao())));
			linha.setRoterizacaoVolta(cursor.getString(cursor.getColumnIndex("roterizacao_volta" + join.abreviacao())));
			linha.setPontoIda(cursor.getString(cursor.getColumnIndex("ponto_ida" + join.abreviacao())));
			linha.setPontoVolta(cursor.getString(cursor.getColumnIndex("ponto_volta" + join.abreviacao())));
			linha.setDataUltAlteracao(cursor.getString(cursor.getColumnIndex("data_ult_alteracao" + join.abreviacao())));

			itinerario.setLinha(linha);
		}

		// Read after the join block, and required in both the join and non-join cases.
		itinerario.setDataUltAlteracao(cursor.getString(cursor.getColumnIndex("data_ult_alteracao")));
		itinerario.setPontoReferencia(cursor.getString(cursor.getColumnIndex("ponto_referencia")));

		return itinerario;
	}

	@Override
	protected Itinerario cursorToEntity(Cursor cursor, String[] colunas) throws Exception {
		Itinerario itinerario = new Itinerario();

		// Reflective mapping by column name, as in the other DAOs: underscores are removed and
		// case is ignored. Only String and Integer fields are set, through public setters named
		// set plus the capitalized field name.
		Field[] fields = itinerario.getClass().getDeclaredFields();

		int cont = 0;
		for (String campo : colunas) {
			for (Field field : fields) {
				String nomeCampoTabela = campo.replaceAll("_", "");
				if (field.getName().toLowerCase().equalsIgnoreCase(nomeCampoTabela.toLowerCase())) {
					if (cursor.getColumnIndex(colunas[cont]) >= 0) {
						String declaredMethod = "set" + super.capitalize(field.getName());
						Method metodo = itinerario.getClass().getMethod(declaredMethod, field.getType());
						if (field.getType() == String.class) {
							String valor = cursor.getString(cursor.getColumnIndex(campo));
							metodo.invoke(itinerario, valor);
						} else if (field.getType() == Integer.class) {
							int valor = cursor.getInt(cursor.getColumnIndex(campo));
							metodo.invoke(itinerario, valor);
						}
					}
				}
			}
			cont++;
		}

		return itinerario;
	}

	@Override
	protected ContentValues entityToContentValues(Itinerario entity) throws Exception {
		ContentValues values = new ContentValues();

		// The keys must match the itinerario table's columns; the passenger count is stored as
		// qtd_passageiro.
		values.put("codigo", entity.getCodigo());
		values.put("descricao", entity.getDescricao());
		values.put("horario", entity.getHorario());
		values.put("codigo_linha", entity.getCodigoLinha());
		values.put("tipo", entity.getTipo());
		values.put("sequencial", entity.getSequencial());
		values.put("coordenada", entity.getCoordenada());
		values.put("qtd_passageiro", entity.getQuantidadePassageiro());
		values.put("data_ult_alteracao", entity.getDataUltAlteracao());
		values.put("ponto_referencia", entity.getPontoReferencia());

		return values;
	}

	public Itinerario buscaDataAtualizacaoItinerario(Integer codigoLinha) {
		try {
			String[] colunas = {
					"data_ult_alteracao"
			};

			String keyValue[] = {
					String.valueOf(codigoLinha)
			};

			// Only data_ult_alteracao is mapped, so the other fields stay unset. If the lookup
			// throws, an empty Itinerario is returned instead of null.
			Itinerario itinerario = super.find("codigo_linha = ? ", keyValue, colunas);
			return itinerario;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return new Itinerario();
	}
}
