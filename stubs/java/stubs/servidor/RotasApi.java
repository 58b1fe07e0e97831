/*
 * Part of the stand-in for the company's REST server (see ServidorStub): the bus app's calls under
 * "RotasAPI-3.8.3/api/" and "ServidorDadosMobile/restful-services/". Bodies follow the app's models in
 * localizalinhaonibus/database/modelos, which it reads with plain Gson.
 */
package stubs.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static stubs.servidor.ServidorStub.Pedido;
import static stubs.servidor.ServidorStub.Resposta;
import static stubs.servidor.ServidorStub.agora;
import static stubs.servidor.ServidorStub.array;
import static stubs.servidor.ServidorStub.corpoArray;
import static stubs.servidor.ServidorStub.corpoObjeto;
import static stubs.servidor.ServidorStub.emTodosOsGrupos;
import static stubs.servidor.ServidorStub.grupo;
import static stubs.servidor.ServidorStub.json;
import static stubs.servidor.ServidorStub.lista;
import static stubs.servidor.ServidorStub.numero;
import static stubs.servidor.ServidorStub.publico;
import static stubs.servidor.ServidorStub.texto;
import static stubs.servidor.ServidorStub.valor;
import static stubs.servidor.ServidorStub.vazio;

final class RotasApi {

    private static final Set<String> POST = Set.of("passageiro/atualiza", "ocupacao/envia");
    /** What a passenger may change in his record (the fields PassageiroDAO.buscaPassageiroEnviar sends). */
    private static final List<String> CAMPOS_ATUALIZAVEIS = List.of("nome", "identidade", "cpf", "codigoHorario", "codigoTurma",
            "email", "telefoneComercial", "telefoneCelular", "telefoneResidencial", "cep", "bairro", "cidade", "estado",
            "endereco", "numero", "complemento", "pontoIda");
    private static final String VEICULO_INEXISTENTE = "Veiculo inexistente!";

    private RotasApi() {
    }

    static Resposta atender(Pedido pedido, String rota) {
        if (POST.contains(rota) != pedido.post()) {
            return texto(405, "Método não permitido: " + pedido.metodo);
        }
        switch (rota) {
            case "passageiro/busca":
                return login(pedido);
            case "passageiro/atualiza":
                return atualizaPassageiro(pedido);
            case "linha/busca":
                return json(array(linhas(pedido, pedido.data("dataalteracao")).map(ServidorStub::publico)));
            case "itinerario/busca":
                return itinerarios(pedido);
            case "mensagem/busca":
                return mensagens(pedido);
            case "horapassageiro/busca":
                return json(array(lista("horarios")));
            case "turmapassageiro/busca":
                return json(array(lista("turmas")));
            case "ocupacao/buscaocupacao":
                return pesquisaPendente(pedido);
            case "ocupacao/envia":
                return respostasPesquisa(pedido);
            case "anexo/busca":
                return anexos(pedido);
            case "posicao/busca":
                return posicaoLinha(pedido);
            case "posicaoveiculo/busca":
                return posicaoVeiculo(pedido, false);
            case "posicaotrafego/busca":
                return posicaoVeiculo(pedido, true);
            case "motivo/busca":
                return json(array(emTodosOsGrupos("motivos").filter(m -> "ATIVADO".equals(valor(m, "status"))).map(RotasApi::motivo)));
            case "motivo/tipo":
                return itensMotivo();
            case "trafego/disponiveis/":
                return json(array(trafegos(pedido.parametro("matricula"))
                        .filter(t -> !Set.of("4", "9").contains(valor(t, "_status"))).map(ServidorStub::publico)));
            default:
                break;
        }
        String[] partes = rota.split("/");
        if (rota.startsWith("anexo/arquivo/") && partes.length == 3) {
            return arquivoAnexo(partes[2]);
        }
        if (partes[0].equals("trafego") && partes.length == 2) {
            return json(array(trafegos(partes[1]).map(RotasApi::trafego)));
        }
        if (partes[0].equals("trafego") && partes.length == 3 && partes[2].equals("informacoes")) {
            return informacoesTrafego(partes[1]);
        }
        return null;
    }

    /** S: a Central Pool trip and its passengers, from the group given as "base". */
    static Resposta atenderDadosMobile(Pedido pedido, String rota) {
        JsonObject grupo = grupo(pedido.parametro("base"));
        if (grupo == null) {
            return texto(404, "Base inexistente!");
        }
        List<JsonObject> trafegos = lista(grupo, "trafegos").filter(t -> Objects.equals(valor(t, "codigoTra"), pedido.parametro("codigotra")))
                .collect(Collectors.toList());
        JsonObject resposta = new JsonObject();
        if (rota.equals("trafego/buscacodigo")) {
            resposta.add("trafegos", array(trafegos.stream().map(ServidorStub::publico)));
        } else if (rota.equals("passageiro/buscacodigotra")) {
            resposta.add("passageiros", array(trafegos.stream().flatMap(t -> lista(t, "_passageiros")).map(ServidorStub::publico)));
        } else {
            return null;
        }
        return json(resposta);
    }

    // ----- passenger -----

    /** By card code or CPF (digits only compared), within the group the app logs into. */
    private static Resposta login(Pedido pedido) {
        String credencial = pedido.parametro("codigoidembarcado");
        String cpf = credencial == null ? "" : credencial.replaceAll("\\D", "");
        return lista(grupo(pedido.parametro("servidor")), "passageiros")
                .filter(p -> credencial != null && (credencial.trim().equalsIgnoreCase(valor(p, "codigoIdEmbarcado"))
                        || cpf.length() == 11 && cpf.equals(Objects.toString(valor(p, "cpf"), "").replaceAll("\\D", ""))))
                .findFirst()
                .map(p -> json(publico(p)))
                .orElse(texto(404, "Passageiro não encontrado!"));
    }

    /** Keeps the changes, so the next login returns them; only when the passenger's line allows it. */
    private static Resposta atualizaPassageiro(Pedido pedido) {
        JsonObject enviado = corpoObjeto(pedido);
        JsonObject passageiro = passageiro(numero(enviado, "codigo"));
        if (passageiro == null) {
            return texto(404, "Passageiro não encontrado!");
        }
        JsonObject linha = linha(numero(passageiro, "codigoLinhaIda"));
        if (linha == null || !"V".equals(valor(linha, "permiteAtualizacaoPassageiro"))) {
            return texto(403, "A linha do passageiro não permite atualização de cadastro!");
        }
        for (String campo : CAMPOS_ATUALIZAVEIS) {
            if (enviado.has(campo) && !enviado.get(campo).isJsonNull()) {
                passageiro.add(campo, enviado.get(campo));
            }
        }
        Long turma = numero(passageiro, "codigoTurma");
        passageiro.addProperty("turma", lista("turmas").filter(t -> Objects.equals(numero(t, "codigo"), turma))
                .map(t -> valor(t, "descricao")).findFirst().orElse(""));
        return json(publico(passageiro));
    }

    private static JsonObject passageiro(Long codigo) {
        return emTodosOsGrupos("passageiros").filter(p -> codigo != null && codigo.equals(numero(p, "codigo"))).findFirst().orElse(null);
    }

    // ----- lines, stops, messages -----

    private static JsonObject linha(Long codigoLinha) {
        return lista("linhas").filter(l -> Objects.equals(numero(l, "codigoLinha"), codigoLinha)).findFirst().orElse(null);
    }

    /** The lines of the passenger's client ("codigo"), or one line ("codigolinha"), changed after desde. */
    private static Stream<JsonObject> linhas(Pedido pedido, String desde) {
        Long codigo = pedido.numero("codigo");
        Long codigoLinha = pedido.numero("codigolinha");
        JsonObject passageiro = passageiro(codigo);
        return lista("linhas")
                .filter(l -> codigo == null || passageiro != null && Objects.equals(numero(passageiro, "codigoCli"), numero(l, "_cli")))
                .filter(l -> codigoLinha == null || codigoLinha.equals(numero(l, "codigoLinha")))
                .filter(l -> desde.isEmpty() || valor(l, "dataUltAlteracao").compareTo(desde) > 0);
    }

    /** The stops of those lines, changed after "dataalteracao". */
    private static Resposta itinerarios(Pedido pedido) {
        Set<Long> linhas = linhas(pedido, "").map(l -> numero(l, "codigoLinha")).collect(Collectors.toSet());
        String desde = pedido.data("dataalteracao");
        return json(array(lista("itinerarios")
                .filter(i -> linhas.contains(numero(i, "codigoLinha")))
                .filter(i -> desde.isEmpty() || valor(i, "dataUltAlteracao").compareTo(desde) > 0)
                .map(ServidorStub::publico)));
    }

    /**
     * Messages still in their window for the line: those for the line's description, those for everyone of its
     * client (no line) and those for one of its passengers (idEmbarcado); with "datahora", only newer requests.
     */
    private static Resposta mensagens(Pedido pedido) {
        JsonObject linha = linha(pedido.numero("codigolinha"));
        if (linha == null) {
            return texto(404, "Linha inexistente!");
        }
        String desde = pedido.data("datahora");
        String agora = agora();
        Set<String> embarcados = emTodosOsGrupos("passageiros")
                .filter(p -> Objects.equals(numero(p, "codigoLinhaIda"), numero(linha, "codigoLinha")))
                .map(p -> valor(p, "codigoIdEmbarcado")).collect(Collectors.toSet());
        return json(array(lista("mensagens")
                .filter(m -> valor(m, "dataProgramadaFinal").compareTo(agora) >= 0)
                .filter(m -> desde.isEmpty() || valor(m, "dataSolicitacao").compareTo(desde) > 0)
                .filter(m -> Objects.equals(valor(m, "linha"), valor(linha, "descricao"))
                        || (vazio(valor(m, "linha")) || "-1".equals(valor(m, "linha")))
                        && Objects.equals(numero(m, "codigoCli"), numero(linha, "_cli"))
                        && (vazio(valor(m, "idEmbarcado")) || embarcados.contains(valor(m, "idEmbarcado"))))));
    }

    // ----- occupancy survey -----

    /** The passenger's first survey without an answer; 204 when none is pending. */
    private static Resposta pesquisaPendente(Pedido pedido) {
        Long passageiro = pedido.numero("codigopassageiro");
        return lista("ocupacoes")
                .filter(o -> Objects.equals(numero(o, "_passageiro"), passageiro) && vazio(valor(o, "resultado")))
                .findFirst()
                .map(o -> json(publico(o)))
                .orElse(ServidorStub.vazio(204));
    }

    /** Stores the answers (rating, comment, status); an answered survey is no longer pending. Answers the stored ones. */
    private static Resposta respostasPesquisa(Pedido pedido) {
        JsonArray guardadas = new JsonArray();
        for (JsonElement elemento : corpoArray(pedido)) {
            JsonObject resposta = elemento.getAsJsonObject();
            lista("ocupacoes").filter(o -> Objects.equals(valor(o, "codigoocu"), valor(resposta, "codigoocu"))).findFirst().ifPresent(o -> {
                for (String campo : List.of("classificacao", "resultado", "status")) {
                    if (resposta.has(campo)) {
                        o.add(campo, resposta.get(campo));
                    }
                }
                o.addProperty("jaEnviado", "S");
                guardadas.add(publico(o));
            });
        }
        return json(guardadas);
    }

    // ----- attachments -----

    private static Resposta anexos(Pedido pedido) {
        Long cliente = pedido.numero("codigocli");
        String base = pedido.raizRotas() + "anexo/arquivo/";
        return json(array(lista("anexos").filter(a -> Objects.equals(numero(a, "codigoCliSolicitante"), cliente)).map(a -> {
            JsonObject anexo = publico(a);
            anexo.addProperty("baseUrl", base);
            anexo.addProperty("link", base + valor(a, "nomeArquivo"));
            return anexo;
        })));
    }

    /** Only the files the attachments name, from stubs/anexos/. */
    private static Resposta arquivoAnexo(String nome) {
        if (lista("anexos").noneMatch(a -> nome.equals(valor(a, "nomeArquivo")))) {
            return texto(404, "Arquivo inexistente!");
        }
        String tipo = nome.endsWith(".pdf") ? "application/pdf" : nome.endsWith(".txt") ? "text/plain; charset=UTF-8" : "application/octet-stream";
        try {
            return new Resposta(200, tipo, Files.readAllBytes(ServidorStub.PASTA.resolve("anexos").resolve(nome)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ----- positions -----

    /** Position of the line's bus: with its open trip (horaSaida set) when there is one, else the line alone. */
    private static Resposta posicaoLinha(Pedido pedido) {
        JsonObject linha = linha(pedido.numero("codigolinha"));
        if (linha == null) {
            return texto(404, "Linha inexistente!");
        }
        JsonObject posicao = new JsonObject();
        JsonObject frota = new JsonObject();
        posicao.add("frota", frota);
        posicao.addProperty("codigoLinha", numero(linha, "codigoLinha"));
        posicao.addProperty("descricaoLinha", valor(linha, "descricao"));
        JsonObject viagem = lista("viagensAbertas").filter(v -> Objects.equals(numero(v, "codigoLinha"), numero(linha, "codigoLinha")))
                .findFirst().orElse(null);
        JsonObject veiculo = viagem == null ? null : veiculo(valor(viagem, "placa"));
        if (veiculo == null) {
            posicao.addProperty("horaSaida", "");
            return json(posicao);
        }
        frota.addProperty("placa", valor(veiculo, "placa"));
        frota.addProperty("frota", valor(veiculo, "frota"));
        posicao.addProperty("latitude", valor(veiculo, "lat"));
        posicao.addProperty("longitude", valor(veiculo, "lon"));
        posicao.addProperty("data", valor(veiculo, "data"));
        for (String campo : List.of("codigoBdv", "horaSaida", "qtPassageiro", "tipoViagem", "usuario")) {
            posicao.add(campo, viagem.get(campo));
        }
        return json(posicao);
    }

    /** PosicaoVeiculo (lat, lon, data, frota) or, for a Central Pool trip, PosicaoTempoReal (data, lat, lon). */
    private static Resposta posicaoVeiculo(Pedido pedido, boolean tempoReal) {
        JsonObject veiculo = veiculo(pedido.parametro("placa"));
        if (veiculo == null) {
            return texto(404, VEICULO_INEXISTENTE);
        }
        JsonObject posicao = new JsonObject();
        posicao.addProperty("lat", valor(veiculo, "lat"));
        posicao.addProperty("lon", valor(veiculo, "lon"));
        posicao.addProperty("data", valor(veiculo, "data"));
        if (!tempoReal) {
            JsonObject frota = new JsonObject();
            frota.addProperty("placa", valor(veiculo, "placa"));
            frota.addProperty("frota", valor(veiculo, "frota"));
            posicao.add("frota", frota);
        }
        return json(posicao);
    }

    /** By plate as typed: case and separators ("ABC-1234") ignored. */
    private static JsonObject veiculo(String placa) {
        String procurada = placa == null ? "" : placa.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
        return lista("veiculos").filter(v -> procurada.equals(valor(v, "placa"))).findFirst().orElse(null);
    }

    // ----- old REC checklist (motivos of every group) -----

    private static JsonObject motivo(JsonObject cgMotivo) {
        JsonObject motivo = new JsonObject();
        motivo.add("codigo", cgMotivo.get("codigo"));
        motivo.add("descricao", cgMotivo.get("descricao"));
        return motivo;
    }

    private static Resposta itensMotivo() {
        List<JsonObject> motivos = emTodosOsGrupos("motivos").filter(m -> "ATIVADO".equals(valor(m, "status"))).collect(Collectors.toList());
        return json(array(emTodosOsGrupos("itens").flatMap(item -> motivos.stream()
                .filter(m -> Objects.equals(numero(m, "codigo"), numero(item, "codigoMotivo"))).limit(1).map(m -> {
                    JsonObject itemMotivo = new JsonObject();
                    for (String campo : List.of("codigoTipo", "codigoTipoAvaliacao", "descricao", "pontuado", "tipoImagem")) {
                        itemMotivo.add(campo, item.get(campo));
                    }
                    itemMotivo.add("motivo", motivo(m));
                    return itemMotivo;
                }))));
    }

    // ----- Central Pool -----

    private static Stream<JsonObject> trafegos(String matricula) {
        return emTodosOsGrupos("trafegos").filter(t -> Objects.equals(valor(t, "matricula"), matricula));
    }

    private static JsonObject trafego(JsonObject dados) {
        JsonObject trafego = new JsonObject();
        trafego.addProperty("codigoTrafego", numero(dados, "codigoTra"));
        trafego.add("funcionario", dados.get("_funcionario"));
        trafego.add("placa", dados.get("placa"));
        trafego.add("status", dados.get("_status"));
        trafego.add("dataSaida", dados.get("dataSaida"));
        trafego.add("dataChegada", dados.get("dataChegada"));
        trafego.addProperty("codigoMotorista", numero(dados, "codigoFunMot"));
        trafego.add("motorista", dados.get("_motorista"));
        return trafego;
    }

    /** One InformacoesTrafego per passenger of the trip; "data" in ISO form, which default Gson reads into a Date. */
    private static Resposta informacoesTrafego(String codigoTra) {
        JsonObject dados = emTodosOsGrupos("trafegos").filter(t -> codigoTra.equals(valor(t, "codigoTra"))).findFirst().orElse(null);
        if (dados == null) {
            return texto(404, "Tráfego inexistente!");
        }
        return json(array(lista(dados, "_passageiros").map(p -> {
            JsonObject informacao = new JsonObject();
            informacao.addProperty("codigoFut", numero(p, "codigoFut"));
            informacao.addProperty("codigoTra", numero(p, "codigoTra"));
            informacao.add("codigoFun", p.get("_codigoFun"));
            informacao.addProperty("data", LocalDateTime.parse(valor(p, "dataEmbarque"), ServidorStub.FORMATO_DATA)
                    .atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            informacao.add("eMail", p.get("_eMail"));
            informacao.add("nome", p.get("nome"));
            informacao.add("telefone", p.get("_telefone"));
            informacao.add("tipoViagem", p.get("_tipoViagem"));
            informacao.add("embarque", p.get("embarque"));
            informacao.add("desembarque", dados.get("destino"));
            informacao.add("matricula", p.get("matricula"));
            return informacao;
        })));
    }
}
