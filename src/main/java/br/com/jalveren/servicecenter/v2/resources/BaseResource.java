/*
 * Builds one Retrofit client per instance from the server URL in LogonSingleton, with Jackson for
 * JSON and one-minute connect, write and read timeouts, and hands out typed proxies for the
 * motivo, servico and itinerario endpoint interfaces. The URL is read once, so a changed server
 * URL needs a new instance.
 */
package br.com.jalveren.servicecenter.v2.resources;

import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class BaseResource {

    private Retrofit retrofit;

    public BaseResource() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES).build();

        retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(LogonSingleton.getUrlServidor() + "/")
                .addConverterFactory(JacksonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public MotivoResource motivo() {
        return retrofit.create(MotivoResource.class);
    }

    public ServicoResource servico() {
        return retrofit.create(ServicoResource.class);
    }

    public ItinerarioResource itinerario() {
        return retrofit.create(ItinerarioResource.class);
    }
}
