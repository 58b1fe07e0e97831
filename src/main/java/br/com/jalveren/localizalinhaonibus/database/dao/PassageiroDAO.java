/*
 * Reads and writes passenger rows in the SQLite table passageiros through the generic DAO base.
 * Some calls bind values as ? arguments (find, update, insert), while others build SQL text by
 * hand and pass every text value through escapar or valorSql. Rows become Passageiro objects in
 * one of two ways: a fixed column-by-column mapping, or a reflective mapping that fills only
 * fields whose names appear as cursor columns. entityToContentValues is the write-side counterpart
 * of the fixed mapping. Lookups keyed by codigo_id_embarcado also match the cpf column with the
 * same value. Most public methods catch and log exceptions and return false, null or an empty
 * Passageiro instead of throwing.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PassageiroDAO extends DAO<Passageiro> {

    /**
     * Log tag for every error logged in this class, set to its fully qualified class name.
     */
    private static final String TAG = PassageiroDAO.class.getName();

    public PassageiroDAO(Context context) {
        // The table name given to the base class is also written out in each hand-built query
        // below, so a rename must touch both.
        super(context, "passageiros");
    }

    @Override
    public boolean incluirOuAtualizar(Passageiro entity) throws Exception {
        return false;
    }

    @Override
    public long incluirOuAtualizarAndReturnKey(Passageiro entity) throws Exception {
        return 0;
    }

    // Escapes single quotes so the value can be placed inside a SQL string literal.
    private static String escapar(String valor) {
        // String.valueOf turns a null into the text "null", so a null argument is matched as
        // that four-letter word, not as SQL NULL. Quotes are doubled: O'Brien becomes
        // O''Brien.
        return String.valueOf(valor).replace("'", "''");
    }

    // Quoted, escaped literal for a value, or NULL when the value is null.
    private static String valorSql(String valor) {
        return valor == null ? "NULL" : "'" + escapar(valor) + "'";
    }

    /**
     * Binds codigo as a ? argument (42 becomes "42"), so no quoting is needed. synchronized
     * serializes this lookup with the other synchronized lookups on the same DAO instance.
     */
    public synchronized Passageiro buscarPassageiroPorCodigo(int codigo) throws Exception {
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(codigo);
        return super.find("codigo = ?", whereArgs, false);
    }

    /**
     * Matches the one value against either codigo_id_embarcado or cpf, so either identifier finds
     * the row. The value is escaped because it is pasted into the SQL text. Errors are logged and
     * yield null.
     */
    public synchronized Passageiro buscarPassageiroPorCodigoIdEmbarcado(String codigoIdEmbarcado) throws Exception {
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT ");
            query.append(" * ");
            query.append(" FROM ");
            query.append("passageiros");
            query.append(" WHERE ");
            query.append("(");
            query.append("codigo_id_embarcado");
            query.append(" = '");
            query.append(escapar(codigoIdEmbarcado));
            query.append("' ");
            query.append(" OR cpf = '");
            query.append(escapar(codigoIdEmbarcado));
            query.append("')");
            return super.findByQuery(query.toString(), false);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Only inserts, through incluirPassageiro. Any exception from the base insert is logged and
     * reported as false.
     */
    public boolean incluirOuAtualizarPassageiro(Passageiro passageiro) {
        try {
            return this.incluirPassageiro(passageiro);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }

    public boolean incluirPassageiro(Passageiro passageiro) throws Exception {
        return super.insert(passageiro);
    }

    /**
     * Updates the row whose codigo equals the entity's codigo, writing the values from
     * entityToContentValues. Exceptions propagate to the caller.
     */
    public boolean atualizarPassageiro(Passageiro passageiro) throws Exception {
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(passageiro.getCodigo());
        return super.update(passageiro, "codigo = ?", whereArgs);
    }

    /**
     * Counts rows where codigo_id_embarcado or cpf equals the escaped value and returns true for a
     * count of one or more. A failed query is logged and also returns false, so callers can't tell
     * an error from a value that isn't stored.
     */
    public boolean jaEstaCadastrado(int codigo, String codigoIdEmbarcado) {
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT ");
            query.append("COUNT(codigo) ");
            query.append(" FROM ");
            query.append("passageiros");
            query.append(" WHERE ");
            query.append("(");
            query.append("codigo_id_embarcado");
            query.append(" = '");
            query.append(escapar(codigoIdEmbarcado));
            query.append("' ");
            query.append(" OR ");
            query.append("cpf");
            query.append(" = '");
            query.append(escapar(codigoIdEmbarcado));
            query.append("')");
            if (super.countWithQuery(query.toString()) > 0)
                return true;
            return false;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Empties the whole table through the base deleteAll. Errors are logged and swallowed.
     */
    public void deletaPassageiro() {
        try {
            super.deleteAll();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    protected String[] columns() throws Exception {
        // Column list the base class uses when it queries this table.
        return DataBaseHelper.Passageiro.COLUNAS;
    }

    @Override
    protected Passageiro cursorToEntity(Cursor cursor, boolean withJoin) throws Exception {
        // Each column is looked up by name, so the cursor must contain every column listed here.
        // getColumnIndex returns -1 for a missing column, and -1 is not a valid index to read.
        Passageiro passageiro = new Passageiro();
        passageiro.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
        passageiro.setNome(cursor.getString(cursor.getColumnIndex("nome")));
        passageiro.setMatricula(cursor.getString(cursor.getColumnIndex("matricula")));
        passageiro.setLinhaIda(cursor.getString(cursor.getColumnIndex("linha_ida")));
        passageiro.setLinhaVolta(cursor.getString(cursor.getColumnIndex("linha_volta")));
        passageiro.setEmpresa(cursor.getString(cursor.getColumnIndex("empresa")));
        passageiro.setCodigoIdEmbarcado(cursor.getString(cursor.getColumnIndex("codigo_id_embarcado")));
        passageiro.setCodigoLinhaIda(cursor.getInt(cursor.getColumnIndex("codigo_linha_ida")));
        passageiro.setCodigoLinhaVolta(cursor.getInt(cursor.getColumnIndex("codigo_linha_volta")));
        passageiro.setCodigoCli(cursor.getInt(cursor.getColumnIndex("codigo_cli")));
        passageiro.setCpf(cursor.getString(cursor.getColumnIndex("cpf")));
        passageiro.setIdentidade(cursor.getString(cursor.getColumnIndex("identidade")));
        passageiro.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        passageiro.setTelefoneComercial(cursor.getString(cursor.getColumnIndex("telefoneComercial")));
        passageiro.setTelefoneCelular(cursor.getString(cursor.getColumnIndex("telefoneCelular")));
        passageiro.setTelefoneResidencial(cursor.getString(cursor.getColumnIndex("telefoneResidencial")));
        passageiro.setCep(cursor.getString(cursor.getColumnIndex("cep")));
        passageiro.setBairro(cursor.getString(cursor.getColumnIndex("bairro")));
        passageiro.setCidade(cursor.getString(cursor.getColumnIndex("cidade")));
        passageiro.setEstado(cursor.getString(cursor.getColumnIndex("estado")));
        passageiro.setEndereco(cursor.getString(cursor.getColumnIndex("endereco")));
        passageiro.setNumero(cursor.getString(cursor.getColumnIndex("numero")));
        passageiro.setComplemento(cursor.getString(cursor.getColumnIndex("complemento")));
        passageiro.setCodigoHorario(cursor.getInt(cursor.getColumnIndex("codigoHorario")));
        passageiro.setCodigoTurma(cursor.getInt(cursor.getColumnIndex("codigoTurma")));
        passageiro.setPontoIda(cursor.getString(cursor.getColumnIndex("pontoIda")));
        passageiro.setDataUltAtualizacao(cursor.getString(cursor.getColumnIndex("dataUltAtualizacao")));
        passageiro.setTurma(cursor.getString(cursor.getColumnIndex("turma")));
        return passageiro;
    }

    @Override
    protected Passageiro cursorToEntity(Cursor cursor, String[] columnsToSelect) throws Exception {
        // Reflective mapping for partial selections. Each field declared on Passageiro whose name
        // is also a cursor column is copied through its setter, and every other field keeps its
        // default.
        Passageiro self = new Passageiro();

        Field[] fields = self.getClass().getDeclaredFields();

        for (Field field : fields) {
            // Names must match exactly, with no case or underscore folding. A column named
            // linha_ida only matches a field named linha_ida.
            if (cursor.getColumnIndex(field.getName()) >= 0) {
                // The setter is found by convention: field email gives setEmail, taking the
                // field's type. getMethod throws NoSuchMethodException when no such public method
                // exists, and that exception propagates.
                String methodName = "set" + super.capitalize(field.getName());
                Method method = self.getClass().getMethod(methodName, field.getType());
                // Only String and Integer fields are set. Fields of any other type, including
                // primitive int, are skipped even when their column is present.
                if (field.getType() == String.class)
                    method.invoke(self, cursor.getString(cursor.getColumnIndex(field.getName())));
                else if (field.getType() == Integer.class)
                    method.invoke(self, cursor.getInt(cursor.getColumnIndex(field.getName())));
            }
        }
        return self;
    }

    @Override
    protected ContentValues entityToContentValues(Passageiro passageiro) throws Exception {
        // Keys are the table's column names. A null getter result is stored as SQL NULL by
        // ContentValues.put.
        ContentValues contentValues = new ContentValues();
        contentValues.put("codigo", passageiro.getCodigo());
        contentValues.put("nome", passageiro.getNome());
        contentValues.put("matricula", passageiro.getMatricula());
        contentValues.put("linha_ida", passageiro.getLinhaIda());
        contentValues.put("linha_volta", passageiro.getLinhaVolta());
        contentValues.put("empresa", passageiro.getEmpresa());
        contentValues.put("codigo_id_embarcado", passageiro.getCodigoIdEmbarcado());
        contentValues.put("codigo_linha_ida", passageiro.getCodigoLinhaIda());
        contentValues.put("codigo_linha_volta ", passageiro.getCodigoLinhaVolta());
        contentValues.put("codigo_cli", passageiro.getCodigoCli());
        contentValues.put("cpf", passageiro.getCpf());
        contentValues.put("identidade", passageiro.getIdentidade());
        contentValues.put("email", passageiro.getEmail());
        contentValues.put("telefoneComercial", passageiro.getTelefoneComercial());
        contentValues.put("telefoneCelular", passageiro.getTelefoneCelular());
        contentValues.put("telefoneResidencial", passageiro.getTelefoneResidencial());
        contentValues.put("cep", passageiro.getCep());
        contentValues.put("bairro", passageiro.getBairro());
        contentValues.put("cidade", passageiro.getCidade());
        contentValues.put("estado", passageiro.getEstado());
        contentValues.put("endereco", passageiro.getEndereco());
        contentValues.put("numero", passageiro.getNumero());
        contentValues.put("complemento", passageiro.getComplemento());
        contentValues.put("codigoHorario", passageiro.getCodigoHorario());
        contentValues.put("codigoTurma", passageiro.getCodigoTurma());
        contentValues.put("pontoIda", passageiro.getPontoIda());
        contentValues.put("dataUltAtualizacao", passageiro.getDataUltAtualizacao());
        contentValues.put("turma", passageiro.getTurma());
        return contentValues;
    }

    /**
     * Binds the CPF text as a ? argument. Unlike the codigo_id_embarcado lookup, it matches the
     * cpf column alone and lets exceptions propagate.
     */
    public synchronized Passageiro buscarPassageiroPorCpf(String codigoCPF) throws Exception {
        String[] whereArgs = new String[1];
        whereArgs[0] = codigoCPF;
        return super.find("cpf = ? ", whereArgs, false);
    }

    /**
     * Loads one passenger by codigo and asks the base find only for the listed columns; codigo
     * itself is not among them. Errors are logged with their stack trace and give null.
     */
    public Passageiro buscaInformacoes(Integer codigo) {
        try {
            String[] args = new String[1];
            args[0] = String.valueOf(codigo);
            String[] columnsToSelect = {"nome",
                    "identidade",
                    "cpf",
                    "email",
                    "telefoneComercial",
                    "telefoneCelular",
                    "telefoneResidencial",
                    "cep",
                    "bairro",
                    "cidade",
                    "estado",
                    "endereco",
                    "numero",
                    "complemento",
                    "codigoHorario",
                    "codigoTurma",
                    "pontoIda"};
            return super.find("codigo = ? ", args, columnsToSelect);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Rewrites a fixed set of columns for one row. Columns not named here, such as matricula or
     * identidade, keep their stored values. Text goes through valorSql, so a null getter writes
     * SQL NULL; codigoHorario and codigoTurma are appended as their plain text.
     */
    public boolean atualizar(Passageiro passageiro) {
        try {
            StringBuilder query = new StringBuilder();

            query.append("update ");
            query.append("passageiros");
            query.append(" set ");
            query.append("nome = " + valorSql(passageiro.getNome()) + ", ");
            query.append("cpf = " + valorSql(passageiro.getCpf()) + ", ");
            query.append("email = " + valorSql(passageiro.getEmail()) + ", ");
            query.append("telefoneComercial = " + valorSql(passageiro.getTelefoneComercial()) + ", ");
            query.append("telefoneCelular = " + valorSql(passageiro.getTelefoneCelular()) + ", ");
            query.append("telefoneResidencial = " + valorSql(passageiro.getTelefoneResidencial()) + ", ");
            query.append("cep = " + valorSql(passageiro.getCep()) + ", ");
            query.append("bairro = " + valorSql(passageiro.getBairro()) + ", ");
            query.append("cidade = " + valorSql(passageiro.getCidade()) + ", ");
            query.append("estado = " + valorSql(passageiro.getEstado()) + ", ");
            query.append("endereco = " + valorSql(passageiro.getEndereco()) + ", ");
            query.append("numero = " + valorSql(passageiro.getNumero()) + ", ");
            query.append("complemento = " + valorSql(passageiro.getComplemento()) + ", ");
            query.append("codigoHorario = " + passageiro.getCodigoHorario() + ", ");
            query.append("codigoTurma = " + passageiro.getCodigoTurma() + ", ");
            query.append("pontoIda = " + valorSql(passageiro.getPontoIda()) + ", ");
            query.append("turma = " + valorSql(passageiro.getTurma()) + " ");
            // The numeric codigo goes into the WHERE clause directly. The true returned below only
            // says executeQuery did not throw; it carries no count of matched rows.
            query.append(" where codigo = " + passageiro.getCodigo());
            super.executeQuery(query.toString());
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Same single-row lookup as buscaInformacoes, but the selected columns also include codigo.
     * Errors are logged and give null.
     */
    public Passageiro buscaPassageiroEnviar(Integer codigo) {
        try {
            String[] args = new String[1];
            args[0] = String.valueOf(codigo);
            String[] columnsToSelect = {"codigo",
                                "nome",
                                "identidade",
                                "cpf",
                                "codigoHorario",
                                "codigoTurma",
                                "email",
                                "telefoneComercial",
                                "telefoneCelular",
                                "telefoneResidencial",
                                "cep",
                                "bairro",
                                "cidade",
                                "estado",
                                "endereco",
                                "numero",
                                "complemento",
                                "pontoIda"};
            return super.find("codigo = ? ", args, columnsToSelect);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * With no WHERE clause, this stamps dataUltAtualizacao on every row. SQLite's
     * DATETIME('NOW','LOCALTIME') produces the device's local time as text in the form YYYY-MM-DD
     * HH:MM:SS.
     */
    public void dataUltimaAtualizacaoPassageiro(){
        try{
            StringBuilder query = new StringBuilder();
            query.append("UPDATE ");
            query.append("passageiros");
            query.append(" SET ");
            query.append("dataUltAtualizacao");
            query.append(" = " + " DATETIME");
            query.append("(");
            query.append("'NOW', 'LOCALTIME'");
            query.append(") ");
            super.executeQuery(query.toString());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Selects only dataUltAtualizacao for the row matched by codigo_id_embarcado or cpf. On an
     * exception it returns a new, empty Passageiro rather than null, unlike
     * buscarPassageiroPorCodigoIdEmbarcado.
     */
    public Passageiro buscaDataUltAtualizacao(String codigoIdEmbarcado) {
        try {
            StringBuilder query = new StringBuilder();
            query.append(" SELECT ");
            query.append("dataUltAtualizacao");
            query.append(" FROM ");
            query.append("passageiros");
            query.append(" WHERE ");
            query.append("(");
            query.append("codigo_id_embarcado");
            query.append(" = '");
            query.append(escapar(codigoIdEmbarcado));
            query.append("' ");
            query.append(" OR cpf = '");
            query.append(escapar(codigoIdEmbarcado));
            query.append("')");
            return super.findByQuery(query.toString(), new String[]{"dataUltAtualizacao"});
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return new Passageiro();
    }

    /**
     * Reads only the turma column for one codigo, which is an int and so is concatenated without
     * quoting. On an exception it returns an empty Passageiro.
     */
    public Passageiro buscaTurma(int codigo){
        try{
            StringBuilder query = new StringBuilder();
            query.append(" SELECT ");
            query.append("turma");
            query.append(" FROM ");
            query.append("passageiros");
            query.append(" WHERE ");
            query.append("codigo = " + codigo);
            return super.findByQuery(query.toString(), new String[]{"turma"});
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return new Passageiro();
    }
}
