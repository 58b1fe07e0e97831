/*
 * Keeps the last synchronization time in the configuracao table, using SQLite's DATETIME('NOW') so
 * the database supplies the timestamp. The four sync helpers catch and log their own exceptions,
 * so failures never reach their callers. buscaDataSincronizacao returns the first row, or an empty
 * Configuracao when the table is empty or the read fails.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.Configuracao;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class ConfiguracaoDAO extends DAO<Configuracao> {
    private final String TAG = ConfiguracaoDAO.class.getName();

    public ConfiguracaoDAO(Context context) {
        super(context, "configuracao");
    }

    public void atualizaUltimaSincronizacao() {
        try{
            // There is no WHERE clause, so every row gets the current time. On an empty table
            // nothing changes, so the first time needs insereDataSincronizacao.
            super.executeQuery("UPDATE configuracao SET data_sincronizacao =  DATETIME('NOW') ");
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }

    }

    public Configuracao buscaDataSincronizacao() {
        try{
            List<Configuracao> lista = super.findAll(false);
            // An empty table makes get(0) throw IndexOutOfBoundsException, which the catch turns
            // into the empty Configuracao returned below.
            return lista.get(0);
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        return new Configuracao();
    }

    public void insereDataSincronizacao() {
        try{
            // Inserts a row with only the date, leaving _id out of the column list.
            super.executeQuery("INSERT INTO configuracao (data_sincronizacao) VALUES (DATETIME('NOW'))");
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    public void deletaConfiguracao() {
        try{
            super.deleteAll();
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }


    @Override
    protected String[] columns() throws Exception {
        return DataBaseHelper.Configuracao.COLUNAS;
    }

    @Override
    protected Configuracao cursorToEntity(Cursor cursor, boolean withJoin) throws Exception {

        Configuracao configuracao = new Configuracao();

        // _id fills codigo, and data_sincronizacao holds the text that DATETIME produces, in
        // yyyy-MM-dd HH:mm:ss form.
        configuracao.setCodigo(cursor.getInt(cursor.getColumnIndex("_id")));
        configuracao.setDataSincronizacao(cursor.getString(cursor.getColumnIndex("data_sincronizacao")));

        return configuracao;
    }

    @Override
    protected Configuracao cursorToEntity(Cursor cursor, String[] colunas) throws Exception {
        Configuracao configuracao = new Configuracao();

        Field fields[] = configuracao.getClass().getDeclaredFields();

        for(Field field : fields){
            // Only fields named exactly like a cursor column are set. Each setter is looked up by
            // the field's type but always receives the column as a String, so this mapping needs
            // String-typed fields.
            if(cursor.getColumnIndex(field.getName()) >= 0){
                String nomeSetter = "set" + super.capitalize(field.getName());
                Method metodo = configuracao.getClass().getMethod(nomeSetter, field.getType());
                metodo.invoke(configuracao, cursor.getString(cursor.getColumnIndex(field.getName())));
            }
        }

        return configuracao;
    }

    @Override
    protected ContentValues entityToContentValues(Configuracao entity) throws Exception {
        ContentValues v = new ContentValues();

        // codigo is written back as _id, mirroring the read mapping.
        v.put("_id", entity.getCodigo());
        v.put("data_sincronizacao", entity.getDataSincronizacao());

        return v;
    }

    @Override
    public boolean incluirOuAtualizar(Configuracao entity) throws Exception {
        return false;
    }

    @Override
    public long incluirOuAtualizarAndReturnKey(Configuracao entity) throws Exception {
        return 0;
    }
}
