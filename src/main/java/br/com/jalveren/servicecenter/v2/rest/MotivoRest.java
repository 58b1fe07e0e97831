/*
 * Fetches motivo synchronization data with a GET to /v2/motivos/sincronizacao/dados, sending
 * grupoAcesso and codigoCli as query parameters.
 */
package br.com.jalveren.servicecenter.v2.rest;

import br.com.jalveren.servicecenter.v2.repository.pojo.models.SincronizacaoModel;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.ResponseEntity;

@Deprecated
public class MotivoRest extends BaseRest {

    private final static String URI_DADOS = "/v2/motivos/sincronizacao/dados";

    public SincronizacaoModel sincronizacaoDados(String pGrupoAcesso, String pCodigoCli) {
        Map<String, String> params = new HashMap<>();
        params.put("grupoAcesso", pGrupoAcesso);
        params.put("codigoCli", pCodigoCli);

        // Any exception is swallowed, so callers get null both when the request fails and when the
        // response has no body.
        try {
            ResponseEntity<SincronizacaoModel> response = restTemplate.getForEntity(loadUrlWith(URI_DADOS, params), SincronizacaoModel.class);
            if (response != null && response.getBody() != null) {
                return response.getBody();
            }
        } catch (Exception e) {
        }

        return null;
    }

}
