/*
 * Manages the "empresa" table of server entries, each an access group with a server address and a
 * status letter. insereEmpresas clears the table and refills it from a fixed list.
 * atualizaStatusServidor then gives one access group status 'A' and every other row 'D', and
 * selecionaEnderecoServidor and selecionaEmpresa read back the first row with status 'A'. Writes
 * go through incluirOuAtualizar, which treats grupo_acesso, compared case-insensitively, as the
 * key. The lookup and status methods log failures and return an empty string or null instead of
 * throwing, while incluirOuAtualizar lets exceptions through.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.Empresa;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class EmpresaDAO extends DAO<Empresa> {

    private static final String TAG = EmpresaDAO.class.getName();
    /**
     * Path suffix appended to every base address in the built-in list and exposed through
     * getWebApi.
     */
    private static final String WEB_API = "RotasAPI-3.8.3/api/";

    public EmpresaDAO(Context context) {
        super(context, "empresa");
    }

    /**
     * If deleteAll fails, nothing is inserted. A failing entry is logged and the loop goes on with
     * the next one. The built-in groups are all distinct, so after a successful delete each entry
     * takes the insert branch of incluirOuAtualizar.
     */
    public void insereEmpresas() {
        List<Empresa> servidoresDisponiveis = servidoresDisponiveis();

        try {
            super.deleteAll();

            for (Empresa empresa : servidoresDisponiveis) {
                try {
                    incluirOuAtualizar(empresa);
                } catch (Exception e) {
                    Log.e(TAG, "Erro ao incluir a empresa - " + empresa.getGrupoAcesso());
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Erro ao deletar empresas");
        }
    }

    /**
     * Builds the fixed list of eleven entries, each with a base address plus WEB_API and an access
     * group; status is not set here. Arrays.asList returns a fixed-size list, so callers cannot
     * add or remove entries.
     */
    private List<Empresa> servidoresDisponiveis() {
        final Empresa jalverenNorte = new Empresa();
        jalverenNorte.setEnderecoServidor("http://servidor-a.example:8081/" + WEB_API);
        jalverenNorte.setGrupoAcesso("Vale-norte");

        final Empresa jalverenBeloHoriz = new Empresa();
        jalverenBeloHoriz.setEnderecoServidor("http://servidor-b.example:8081/" + WEB_API);
        jalverenBeloHoriz.setGrupoAcesso("Vale-Minas");

        final Empresa jalverenPrinc = new Empresa();
        jalverenPrinc.setEnderecoServidor("http://servidor-a.example:8081/" + WEB_API);
        jalverenPrinc.setGrupoAcesso("Jalveren");

        final Empresa valeFerr = new Empresa();
        valeFerr.setEnderecoServidor("http://servidor-c.example:8081/" + WEB_API);
        valeFerr.setGrupoAcesso("Vale-Ferrovia");

        final Empresa jalverenFiat = new Empresa();
        jalverenFiat.setEnderecoServidor("http://servidor-d.example:8080/" + WEB_API);
        jalverenFiat.setGrupoAcesso("FIAT");

        final Empresa jalverenSRV01 = new Empresa();
        jalverenSRV01.setEnderecoServidor("http://servidor-a.example:8081/" + WEB_API);
        jalverenSRV01.setGrupoAcesso("srv-01");

        final Empresa jalverenHP = new Empresa();
        jalverenHP.setEnderecoServidor("http://servidor-b.example:8081/" + WEB_API);
        jalverenHP.setGrupoAcesso("hp");

        final Empresa jalverenCSN = new Empresa();
        jalverenCSN.setEnderecoServidor("http://servidor-b.example:8081/" + WEB_API);
        jalverenCSN.setGrupoAcesso("csn");

        final Empresa devJalveren = new Empresa();
        devJalveren.setEnderecoServidor("http://10.10.0.106:8083/" + WEB_API);
        devJalveren.setGrupoAcesso("dev");

        final Empresa caravelas = new Empresa();
        caravelas.setEnderecoServidor("http://servidor-b.example:8081/" + WEB_API);
        caravelas.setGrupoAcesso("caravellas");

        final Empresa viabrasil = new Empresa();
        viabrasil.setEnderecoServidor("http://servidor-e.example:8081/" + WEB_API);
        viabrasil.setGrupoAcesso("viabrasil");

        return Arrays.asList(jalverenNorte, jalverenBeloHoriz, jalverenPrinc, valeFerr, jalverenFiat, jalverenSRV01, jalverenHP, jalverenCSN, devJalveren, caravelas, viabrasil);
    }

    /**
     * lower() on both sides matches both 'A' and 'a'. Returns the address of the first active row
     * in query order, or "" when there is none or the query throws.
     */
    public String selecionaEnderecoServidor() {
        try {
            List<Empresa> empresas = super.findAllByQuery("select * from empresa where lower(status) = lower('A')", null, false);
            if (empresas != null && !empresas.isEmpty()) {
                return empresas.get(0).getEnderecoServidor();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * Same lookup as selecionaEnderecoServidor but returns the whole entity, or null.
     */
    public Empresa selecionaEmpresa() {
        try {
            List<Empresa> empresas = super.findAllByQuery("select * from empresa where lower(status) = lower('A')", null, false);
            if (empresas != null && !empresas.isEmpty()) {
                return empresas.get(0);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns the stored grupo_acesso, not the address, of the first row whose group matches
     * servidor ignoring case, so the result can differ from the argument only in letter case.
     * Returns "" if none. String.valueOf turns a null argument into "null".
     */
    public String buscaEnderecoServidor(String servidor) {
        try {
            List<Empresa> empresas = super.findAllByQuery("select * from empresa where lower(grupo_acesso) = lower(?)", new String[]{String.valueOf(servidor)}, false);
            if (empresas != null && !empresas.isEmpty()) {
                return empresas.get(0).getGrupoAcesso();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * Runs as two statements: first every row becomes 'D', then only the matching group becomes
     * 'A'. Single quotes are doubled so the value stays one SQL literal, for example d'x becomes
     * 'd''x'. If the second statement throws, for instance because the group text contains
     * "select", every row is left with 'D'.
     */
    public void atualizaStatusServidor(String servidor) {
        try {
            super.executeQuery("UPDATE empresa SET status  = 'D'");
            super.executeQuery("UPDATE empresa SET status = 'A' WHERE lower(grupo_acesso) = lower('" + String.valueOf(servidor).replace("'", "''") + "')");
        } catch (Exception e) {
            Log.e(TAG, "Erro ao atualizar dados do servidor: " + e.getMessage());
        }
    }

    /**
     * Counts rows whose grupo_acesso matches ignoring case. If there is one, it copies the codigo
     * of the first match into entity, which changes the caller's object, and updates that row by
     * codigo; otherwise it inserts. The count query takes the group as an escaped literal, while
     * find takes it as a bind value; a null group is compared as the text "null".
     */
    @Override
    public boolean incluirOuAtualizar(Empresa entity) throws Exception {
        String[] whereArgs = {String.valueOf(entity.getGrupoAcesso())};

        final int registro = countWithQuery(" select count(*) from empresa where lower(grupo_acesso) = lower('" + String.valueOf(entity.getGrupoAcesso()).replace("'", "''") + "') ");
        if (registro > 0) {
            entity.setCodigo(super.find("lower(grupo_acesso) = lower(?) ", whereArgs, false).getCodigo());
            return super.update(entity, "codigo = ? ", new String[]{String.valueOf(entity.getCodigo())});
        } else {
            return super.insert(entity);
        }
    }

    @Override
    public long incluirOuAtualizarAndReturnKey(Empresa entity) throws Exception {
        return 0;
    }

    /**
     * Column set read by find(selection, args, addPais) and findAllByParams.
     */
    @Override
    protected String[] columns() throws Exception {
        return DataBaseHelper.Empresas.COLUNAS;
    }

    /**
     * Reads the four columns by name and ignores addPais. getColumnIndex gives -1 for an absent
     * column, so every query mapped here must return all four.
     */
    @Override
    protected Empresa cursorToEntity(Cursor cursor, boolean addPais) throws Exception {
        Empresa empresa = new Empresa();
        empresa.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
        empresa.setEnderecoServidor(cursor.getString(cursor.getColumnIndex("endereco_servidor")));
        empresa.setGrupoAcesso(cursor.getString(cursor.getColumnIndex("grupo_acesso")));
        empresa.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        return empresa;
    }

    /**
     * Maps the row by reflection. A declared field matches a column when the names are equal
     * ignoring case and underscores: column endereco_servidor matches field enderecoServidor,
     * whose setter setEnderecoServidor is then called. Only String and Integer fields are set, and
     * columns absent from the cursor are skipped. A matching field without a public setter taking
     * its own type makes getMethod throw.
     */
    @Override
    protected Empresa cursorToEntity(Cursor cursor, String[] columns) throws Exception {
        Empresa entity = new Empresa();
        Class<? extends Empresa> classe = entity.getClass();

        Field[] fields = classe.getDeclaredFields();
        Method method;
        int indice = 0;
        for (String nomeColuna : columns) {
            for (Field field : fields) {
                // columns[indice] is the same string as nomeColuna, because indice counts
                // iterations of the outer loop.
                if (field.getName().toLowerCase().equalsIgnoreCase(nomeColuna.replaceAll("_", "").toLowerCase()) && cursor.getColumnIndex(columns[indice]) >= 0) {
                    String methodName = "set" + super.capitalize(field.getName());
                    method = classe.getMethod(methodName, field.getType());
                    if (field.getType() == String.class) {
                        method.invoke(entity, cursor.getString(cursor.getColumnIndex(nomeColuna)));
                    } else if (field.getType() == Integer.class) {
                        method.invoke(entity, cursor.getInt(cursor.getColumnIndex(nomeColuna)));
                    }
                }
            }
            indice++;
        }
        return entity;
    }

    /**
     * codigo is included, so an update also writes the key column with the entity's current
     * codigo.
     */
    @Override
    protected ContentValues entityToContentValues(Empresa entity) throws Exception {
        ContentValues values = new ContentValues();
        values.put("codigo", entity.getCodigo());
        values.put("endereco_servidor", entity.getEnderecoServidor());
        values.put("grupo_acesso", entity.getGrupoAcesso());
        values.put("status", entity.getStatus());
        return values;
    }

    public static String getWebApi() {
        return WEB_API;
    }
}
