/*
 * Stores and queries bus lines in the linha table of the app's SQLite database, on top of the
 * generic DAO base class. The public search methods build SQL with bound LIKE patterns and pass it
 * to inherited query helpers. The public wrappers catch any exception, log it and fall back to an
 * empty list, a blank Linha or 0. Writes go through incluirOuAtualizarAndReturnKey, which counts
 * rows with the same codigo_linha to choose between update and insert. Two cursorToEntity
 * overloads turn rows back into Linha objects: one reads every column by name, the other fills
 * only the requested columns by reflection. entityToContentValues is the inverse mapping used for
 * writes.
 */
package br.com.jalveren.localizalinhaonibus.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LinhaDAO extends DAO<Linha> {

    private final String TAG = LinhaDAO.class.getName();

    public LinhaDAO(Context context) {
        // Binds this DAO to the table "linha". The SQL strings below also name the table
        // literally, so renaming it means changing both places.
        super(context, "linha");
    }

    /**
     * Método responsável por verificar a quantidade de linhas no banco
     */
    public int verificaQtdLinhas() {
        try {
            String query = "SELECT COUNT(codigo_linha) FROM linha";
            return countWithQuery(query);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // A failed count also returns 0, so callers cannot tell an empty table from a query error.
        return 0;
    }

    /**
     * Deleta todas as linhas do banco
     */
    public void deletaLinhas() {
        try {
            // Any exception from deleteAll is only logged, so the caller gets no sign that the
            // rows may still be there.
            deleteAll();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Método responsável por inserir linhas no banco
     *
     * @param linha
     * @return ID da linha
     */
    public long insereLinhas(Linha linha) {
        try {
            // Returns the codigo_linha when an existing row was updated, otherwise the key from
            // the insert. 0 signals a failure, which is logged here.
            return incluirOuAtualizarAndReturnKey(linha);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        }

    }

    /**
     * Método responsável por buscar todas as linhas do banco
     *
     * @return lista de Linha
     */
    public List<Linha> buscaTodasLinhas() {
        // Starts as an empty list so that a failing findAll yields an empty result rather than
        // null.
        List<Linha> listaLinha = new ArrayList<Linha>();
        try {
            listaLinha = findAll(false);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return listaLinha;
    }

    /**
     * Método responsável por buscar uma linha completa através do código da
     * linha ou descrição
     *
     * @param campoPesquisa
     * @return Lista de linhas
     */
    public List<Linha> buscaLinhaCompleta(String campoPesquisa) {
        List<Linha> listaLinha = new ArrayList<Linha>();
        String query = "select codigo_linha,descricao,tipo_linha from linha "
                + "where (descricao LIKE ? "
                + "or codigo_linha like ?) "
                + "order by descricao";
        // The same pattern is bound to both placeholders. For example, the term "12" becomes
        // "%12%" and matches a description or a line code that contains 12. A null term becomes
        // the literal "%null%" through string concatenation.
        String termo = "%" + campoPesquisa + "%";
        // Names the three columns the query selects; no other Linha field can be filled from this
        // cursor.
        String[] dadosColunas = new String[]{"codigo_linha", "descricao", "tipo_linha"};
        try {
            listaLinha = findAllByQuery(query, new String[]{termo, termo}, dadosColunas);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return listaLinha;
    }

    /**
     * Busca as linhas cuja descrição contém o texto pesquisado
     *
     * @param tipoLinha     não utilizado na busca
     * @param campoPesquisa
     * @return List<Linha>
     */
    public List<Linha> buscaLinha(String tipoLinha, String campoPesquisa) {

        List<Linha> listagem = new ArrayList<>();

        String[] projecao = new String[]{"codigo_linha", "descricao"};

        // Substring match on descricao alone, so unlike buscaLinhaCompleta a line code typed by
        // the user is not searched.
        String sql = "select codigo_linha,descricao from linha where descricao LIKE ?";

        try {
            listagem = super.findAllByQuery(sql, new String[]{"%" + campoPesquisa + "%"}, projecao);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return listagem;
    }

    /**
     * Método responsável por buscar uma linha através do código da linha
     *
     * @param codigoLinha
     * @return linha
     */
    public Linha buscaLinha(String codigoLinha) {
        try {
            // Only data_ult_alteracao is requested from the matching row.
            String[] dadosColunas = new String[]{"data_ult_alteracao"};
            return find("codigo_linha = ? ", new String[]{codigoLinha}, dadosColunas);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // On an exception a blank Linha is returned instead of null, so callers must inspect its
        // fields rather than test for null.
        return new Linha();
    }

    /**
     * Método responsável por buscar uma linha através do código da Linha
     *
     * @param codigoLinha
     * @return linha
     */
    public Linha getLinha(int codigoLinha) {
        Linha linha = new Linha();
        // The int code is turned into text because selection arguments are passed as strings.
        String codigo[] = new String[]{String.valueOf(codigoLinha)};
        try {
            linha = find("codigo_linha = ? ", codigo, false);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // A failed lookup falls back to the blank Linha created above.
        return linha;
    }

    /**
     * Método responsável por buscar todas as Linhas que possui
     * Endereço passado no parâmetro
     *
     * @param endereco - Endereco que a Linha atende
     * @return linhas - Lista de linhas
     */
    public List<Linha> buscaLinhasEndereco(String endereco, String tipo) {

        List<Linha> linhas = new ArrayList<Linha>();

        // A line can have several itinerario rows whose description matches, so DISTINCT keeps one
        // result per line. Because the WHERE clause tests itinerario columns, only lines with at
        // least one matching itinerary row of the given tipo are returned. For example, endereco
        // "rua a" is bound as "%rua a%" and, with collate nocase, also matches "Rua A".
        String sql = "select distinct l.codigo_linha, l.descricao from linha l" +
                " left join itinerario i on i.codigo_linha = l.codigo_linha" +
                " where i.descricao like ? collate nocase" +
                " and i.tipo = ?";

        try {

            linhas = findAllByQuery(sql, new String[]{"%" + endereco + "%", String.valueOf(tipo)},
                    new String[]{"codigo_linha", "descricao"});

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return linhas;

    }

    /**
     * Finds lines by description prefix and returns only permite_atualizacao_passageiro for each
     * one. The pattern has no leading %, so "10" becomes "10%". It matches both "10 - Centro" and
     * "100 - Bairro", which is why a list is returned.
     */
    public List<Linha> permissaoAtualizarPassageiro(String linhaSelecionada) {
        List<Linha> linhas = new ArrayList<Linha>();

        String[] dadosColunas = new String[]{
                "permite_atualizacao_passageiro"
        };

        try {
            linhas = findAllByQuery("select permite_atualizacao_passageiro from linha where descricao like ? collate nocase ",
                    new String[]{linhaSelecionada + "%"}, dadosColunas);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return linhas;
    }

    /**
     * Uses the same case-insensitive prefix match as permissaoAtualizarPassageiro but returns only
     * data_atualizacao_rota for each matching line.
     */
    public List<Linha> buscaDataAtualizacaoRota(String linhaSelecionada) {
        List<Linha> linhas = new ArrayList<Linha>();

        String[] dadosColunas = new String[]{
                "data_atualizacao_rota"
        };

        try {
            linhas = findAllByQuery("select data_atualizacao_rota from linha where descricao like ? collate nocase ",
                    new String[]{linhaSelecionada + "%"}, dadosColunas);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return linhas;
    }

    /**
     * Upsert keyed on codigo_linha. When the count is above zero, the entity goes through update
     * with the code as the bound argument, and that code is returned as the key. Otherwise the
     * inherited insert supplies the returned key. The count query embeds the code in the SQL text,
     * while the update binds it.
     */
    @Override
    public long incluirOuAtualizarAndReturnKey(Linha object) throws Exception {

        String[] dadosColunas = new String[]{String.valueOf(object.getCodigoLinha())};


        if (countWithQuery(" select count(*) from linha where codigo_linha = '" + object.getCodigoLinha() + "' ") > 0) {
            super.update(object, "codigo_linha = ? ", dadosColunas);
            return object.getCodigoLinha();
        }

        return super.insertAndReturnKey(object);

    }

    @Override
    protected String[] columns() throws Exception {
        return DataBaseHelper.Linha.COLUNAS;
    }

    /**
     * Reads all fifteen columns by name, so the cursor must contain every one of them.
     * withInnerEntities is not consulted.
     */
    @Override
    protected Linha cursorToEntity(Cursor cursor, boolean withInnerEntities)
            throws Exception {
        Linha objeto = new Linha();
        objeto.setCodigoLinha(cursor.getInt(cursor
                .getColumnIndex("codigo_linha")));
        objeto.setDescricao(cursor.getString(cursor
                .getColumnIndex("descricao")));
        objeto.setHoraIda(cursor.getString(cursor
                .getColumnIndex("hora_ida")));
        objeto.setHoraVolta(cursor.getString(cursor
                .getColumnIndex("hora_volta")));
        // The column is maxqtepassageiro while the property is qtdPassageiro. This explicit
        // mapping is what links the two names.
        objeto.setQtdPassageiro(cursor.getInt(cursor
                .getColumnIndex("maxqtepassageiro")));
        objeto.setSlaEntrada(cursor.getString(cursor
                .getColumnIndex("sla_entrada")));
        objeto.setSlaSaida(cursor.getString(cursor
                .getColumnIndex("sla_saida")));
        objeto.setRoterizacaoIda(cursor.getString(cursor
                .getColumnIndex("roterizacao_ida")));
        objeto.setRoterizacaoVolta(cursor.getString(cursor
                .getColumnIndex("roterizacao_volta")));
        objeto.setPontoIda(cursor.getString(cursor
                .getColumnIndex("ponto_ida")));
        objeto.setPontoVolta(cursor.getString(cursor
                .getColumnIndex("ponto_volta")));
        objeto.setTipoLinha(cursor.getString(cursor
                .getColumnIndex("tipo_linha")));
        objeto.setDataUltAlteracao(cursor.getString(cursor
                .getColumnIndex("data_ult_alteracao")));
        objeto.setPermiteAtualizacaoPassageiro(cursor.getString(cursor
                .getColumnIndex("permite_atualizacao_passageiro")));
        objeto.setDataAtualizacaoRota(cursor.getString(cursor
                .getColumnIndex("data_atualizacao_rota")));
        return objeto;
    }

    /**
     * Preenche a entidade por reflexão, chamando o setter do campo cujo nome
     * corresponde a cada coluna (sem os sublinhados).
     */
    @Override
    protected Linha cursorToEntity(Cursor cursor, String[] dadosColunas)
            throws Exception {
        Linha objeto = new Linha();

        Class<?> classe = objeto.getClass();
        String nomeCampo;
        Method metodos;
        String nomeMetodo;
        Field[] campos = classe.getDeclaredFields();

        // i always equals the position of nomeColuna, so dadosColunas[i] is the column being
        // processed.
        int i = 0;
        for (String nomeColuna : dadosColunas) {
            for (Field campo : campos) {
                // Underscores are removed before a case-insensitive compare: "data_ult_alteracao"
                // becomes "dataultalteracao" and matches a field named dataUltAlteracao. The
                // setter is then looked up as "set" plus the capitalized field name. Columns the
                // cursor lacks (index -1) are skipped.
                if (campo.getName().toLowerCase()
                        .equalsIgnoreCase(nomeColuna.replaceAll("_", "").toLowerCase())
                        && cursor.getColumnIndex(dadosColunas[i]) >= 0) {
                    nomeCampo = campo.getName();
                    nomeMetodo = "set" + super.capitalize(nomeCampo);
                    // getMethod throws NoSuchMethodException when no public setter takes exactly
                    // the field's type, and the exception propagates to the caller.
                    metodos = objeto.getClass().getMethod(nomeMetodo, campo.getType());

                    // Only String and Integer fields are filled. Fields of any other type,
                    // including primitive int, keep their default values.
                    if (campo.getType() == String.class) {
                        metodos.invoke(objeto,
                                cursor.getString(cursor.getColumnIndex(nomeColuna)));


                    } else if (campo.getType() == Integer.class) {
                        // The int from getInt is autoboxed to match the Integer parameter of the
                        // setter.
                        metodos.invoke(objeto, cursor.getInt(cursor
                                .getColumnIndex(nomeColuna)));
                    }


                }
            }
            i++;
        }
        return objeto;
    }

    @Override
    protected ContentValues entityToContentValues(Linha linha) throws Exception {
        ContentValues campos = new ContentValues();
        // Keys mirror the column names read in cursorToEntity, so a saved Linha reads back with
        // the same values. codigo_linha is included, so an update rewrites the key with its own
        // value.
        campos.put("codigo_linha", linha.getCodigoLinha());
        campos.put("descricao", linha.getDescricao());
        campos.put("hora_ida", linha.getHoraIda());
        campos.put("hora_volta", linha.getHoraVolta());
        campos.put("maxqtepassageiro", linha.getQtdPassageiro());
        campos.put("sla_entrada", linha.getSlaEntrada());
        campos.put("sla_saida", linha.getSlaSaida());
        campos.put("roterizacao_ida", linha.getRoterizacaoIda());
        campos.put("roterizacao_volta",
                linha.getRoterizacaoVolta());
        campos.put("ponto_ida", linha.getPontoIda());
        campos.put("ponto_volta", linha.getPontoVolta());
        campos.put("tipo_linha", linha.getTipoLinha());
        campos.put("data_ult_alteracao",
                linha.getDataUltAlteracao());
        campos.put("permite_atualizacao_passageiro",
                linha.getPermiteAtualizacaoPassageiro());
        campos.put("data_atualizacao_rota",
                linha.getDataAtualizacaoRota());
        return campos;
    }

    /**
     * Performs no write and always returns false. Saving goes through
     * incluirOuAtualizarAndReturnKey instead.
     */
    @Override
    public boolean incluirOuAtualizar(Linha object) throws Exception {
        return false;
    }

}
