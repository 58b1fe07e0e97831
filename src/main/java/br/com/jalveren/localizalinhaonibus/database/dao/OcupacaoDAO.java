/*
 * Stores satisfaction-survey rows in the SQLite table pesquisa_satisfacao, keyed by codigoocu, and
 * reads them back as Ocupacao objects. incluirOuAtualizar inserts a row only when
 * buscaPesquisaSatisfacao finds none with the same code. updatePesquisa records an answer and
 * clears ja_enviado, while updatePesquisaPost writes ja_enviado from the entity. Three list
 * queries return unanswered rows, all rows, or answered rows not yet marked as sent, each with the
 * highest codigoocu first. All methods share the db field: the list queries close it after
 * reading, and every method reopens it through the helper when it is null or closed.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.Ocupacao;

import java.util.ArrayList;
import java.util.List;

public class OcupacaoDAO extends DAO<Ocupacao> {

	/**
	 * Created on the first getInstance call and reused after that; the constructor stays public,
	 * so other instances can still be built directly.
	 */
	private static OcupacaoDAO instance;
	private final String TAG = "OcupacaoDAO";
	/**
	 * Connection shared by every method. The list queries close it, so each method checks isOpen
	 * and reopens it before use.
	 */
	private SQLiteDatabase db;
	DataBaseHelper helper;

	public OcupacaoDAO(Context context) {
		super(context, "pesquisa_satisfacao");
		helper = DataBaseHelper.getInstance(this.context);
		db = helper.getWritableDatabase();
		// Only the handle from this second call stays in db.
		db = helper.getReadableDatabase();

	}

	public static OcupacaoDAO getInstance(Context context) {
		if (instance == null)
			instance = new OcupacaoDAO(context);
		return instance;
	}

	public void close() {
		if (db != null && db.isOpen())
			db.close();
	}

	// Quotes and escapes a value as an SQL string literal
	private static String quote(Object value) {
		// String.valueOf turns a null value into the text "null". A null field is therefore stored
		// as the quoted string 'null', not as SQL NULL.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Returns true when at least one row has this codigoocu. Only the cursor's first-row check
	 * decides the result, and the selected columns are never read.
	 */
	public boolean buscaPesquisaSatisfacao(Ocupacao ocupacao) {
		String ins = "";

		ins += " select dtembarque, status, hora_chegada, hora_saida, status, descricao from pesquisa_satisfacao where codigoocu = ? ";

		if (db == null || !db.isOpen()) {
			db = helper.getReadableDatabase();
			db = helper.getWritableDatabase();
		}
		boolean existe = false;
		// The code is bound as a text parameter, not concatenated into the SQL.
		Cursor c = db.rawQuery(ins, new String[] { String.valueOf(ocupacao.getCodigoocu()) });
		if (c.moveToFirst()) {
			existe = true;
		}

		c.close();
		return existe;

	}
	
	/**
	 * Overwrites the answer fields of the row with this codigoocu and sets ja_enviado to SQL NULL,
	 * so buscaPesquisaSatisfacaoEnvio selects the row again. Returns true when executeQuery
	 * completes, and logs the error and returns false when it throws.
	 */
	public boolean updatePesquisa(Ocupacao ocupacao) {
		try {
			
			String ins = "";

			ins += "update pesquisa_satisfacao set descricao = "
					+ quote(ocupacao.getDescricao()) + ", resultado = "
					+ quote(ocupacao.getResultado()) + ", motorista = "
					+ quote(ocupacao.getMotorista()) + ", classificacao = "
					+ quote(ocupacao.getClassificacao()) + ", ja_enviado = null, status = " + quote(ocupacao.getStatus()) + " where codigoocu = "
					+ quote(ocupacao.getCodigoocu());
			super.executeQuery(ins);

			return true;

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return false;
	}
	
	/**
	 * Same update as updatePesquisa, but it leaves motorista unchanged and takes ja_enviado from
	 * the entity. Through quote, a null ja_enviado becomes the text 'null', which the send query
	 * still treats as unsent.
	 */
	public boolean updatePesquisaPost(Ocupacao ocupacao) {
		try {
			
			String ins = "";

			ins += "update pesquisa_satisfacao set descricao = "
					+ quote(ocupacao.getDescricao()) + ", resultado = "
					+ quote(ocupacao.getResultado()) + ", classificacao = "
					+ quote(ocupacao.getClassificacao()) + ", status = "
					+ quote(ocupacao.getStatus()) + ", ja_enviado = "
					+ quote(ocupacao.getJaEnviado()) + "  where codigoocu = "
					+ quote(ocupacao.getCodigoocu());
			super.executeQuery(ins);

			return true;

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return false;
	}

	/**
	 * Returns rows whose resultado is SQL NULL, highest codigoocu first. It closes the shared
	 * connection before returning.
	 */
	public List<Ocupacao> buscaPesquisaSatisfacaoMensagem() {
		Ocupacao ocupacao = new Ocupacao();
		List<Ocupacao> list = new ArrayList<Ocupacao>();
		String ins = "";

		ins += " select hora_saida , linha, tipo, dtembarque, hora_chegada, codigoocu , codigo_linha ,status, descricao, motorista, resultado, ja_enviado, classificacao FROM pesquisa_satisfacao WHERE resultado is null  ORDER BY codigoocu DESC";
				
		if (db == null || !db.isOpen()) {
			db = helper.getReadableDatabase();
			db = helper.getWritableDatabase();
		}

		Cursor c = db.rawQuery(ins, null);

		// When the result is empty, moveToFirst returns false and an empty list is returned.
		if (c.moveToFirst()) {
			do {
				// A new object is built for each row, so no two list entries share state.
				ocupacao = new Ocupacao();
				ocupacao.setHoraSaida(c.getString(0));
				ocupacao.setLinha(c.getString(1));
				ocupacao.setTipo(c.getString(2));
				ocupacao.setDtEmbarque(c.getString(3));
				ocupacao.setHoraChegada(c.getString(4));
				ocupacao.setCodigoocu(c.getString(5));
				ocupacao.setCodigoLinha(c.getString(6));
				ocupacao.setStatus(c.getString(7));
				ocupacao.setDescricao(c.getString(8));
				ocupacao.setMotorista(c.getString(9));
				ocupacao.setResultado(c.getString(10));
				ocupacao.setJaEnviado(c.getString(11));
				// Column indexes 0 to 12 follow the order of the select list.
				ocupacao.setClassificacao(c.getInt(12));
				
				list.add(ocupacao);

				try {
					if (db == null || !db.isOpen()) {
						db = helper.getReadableDatabase();
						db = helper.getWritableDatabase();
					}
					synchronized (db) {

					}
				} finally {
				}
			} while (c.moveToNext());

		}

		c.close();
		// After this close, the next method call reopens the connection through its isOpen check.
		if (db != null && db.isOpen()) {
			db.close();
		}

		return list;

	}
	
	/**
	 * Same mapping as buscaPesquisaSatisfacaoMensagem, but with no filter: it returns every row,
	 * highest codigoocu first.
	 */
	public List<Ocupacao> buscaPesquisaSatisfacaoGeral() {
		List<Ocupacao> list = new ArrayList<Ocupacao>();
		String ins = "";

		ins += " select hora_saida , linha, tipo, dtembarque, hora_chegada, codigoocu , codigo_linha ,status, descricao, motorista, resultado, ja_enviado, classificacao FROM pesquisa_satisfacao ORDER BY codigoocu DESC";
		if (db == null || !db.isOpen()) {
			db = helper.getReadableDatabase();
			db = helper.getWritableDatabase();
		}

		Cursor c = db.rawQuery(ins, null);

		if (c.moveToFirst()) {
			do {
				Ocupacao ocupacao = new Ocupacao();
				ocupacao.setHoraSaida(c.getString(0));
				ocupacao.setLinha(c.getString(1));
				ocupacao.setTipo(c.getString(2));
				ocupacao.setDtEmbarque(c.getString(3));
				ocupacao.setHoraChegada(c.getString(4));
				ocupacao.setCodigoocu(c.getString(5));
				ocupacao.setCodigoLinha(c.getString(6));
				ocupacao.setStatus(c.getString(7));
				ocupacao.setDescricao(c.getString(8));
				ocupacao.setMotorista(c.getString(9));
				ocupacao.setResultado(c.getString(10));
				ocupacao.setJaEnviado(c.getString(11));
				ocupacao.setClassificacao(c.getInt(12));

				
				list.add(ocupacao);

				try {
					if (db == null || !db.isOpen()) {
						db = helper.getReadableDatabase();
						db = helper.getWritableDatabase();
					}
					synchronized (db) {

					}
				} finally {
				}
			} while (c.moveToNext());

		}

		c.close();
		if (db != null && db.isOpen()) {
			db.close();
		}

		return list;

	}

	public List<Ocupacao> buscaPesquisaSatisfacaoEnvio() {
		List<Ocupacao> list = new ArrayList<Ocupacao>();
		String ins = "";

		// Selects answered rows (resultado not null) that count as unsent. That covers ja_enviado
		// being SQL NULL, as updatePesquisa sets it, or the text 'null', which quote produces from
		// a null value.
		ins += " select hora_saida , linha, tipo, dtembarque, hora_chegada, codigoocu , codigo_linha ,status, descricao, motorista, resultado,ja_enviado, classificacao FROM pesquisa_satisfacao WHERE  (ja_enviado = 'null'  OR ja_enviado is null ) and resultado is not null  ORDER BY codigoocu DESC";
		if (db == null || !db.isOpen()) {
			db = helper.getReadableDatabase();
			db = helper.getWritableDatabase();
		}

		Cursor c = db.rawQuery(ins, null);

		if (c.moveToFirst()) {
			do {
				Ocupacao ocupacao = new Ocupacao();
				ocupacao.setHoraSaida(c.getString(0));
				ocupacao.setLinha(c.getString(1));
				ocupacao.setTipo(c.getString(2));
				ocupacao.setDtEmbarque(c.getString(3));
				ocupacao.setHoraChegada(c.getString(4));
				ocupacao.setCodigoocu(c.getString(5));
				ocupacao.setCodigoLinha(c.getString(6));
				ocupacao.setStatus(c.getString(7));
				ocupacao.setDescricao(c.getString(8));
				ocupacao.setMotorista(c.getString(9));
				ocupacao.setResultado(c.getString(10));
				ocupacao.setJaEnviado(c.getString(11));
				ocupacao.setClassificacao(c.getInt(12));

				list.add(ocupacao);

				try {
					if (db == null || !db.isOpen()) {
						db = helper.getReadableDatabase();
						db = helper.getWritableDatabase();
					}
					synchronized (db) {

					}
				} finally {
				}
			} while (c.moveToNext());

		}

		c.close();
		if (db != null && db.isOpen()) {
			db.close();
		}

		return list;

	}

	@Override
	public long incluirOuAtualizarAndReturnKey(Ocupacao t) throws Exception {
		return 0;
	}

	@Override
	protected String[] columns() throws Exception {
		return new String[0];
	}

	/**
	 * Inserts only when no row with the entity's codigoocu exists, and an existing row is never
	 * updated here. Returns true after the insert call. Returns false when the row already exists
	 * or an exception is caught.
	 */
	@Override
	public boolean incluirOuAtualizar(Ocupacao entity) throws Exception {
		ContentValues values = new ContentValues();
		try {

			if (!buscaPesquisaSatisfacao(entity)) {
				values.put("codigoocu", entity.getCodigoocu());
				values.put("codigo_linha", entity.getCodigoLinha());
				values.put("descricao", entity.getDescricao());
				values.put("dtembarque", entity.getDtEmbarque());
				values.put("status", entity.getStatus());
				values.put("linha", entity.getLinha());
				values.put("hora_chegada", entity.getHoraChegada());
				values.put("hora_saida", entity.getHoraSaida());
				values.put("tipo", entity.getTipo());
				values.put("motorista", entity.getMotorista());
				values.put("resultado", entity.getResultado());
				values.put("ja_enviado", entity.getJaEnviado());
				values.put("classificacao", entity.getClassificacao());

				// The check made by buscaPesquisaSatisfacao may have reopened db already, so this
				// guard matters only when the connection is still closed.
				if (db == null || !db.isOpen()) {
					db = helper.getReadableDatabase();
					db = helper.getWritableDatabase();
				}
				db.insert("pesquisa_satisfacao", "", values);

				return true;

			}

		} catch (Exception e) {
			Log.e("PesquisaDAO", e.getMessage());
		}
		return false;
	}

	@Override
	protected Ocupacao cursorToEntity(Cursor c, boolean trataJoin)
			throws Exception {
		return null;
	}

	@Override
	protected Ocupacao cursorToEntity(Cursor c, String[] colunas)
			throws Exception {
		return null;
	}

	@Override
	protected ContentValues entityToContentValues(Ocupacao t) throws Exception {
		return null;
	}
}
