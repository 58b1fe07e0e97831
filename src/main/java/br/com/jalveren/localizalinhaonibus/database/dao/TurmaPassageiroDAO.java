/*
 * Keeps TurmaPassageiro rows, each a codigo and a descricao, in the turmapassageiro table through
 * the generic DAO base. Saving is an upsert keyed by codigo: a count query decides between the
 * base update and the base insert. Other methods list every row, clear the table, and join
 * passageiros on codigoTurma to find the descricao linked to one passenger. A reflective mapper
 * fills objects from partial selections. The public helpers log exceptions and return 0, an empty
 * list or an empty object instead of throwing.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.TurmaPassageiro;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TurmaPassageiroDAO extends DAO<TurmaPassageiro> {

    private static final String TAG = TurmaPassageiroDAO.class.getName();

    public TurmaPassageiroDAO(Context context) {
        // This table name is repeated in the hand-built SQL below, so a rename must touch both.
        super(context, "turmapassageiro");
    }

    @Override
    public boolean incluirOuAtualizar(TurmaPassageiro entity) throws Exception {
        return false;
    }

    /**
     * Saves through incluirOuAtualizarAndReturnKey. Errors are logged and reported as 0, so a
     * result of 0 also covers failure.
     */
    public long insereTurmaPassageiro(TurmaPassageiro turmaPassageiro) {
        try {
            return this.incluirOuAtualizarAndReturnKey(turmaPassageiro);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0;
    }

    @Override
    public long incluirOuAtualizarAndReturnKey(TurmaPassageiro entity) throws Exception {
        // Checks whether a row with the entity's codigo exists. If the count is above zero, the
        // row is updated and the entity's own codigo is returned (codigo 7 already stored returns
        // 7). Otherwise the key from insertAndReturnKey is returned. Exceptions from either path
        // propagate.
        StringBuilder query = new StringBuilder();
        query.append(" select count(*) from ");
        query.append("turmapassageiro");
        query.append(" where ");
        query.append("codigo");
        query.append(" = '");
        query.append(entity.getCodigo());
        query.append("' ");
        if (super.countWithQuery(query.toString()) > 0) {
            String[] whereArgs = new String[1];
            whereArgs[0] = String.valueOf(entity.getCodigo());
            super.update(entity, "codigo = ? ", whereArgs);
            return entity.getCodigo();
        } else {
            return super.insertAndReturnKey(entity);
        }
    }

    @Override
    protected String[] columns() throws Exception {
        return DataBaseHelper.TurmaPassageiro.COLUNAS;
    }

    @Override
    protected TurmaPassageiro cursorToEntity(Cursor cursor, boolean withJoin) throws Exception {
        TurmaPassageiro turmaPassageiro = new TurmaPassageiro();
        turmaPassageiro.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
        turmaPassageiro.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
        return turmaPassageiro;
    }

    @Override
    protected TurmaPassageiro cursorToEntity(Cursor cursor, String[] columnsToSelect) throws Exception {
        // Matches each requested column to a field after removing the column's underscores and
        // ignoring case, so column codigo_turma matches a field named codigoTurma. The column must
        // also exist in the cursor, and only String and Integer fields are set.
        TurmaPassageiro self = new TurmaPassageiro();
        Field[] fields = self.getClass().getDeclaredFields();
        int i = 0;
        for (String nomeCampo : columnsToSelect) {
            for (Field field : fields) {
                if (field.getName().toLowerCase().equalsIgnoreCase(nomeCampo.replaceAll("_", "").toLowerCase())) {
                    if (cursor.getColumnIndex(columnsToSelect[i]) >= 0) {
                        String methodName = "set" + super.capitalize(field.getName());
                        Method method = self.getClass().getMethod(methodName, field.getType());
                        if (field.getType() == String.class)
                            method.invoke(self, cursor.getString(cursor.getColumnIndex(nomeCampo)));
                        else if (field.getType() == Integer.class)
                            method.invoke(self, cursor.getInt(cursor.getColumnIndex(nomeCampo)));
                    }
                }
            }
            // Advancing i keeps columnsToSelect[i] equal to nomeCampo for the presence check
            // above.
            i++;
        }
        return self;
    }

    @Override
    protected ContentValues entityToContentValues(TurmaPassageiro entity) throws Exception {
        ContentValues values = new ContentValues();
        values.put("codigo", entity.getCodigo());
        values.put("descricao", entity.getDescricao());
        return values;
    }

    /**
     * Starts with an empty list, so a failing findAll leaves the caller with an empty list, not
     * null.
     */
    public List<TurmaPassageiro> buscaTodasTurmas(){
        List<TurmaPassageiro> turmaPassageiroList = new ArrayList<>();

        try{
            turmaPassageiroList = super.findAll(false);
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        return turmaPassageiroList;
    }

    public void deletaTurmaPassageiro(){
        try{
            super.deleteAll();
        } catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Finds the descricao of the turmapassageiro row whose codigo equals the codigoTurma of the
     * passenger with the given codigo. The int codigo is concatenated into the SQL. On an
     * exception it returns an empty TurmaPassageiro.
     */
    public TurmaPassageiro buscaTurmaPassageiro(int codigo){
        try{
            StringBuilder query = new StringBuilder();
            query.append(" SELECT ");
            query.append("T.descricao");
            query.append(" FROM ");
            query.append("turmapassageiro T");
            query.append(" INNER JOIN ");
            query.append("passageiros P ON P.");
            query.append("codigoTurma = T.codigo");
            query.append(" WHERE P.codigo = " + codigo);

            return super.findByQuery(query.toString(), new String[]{"descricao"});

        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        return new TurmaPassageiro();
    }
}
