package br.com.jalveren.localizalinhaonibus.webservices;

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
