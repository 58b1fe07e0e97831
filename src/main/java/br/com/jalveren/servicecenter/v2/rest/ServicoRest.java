/*
 * Posts servico data to the server through the inherited RestTemplate: synchronization, item
 * validation and SQL-backed lookups of a header item's field values. Each method sends grupoAcesso
 * as a query parameter, posts its object as the JSON body and returns null instead of throwing
 * when the request fails or the body is empty.
 */
package br.com.jalveren.servicecenter.v2.rest;

import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemCabecalhoServico;
import br.com.jalveren.servicecenter.v2.repository.pojo.rest.SincronizacaoPOJO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;

@Deprecated
public class ServicoRest extends BaseRest {

    private final static String URI_SINCRONIZACAO = "/v2/servicos/sincronizacao";
    private final static String URI_BUSCA_SQL = "/v2/servicos/buscaSqlVinculado";
    private final static String URI_BUSCA_SQL_CAMPO_AUTO_COMPLETE = "/v2/servicos/buscaSqlCampoAutoComplete";
    private final static String URI_BUSCA_ITINERARIO = "/v2/servicos/buscaItinerario";
    private final static String URI_VALIDACAO = "/v2/servicos/validar";

    /**
     * Sends the local SincronizacaoPOJO and returns the server's SincronizacaoPOJO reply, or null.
     */
    public SincronizacaoPOJO sincronizacaoServicos(String pGrupoAcesso, SincronizacaoPOJO sincronizacaoRest) {
        Map<String, String> params = new HashMap<>();
        params.put("grupoAcesso", pGrupoAcesso);

        try {
            ResponseEntity<SincronizacaoPOJO> response = restTemplate.postForEntity(loadUrlWith(URI_SINCRONIZACAO, params), sincronizacaoRest, SincronizacaoPOJO.class);
            if (response != null && response.getBody() != null) {
                return response.getBody();
            }
        } catch (Exception e) {
        }

        return null;
    }

    public List<String> validacaoServico(String pGrupoAcesso, Long pCodigoMotivo, List<CgItemCabecalhoServico> item) {
        Map<String, String> params = new HashMap<>();
        params.put("grupoAcesso", pGrupoAcesso);
        // This runs before the try block, so a null pCodigoMotivo throws a NullPointerException to
        // the caller instead of returning null.
        params.put("motivo", pCodigoMotivo.toString());

        List<String> lista = null;
        try {
            // The reply is read as a String array; Arrays.asList wraps it in a fixed-size list, so
            // callers cannot add or remove entries.
            ResponseEntity<String[]> response = restTemplate.postForEntity(loadUrlWith(URI_VALIDACAO, params), item, String[].class);
            if (response != null && response.getBody() != null) {
                lista = Arrays.asList(response.getBody());
            }
        } catch (Exception e) {
        }
        return lista;
    }

    /**
     * Posts the item to buscaSqlVinculado with the entered valorCampo as a query parameter and
     * returns the server's string list, or null on failure or an empty body.
     */
    public List<String> buscaSqlCampoVinculado(String pGrupoAcesso, CgChItemCabecalho item, String valorCampo) {
        Map<String, String> params = new HashMap<>();
        params.put("grupoAcesso", pGrupoAcesso);
        params.put("valorCampo", valorCampo);

        List<String> lista = null;
        try {
            ResponseEntity<String[]> response = restTemplate.postForEntity(loadUrlWith(URI_BUSCA_SQL, params), item, String[].class);
            if (response != null && response.getBody() != null) {
                lista = Arrays.asList(response.getBody());
            }
        } catch (Exception e) {
        }
        return lista;
    }

    /**
     * Works like buscaSqlCampoVinculado but without a field value, posting to the auto-complete
     * endpoint.
     */
    public List<String> buscaSqlCampoAutoComplete(String pGrupoAcesso, CgChItemCabecalho item) {
        Map<String, String> params = new HashMap<>();
        params.put("grupoAcesso", pGrupoAcesso);

        List<String> lista = null;
        try {
            ResponseEntity<String[]> response = restTemplate.postForEntity(loadUrlWith(URI_BUSCA_SQL_CAMPO_AUTO_COMPLETE, params), item, String[].class);
            if (response != null && response.getBody() != null) {
                lista = Arrays.asList(response.getBody());
            }
        } catch (Exception e) {
        }
        return lista;
    }
}
