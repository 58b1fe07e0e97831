/*
 * Generic SQLite access for one table, whose name and entity mapping (entityToContentValues,
 * cursorToEntity, columns) come from the subclass. Every operation gets its connection through
 * getDb. getDb reopens a writable database whenever the shared db field is null or closed, and
 * most operations close it again before returning, so each call runs on a fresh connection. The
 * raw-SQL helpers put the table name in place of the first "#TABELA" placeholder in the query
 * text. Read methods step through a cursor row by row into entities and return null or an empty
 * list when no row matches.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

abstract class DAO<T> {
    /**
     * Table name fixed at construction, used by every query and substituted for "#TABELA".
     */
    private String tabela;
    /**
     * Cached connection that any method may close, so read it only through getDb.
     */
    private SQLiteDatabase db;
    protected Context context;

    protected abstract ContentValues entityToContentValues(T entity) throws Exception;
    protected abstract T cursorToEntity(Cursor cursor, boolean addPais) throws Exception;
    protected abstract T cursorToEntity(Cursor cursor, String[] colunas) throws Exception;
    protected abstract String[] columns() throws Exception;

    public abstract boolean incluirOuAtualizar(T entity) throws Exception;

    public abstract long incluirOuAtualizarAndReturnKey(T entity) throws Exception;

    protected DAO(Context context, String nomeTabela){
        this.context = context;
        this.tabela = nomeTabela;
    }

    private DataBaseHelper getHelper(){
        return DataBaseHelper.getInstance(context);
    }
    /**
     * Opens the writable database lazily and again after a close; needed because nearly every
     * method closes db after use and the next call must not run on a closed connection.
     */
    private SQLiteDatabase getDb(){
        if (db == null || !db.isOpen()){
            db = getHelper().getWritableDatabase();
        }
        return db;
    }

    /**
     * Returns one map per matching row, keyed by the requested column names in their given order,
     * with every value read as a string whatever its SQL type. columns must be non-null because it
     * is iterated for each row. No match gives an empty list.
     */
    protected List<Map<String, Object>> findSimple(String[] columns, String selection, String[] selectionArgs) {
        List<Map<String, Object>> itens = new LinkedList<Map<String, Object>>();
        Cursor cursor = getDb().query(tabela, columns, selection, selectionArgs, null, null, null);
        // With zero rows the loop below runs getCount() = 0 times, so no value is read from an
        // empty cursor.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String coluna : columns) {
                item.put(coluna, cursor.getString(cursor.getColumnIndex(coluna)));
            }
            itens.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        getDb().close();
        return itens;
    }
    /**
     * Queries the subclass's full column list and maps only the first matching row through
     * cursorToEntity(cursor, addPais); returns null when nothing matches.
     */
    protected T find(String selection, String[] selectionArgs, boolean addPais) throws Exception {
        Cursor cursor = getDb().query(tabela, columns(), selection, selectionArgs, null, null, null);
        cursor.moveToFirst();
        final T entity = cursor.getCount() > 0 ? cursorToEntity(cursor, addPais) : null;
        cursor.close();
        getDb().close();
        return entity;
    }
    /**
     * Like the other find, but queries only the given columns and maps them with the column-list
     * variant of cursorToEntity.
     */
    protected T find(String selection, String[] selectionArgs, String[] columns) throws Exception {
        Cursor cursor = getDb().query(tabela, columns, selection, selectionArgs, null, null, null);
        cursor.moveToFirst();
        final T entity = cursor.getCount() > 0 ? cursorToEntity(cursor, columns) : null;
        cursor.close();
        getDb().close();
        return entity;
    }
    /**
     * Uses SELECT *, so cursorToEntity receives whatever columns the table actually has.
     */
    protected List<T> findAll(boolean addPais) throws Exception {
        List<T> itens = new LinkedList<>();
        Cursor cursor = getDb().rawQuery( " SELECT * FROM " + tabela, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            itens.add(cursorToEntity(cursor, addPais));
            cursor.moveToNext();
        }
        cursor.close();
        getDb().close();
        return itens;
    }
    protected List<T> findAllByParams(String selection, String[] selectionArgs,  boolean addPais)throws Exception{
        List<T> itens = new LinkedList<>();
        Cursor cursor = getDb().query(tabela, columns(), selection, selectionArgs, null, null, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            itens.add(cursorToEntity(cursor, addPais));
            cursor.moveToNext();
        }
        cursor.close();
        getDb().close();
        return itens;
    }
    /**
     * Only the first "#TABELA" occurrence is replaced. args are bind values for the "?" markers,
     * in order.
     */
    protected List<T> findAllByQuery(String select, String[] args, boolean addPais) throws Exception{
        if (select.contains("#TABELA")) {
            select = select.replaceFirst("#TABELA", tabela);
        }
        List<T> itens = new LinkedList<>();
        Cursor cursor =
                getDb().rawQuery( select, args);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            itens.add(cursorToEntity(cursor, addPais));
            cursor.moveToNext();
        }
        cursor.close();
        getDb().close();
        return itens;
    }
    /**
     * Same as the addPais variant, but maps each row through the column-list cursorToEntity.
     */
    protected List<T> findAllByQuery(String select, String[] args, String[] colunas) throws Exception{
        if (select.contains("#TABELA")) {
            select = select.replaceFirst("#TABELA", tabela);
        }
        List<T> itens = new LinkedList<>();
        Cursor cursor =
                getDb().rawQuery( select, args);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            itens.add(cursorToEntity(cursor, colunas));
            cursor.moveToNext();
        }
        cursor.close();
        getDb().close();
        return itens;
    }
    /**
     * SQLiteDatabase.insert returns the new row ID, or -1 on failure, so the result is true only
     * for a positive ID.
     */
    protected boolean insert(T entity) throws Exception {
        long id = getDb().insert(tabela, "", entityToContentValues(entity));
        getDb().close();
        return id > 0;
    }
    /**
     * Returns the raw row ID from insert, -1 on failure; unlike insert, it does not close the
     * connection.
     */
    protected long insertAndReturnKey(T entity) throws Exception{
        return getDb().insert(tabela, "",entityToContentValues(entity));
    }
    /**
     * True when at least one row matched whereClause and was updated.
     */
    protected boolean update(T entity, String whereClause, String[] whereArgs) throws Exception {
        long row = getDb().update(tabela, entityToContentValues(entity), whereClause, whereArgs);
        getDb().close();
        return row > 0;
    }
    protected boolean delete(String whereClause, String[] whereArgs) throws Exception {
        long row = getDb().delete(tabela, whereClause, whereArgs);
        getDb().close();
        return row > 0;
    }
    /**
     * Removes every row of the table in one unconditional statement.
     */
    public void deleteAll() throws Exception {
        getDb().execSQL("DELETE FROM " + tabela);
        getDb().close();
    }
    public int count() throws Exception {
        // COUNT(*) always yields exactly one row, so column 0 of the first row is always present.
        Cursor cursor = getDb().rawQuery("SELECT COUNT(*) FROM " + tabela, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        getDb().close();
        return count;
    }
    /**
     * The query must put the count in the first column of its first row, because getInt on an
     * empty cursor throws. No bind arguments are accepted, so values go into the query text.
     */
    public int countWithQuery(String query) throws Exception{
        if(query.contains("#TABELA")){
            query = query.replaceFirst("#TABELA",tabela);
        }
        Cursor cursor = getDb().rawQuery(query, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
    /**
     * Any statement whose text contains "select" in any letter case is rejected with an exception,
     * even inside a subquery or a quoted value. Other statements run through execSQL, which
     * returns nothing.
     */
    public void executeQuery(String query) throws Exception{
        if(query.contains("#TABELA")){
            query = query.replaceFirst("#TABELA",tabela);
        }if (query.toLowerCase().contains("select")){
            throw new Exception("Não pode executar comandos select com este método.");
        }
        getDb().execSQL(query);
        getDb().close();
    }


    // The returned cursor is left open for the caller.
    public Cursor executeQueryCursor(String query, String[] args, String[] colunas) throws Exception{
        if(query.contains("#TABELA")){
            query = query.replaceFirst("#TABELA",tabela);
        }
        List<T> itens = new LinkedList<>();
        Cursor cursor =
                getDb().rawQuery( query, args);
        // After this loop the cursor sits past the last row, so a caller must move it back, for
        // example with moveToFirst, before reading.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            itens.add(cursorToEntity(cursor, colunas));
            cursor.moveToNext();
        }
        getDb().close();
        return cursor;
    }

    /**
     * Uppercases the first character, so "codigo" becomes "Codigo". An empty string throws from
     * charAt(0).
     */
    protected String capitalize(String str){
        return String.valueOf(str.charAt(0)).toUpperCase() + str.substring(1);
    }
    /**
     * True for a void method with one String parameter whose lowercased name equals "set" +
     * nomeAtributo, so nomeAtributo must be all lowercase: "setStatus" matches "status" but not
     * "Status".
     */
    protected boolean verificarMetodo(Method metodo, String nomeAtributo){
        return (metodo.getName().toLowerCase().equals("set" + nomeAtributo)
                && metodo.getParameterTypes().length == 1
                && metodo.getParameterTypes()[0] == String.class
                && metodo.getReturnType() == void.class);
    }

    /**
     * args is not a bind-value array here. The query runs with no bind arguments, and args is
     * passed to cursorToEntity as the list of columns to map. Only the first row is returned, or
     * null.
     */
    protected T findByQuery(String selection, String[] args) throws Exception{
        if(selection.contains("#TABELA")){
            selection = selection.replaceFirst("#TABELA",tabela);
        }
        Cursor cursor = getDb().rawQuery(selection, null);
        cursor.moveToFirst();
        final T entity = cursor.getCount() > 0 ? cursorToEntity(cursor, args) : null;
        cursor.close();
        getDb().close();
        return entity;
    }
    /**
     * Runs the raw query without bind arguments and maps only its first row through
     * cursorToEntity(cursor, addPais); returns null when there are no rows.
     */
    protected T findByQuery(String selection, boolean addPais) throws Exception{
        if(selection.contains("#TABELA")){
            selection = selection.replaceFirst("#TABELA",tabela);
        }
        Cursor cursor = getDb().rawQuery(selection, null);
        cursor.moveToFirst();
        final T entity = cursor.getCount() > 0 ? cursorToEntity(cursor, addPais) : null;
        cursor.close();
        getDb().close();
        return entity;
    }
}
