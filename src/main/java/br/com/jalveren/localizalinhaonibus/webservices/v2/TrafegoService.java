/*
 * Retrofit declarations that look up a trafego and its passengers by codigotra and base. Both
 * values travel as query parameters, so "?codigotra=10&base=2" is appended to the path.
 */
package br.com.jalveren.localizalinhaonibus.webservices.v2;

import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.PassageirosCentral;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.TrafegosCentral;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TrafegoService {

    @GET("restful-services/trafego/buscacodigo")
    Call<TrafegosCentral> buscaDadosTrafego(@Query("codigotra") String codigotra, @Query("base") String base);

    @GET("restful-services/passageiro/buscacodigotra")
    Call<PassageirosCentral> buscaDadosPassageiros(@Query("codigotra") String codigotra, @Query("base") String base);

}
