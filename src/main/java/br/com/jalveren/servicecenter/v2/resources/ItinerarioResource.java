/*
 * Declares the itinerary search as a POST with no body, every argument sent as a query parameter,
 * returning a Call that the caller must execute or enqueue to get the
 * SincronizacaoItinerarioModel.
 */
package br.com.jalveren.servicecenter.v2.resources;

import br.com.jalveren.servicecenter.v2.repository.pojo.models.SincronizacaoItinerarioModel;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ItinerarioResource {

    @POST("v2/itinerarios/buscaItinerario")
    Call<SincronizacaoItinerarioModel> sincronizacaoItinerarios(@Query("grupoAcesso") String pGrupoAcesso, @Query("codigofun") Long pCodigoFun, @Query("latitude") String pLatitude, @Query("longitude") String pLongitude, @Query("distancia") Integer pDistanciaMassa, @Query("tipo") String pTipoComparacao, @Query("turma") String pTurma);

}
