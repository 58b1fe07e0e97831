/*
 * Stand-in for the company's REST server (not the real one), for tests and local runs only. One process listens on
 * 127.0.0.1 ports 8081 and 8080 (stubs/hosts maps the app's servidor-?.example names there) and answers the calls
 * the app makes under "RotasAPI-3.8.3/api/" (RotasApi), "ServidorDadosMobile/restful-services/" (RotasApi) and
 * "JalveRenFieldServiceWeb-3.7.3/v2/" (FieldService), plus a Google Directions stand-in (Direcoes). Answers are
 * computed from stubs/dados.json and from what the app has sent since the last reiniciar(). README: "Replacement server".
 */
package stubs.servidor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ServidorStub {

    static final Path PASTA = Paths.get(System.getProperty("stubs.dir", "stubs"));
    static final DateTimeFormatter FORMATO_DATA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final String ROTAS = "/RotasAPI-3.8.3/api/";
    private static final String DADOS_MOBILE = "/ServidorDadosMobile/restful-services/";
    private static final String FIELD_SERVICE = "/JalveRenFieldServiceWeb-3.7.3/v2/";
    private static final String DIRECOES = "/maps/api/directions/json";
    /** Not an app path: lets reiniciar() reach a copy started by another class loader or process. */
    private static final String REINICIAR = "/__stub/reiniciar";
    private static final int[] PORTAS = {8081, 8080};
    /** "{agora}", "{agora-2d}", "{agora+30m|HH:mm}": a date relative to the moment the data file is read. */
    private static final Pattern DATA_RELATIVA = Pattern.compile("\\{agora(?:([+-]\\d+)([dhm]))?(?:\\|([^}]*))?\\}");

    /** The data file plus what the app has sent; every request runs under the class lock. */
    static JsonObject dados;
    /** Source of the codes the server gives to synced services and their items. */
    static long sequencia;

    private static List<HttpServer> servidores;
    private static boolean iniciado;

    private ServidorStub() {
    }

    /**
     * Starts the server once per class loader. If the ports are taken (a copy started by another class loader, e.g.
     * another Robolectric sandbox, or by the README command), that copy is used instead.
     */
    public static synchronized void iniciar() throws IOException {
        if (iniciado) {
            return;
        }
        carregar();
        List<HttpServer> abertos = new ArrayList<>();
        try {
            for (int porta : PORTAS) {
                HttpServer servidor = HttpServer.create(new InetSocketAddress(endereco(), porta), 0);
                servidor.createContext("/", ServidorStub::atender);
                servidor.setExecutor(Executors.newCachedThreadPool());
                abertos.add(servidor);
            }
            abertos.forEach(HttpServer::start);
            servidores = abertos;
        } catch (BindException e) {
            abertos.forEach(servidor -> servidor.stop(0));
        }
        iniciado = true;
    }

    /** Puts the state back to the data file, here or in the running copy. */
    public static synchronized void reiniciar() throws IOException {
        if (servidores != null) {
            carregar();
            return;
        }
        HttpURLConnection conexao = (HttpURLConnection) new URL("http://" + endereco().getHostAddress() + ":" + PORTAS[0] + REINICIAR).openConnection();
        conexao.setRequestMethod("POST");
        if (conexao.getResponseCode() != 200) {
            throw new IOException("Servidor substituto não reiniciou: HTTP " + conexao.getResponseCode());
        }
    }

    /** The address stubs/hosts gives the app's server names (loopback when the JVM runs without that file). */
    private static InetAddress endereco() {
        try {
            return InetAddress.getByName("servidor-a.example");
        } catch (UnknownHostException e) {
            return InetAddress.getLoopbackAddress();
        }
    }

    public static void main(String[] args) throws Exception {
        iniciar();
        if (servidores == null) {
            System.err.println("Portas 8081/8080 ocupadas: outra cópia já atende.");
            return;
        }
        System.out.println("Servidor substituto em 127.0.0.1:8081 e 127.0.0.1:8080, dados de " + PASTA.resolve("dados.json").toAbsolutePath());
        Thread.currentThread().join();
    }

    private static synchronized void carregar() throws IOException {
        String texto = Files.readString(PASTA.resolve("dados.json"));
        LocalDateTime agora = LocalDateTime.now();
        Matcher m = DATA_RELATIVA.matcher(texto);
        StringBuilder resolvido = new StringBuilder();
        while (m.find()) {
            LocalDateTime data = agora;
            if (m.group(1) != null) {
                long n = Long.parseLong(m.group(1));
                data = m.group(2).equals("d") ? data.plusDays(n) : m.group(2).equals("h") ? data.plusHours(n) : data.plusMinutes(n);
            }
            DateTimeFormatter formato = m.group(3) == null ? FORMATO_DATA : DateTimeFormatter.ofPattern(m.group(3));
            m.appendReplacement(resolvido, Matcher.quoteReplacement(data.format(formato)));
        }
        m.appendTail(resolvido);
        dados = JsonParser.parseString(resolvido.toString()).getAsJsonObject();
        sequencia = 0;
    }

    private static void atender(HttpExchange troca) throws IOException {
        Resposta resposta;
        try {
            Pedido pedido = new Pedido(troca);
            synchronized (ServidorStub.class) {
                resposta = rotear(pedido);
            }
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException | NullPointerException e) {
            resposta = texto(400, "Requisição inválida: " + e.getMessage());
        } catch (RuntimeException e) {
            resposta = texto(500, "Erro no servidor substituto: " + e);
        }
        troca.getResponseHeaders().set("Content-Type", resposta.tipo);
        troca.sendResponseHeaders(resposta.status, resposta.corpo.length == 0 ? -1 : resposta.corpo.length);
        troca.getResponseBody().write(resposta.corpo);
        troca.close();
    }

    private static Resposta rotear(Pedido pedido) {
        String caminho = pedido.caminho;
        Resposta resposta = null;
        if (caminho.startsWith(ROTAS)) {
            resposta = RotasApi.atender(pedido, caminho.substring(ROTAS.length()));
        } else if (caminho.startsWith(DADOS_MOBILE)) {
            resposta = RotasApi.atenderDadosMobile(pedido, caminho.substring(DADOS_MOBILE.length()));
        } else if (caminho.startsWith(FIELD_SERVICE)) {
            resposta = FieldService.atender(pedido, caminho.substring(FIELD_SERVICE.length()));
        } else if (caminho.equals(DIRECOES)) {
            resposta = Direcoes.rota(pedido);
        } else if (caminho.equals(REINICIAR) && pedido.post()) {
            try {
                carregar();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            resposta = texto(200, "Estado reiniciado.");
        }
        return resposta != null ? resposta : texto(404, "Caminho desconhecido: " + caminho);
    }

    /** One request: decoded path and query parameters, body as text, and the API root the app used. */
    static final class Pedido {
        final String metodo;
        final String caminho;
        final String corpo;
        final String host;
        private final Map<String, String> parametros = new HashMap<>();

        private Pedido(HttpExchange troca) throws IOException {
            metodo = troca.getRequestMethod();
            caminho = troca.getRequestURI().getPath();
            corpo = new String(troca.getRequestBody().readAllBytes(), UTF_8);
            String cabecalhoHost = troca.getRequestHeaders().getFirst("Host");
            host = cabecalhoHost != null ? cabecalhoHost : "127.0.0.1:" + troca.getLocalAddress().getPort();
            String consulta = troca.getRequestURI().getRawQuery();
            if (consulta != null) {
                for (String par : consulta.split("&")) {
                    int igual = par.indexOf('=');
                    String nome = igual < 0 ? par : par.substring(0, igual);
                    parametros.put(URLDecoder.decode(nome, UTF_8).toLowerCase(), igual < 0 ? "" : URLDecoder.decode(par.substring(igual + 1), UTF_8));
                }
            }
        }

        boolean post() {
            return metodo.equals("POST");
        }

        /** Query parameter by name, case-insensitive; null when absent. */
        String parametro(String nome) {
            return parametros.get(nome.toLowerCase());
        }

        Long numero(String nome) {
            String valor = parametro(nome);
            return valor == null || valor.isEmpty() ? null : Long.valueOf(valor.trim());
        }

        /** A date parameter as the data holds it: "yyyy-MM-dd_HH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss"; "" when absent. */
        String data(String nome) {
            String valor = parametro(nome);
            return valor == null ? "" : valor.replace('_', ' ').trim();
        }

        /** The API root as the app addressed it, e.g. "http://servidor-a.example:8081/RotasAPI-3.8.3/api/". */
        String raizRotas() {
            return "http://" + host + ROTAS;
        }
    }

    static final class Resposta {
        final int status;
        final String tipo;
        final byte[] corpo;

        Resposta(int status, String tipo, byte[] corpo) {
            this.status = status;
            this.tipo = tipo;
            this.corpo = corpo;
        }
    }

    static Resposta json(JsonElement corpo) {
        return new Resposta(200, "application/json; charset=UTF-8", GSON.toJson(corpo).getBytes(UTF_8));
    }

    static Resposta texto(int status, String corpo) {
        return new Resposta(status, "text/plain; charset=UTF-8", corpo.getBytes(UTF_8));
    }

    static Resposta vazio(int status) {
        return new Resposta(status, "text/plain; charset=UTF-8", new byte[0]);
    }

    // ----- reading the data -----

    /** The objects of the array under chave; none when it is absent or null. */
    static Stream<JsonObject> lista(JsonObject origem, String chave) {
        if (origem == null || !origem.has(chave) || origem.get(chave).isJsonNull()) {
            return Stream.empty();
        }
        List<JsonObject> objetos = new ArrayList<>();
        origem.getAsJsonArray(chave).forEach(elemento -> objetos.add(elemento.getAsJsonObject()));
        return objetos.stream();
    }

    static Stream<JsonObject> lista(String chave) {
        return lista(dados, chave);
    }

    /** The data of an access group, matched case-insensitively; null for a group without data. */
    static JsonObject grupo(String nome) {
        for (Map.Entry<String, JsonElement> grupo : dados.getAsJsonObject("grupos").entrySet()) {
            if (grupo.getKey().equalsIgnoreCase(nome)) {
                return grupo.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    /** The arrays under chave of every group, for calls that carry no group. */
    static Stream<JsonObject> emTodosOsGrupos(String chave) {
        return dados.getAsJsonObject("grupos").entrySet().stream().flatMap(grupo -> lista(grupo.getValue().getAsJsonObject(), chave));
    }

    static String valor(JsonObject objeto, String chave) {
        JsonElement valor = objeto.get(chave);
        return valor == null || valor.isJsonNull() ? null : valor.getAsString();
    }

    static Long numero(JsonObject objeto, String chave) {
        String texto = valor(objeto, chave);
        return texto == null || texto.isEmpty() ? null : Long.valueOf(texto);
    }

    static boolean vazio(String valor) {
        return valor == null || valor.trim().isEmpty();
    }

    /** A copy without the keys that start with "_", which stay on the server. */
    static JsonObject publico(JsonObject objeto) {
        JsonObject copia = objeto.deepCopy();
        copia.keySet().removeIf(chave -> chave.startsWith("_"));
        return copia;
    }

    static JsonArray array(Stream<? extends JsonElement> elementos) {
        JsonArray array = new JsonArray();
        elementos.forEach(array::add);
        return array;
    }

    static JsonObject corpoObjeto(Pedido pedido) {
        return JsonParser.parseString(pedido.corpo).getAsJsonObject();
    }

    static JsonArray corpoArray(Pedido pedido) {
        return JsonParser.parseString(pedido.corpo).getAsJsonArray();
    }

    static String agora() {
        return LocalDateTime.now().format(FORMATO_DATA);
    }

    /** "(lat,lng)" or "lat,lng" as {lat, lng}; null when it is not a coordinate. */
    static double[] coordenada(String texto) {
        if (texto == null) {
            return null;
        }
        String[] partes = texto.replace("(", "").replace(")", "").split(",");
        try {
            return partes.length == 2 ? new double[]{Double.parseDouble(partes[0].trim()), Double.parseDouble(partes[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double distanciaMetros(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
