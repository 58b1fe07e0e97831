/*
 * Defines the app's local SQLite schema and opens it. Each nested holder class gives one table's
 * name, its column names and a COLUNAS array for use as a query projection. The helper builds all
 * fifteen tables in onCreate from those same constants, and in onUpgrade runs statements picked by
 * the target version. Callers get the shared helper from getInstance, then call openDB to create
 * and cache a writable connection in sqliteDBInstance, and closeDB to close it.
 */
package br.com.jalveren.localizalinhaonibus.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Extends SQLiteOpenHelper, so the framework calls onCreate when the file has no schema yet and
 * onUpgrade when the stored version is lower than VERSAO. Both receive the database being opened,
 * and an exception thrown by either propagates out of the call that opened the database. The
 * public constructor sits beside getInstance, so code that calls the constructor directly gets a
 * separate helper with its own connection field.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Shared instance handed out by getInstance. It is built from the Context passed on the first
     * call, and Contexts passed on later calls are not used.
     */
    private static DataBaseHelper helper = null;
    /**
     * Connection cached by openDB. It stays null until openDB first runs and is only read by
     * closeDB.
     */
    private SQLiteDatabase sqliteDBInstance = null;

    /**
     * Name of the database file that SQLiteOpenHelper opens in the app's private database
     * directory.
     */
    private static final String BANCO_DADOS = "localiza_linha_mobile";
    /**
     * Schema version given to SQLiteOpenHelper. The framework compares it with the version stored
     * in the file and calls onUpgrade with this value as newVersion when the stored one is lower.
     * It is declared as a non-final static int but is read only by the constructor.
     */
    private static int VERSAO = 20;

    /**
     * Table and column names for the empresa table. Every CREATE, DROP and ALTER statement in this
     * class is built by concatenating these constants. Changing a value therefore changes the name
     * only in tables created afterwards, and existing files keep the old name until an upgrade
     * branch drops and recreates the table.
     */
    public static final class Empresas {
        public static final String TABELA = "empresa";
        public static final String CODIGO = "codigo";
        public static final String ENDERECO_SERVIDOR = "endereco_servidor";
        public static final String GRUPO_ACESSO = "grupo_acesso";
        public static final String STATUS = "status";

        /**
         * Projection with all four columns in table order, suitable as the columns argument of
         * SQLiteDatabase.query.
         */
        public static final String[] COLUNAS = new String[]{
                CODIGO,
                ENDERECO_SERVIDOR,
                GRUPO_ACESSO,
                STATUS
        };
    }

    /**
     * Column names for the passageiros table. codigo is declared INTEGER PRIMARY KEY without
     * AUTOINCREMENT, so it aliases the rowid. An insert that supplies a code keeps it, and an
     * insert that omits it lets SQLite choose one above the current maximum.
     */
    public static final class Passageiro {
        public static final String TABELA = "passageiros";
        public static final String CODIGO_PASSAGEIRO = "codigo";
        public static final String NOME = "nome";
        public static final String MATRICULA = "matricula";
        public static final String LINHA_IDA = "linha_ida";
        public static final String LINHA_VOLTA = "linha_volta";
        public static final String EMPRESA = "empresa";
        public static final String CODIGO_ID_EMBARCADO = "codigo_id_embarcado";
        public static final String CODIGO_LINHA_IDA = "codigo_linha_ida";
        public static final String CODIGO_LINHA_VOLTA = "codigo_linha_volta ";
        public static final String CODIGO_CLI = "codigo_cli";
        public static final String CPF = "cpf";
        public static final String IDENTIDADE = "identidade";
        public static final String EMAIL = "email";
        public static final String TELEFONE_COMERCIAL = "telefoneComercial";
        public static final String TELEFONE_CELULAR = "telefoneCelular";
        public static final String TELEFONE_RESIDENCIAL = "telefoneResidencial";
        public static final String CEP = "cep";
        public static final String BAIRRO = "bairro";
        public static final String CIDADE = "cidade";
        public static final String ESTADO = "estado";
        public static final String ENDERECO = "endereco";
        public static final String NUMERO = "numero";
        public static final String COMPLEMENTO = "complemento";
        public static final String CODIGO_HORARIO = "codigoHorario";
        public static final String CODIGO_TURMA = "codigoTurma";
        public static final String PONTO_IDA = "pontoIda";
        public static final String DATA_ULT_ATUALIZACAO = "dataUltAtualizacao";
        public static final String TURMA = "turma";

        /**
         * Lists all 28 columns. When used as a projection, cursor column i is COLUNAS[i], and that
         * order differs from the CREATE statement. For example, linha_ida is index 3 here but the
         * fifth column of the table, so readers should look up cursor indexes by name or by this
         * array.
         */
        public static final String[] COLUNAS = new String[]{
                CODIGO_PASSAGEIRO,
                NOME,
                MATRICULA,
                LINHA_IDA,
                LINHA_VOLTA,
                EMPRESA,
                CODIGO_ID_EMBARCADO,
                CODIGO_LINHA_IDA,
                CODIGO_LINHA_VOLTA,
                CODIGO_CLI,
                CPF,
                IDENTIDADE,
                EMAIL,
                TELEFONE_COMERCIAL,
                TELEFONE_CELULAR,
                TELEFONE_RESIDENCIAL,
                CEP,
                BAIRRO,
                CIDADE,
                ESTADO,
                ENDERECO,
                NUMERO,
                COMPLEMENTO,
                CODIGO_HORARIO,
                CODIGO_TURMA,
                PONTO_IDA,
                DATA_ULT_ATUALIZACAO,
                TURMA
        };
    }

    /**
     * Column names for the table named pesquisa_satisfacao. No onUpgrade branch drops this table,
     * so onCreate's IF NOT EXISTS leaves any existing copy and its rows untouched across every
     * rebuild.
     */
    public static final class Ocupacao {
        public static final String TABELA = "pesquisa_satisfacao";
        public static final String CODIGOOCU = "codigoocu";
        public static final String DESCRICAO = "descricao";
        public static final String HORA_CHEGADA = "hora_chegada";
        public static final String CODIGO_LINHA = "codigo_linha";
        public static final String TIPO = "tipo";
        public static final String STATUS = "status";
        public static final String HORA_SAIDA = "hora_saida";
        public static final String DT_EMBARQUE = "dtembarque";
        public static final String LINHA = "linha";
        public static final String RESULTADO = "resultado";
        public static final String MOTORISTA = "motorista";
        public static final String JA_ENVIADO = "ja_enviado";
        public static final String CLASSIFICACAO = "classificacao";

        /**
         * Lists ten of the thirteen columns that onCreate creates. motorista, resultado and
         * ja_enviado are not listed, so a query using this projection returns no values for them.
         */
        public static final String[] COLUNAS = new String[]{
                CODIGOOCU,
                DESCRICAO,
                HORA_CHEGADA,
                CODIGO_LINHA,
                TIPO,
                HORA_SAIDA,
                DT_EMBARQUE,
                LINHA,
                STATUS,
                CLASSIFICACAO
        };
    }

    /**
     * Column names for the linha table, whose INTEGER PRIMARY KEY codigo_linha is what
     * itinerario.codigo_linha references. The Java name QTD_PASSAGEIRO maps to the column
     * maxqtepassageiro.
     */
    public static final class Linha {
        public static final String TABELA = "linha";
        public static final String CODIGO_LINHA = "codigo_linha";
        public static final String DESCRICAO = "descricao";
        public static final String QTD_PASSAGEIRO = "maxqtepassageiro";
        public static final String HORA_IDA = "hora_ida";
        public static final String HORA_VOLTA = "hora_volta";
        public static final String SLA_ENTRADA = "sla_entrada";
        public static final String SLA_SAIDA = "sla_saida";
        public static final String PONTO_IDA = "ponto_ida";
        public static final String PONTO_VOLTA = "ponto_volta";
        public static final String ROTA_IDA = "roterizacao_ida";
        public static final String ROTA_VOLTA = "roterizacao_volta";
        public static final String DATA_ATUALIZACAO_ROTA = "data_atualizacao_rota";
        public static final String DATA_ALTERACAO = "data_ult_alteracao";
        public static final String PERMITE_ATUALIZACAO_PASSAGEIRO = "permite_atualizacao_passageiro";
        public static final String TIPO_LINHA = "tipo_linha";
        /**
         * All fifteen columns, starting with descricao rather than the key. Cursor index 0 is
         * therefore the description, not codigo_linha.
         */
        public static final String[] COLUNAS = new String[]{
                DESCRICAO,
                CODIGO_LINHA,
                HORA_IDA,
                HORA_VOLTA,
                QTD_PASSAGEIRO,
                SLA_ENTRADA,
                SLA_SAIDA,
                ROTA_IDA,
                ROTA_VOLTA,
                PONTO_IDA,
                PONTO_VOLTA,
                TIPO_LINHA,
                DATA_ALTERACAO,
                PERMITE_ATUALIZACAO_PASSAGEIRO,
                DATA_ATUALIZACAO_ROTA
        };
    }

    /**
     * Column names for itinerario. Each row points at a linha through codigo_linha. sequencial and
     * qtd_passageiro are INTEGER columns, so sorting on them is numeric rather than by text.
     */
    public static final class Itinerario{
        public static final String TABELA = "itinerario";
        public static final String CODIGO = "codigo";
        public static final String DESCRICAO = "descricao";
        public static final String HORARIO = "horario";
        public static final String CODIGO_LINHA = "codigo_linha";
        public static final String TIPO = "tipo";
        public static final String SEQUENCIAL = "sequencial";
        public static final String QTD_PASSAGEIRO = "qtd_passageiro";
        public static final String COORDENADA = "coordenada";
        public static final String DATA_ALTERACAO = "data_ult_alteracao";
        public static final String PONTO_REFERENCIA = "ponto_referencia";

        /**
         * Ten columns, all of which onCreate creates, in an order close to but not equal to the
         * table order (coordenada comes before qtd_passageiro in both).
         */
        public static final String[] COLUNAS = new String[]{
                CODIGO,
                DESCRICAO,
                HORARIO,
                CODIGO_LINHA,
                TIPO,
                SEQUENCIAL,
                COORDENADA,
                QTD_PASSAGEIRO,
                DATA_ALTERACAO,
                PONTO_REFERENCIA
        };
    }

    /**
     * Column names for configuracao. data_sincronizacao is declared DATE, which SQLite gives
     * NUMERIC affinity, so the stored form depends on what the writer passes in.
     */
    public static final class Configuracao{
        public static final String TABELA = "configuracao";
        /**
         * The name _id matches the key column that Android's CursorAdapter expects a cursor to
         * contain.
         */
        public static final String CODIGO = "_id";
        public static final String DATA_SINCRONIZACAO = "data_sincronizacao";

        /**
         * Projection with the key and the synchronisation date, in table order.
         */
        public static final String COLUNAS[] = new String[]{
                CODIGO,
                DATA_SINCRONIZACAO
        };
    }

    /**
     * Column names for parametros. In the current layout both date columns are DATETIME and the
     * key _id is AUTOINCREMENT.
     */
    public static final class Parametros{
        public static final String TABELA = "parametros";
        public static final String ID = "_id";
        public static final String DATAATUALIZACAOROTA = "dataatualizacaorota";
        public static final String DATA_ATUALIZACAO_MSG = "data_atualizacao_msg";

        /**
         * Projection with all three columns in table order.
         */
        public static final String COLUNAS[] = new String[]{
                ID,
                DATAATUALIZACAOROTA,
                DATA_ATUALIZACAO_MSG
        };
    }

    /**
     * Column names for anexos. id is a local AUTOINCREMENT key separate from codigoAnexo, and
     * nothing in the schema makes codigoAnexo unique, so the same attachment code can appear in
     * several rows.
     */
    public static final class AnexosTable{
        public static final String TABELA = "anexos";
        public static final String ID = "id";
        public static final String CODIGOANEXO = "codigoAnexo";
        public static final String CODIGOSOLICITACAO = "codigoSolicitacao";
        public static final String DESCRICAO = "descricao";
        public static final String CODIGOFUNCIO = "codigoFuncio";
        public static final String CODIGOIDEMBARCADO = "codigoIdEmbarcado";
        public static final String CODIGOCLISOLICITANTE = "codigoCliSolicitante";
        public static final String CODIGOCLIFUNCIO = "codigoCliFuncio";
        public static final String CODIGOCLIREFFUNCIO = "codigoCliRefFuncio";
        public static final String CODIGOSTATUS = "codigoStatus";
        public static final String NOMESTATUS = "nomeStatus";
        public static final String CODIGOTIPOSOL = "codigoTipoSol";
        public static final String NOMETIPOSOL = "nomeTipoSol";
        public static final String NOMEARQUIVO = "nomeArquivo";
        public static final String BASEURL = "baseUrl";
        public static final String LINK = "link";
        public static final String DTUPLOAD = "dtUpload";

        /**
         * Seventeen columns in the same order as the CREATE statement in onCreate, so cursor index
         * and table position agree.
         */
        public static final String COLUNAS[] = new String[]{
                ID,
                CODIGOANEXO,
                CODIGOSOLICITACAO,
                DESCRICAO,
                CODIGOFUNCIO,
                CODIGOIDEMBARCADO,
                CODIGOCLISOLICITANTE,
                CODIGOCLIFUNCIO,
                CODIGOCLIREFFUNCIO,
                CODIGOSTATUS,
                NOMESTATUS,
                CODIGOTIPOSOL,
                NOMETIPOSOL,
                NOMEARQUIVO,
                BASEURL,
                LINK,
                DTUPLOAD
        };
    }

    /**
     * Column names for cgmotivo_mobile. id is the local key, and codigo is the value that
     * lktipochecklist.codigo_motivo refers to.
     */
    public static final class Motivo{
        public static final String TABELA = "cgmotivo_mobile";
        public static final String ID = "id";
        public static final String CODIGO = "codigo";
        public static final String DESCRICAO = "descricao";

        public static final String COLUNAS[] = new String[]{
                ID,
                CODIGO,
                DESCRICAO
        };
    }

    /**
     * Column names for lktipochecklist. codigo_motivo links a row to cgmotivo_mobile.codigo, and
     * codigo_tipo is the value that itemrec.codigo_tipo_motivo refers to.
     */
    public static final class ItemMotivo{
        public static final String TABELA = "lktipochecklist";
        public static final String ID = "id";
        public static final String CODIGO_TIPO = "codigo_tipo";
        public static final String DESCRICAO = "descricao";
        public static final String CODIGO_MOTIVO = "codigo_motivo";
        public static final String TIPO_IMAGEM = "tipo_imagem";
        public static final String PONTUADO = "pontuado";
        public static final String CODIGO_TIPO_AVALIACAO = "codigo_tipo_avaliacao";

        /**
         * Projection with all seven columns in table order.
         */
        public static final String COLUNAS[] = new String[]{
                ID,
                CODIGO_TIPO,
                DESCRICAO,
                CODIGO_MOTIVO,
                TIPO_IMAGEM,
                PONTUADO,
                CODIGO_TIPO_AVALIACAO
        };
    }

    /**
     * Column names for itemrec. Each row holds up to four image path columns, img_1 to img_4. Its
     * foreign key to lktipochecklist carries ON DELETE CASCADE, so when enforcement is on,
     * deleting a parent row also deletes the matching itemrec rows.
     */
    public static final class ItemRec{
        public static final String TABELA = "itemrec";
        public static final String ID = "id";
        public static final String CODIGO_TIPO_MOTIVO = "codigo_tipo_motivo";
        public static final String PONTUACAO = "pontuacao";
        public static final String OBSERVACAO = "observacao";
        public static final String DATA = "data";
        public static final String CAMINHO_IMG_1 = "img_1";
        public static final String CAMINHO_IMG_2 = "img_2";
        public static final String CAMINHO_IMG_3 = "img_3";
        public static final String CAMINHO_IMG_4 = "img_4";
        public static final String VALOR = "valor";

        /**
         * Projection with all ten columns in table order.
         */
        public static final String COLUNAS[] = new String[]{
                ID,
                CODIGO_TIPO_MOTIVO,
                PONTUACAO,
                OBSERVACAO,
                DATA,
                CAMINHO_IMG_1,
                CAMINHO_IMG_2,
                CAMINHO_IMG_3,
                CAMINHO_IMG_4,
                VALOR
        };
    }

    /**
     * Code and description pairs. codigo is INTEGER PRIMARY KEY, so an insert that repeats an
     * existing code violates the key.
     */
    public static final class HoraPassageiro{
        public static final String TABELA = "horapassageiro";
        public static final String CODIGO = "codigo";
        public static final String DESCRICAO = "descricao";

        public static final String COLUNAS[] = new String[]{
                CODIGO,
                DESCRICAO
        };
    }

    /**
     * Same shape as horapassageiro. A repeated codigo violates the primary key here too.
     */
    public static final class TurmaPassageiro{
        public static final String TABELA = "turmapassageiro";
        public static final String CODIGO = "codigo";
        public static final String DESCRICAO = "descricao";

        public static final String COLUNAS[] = new String[]{
                CODIGO,
                DESCRICAO
        };
    }

    /**
     * Column names for cgnotificacao. codigo is INTEGER PRIMARY KEY, so it is both the
     * notification code and the rowid, and a duplicate code is rejected on insert.
     */
    public static final class Notificacao{
        public static final String TABELA = "cgnotificacao";
        public static final String CODIGO = "codigo";
        public static final String TITULO = "titulo";
        public static final String MENSAGEM = "mensagem";
        public static final String DATA = "data";
        public static final String STATUS = "status";
        public static final String CODIGO_FUN = "codigo_fun";
        public static final String CODIGO_CLI = "codigo_cli";

        public static final String COLUNAS[] = new String[]{
                CODIGO,
                TITULO,
                MENSAGEM,
                DATA,
                STATUS,
                CODIGO_FUN,
                CODIGO_CLI
        };
    }

    /**
     * Column names for mensagem. The table declares no primary key, so several rows may share a
     * codigo_solicitacao, and SQLite tells them apart only by the hidden rowid.
     */
    public static final class Mensagem{
        public static final String TABELA = "mensagem";
        public static final String CODIGO_SOLICITACAO = "codigo_solicitacao";
        public static final String CODIGO_TIPO_SOLICITACAO = "codigo_tipo_solicitacao";
        public static final String TIPO_SOLICITACAO = "tipo_solicitacao";
        public static final String DATA_SOLICITACAO = "data_solicitacao";
        public static final String DATA_PROGRAMADA_INICIAL = "data_programada_inicial";
        public static final String LINHA = "linha";
        public static final String TIPO_VIAGEM = "tipo_viagem";
        public static final String ID_EMBARCADO = "codigo_id_embarcado";
        public static final String MATRICULA = "matricula";
        public static final String MENSAGEM = "mensagem";
        public static final String DATA_PROGRAMADA_FINAL = "data_programada_final";
        public static final String ULTIMA_DATA = "ultima_data";
        public static final String CODIGO_CLI = "codigo_cli";
        public static final String PROGRAMACAO_INICIAL = "programacao_inicial";
        public static final String PROGRAMACAO_FINAL = "programacao_final";
        public static final String STATUS_ALERTA = "status_alerta";
        public static final String TIPO_NOTIFICACAO = "tipo_notificacao";

        public static final String COLUNAS[] = new String[]{
                CODIGO_SOLICITACAO,
                CODIGO_TIPO_SOLICITACAO,
                TIPO_SOLICITACAO,
                DATA_SOLICITACAO,
                DATA_PROGRAMADA_INICIAL,
                LINHA,
                TIPO_VIAGEM,
                ID_EMBARCADO,
                MATRICULA,
                MENSAGEM,
                DATA_PROGRAMADA_FINAL,
                ULTIMA_DATA,
                CODIGO_CLI,
                PROGRAMACAO_INICIAL,
                PROGRAMACAO_FINAL,
                STATUS_ALERTA,
                TIPO_NOTIFICACAO
        };
    }

    /**
     * Passes null as the CursorFactory, so queries return SQLite's default cursor. Constructing
     * the helper does not open the file; that happens on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    public DataBaseHelper(Context context){
        super(context,BANCO_DADOS,null,VERSAO);
    }

    /**
     * Creates the shared helper on the first call and returns the same object afterwards. For
     * example, two screens calling it receive one helper and so share one sqliteDBInstance field.
     */
    public static DataBaseHelper getInstance(Context context){
        if (helper == null){
            helper = new DataBaseHelper(context);
        }
        return helper;
    }

    /**
     * Opens the connection once. getWritableDatabase runs onCreate or onUpgrade if the file needs
     * it, and can throw SQLiteException, a subclass of the declared android.database.SQLException,
     * when the file cannot be opened or a schema statement fails.
     */
    public void openDB() throws SQLException {
        Log.i("openDB", "Checking sqliteDBInstance...");
        // Later calls skip the open while the field holds a reference.
        if (sqliteDBInstance == null) {
            Log.i("openDB", "Creating sqliteDBInstance...");
            sqliteDBInstance = this.getWritableDatabase();
        }
    }

    /**
     * Closes the cached connection only when one exists and is still open, so calling this before
     * openDB or twice in a row does nothing.
     */
    public void closeDB(){
        if (sqliteDBInstance != null && sqliteDBInstance.isOpen()) {
            sqliteDBInstance.close();
        }
    }

    /**
     * Runs when the file has no schema version yet, inside the transaction that SQLiteOpenHelper
     * opens around it. If any statement throws, none of the tables are kept and the version is not
     * recorded. Every statement uses IF NOT EXISTS, which lets onUpgrade call this after dropping
     * some tables without failing on the tables that were kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // An insert that omits status stores the default 'D'. SQLite ignores the length in
        // TEXT(1), so longer strings are accepted as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ Empresas.TABELA  +" ("
                + Empresas.CODIGO + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Empresas.ENDERECO_SERVIDOR + " TEXT, "
                + Empresas.GRUPO_ACESSO + " TEXT, "
                + Empresas.STATUS + " TEXT(1) DEFAULT 'D'"
                +")");

        // Column definitions are joined by literal commas inside the strings. The last one, turma,
        // has none before the closing parenthesis, so a column added after it needs a comma added
        // to the turma piece.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ Passageiro.TABELA  +" ("
                + Passageiro.CODIGO_PASSAGEIRO + " INTEGER PRIMARY KEY, "
                + Passageiro.NOME + " TEXT, "
                + Passageiro.MATRICULA + " TEXT, "
                + Passageiro.CODIGO_LINHA_IDA + " INTEGER, "
                + Passageiro.LINHA_IDA + " TEXT, "
                + Passageiro.CODIGO_LINHA_VOLTA + " INTEGER, "
                + Passageiro.LINHA_VOLTA + " TEXT, "
                + Passageiro.EMPRESA + " TEXT, "
                + Passageiro.CODIGO_CLI + " INTEGER, "
                + Passageiro.CODIGO_ID_EMBARCADO + " TEXT,"
                + Passageiro.CPF + " TEXT, "
                + Passageiro.IDENTIDADE + " TEXT, "
                + Passageiro.EMAIL + " TEXT, "
                + Passageiro.TELEFONE_COMERCIAL + " TEXT, "
                + Passageiro.TELEFONE_CELULAR + " TEXT, "
                + Passageiro.TELEFONE_RESIDENCIAL + " TEXT, "
                + Passageiro.CEP + " TEXT, "
                + Passageiro.BAIRRO + " TEXT, "
                + Passageiro.CIDADE + " TEXT, "
                + Passageiro.ESTADO + " TEXT, "
                + Passageiro.ENDERECO + " TEXT, "
                + Passageiro.NUMERO + " TEXT, "
                + Passageiro.COMPLEMENTO + " TEXT, "
                + Passageiro.CODIGO_HORARIO + " INTEGER, "
                + Passageiro.CODIGO_TURMA + " INTEGER, "
                + Passageiro.PONTO_IDA + " TEXT, "
                + Passageiro.DATA_ULT_ATUALIZACAO + " DATETIME, "
                + Passageiro.TURMA + " TEXT "

                +")");

        // Built before itinerario, whose foreign key names this table. SQLite would also accept
        // the reference if the parent came later, but this order keeps the parent defined first.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Linha.TABELA+ "( "
                + Linha.CODIGO_LINHA + " INTEGER PRIMARY KEY, "
                + Linha.DESCRICAO + " TEXT, "
                + Linha.HORA_IDA + " TEXT, "
                + Linha.HORA_VOLTA + " TEXT, "
                + Linha.QTD_PASSAGEIRO + " INTEGER, "
                + Linha.SLA_ENTRADA + " TEXT, "
                + Linha.SLA_SAIDA + " TEXT, "
                + Linha.ROTA_IDA + " TEXT,"
                + Linha.ROTA_VOLTA + " TEXT, "
                + Linha.PONTO_IDA + " TEXT, "
                + Linha.PONTO_VOLTA + " TEXT, "
                + Linha.TIPO_LINHA + " TEXT, "
                + Linha.DATA_ALTERACAO + " DATETIME, "
                + Linha.PERMITE_ATUALIZACAO_PASSAGEIRO + " TEXT, "
                + Linha.DATA_ATUALIZACAO_ROTA + " DATETIME "
                + ")");

        // Thirteen columns. classificacao is the only INTEGER column besides the key, and
        // ja_enviado is stored as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Ocupacao.TABELA + "( "
                + Ocupacao.CODIGOOCU + " INTEGER PRIMARY KEY, "
                + Ocupacao.CODIGO_LINHA + " TEXT, "
                + Ocupacao.DESCRICAO + " TEXT, "
                + Ocupacao.HORA_CHEGADA + " TEXT, "
                + Ocupacao.TIPO + " TEXT, "
                + Ocupacao.MOTORISTA + " TEXT, "
                + Ocupacao.HORA_SAIDA + " TEXT, "
                + Ocupacao.DT_EMBARQUE + " TEXT, "
                + Ocupacao.LINHA + " TEXT, "
                + Ocupacao.RESULTADO + " TEXT, "
                + Ocupacao.STATUS + " TEXT, "
                + Ocupacao.JA_ENVIADO + " TEXT,"
                + Ocupacao.CLASSIFICACAO + " INTEGER "
                + ")");

        // The FOREIGN KEY clause follows the column list. SQLite checks it only when foreign key
        // enforcement is on for the connection, and nothing in this class turns it on.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Itinerario.TABELA + " ( "
                + Itinerario.CODIGO+ " INTEGER PRIMARY KEY, "
                + Itinerario.DESCRICAO + " TEXT, "
                + Itinerario.HORARIO + " TEXT, "
                + Itinerario.CODIGO_LINHA + " INTEGER, "
                + Itinerario.TIPO + " TEXT, "
                + Itinerario.SEQUENCIAL + " INTEGER, "
                + Itinerario.COORDENADA + " TEXT, "
                + Itinerario.QTD_PASSAGEIRO + " INTEGER, "
                + Itinerario.DATA_ALTERACAO + " DATETIME, "
                + Itinerario.PONTO_REFERENCIA + " TEXT, "
                + " FOREIGN KEY(" + Itinerario.CODIGO_LINHA + ") REFERENCES " + Linha.TABELA + "(" + Linha.CODIGO_LINHA + ")"
                + ")");

        // AUTOINCREMENT makes SQLite record the highest _id in its sqlite_sequence table, so ids
        // of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Configuracao.TABELA + " ( "
                + Configuracao.CODIGO + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Configuracao.DATA_SINCRONIZACAO + " DATE "
                + ")");

        // Two DATETIME columns beside an AUTOINCREMENT key. Both dates get NUMERIC affinity, like
        // the DATE column in configuracao.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Parametros.TABELA + " ( "
                + Parametros.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Parametros.DATAATUALIZACAOROTA + " DATETIME,"
                + Parametros.DATA_ATUALIZACAO_MSG + " DATETIME "
                + ") ");

        // Created with all seventeen columns, including codigoIdEmbarcado as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + AnexosTable.TABELA + " ( "
                + AnexosTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + AnexosTable.CODIGOANEXO + " INTEGER, "
                + AnexosTable.CODIGOSOLICITACAO + " INTEGER, "
                + AnexosTable.DESCRICAO + " TEXT, "
                + AnexosTable.CODIGOFUNCIO + " INTEGER, "
                + AnexosTable.CODIGOIDEMBARCADO + " TEXT, "
                + AnexosTable.CODIGOCLISOLICITANTE + " INTEGER, "
                + AnexosTable.CODIGOCLIFUNCIO + " INTEGER, "
                + AnexosTable.CODIGOCLIREFFUNCIO + " INTEGER, "
                + AnexosTable.CODIGOSTATUS + " INTEGER, "
                + AnexosTable.NOMESTATUS + " TEXT, "
                + AnexosTable.CODIGOTIPOSOL + " INTEGER, "
                + AnexosTable.NOMETIPOSOL + " TEXT, "
                + AnexosTable.NOMEARQUIVO + " TEXT, "
                + AnexosTable.BASEURL + " TEXT, "
                + AnexosTable.LINK + " TEXT, "
                + AnexosTable.DTUPLOAD + " TEXT "
                + ") ");

        // Created before lktipochecklist, which refers to its codigo column.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Motivo.TABELA + " ("
                + Motivo.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Motivo.CODIGO + " INTEGER, "
                + Motivo.DESCRICAO + " TEXT "
                + ")");

        // The foreign key targets cgmotivo_mobile.codigo rather than its local id, so links follow
        // the code value and not the row identity.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ ItemMotivo.TABELA + " ( "
                + ItemMotivo.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ItemMotivo.CODIGO_TIPO + " INTEGER, "
                + ItemMotivo.DESCRICAO + " TEXT, "
                + ItemMotivo.CODIGO_MOTIVO + " INTEGER, "
                + ItemMotivo.TIPO_IMAGEM + " TEXT, "
                + ItemMotivo.PONTUADO + " TEXT, "
                + ItemMotivo.CODIGO_TIPO_AVALIACAO + " INTEGER, "
                + " FOREIGN KEY(" + ItemMotivo.CODIGO_MOTIVO + ")  REFERENCES " + Motivo.TABELA + "(" + Motivo.CODIGO + ")"
                +")");


        // The string ends with ");", and execSQL accepts one statement with a trailing semicolon.
        // ON DELETE CASCADE takes effect only while foreign key enforcement is on.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ ItemRec.TABELA + " ( "
                + ItemRec.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + ItemRec.CODIGO_TIPO_MOTIVO + " INTEGER, "
                + ItemRec.PONTUACAO + " INTEGER,"
                + ItemRec.OBSERVACAO + " TEXT, "
                + ItemRec.DATA + " TEXT, "
                + ItemRec.CAMINHO_IMG_1 + " TEXT, "
                + ItemRec.CAMINHO_IMG_2 + " TEXT, "
                + ItemRec.CAMINHO_IMG_3 + " TEXT, "
                + ItemRec.CAMINHO_IMG_4 + " TEXT, "
                + ItemRec.VALOR + " TEXT, "
                + " FOREIGN KEY(" + ItemRec.CODIGO_TIPO_MOTIVO + ") REFERENCES " + ItemMotivo.TABELA + "(" + ItemMotivo.CODIGO_TIPO + ") ON DELETE CASCADE);"
                );

        // Lookup table with an explicit integer code as key.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+HoraPassageiro.TABELA+" ( "
                + HoraPassageiro.CODIGO + " INTEGER PRIMARY KEY, "
                + HoraPassageiro.DESCRICAO + " TEXT"
                +")");

        // Lookup table with the same two-column layout as horapassageiro.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TurmaPassageiro.TABELA+" ( "
                + TurmaPassageiro.CODIGO + " INTEGER PRIMARY KEY, "
                + TurmaPassageiro.DESCRICAO + " TEXT"
                +")");

        // data is DATETIME, and codigo_fun and codigo_cli are plain INTEGER columns with no
        // declared foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ Notificacao.TABELA+" ("
                + Notificacao.CODIGO + " INTEGER PRIMARY KEY, "
                + Notificacao.TITULO + " TEXT, "
                + Notificacao.MENSAGEM + " TEXT, "
                + Notificacao.DATA + " DATETIME, "
                + Notificacao.STATUS + " TEXT, "
                + Notificacao.CODIGO_FUN + " INTEGER, "
                + Notificacao.CODIGO_CLI + " INTEGER "
                +")"
        );

        // Declares no key or constraint, so repeated inserts of the same solicitation create
        // separate rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Mensagem.TABELA+" ("
                + Mensagem.CODIGO_SOLICITACAO + " INTEGER, "
                + Mensagem.CODIGO_TIPO_SOLICITACAO + " INTEGER ,"
                + Mensagem.TIPO_SOLICITACAO + " TEXT, "
                + Mensagem.DATA_SOLICITACAO + " DATETIME, "
                + Mensagem.DATA_PROGRAMADA_INICIAL + " DATETIME, "
                + Mensagem.LINHA + " TEXT, "
                + Mensagem.TIPO_VIAGEM + " TEXT, "
                + Mensagem.ID_EMBARCADO + " TEXT, "
                + Mensagem.MATRICULA + " TEXT, "
                + Mensagem.MENSAGEM + " TEXT, "
                + Mensagem.DATA_PROGRAMADA_FINAL + " DATETIME, "
                + Mensagem.ULTIMA_DATA + " DATETIME,"
                + Mensagem.CODIGO_CLI + " INTEGER, "
                + Mensagem.STATUS_ALERTA + " TEXT, "
                + Mensagem.TIPO_NOTIFICACAO + " TEXT "
                +")"
        );
    }

    /**
     * Called by SQLiteOpenHelper inside one transaction when the stored version is below VERSAO.
     * Each branch compares newVersion alone for equality, so at most one branch runs, and what
     * runs does not depend on oldVersion. For example, a file at version 1 opened with target 4
     * gets only the codigo_cli column added. An exception in any statement rolls back the whole
     * upgrade and leaves the stored version unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Target 2 creates parametros in an older two-column form with a DATE column, then adds
        // the two line-code columns to passageiros.
        if(newVersion == 2){
            db.execSQL("CREATE TABLE IF NOT EXISTS " + Parametros.TABELA + " ( "
                    + Parametros.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Parametros.DATAATUALIZACAOROTA + " DATE)");
            // ALTER TABLE ADD COLUMN fails with a duplicate column error if the column already
            // exists, and that exception rolls back the upgrade transaction.
            db.execSQL("alter table "+ Passageiro.TABELA + " add column "+ Passageiro.CODIGO_LINHA_IDA + " integer");
            db.execSQL("alter table "+ Passageiro.TABELA + " add column "+ Passageiro.CODIGO_LINHA_VOLTA + " integer");
        }
        // Target 3 creates anexos only if it is absent. An existing table keeps its layout.
        if(newVersion == 3){
            db.execSQL("CREATE TABLE IF NOT EXISTS " + AnexosTable.TABELA + " ( "
                            + AnexosTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + AnexosTable.CODIGOANEXO + " INTEGER, "
                            + AnexosTable.CODIGOSOLICITACAO + " INTEGER, "
                            + AnexosTable.DESCRICAO + " TEXT, "
                            + AnexosTable.CODIGOFUNCIO + " INTEGER, "
                            + AnexosTable.CODIGOCLISOLICITANTE + " INTEGER, "
                            + AnexosTable.CODIGOCLIFUNCIO + " INTEGER, "
                            + AnexosTable.CODIGOCLIREFFUNCIO + " INTEGER, "
                            + AnexosTable.CODIGOSTATUS + " INTEGER, "
                            + AnexosTable.NOMESTATUS + " TEXT, "
                            + AnexosTable.CODIGOTIPOSOL + " INTEGER, "
                            + AnexosTable.NOMETIPOSOL + " TEXT, "
                            + AnexosTable.NOMEARQUIVO + " TEXT, "
                            + AnexosTable.BASEURL + " TEXT, "
                            + AnexosTable.LINK + " TEXT, "
                            + AnexosTable.DTUPLOAD + " TEXT "
                            + ") "
            );
        }
        // Target 4 adds codigo_cli to passageiros. Existing rows get NULL in the new column.
        if(newVersion == 4){
            db.execSQL(" alter table "+Passageiro.TABELA+" add column "+ Passageiro.CODIGO_CLI +" integer ");
        }
        // Target 5 rebuilds seven tables. Dropping them discards all their rows, and onCreate then
        // recreates them in the current layout while leaving the other eight tables, and their
        // rows, as they were.
        if (newVersion == 5){
            db.execSQL("DROP TABLE IF EXISTS "+ Empresas.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Passageiro.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Linha.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Itinerario.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Configuracao.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Parametros.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ AnexosTable.TABELA);
            // The drops above come first so that onCreate's IF NOT EXISTS creates fresh tables
            // instead of skipping them.
            onCreate(db);
        }
        // Same rebuild as target 5, dropping the same seven tables.
        if (newVersion == 6){
            db.execSQL("DROP TABLE IF EXISTS "+ Empresas.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Passageiro.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Linha.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Itinerario.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Configuracao.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Parametros.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ AnexosTable.TABELA);
            onCreate(db);
        }
        // Same seven-table rebuild, for target 7.
        if (newVersion == 7){
            db.execSQL("DROP TABLE IF EXISTS "+ Empresas.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Passageiro.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Linha.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Itinerario.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Configuracao.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Parametros.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ AnexosTable.TABELA);
            onCreate(db);
        }
        // Same seven-table rebuild, for target 9. Target 8 has no branch, so upgrading to 8 runs
        // nothing here.
        if (newVersion == 9){
            db.execSQL("DROP TABLE IF EXISTS "+ Empresas.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Passageiro.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Linha.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Itinerario.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Configuracao.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Parametros.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ AnexosTable.TABELA);
            onCreate(db);
        }
        // Target 10 creates the three checklist tables in parent-to-child order: cgmotivo_mobile,
        // then lktipochecklist, then itemrec. Each is skipped if it already exists.
        if (newVersion == 10){
            db.execSQL("CREATE TABLE IF NOT EXISTS "+ Motivo.TABELA + " ("
                    + Motivo.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Motivo.CODIGO + " INTEGER, "
                    + Motivo.DESCRICAO + " TEXT "
                    + ")");

            // Same definition as in onCreate, with the foreign key to cgmotivo_mobile.codigo.
            db.execSQL("CREATE TABLE IF NOT EXISTS "+ ItemMotivo.TABELA +" ( "
                    + ItemMotivo.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ItemMotivo.CODIGO_TIPO + " INTEGER, "
                    + ItemMotivo.DESCRICAO + " TEXT, "
                    + ItemMotivo.CODIGO_MOTIVO + " INTEGER, "
                    + ItemMotivo.TIPO_IMAGEM + " TEXT, "
                    + ItemMotivo.PONTUADO + " TEXT, "
                    + ItemMotivo.CODIGO_TIPO_AVALIACAO + " INTEGER, "
                    + " FOREIGN KEY(" + ItemMotivo.CODIGO_MOTIVO + ")  REFERENCES " + Motivo.TABELA + "(" + Motivo.CODIGO + ")"
                    +")"
            );

            // Same columns and cascading foreign key as onCreate's itemrec, but without NOT NULL
            // on the key. An INTEGER PRIMARY KEY that aliases the rowid is filled in automatically
            // either way.
            db.execSQL("CREATE  TABLE IF NOT EXISTS "+ ItemRec.TABELA + " ( "
                    + ItemRec.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ItemRec.CODIGO_TIPO_MOTIVO + " INTEGER, "
                    + ItemRec.PONTUACAO + " INTEGER,"
                    + ItemRec.OBSERVACAO + " TEXT, "
                    + ItemRec.DATA + " TEXT, "
                    + ItemRec.CAMINHO_IMG_1 + " TEXT, "
                    + ItemRec.CAMINHO_IMG_2 + " TEXT, "
                    + ItemRec.CAMINHO_IMG_3 + " TEXT, "
                    + ItemRec.CAMINHO_IMG_4 + " TEXT, "
                    + ItemRec.VALOR + " TEXT, "
                    + " FOREIGN KEY(" + ItemRec.CODIGO_TIPO_MOTIVO + ") REFERENCES " + ItemMotivo.TABELA + "(" + ItemMotivo.CODIGO_TIPO + ") ON DELETE CASCADE);"
                    );
        }
        // Target 11 adds cpf to passageiros. The column gets NULL in existing rows.
        if (newVersion == 11){
            db.execSQL(" alter table "+Passageiro.TABELA+" add column "+ Passageiro.CPF +" TEXT ");
        }
        // Target 12 adds tipo_linha to linha. The column gets NULL in existing rows.
        if (newVersion == 12){
            db.execSQL(" alter table "+Linha.TABELA+" add column "+ Linha.TIPO_LINHA +" TEXT ");
        }
        // Target 16 drops twelve tables. pesquisa_satisfacao, cgnotificacao and mensagem are not
        // dropped, so onCreate creates them only if they are missing.
        if (newVersion == 16){
            db.execSQL("DROP TABLE IF EXISTS "+ Empresas.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Passageiro.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Linha.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Itinerario.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Configuracao.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Parametros.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ AnexosTable.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Motivo.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ ItemMotivo.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ ItemRec.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ HoraPassageiro.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ TurmaPassageiro.TABELA);
            // Recreates the twelve dropped tables empty and leaves the three kept tables
            // unchanged.
            onCreate(db);
        }
        // Target 17 drops the same twelve tables plus cgnotificacao, thirteen in all. Only
        // pesquisa_satisfacao and mensagem keep their rows.
        if (newVersion == 17){
            db.execSQL("DROP TABLE IF EXISTS "+ Empresas.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Passageiro.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Linha.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Itinerario.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Configuracao.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Parametros.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ AnexosTable.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Motivo.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ ItemMotivo.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ ItemRec.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ HoraPassageiro.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ TurmaPassageiro.TABELA);

            // cgnotificacao is dropped so that onCreate rebuilds it in the current layout.
            db.execSQL("DROP TABLE IF EXISTS "+ Notificacao.TABELA);
            onCreate(db);
        }
        // Target 19 drops fourteen tables, every table except pesquisa_satisfacao, before
        // rebuilding.
        if (newVersion == 19){
            db.execSQL("DROP TABLE IF EXISTS "+ Empresas.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Passageiro.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Linha.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Itinerario.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Configuracao.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Parametros.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ AnexosTable.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Motivo.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ ItemMotivo.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ ItemRec.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ HoraPassageiro.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ TurmaPassageiro.TABELA);
            db.execSQL("DROP TABLE IF EXISTS "+ Notificacao.TABELA);
            // mensagem is the last table added to the drop list. Its rows are lost on this
            // upgrade.
            db.execSQL("DROP TABLE IF EXISTS "+ Mensagem.TABELA);
            // Recreates all fourteen dropped tables empty. pesquisa_satisfacao is skipped by IF
            // NOT EXISTS and keeps its data.
            onCreate(db);
        }

    }
}
