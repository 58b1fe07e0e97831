/*
 * Declares the servico endpoints for a Retrofit proxy: a POST that sends and returns a
 * SincronizacaoPOJO, a validation POST whose JSON body is the list of header items and whose reply
 * is a list of strings, and a GET for agendamentos by employee code. grupoAcesso is a query
 * parameter on each call.
 */
package br.com.jalveren.servicecenter.v2.resources;

import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemCabecalhoServico;
import br.com.jalveren.servicecenter.v2.repository.pojo.rest.SincronizacaoPOJO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServicoResource {

    @POST("v2/servicos/sincronizacao")
    Call<SincronizacaoPOJO> sincronizacaoServicos(@Query("grupoAcesso") String pGrupoAcesso, @Body SincronizacaoPOJO sincronizacaoRest);

    @POST("v2/servicos/validar")
    Call<List<String>> validacaoServico(@Query("grupoAcesso") String pGrupoAcesso, @Query("motivo") Long pCodigoMotivo, @Body List<CgItemCabecalhoServico> item);

    @GET("v2/servicos/agendamentos")
    Call<SincronizacaoPOJO> agendamentos(@Query("grupoAcesso") String pGrupoAcesso, @Query("codigoFun") String pCodigoFun);

}
