package br.com.jalveren.localizalinhaonibus.webservices;

import android.content.Context;

import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP client of the company server. Each call answers {status code as text, body}; for an error
 * status the body is the server's error text, e.g. {"404", "Veiculo inexistente!"}. A failed
 * connection throws.
 */
public class WebServiceCliente {

    private static final int TIMEOUT = 30 * 1000;

    public static String[] get(String url) throws IOException {
        return resposta(abrir(url));
    }

    /**
     * Body of a GET of the path on the active access group's server, or null without network.
     * Another status than 200 throws with the server's error text.
     */
    public static String buscar(Context context, String servico) throws Exception {
        if (!new VerificaAcessoInternet(context).verificaAcessoInternet()) {
            return null;
        }
        String[] resposta = get(new EmpresaDAO(context).selecionaEnderecoServidor() + servico);
        if (!resposta[0].equals("200")) { //no HTTP, o status code 200 indica sucesso.
            throw new Exception(resposta[1]);
        }
        return resposta[1];
    }

    /**
     * Sends the JSON text as the request body.
     */
    public static String[] post(String url, String json) throws IOException {
        HttpURLConnection conexao = abrir(url);
        conexao.setRequestMethod("POST");
        conexao.setDoOutput(true);
        conexao.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream saida = conexao.getOutputStream()) {
            saida.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return resposta(conexao);
    }

    private static HttpURLConnection abrir(String url) throws IOException {
        HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
        conexao.setConnectTimeout(TIMEOUT);
        conexao.setReadTimeout(TIMEOUT);
        return conexao;
    }

    private static String[] resposta(HttpURLConnection conexao) throws IOException {
        try {
            int status = conexao.getResponseCode();
            InputStream entrada = status < 400 ? conexao.getInputStream() : conexao.getErrorStream();
            ByteArrayOutputStream corpo = new ByteArrayOutputStream();
            if (entrada != null) {
                try (InputStream in = entrada) {
                    byte[] buffer = new byte[8192];
                    for (int lidos; (lidos = in.read(buffer)) != -1; ) {
                        corpo.write(buffer, 0, lidos);
                    }
                }
            }
            return new String[]{String.valueOf(status), corpo.toString("UTF-8")};
        } finally {
            conexao.disconnect();
        }
    }
}
