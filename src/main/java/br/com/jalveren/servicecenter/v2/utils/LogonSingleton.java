package br.com.jalveren.servicecenter.v2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;

/**
 * Classe singleton para gerenciamento do passageiro logado atualmente e servidor para solicitação
 * dos dados.
 */
public class LogonSingleton {

    /**
     * Instância única da classe
     */
    private static LogonSingleton logonSingleton;

    /**
     * Contexto da aplicação
     */
    private Context context;

    /**
     * Url do servidor de dados
     */
    private static String urlServidor;

    /**
     * Prefixo da url do servidor de dados
     */
    private static String prefixoUrl;

    /**
     * Porta da url do servidor de dados
     */
    private static String portaUrl;

    /**
     * Grupo de Acesso WebDrive configurado para a empresa
     */
    private static String grupoAcessoServidor;

    /**
     * Passageiro logado.
     */
    private static Passageiro usuario;

    /**
     * Nome do servidor web de dados
     */
    private static final String SERVER = "JalveRenFieldServiceWeb-3.7.3";

    /**
     * Método responsável pela inicialização da classe e variáveis relacionadas aos dados iniciais da
     * aplicação
     *
     * @param context  Contexto da aplicação
     * @param login    Nome de usuário para validação/autenticação
     * @param password Senha de acesso para validação/autenticação
     */
    private LogonSingleton(final Context context, final String login, final String password) throws Exception {
        // Overwrites the shared static fields with the saved values. Any key that is absent
        // becomes an empty string. login and password are not used.
        this.context = context;

        SharedPreferences prefs = context.getSharedPreferences(
                "pool.jalveren.fieldservice", Context.MODE_PRIVATE);
        urlServidor = prefs.getString("servidor", "");
        grupoAcessoServidor = prefs.getString("grupo_de_acesso", "");
        prefixoUrl = prefs.getString("prefixo_url", "");
        portaUrl = prefs.getString("porta_url", "");
    }

    /**
     * Monta a url do servidor, trocando a web api da empresa pelo nome do servidor de dados
     *
     * @param enderecoServidor Url do servidor logado
     * @param context          Contexto da aplicação
     */
    public static void setUrlServidor(final String enderecoServidor, final Context context) {

        // A null address leaves the url null.
        urlServidor = null;
        if (enderecoServidor != null) {

            urlServidor = enderecoServidor.replace(new EmpresaDAO(context).getWebApi(), SERVER);
        }
    }

    /**
     * Define o Grupo de Acesso WebDrive, convertendo "nortevale" para "vale-norte"
     *
     * @param grupoAcesso Grupo de acesso do servidor logado
     */
    public static void setGrupoAcessoServidor(final String grupoAcesso) {
        // Exact, case-sensitive match. Any other value, including null, is stored unchanged.
        if ("nortevale".equals(grupoAcesso)) {
            grupoAcessoServidor = "vale-norte";
        } else {
            grupoAcessoServidor = grupoAcesso;
        }
    }

    /**
     * Retorna o contexto atual da aplicação
     *
     * @return Contexto da aplicação
     */
    private final Context getContext() {
        return context;
    }

    /**
     * Retorna o Grupo de Acesso WebDrive configurado para a empresa
     *
     * @return Grupo de Acesso WebDrive
     */
    public static String getGrupoAcessoServidor() {
        // Null until it is set or loaded. The sync sends it to the server as is.
        return grupoAcessoServidor;
    }

    /**
     * Retorna a url do servidor
     *
     * @return Url do servidor
     */
    public static String getUrlServidor() {
        return urlServidor;
    }

    /**
     * Retorna a instancia de usuário logado.
     *
     * @param context  Contexto da aplicação
     * @param login    Nome de usuário para validação/autenticação
     * @param password Senha de acesso para validação/autenticação
     * @return Instancia de usuário logado {@link Passageiro}
     */
    public static Passageiro getUsuario(final Context context, final String login, final String password) throws
            Exception {
        // Returns the stored user without using the parameters. No login check is done here.
        return usuario;
    }

    /**
     * Retorna a instancia de usuário logado
     *
     * @param context Contexto da aplicação
     * @return Instancia de usuário logado {@link Passageiro}
     */
    public static Passageiro getUsuarioLogado(final Context context) {
        // Null until setUsuario has been called.
        return usuario;
    }

    /**
     * Static, so the one user is shared by every caller for the life of the process.
     */
    public static void setUsuario(Passageiro usuario) {
        LogonSingleton.usuario = usuario;
    }
}
