/*
 * Part of the stand-in for the company's REST server (see ServidorStub): the field-service module's calls under
 * "JalveRenFieldServiceWeb-3.7.3/v2/", per access group ("grupoAcesso"). Its Retrofit client reads the bodies with
 * Jackson, which fails on unknown properties, so they carry only the properties of servicecenter/v2/repository models.
 */
package stubs.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static stubs.servidor.ServidorStub.Pedido;
import static stubs.servidor.ServidorStub.Resposta;
import static stubs.servidor.ServidorStub.array;
import static stubs.servidor.ServidorStub.coordenada;
import static stubs.servidor.ServidorStub.corpoArray;
import static stubs.servidor.ServidorStub.corpoObjeto;
import static stubs.servidor.ServidorStub.distanciaMetros;
import static stubs.servidor.ServidorStub.json;
import static stubs.servidor.ServidorStub.lista;
import static stubs.servidor.ServidorStub.numero;
import static stubs.servidor.ServidorStub.texto;
import static stubs.servidor.ServidorStub.valor;
import static stubs.servidor.ServidorStub.vazio;

final class FieldService {

    private static final Set<String> POST = Set.of("servicos/sincronizacao", "servicos/validar",
            "servicos/buscaSqlCampoAutoComplete", "itinerarios/buscaItinerario");
    /** The only SQL the header items hold: "SELECT <codigo>, <nome> FROM <data array> [ORDER BY <coluna>]". */
    private static final Pattern CONSULTA = Pattern.compile("(?i)\\s*select\\s+(\\w+)\\s*,\\s*(\\w+)\\s+from\\s+(\\w+)(?:\\s+order\\s+by\\s+(\\w+))?\\s*");

    private FieldService() {
    }

    static Resposta atender(Pedido pedido, String rota) {
        if (POST.contains(rota) != pedido.post()) {
            return texto(405, "Método não permitido: " + pedido.metodo);
        }
        JsonObject grupo = ServidorStub.grupo(pedido.parametro("grupoAcesso"));
        if (grupo == null) {
            return texto(404, "Grupo de acesso inexistente: " + pedido.parametro("grupoAcesso"));
        }
        switch (rota) {
            case "motivos/sincronizacao/dadosmodulo":
                return dadosModulo(grupo, pedido.numero("codigoCli"), pedido.parametro("modulo"));
            case "motivos/sincronizacao/dados":
                return dadosModulo(grupo, pedido.numero("codigoCli"), null);
            case "servicos/sincronizacao":
                return sincronizacao(grupo, corpoObjeto(pedido));
            case "servicos/agendamentos":
                return agendamentos(grupo, pedido.numero("codigoFun"));
            case "servicos/validar":
                return json(array(errosCabecalho(grupo, pedido.numero("motivo"), objetos(corpoArray(pedido))).stream().map(JsonPrimitive::new)));
            case "servicos/buscaSqlCampoAutoComplete":
                return autoComplete(grupo, corpoObjeto(pedido));
            case "itinerarios/buscaItinerario":
                return pontosProximos(grupo, pedido);
            default:
                return null;
        }
    }

    /** SincronizacaoModel: the client's motivos of the module (of every module without one), with their headers and checklist items. */
    private static Resposta dadosModulo(JsonObject grupo, Long cliente, String modulo) {
        List<JsonObject> motivos = lista(grupo, "motivos")
                .filter(m -> cliente == null || cliente.equals(numero(m, "codigoCli")))
                .filter(m -> modulo == null || modulo.equalsIgnoreCase(valor(m, "modulo")))
                .collect(Collectors.toList());
        Set<Long> codigosMotivo = motivos.stream().map(m -> numero(m, "codigo")).collect(Collectors.toSet());
        List<JsonObject> cabecalhos = lista(grupo, "cabecalhos").filter(c -> codigosMotivo.contains(numero(c, "codigoMotivo")))
                .collect(Collectors.toList());
        Set<Long> codigosCabecalho = cabecalhos.stream().map(c -> numero(c, "codigo")).collect(Collectors.toSet());
        JsonObject modelo = new JsonObject();
        modelo.add("motivos", array(motivos.stream()));
        modelo.add("cabecalhos", array(cabecalhos.stream()));
        modelo.add("itensCabecalho", array(lista(grupo, "itensCabecalho").filter(i -> codigosCabecalho.contains(numero(i, "codigoCabecalho")))));
        modelo.add("tiposItemCabecalho", array(lista("tiposItemCabecalho")));
        modelo.add("itens", array(lista(grupo, "itens").filter(i -> codigosMotivo.contains(numero(i, "codigoMotivo")))));
        modelo.add("tiposItemChecklist", array(lista("tiposItemChecklist")));
        return json(modelo);
    }

    /**
     * Each sent service is checked (active motivo; unless cancelled: header rules, signature, every checklist item
     * evaluated). A service with errors comes back as sent with errosServico; a valid one gets the server's codes
     * (codigo, codigoSc, the items' codigo and codigoServico), status OK (or CANCELADO) and is kept, which also takes
     * its agendamento out of the list.
     */
    private static Resposta sincronizacao(JsonObject grupo, JsonObject sincronizacao) {
        JsonArray servicos = new JsonArray();
        for (JsonObject enviado : lista(sincronizacao, "servicos").collect(Collectors.toList())) {
            JsonObject servico = enviado.deepCopy();
            JsonObject servicoMobile = servico.getAsJsonObject("servicoMobile");
            List<String> erros = errosServico(grupo, servico);
            if (erros.isEmpty()) {
                darCodigos(servico);
                if (!"CANCELADO".equals(valor(servicoMobile, "status"))) {
                    servicoMobile.addProperty("status", "OK");
                }
                guardar(grupo, servico);
            }
            servico.add("errosServico", array(erros.stream().map(JsonPrimitive::new)));
            servicos.add(servico);
        }
        JsonObject resposta = new JsonObject();
        resposta.add("codigoFun", sincronizacao.get("codigoFun"));
        resposta.add("servicos", servicos);
        return json(resposta);
    }

    private static List<String> errosServico(JsonObject grupo, JsonObject servico) {
        JsonObject servicoMobile = servico.getAsJsonObject("servicoMobile");
        Long codigoMotivo = numero(servicoMobile, "codigoMotivo");
        JsonObject motivo = motivo(grupo, codigoMotivo);
        if (motivo == null || !"ATIVADO".equals(valor(motivo, "status"))) {
            return List.of("Motivo " + codigoMotivo + " não está ativo no grupo de acesso.");
        }
        if ("CANCELADO".equals(valor(servicoMobile, "status"))) {
            return List.of();
        }
        List<String> erros = errosCabecalho(grupo, codigoMotivo, lista(servico, "itensCabecalhoServico").collect(Collectors.toList()));
        if ("SIM".equals(valor(motivo, "assinatura")) && vazio(valor(servicoMobile, "imgAssinatura"))) {
            erros.add("A assinatura é obrigatória.");
        }
        List<JsonObject> itensServico = lista(servico, "itensServico").map(i -> i.getAsJsonObject("itemServico")).collect(Collectors.toList());
        lista(grupo, "itens").filter(i -> Objects.equals(numero(i, "codigoMotivo"), codigoMotivo))
                .filter(i -> itensServico.stream().noneMatch(s -> Objects.equals(numero(s, "codigoTipoItem"), numero(i, "codigoTipo"))
                        && !vazio(valor(s, "pontuacao"))))
                .forEach(i -> erros.add("Item sem avaliação: " + valor(i, "descricao") + "."));
        return erros;
    }

    /**
     * The header rules of the motivo, applied to the fields sent (matched by name): mandatory ones filled, numbers,
     * decimals and times well formed, combo values among valoresPadrao, linked values among the query's names.
     */
    private static List<String> errosCabecalho(JsonObject grupo, Long codigoMotivo, List<JsonObject> enviados) {
        List<String> erros = new ArrayList<>();
        if (motivo(grupo, codigoMotivo) == null) {
            erros.add("Motivo " + codigoMotivo + " não está ativo no grupo de acesso.");
            return erros;
        }
        Set<Long> cabecalhos = lista(grupo, "cabecalhos").filter(c -> Objects.equals(numero(c, "codigoMotivo"), codigoMotivo))
                .map(c -> numero(c, "codigo")).collect(Collectors.toSet());
        lista(grupo, "itensCabecalho").filter(i -> cabecalhos.contains(numero(i, "codigoCabecalho")))
                .sorted(Comparator.comparing(i -> numero(i, "ordem"))).forEach(item -> {
                    String nome = valor(item, "descricao");
                    String enviado = enviados.stream().filter(e -> nome.equalsIgnoreCase(Objects.toString(valor(e, "nome"), "").trim()))
                            .map(e -> Objects.toString(valor(e, "valor"), "").trim()).findFirst().orElse("");
                    String tipo = lista("tiposItemCabecalho").filter(t -> Objects.equals(numero(t, "codigo"), numero(item, "codigoTipo")))
                            .map(t -> valor(t, "tipo")).findFirst().orElse("");
                    if (enviado.isEmpty()) {
                        if ("SIM".equals(valor(item, "obrigatorio"))) {
                            erros.add("O campo " + nome + " é obrigatório.");
                        }
                    } else if (tipo.equals("NUMERO") && !enviado.matches("\\d+")) {
                        erros.add("O campo " + nome + " deve conter apenas números.");
                    } else if (tipo.equals("DECIMAL") && !enviado.matches("\\d+([.,]\\d+)?")) {
                        erros.add("O campo " + nome + " deve conter um número decimal.");
                    } else if (tipo.equals("HORA") && !enviado.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
                        erros.add("O campo " + nome + " deve conter uma hora no formato HH:mm.");
                    } else if (tipo.equals("COMBO") && Stream.of(valor(item, "valoresPadrao").split(";")).noneMatch(enviado::equalsIgnoreCase)) {
                        erros.add("Valor inválido para o campo " + nome + ": " + enviado + ".");
                    } else if (!vazio(valor(item, "sqlCampoVinculado"))
                            && consulta(valor(item, "sqlCampoVinculado")).noneMatch(linha -> linha.split("###")[0].equalsIgnoreCase(enviado))) {
                        erros.add(nome + " não cadastrado(a): " + enviado + ".");
                    }
                });
        return erros;
    }

    private static JsonObject motivo(JsonObject grupo, Long codigo) {
        return lista(grupo, "motivos").filter(m -> Objects.equals(numero(m, "codigo"), codigo)).findFirst().orElse(null);
    }

    private static List<JsonObject> objetos(JsonArray array) {
        List<JsonObject> objetos = new ArrayList<>();
        array.forEach(e -> objetos.add(e.getAsJsonObject()));
        return objetos;
    }

    private static long proximoCodigo() {
        return ++ServidorStub.sequencia;
    }

    private static void darCodigos(JsonObject servico) {
        JsonObject servicoMobile = servico.getAsJsonObject("servicoMobile");
        long codigo = proximoCodigo();
        if (numero(servicoMobile, "codigo") == null) {
            servicoMobile.addProperty("codigo", 80000 + codigo);
        }
        if (numero(servicoMobile, "codigoSc") == null) {
            servicoMobile.addProperty("codigoSc", 4500 + codigo);
        }
        JsonElement codigoServico = servicoMobile.get("codigo");
        for (JsonObject cabecalho : lista(servico, "itensCabecalhoServico").collect(Collectors.toList())) {
            codigoDoServidor(cabecalho);
            cabecalho.add("codigoServico", codigoServico);
        }
        for (JsonObject item : lista(servico, "itensServico").collect(Collectors.toList())) {
            JsonObject itemServico = item.getAsJsonObject("itemServico");
            codigoDoServidor(itemServico);
            itemServico.add("codigoServico", codigoServico);
            for (JsonObject imagem : lista(item, "imagensItemServico").collect(Collectors.toList())) {
                codigoDoServidor(imagem);
                imagem.add("codigoItem", itemServico.get("codigo"));
            }
        }
    }

    private static void codigoDoServidor(JsonObject objeto) {
        if (numero(objeto, "codigo") == null) {
            objeto.addProperty("codigo", 90000 + proximoCodigo());
        }
    }

    /** Kept in the group's "servicos", replacing an earlier copy with the same codigo. */
    private static void guardar(JsonObject grupo, JsonObject servico) {
        if (!grupo.has("servicos")) {
            grupo.add("servicos", new JsonArray());
        }
        JsonArray guardados = grupo.getAsJsonArray("servicos");
        Long codigo = numero(servico.getAsJsonObject("servicoMobile"), "codigo");
        for (int i = 0; i < guardados.size(); i++) {
            if (codigo.equals(numero(guardados.get(i).getAsJsonObject().getAsJsonObject("servicoMobile"), "codigo"))) {
                guardados.set(i, servico);
                return;
            }
        }
        guardados.add(servico);
    }

    /** The user's scheduled services whose SC has not been synced back yet. */
    private static Resposta agendamentos(JsonObject grupo, Long codigoFun) {
        Set<Long> sincronizados = lista(grupo, "servicos").map(s -> numero(s.getAsJsonObject("servicoMobile"), "codigoSc"))
                .collect(Collectors.toSet());
        JsonObject resposta = new JsonObject();
        resposta.add("codigoFun", codigoFun == null ? JsonNull.INSTANCE : new JsonPrimitive(codigoFun));
        resposta.add("servicos", array(lista(grupo, "agendamentos")
                .filter(a -> Objects.equals(numero(a.getAsJsonObject("servicoMobile"), "codigoFun"), codigoFun))
                .filter(a -> !sincronizados.contains(numero(a.getAsJsonObject("servicoMobile"), "codigoSc")))
                .map(JsonObject::deepCopy)));
        return json(resposta);
    }

    /** "nome###codigo" rows of the header item's linked query. */
    private static Resposta autoComplete(JsonObject grupo, JsonObject item) {
        String sql = valor(item, "sqlCampoVinculado");
        if (vazio(sql)) {
            sql = lista(grupo, "itensCabecalho").filter(i -> Objects.equals(numero(i, "codigo"), numero(item, "codigo")))
                    .map(i -> valor(i, "sqlCampoVinculado")).filter(Objects::nonNull).findFirst().orElse("");
        }
        return json(array(consulta(sql).map(JsonPrimitive::new)));
    }

    /** Runs "SELECT codigo, nome FROM array [ORDER BY coluna]" over a top-level array of the data. */
    private static Stream<String> consulta(String sql) {
        Matcher m = CONSULTA.matcher(sql);
        if (!m.matches()) {
            throw new IllegalArgumentException("consulta não suportada: " + sql);
        }
        String tabela = ServidorStub.dados.keySet().stream().filter(m.group(3)::equalsIgnoreCase).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("tabela inexistente: " + m.group(3)));
        Stream<JsonObject> linhas = lista(tabela);
        if (m.group(4) != null) {
            linhas = linhas.sorted(Comparator.comparing(l -> Objects.toString(coluna(l, m.group(4)), "")));
        }
        return linhas.map(l -> coluna(l, m.group(2)) + "###" + coluna(l, m.group(1)));
    }

    private static String coluna(JsonObject linha, String nome) {
        return linha.keySet().stream().filter(nome::equalsIgnoreCase).findFirst().map(k -> valor(linha, k)).orElse(null);
    }

    /**
     * Boarding stops (tipo "I") of the user's client lines within "distancia" km of the position, nearest first;
     * "tipo" adm keeps ADM lines, turno keeps TURNO lines of the chosen "turma" (its last letter).
     */
    private static Resposta pontosProximos(JsonObject grupo, Pedido pedido) {
        Long codigoFun = pedido.numero("codigofun");
        JsonObject funcionario = lista(grupo, "passageiros").filter(p -> Objects.equals(numero(p, "codigo"), codigoFun)).findFirst().orElse(null);
        if (funcionario == null) {
            return texto(404, "Funcionário não encontrado!");
        }
        double[] posicao = {Double.parseDouble(pedido.parametro("latitude")), Double.parseDouble(pedido.parametro("longitude"))};
        double raio = (pedido.numero("distancia") == null ? 2 : pedido.numero("distancia")) * 1000.0;
        String tipo = Objects.toString(pedido.parametro("tipo"), "").toUpperCase();
        String turma = Objects.toString(pedido.parametro("turma"), "").trim().toUpperCase();
        List<JsonObject> linhas = lista("linhas")
                .filter(l -> Objects.equals(numero(l, "_cli"), numero(funcionario, "codigoCli")))
                .filter(l -> !tipo.contains("ADM") || "ADM".equals(valor(l, "tipoLinha")))
                .filter(l -> !tipo.contains("TURNO") || "TURNO".equals(valor(l, "tipoLinha"))
                        && (turma.isEmpty() || valor(l, "_turma") != null && turma.endsWith(valor(l, "_turma"))))
                .collect(Collectors.toList());
        JsonObject resposta = new JsonObject();
        resposta.add("itinerarios", array(lista("itinerarios")
                .filter(i -> "I".equals(valor(i, "tipo")))
                .filter(i -> distanciaMetros(posicao, coordenada(valor(i, "coordenada"))) <= raio)
                .sorted(Comparator.comparingDouble(i -> distanciaMetros(posicao, coordenada(valor(i, "coordenada")))))
                .flatMap(i -> linhas.stream().filter(l -> Objects.equals(numero(l, "codigoLinha"), numero(i, "codigoLinha"))).map(l -> {
                    double[] ponto = coordenada(valor(i, "coordenada"));
                    JsonObject itinerario = new JsonObject();
                    itinerario.add("codigo", i.get("codigo"));
                    itinerario.add("horario", i.get("horario"));
                    itinerario.add("codigoLinha", i.get("codigoLinha"));
                    itinerario.add("linha", l.get("descricao"));
                    itinerario.add("pontoReferencia", i.get("pontoReferencia"));
                    itinerario.add("endereco", i.get("descricao"));
                    itinerario.addProperty("latitude", String.valueOf(ponto[0]));
                    itinerario.addProperty("longitude", String.valueOf(ponto[1]));
                    itinerario.add("qtdPassageiro", i.get("quantidadePassageiro"));
                    itinerario.add("qtdMaxPassageiro", i.get("_capacidade"));
                    return itinerario;
                }))));
        return json(resposta);
    }
}
