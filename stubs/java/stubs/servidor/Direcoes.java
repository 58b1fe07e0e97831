/*
 * Part of the stand-in for the company's REST server (see ServidorStub): a stand-in for Google's Directions API
 * (/maps/api/directions/json), not the real service. It answers one driving route through origin, waypoints and
 * destination in straight segments, with the standard encoded polyline in routes[0].overview_polyline.points and
 * one leg per segment, in the JSON both of the app's clients read (GoogleMapsDirectionsService, and RotaTrafegoTask
 * through google-maps-services). The clients reach it through the system property "maps.api.url".
 */
package stubs.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.servidor.ServidorStub.Pedido;
import static stubs.servidor.ServidorStub.Resposta;
import static stubs.servidor.ServidorStub.coordenada;
import static stubs.servidor.ServidorStub.distanciaMetros;
import static stubs.servidor.ServidorStub.json;

final class Direcoes {

    /** Average driving speed used for the legs' durations, in m/s (36 km/h). */
    private static final double VELOCIDADE = 10.0;

    private Direcoes() {
    }

    static Resposta rota(Pedido pedido) {
        double[] origem = coordenada(pedido.parametro("origin"));
        double[] destino = coordenada(pedido.parametro("destination"));
        JsonObject resposta = new JsonObject();
        resposta.add("geocoded_waypoints", new JsonArray());
        JsonArray rotas = new JsonArray();
        resposta.add("routes", rotas);
        if (origem == null || destino == null) {
            resposta.addProperty("status", "NOT_FOUND");
            return json(resposta);
        }
        List<double[]> pontos = new ArrayList<>();
        pontos.add(origem);
        String paradas = pedido.parametro("waypoints");
        if (paradas != null) {
            // "lat,lng|via:lat,lng|...", possibly led by "optimize:true"; what is not a coordinate is skipped
            for (String parada : paradas.split("\\|")) {
                double[] ponto = coordenada(parada.replace("via:", ""));
                if (ponto != null) {
                    pontos.add(ponto);
                }
            }
        }
        pontos.add(destino);

        JsonArray trechos = new JsonArray();
        for (int i = 1; i < pontos.size(); i++) {
            long metros = Math.round(distanciaMetros(pontos.get(i - 1), pontos.get(i)));
            JsonObject trecho = new JsonObject();
            trecho.add("distance", medida(metros, String.format("%.1f km", metros / 1000.0)));
            long segundos = Math.round(metros / VELOCIDADE);
            trecho.add("duration", medida(segundos, (segundos + 59) / 60 + " min"));
            trecho.add("start_location", local(pontos.get(i - 1)));
            trecho.add("end_location", local(pontos.get(i)));
            trecho.add("steps", new JsonArray());
            trechos.add(trecho);
        }
        JsonObject polilinha = new JsonObject();
        polilinha.addProperty("points", codifica(pontos));
        JsonObject rota = new JsonObject();
        rota.addProperty("summary", "");
        rota.add("legs", trechos);
        rota.add("overview_polyline", polilinha);
        rota.add("warnings", new JsonArray());
        JsonArray ordem = new JsonArray();
        for (int i = 0; i < pontos.size() - 2; i++) {
            ordem.add(i);
        }
        rota.add("waypoint_order", ordem);
        rotas.add(rota);
        resposta.addProperty("status", "OK");
        return json(resposta);
    }

    private static JsonObject medida(long valor, String texto) {
        JsonObject medida = new JsonObject();
        medida.addProperty("value", valor);
        medida.addProperty("text", texto);
        return medida;
    }

    private static JsonObject local(double[] ponto) {
        JsonObject local = new JsonObject();
        local.addProperty("lat", ponto[0]);
        local.addProperty("lng", ponto[1]);
        return local;
    }

    /** Google's encoded polyline: each coordinate in 1e-5 degrees, as a delta, zig-zag signed, in 5-bit chunks + 63. */
    private static String codifica(List<double[]> pontos) {
        StringBuilder codigo = new StringBuilder();
        long latAnterior = 0;
        long lngAnterior = 0;
        for (double[] ponto : pontos) {
            long lat = Math.round(ponto[0] * 1e5);
            long lng = Math.round(ponto[1] * 1e5);
            codificaValor(codigo, lat - latAnterior);
            codificaValor(codigo, lng - lngAnterior);
            latAnterior = lat;
            lngAnterior = lng;
        }
        return codigo.toString();
    }

    private static void codificaValor(StringBuilder codigo, long valor) {
        long v = valor < 0 ? ~(valor << 1) : valor << 1;
        while (v >= 0x20) {
            codigo.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        codigo.append((char) (v + 63));
    }
}
