/*
 * Retrofit declarations for the trafego endpoints: trafegos by matricula, the live position of a
 * vehicle by plate, and the information entries of one trafego by code. Each returns a Call that
 * the caller must execute or enqueue.
 */
package br.com.jalveren.localizalinhaonibus.webservices.v2;

import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.InformacoesTrafego;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.PosicaoTempoReal;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.Trafego;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CentralPoolWebservice {

    @GET("trafego/{matricula}")
    Call<List<Trafego>> trafegosDisponiveis(@Path("matricula") String matricula);

    @GET("posicaotrafego/busca")
    Call<PosicaoTempoReal> posicaoAtualVeiculo(@Query("placa") String placa);

    @GET("trafego/{codigoTra}/informacoes")
    Call<List<InformacoesTrafego>> informacoesTrafego(@Path("codigoTra") Long codigoTra);

}
