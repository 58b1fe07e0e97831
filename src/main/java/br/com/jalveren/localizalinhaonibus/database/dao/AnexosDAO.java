/*
 * Stores attachment records in the anexos table through the generic DAO base, mapping between
 * Anexo objects and rows either column by column or by reflection. buscarAnexos loads every row
 * and sorts the list with the newest upload first, parsing dtUpload as dd/MM/yyyy HH:mm:ss.
 * incluirOuAtualizar upserts by codigoAnexo: when a matching row exists, its local id is copied
 * onto the entity and that row is updated; otherwise a new row is inserted.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.Anexo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnexosDAO extends DAO<Anexo> {

    private final static String TAG = AnexosDAO.class.getName();

    public AnexosDAO(Context context) {
        super(context, "anexos");
    }

    /**
     * Sorts in place and returns the same list that findAll produced.
     */
    public List<Anexo> buscarAnexos() throws Exception {
        List<Anexo> anexos = super.findAll(false);
        // A new formatter is made on each call and shared by all comparisons within this one sort.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss") ;
        Collections.sort(anexos, new Comparator<Anexo>() {
            @Override
            public int compare(Anexo a1, Anexo a2) {
                // Returning 1 when a1 is earlier puts earlier uploads after later ones. Equal
                // times give 0 and unparseable dates are treated as the oldest.
                long t1 = tempoUpload(sdf, a1.getDtUpload());
                long t2 = tempoUpload(sdf, a2.getDtUpload());
                return t1 < t2 ? 1 : (t1 == t2 ? 0 : -1);
            }
        });
        return anexos;
    }

    /**
     * Turns an upload date into epoch milliseconds. Text that does not match the pattern gives
     * Long.MIN_VALUE, so it compares as earlier than any real date.
     */
    private static long tempoUpload(SimpleDateFormat sdf, String data) {
        try{
            return sdf.parse(data).getTime();
        }catch(ParseException e){
            return Long.MIN_VALUE;
        }
    }

    @Override
    public boolean incluirOuAtualizar(Anexo entity) throws Exception {
        String parameters [] = new String[] {String.valueOf(entity.getCodigoAnexo())};

        String query = " select count(*) from anexos where codigoAnexo = '" + entity.getCodigoAnexo() + "' ";

        long quantidade = super.countWithQuery(query);

        // A count above zero means the attachment is already stored. Its local id is fetched and
        // set on the entity so the update targets that row instead of inserting a duplicate.
        if(quantidade > 0){
            Anexo anexoTemp = super.find("codigoAnexo = ? ", parameters, false);
            entity.setId(anexoTemp.getId());
            return super.update(entity, "id = ? ", new String[] {String.valueOf(entity.getId())});
        }else
            return super.insert(entity);
    }

    @Override
    protected String[] columns() throws Exception {
        return DataBaseHelper.AnexosTable.COLUNAS;
    }

    @Override
    protected Anexo cursorToEntity(Cursor cursor, boolean withJoin) throws Exception {
        Anexo anexo = new Anexo();

        // getColumnIndex returns -1 for a column missing from the cursor, so the query must select
        // every column read here.
        anexo.setId(cursor.getInt(cursor.getColumnIndex("id")));
        anexo.setCodigoAnexo(cursor.getInt(cursor.getColumnIndex("codigoAnexo")));
        anexo.setCodigoSolicitacao(cursor.getInt(cursor.getColumnIndex("codigoSolicitacao")));
        anexo.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
        anexo.setCodigoFuncio(cursor.getInt(cursor.getColumnIndex("codigoFuncio")));
        anexo.setCodigoIdEmbarcado(cursor.getString(cursor.getColumnIndex("codigoIdEmbarcado")));
        anexo.setCodigoCliSolicitante(cursor.getInt(cursor.getColumnIndex("codigoCliSolicitante")));
        anexo.setCodigoCliFuncio(cursor.getInt(cursor.getColumnIndex("codigoCliFuncio")));
        anexo.setCodigoCliRefFuncio(cursor.getInt(cursor.getColumnIndex("codigoCliRefFuncio")));
        anexo.setCodigoStatus(cursor.getInt(cursor.getColumnIndex("codigoStatus")));
        anexo.setNomeStatus(cursor.getString(cursor.getColumnIndex("nomeStatus")));
        anexo.setCodigoTipoSol(cursor.getInt(cursor.getColumnIndex("codigoTipoSol")));
        anexo.setNomeTipoSol(cursor.getString(cursor.getColumnIndex("nomeTipoSol")));
        anexo.setNomeArquivo(cursor.getString(cursor.getColumnIndex("nomeArquivo")));
        anexo.setBaseUrl(cursor.getString(cursor.getColumnIndex("baseUrl")));
        anexo.setLink(cursor.getString(cursor.getColumnIndex("link")));
        anexo.setDtUpload(cursor.getString(cursor.getColumnIndex("dtUpload")));

        return anexo;
    }

    @Override
    protected Anexo cursorToEntity(Cursor cursor, String[] colunas) throws Exception {
        Anexo anexo = new Anexo();

        // Reflective mapping: only fields with a same-named column are set, each through a public
        // setter named "set" plus the capitalized field name. A missing setter makes getMethod
        // throw NoSuchMethodException.
        Field fields[] = anexo.getClass().getDeclaredFields();

        for(Field field : fields){
            if(cursor.getColumnIndex(field.getName()) >= 0){
                String nomeSetter = "set" + super.capitalize(field.getName());
                Method metodo = anexo.getClass().getMethod(nomeSetter, field.getType());
                int indice = cursor.getColumnIndex(field.getName());
                // int and Integer fields read the column as an int. Every other field is passed
                // the column's text, so its setter must accept a String.
                Object valor = (field.getType() == int.class || field.getType() == Integer.class)
                        ? (Object) cursor.getInt(indice) : cursor.getString(indice);
                metodo.invoke(anexo, valor);
            }
        }

        return anexo;
    }

    @Override
    protected ContentValues entityToContentValues(Anexo entity) {
        ContentValues values = new ContentValues();

        // id is included, so an insert carries whatever id the entity holds.
        values.put("id", entity.getId());
        values.put("codigoAnexo", entity.getCodigoAnexo());
        values.put("codigoSolicitacao", entity.getCodigoSolicitacao());
        values.put("descricao", entity.getDescricao());
        values.put("codigoFuncio", entity.getCodigoFuncio());
        values.put("codigoIdEmbarcado", entity.getCodigoIdEmbarcado());
        values.put("codigoCliSolicitante", entity.getCodigoCliSolicitante());
        values.put("codigoCliFuncio", entity.getCodigoCliFuncio());
        values.put("codigoCliRefFuncio", entity.getCodigoCliRefFuncio());
        values.put("codigoStatus", entity.getCodigoStatus());
        values.put("nomeStatus", entity.getNomeStatus());
        values.put("codigoTipoSol", entity.getCodigoTipoSol());
        values.put("nomeTipoSol", entity.getNomeTipoSol());
        values.put("nomeArquivo", entity.getNomeArquivo());
        values.put("baseUrl", entity.getBaseUrl());
        values.put("link", entity.getLink());
        values.put("dtUpload", entity.getDtUpload());

        return values;
    }

    /**
     * Failures are logged rather than thrown, so callers get no signal that rows remain.
     */
    public void deletaAnexos() {
        try{
            super.deleteAll();
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public long incluirOuAtualizarAndReturnKey(Anexo entity) throws Exception {
        return 0;
    }
}
