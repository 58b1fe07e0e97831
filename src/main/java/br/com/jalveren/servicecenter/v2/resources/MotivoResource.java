/*
 * Declares two GET overloads for motivo synchronization data; passing a module selects the
 * dadosmodulo endpoint, otherwise dados is used. Both return a Call that Jackson decodes into
 * SincronizacaoModel.
 */
package br.com.jalveren.servicecenter.v2.resources;

import br.com.jalveren.servicecenter.v2.repository.pojo.models.SincronizacaoModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MotivoResource {

    @GET("v2/motivos/sincronizacao/dados")
    Call<SincronizacaoModel> sincronizacaoDados(@Query("grupoAcesso") String pGrupoAcesso, @Query("codigoCli") String pCodigoCli);

    @GET("v2/motivos/sincronizacao/dadosmodulo")
    Call<SincronizacaoModel> sincronizacaoDados(@Query("grupoAcesso") String pGrupoAcesso, @Query("codigoCli") String pCodigoCli, @Query("modulo") String pModulo);

}
