/*
 * Shared base for the RestTemplate clients: the constructor wires Gson-based JSON conversion and a
 * five-minute (300000 ms) connect timeout, and subclasses build request URLs with loadUrlWith and
 * call restTemplate directly. The server URL is captured from LogonSingleton when each instance is
 * created.
 */
package br.com.jalveren.servicecenter.v2.rest;

import br.com.jalveren.servicecenter.v2.rest.adapters.ByteArrayToBase64TypeAdapter;
import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Deprecated
class BaseRest {

    String baseUrl = LogonSingleton.getUrlServidor();
    RestTemplate restTemplate;

    BaseRest() {
        restTemplate = new RestTemplate(getClientHttpRequestFactory());

        // Dates are written and parsed as yyyy-MM-dd HH:mm:ss, and byte[] values go through
        // ByteArrayToBase64TypeAdapter.
        GsonBuilder builder = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setPrettyPrinting();

        ByteArrayToBase64TypeAdapter byteAdapter = new ByteArrayToBase64TypeAdapter();

        Gson gson = builder.registerTypeHierarchyAdapter(byte[].class, byteAdapter).create();

        GsonHttpMessageConverter gsonMessageConverter = new GsonHttpMessageConverter();
        gsonMessageConverter.setGson(gson);

        // The converter is appended after RestTemplate's defaults, and RestTemplate picks the
        // first converter in the list that can handle a type.
        restTemplate.getMessageConverters().add(gsonMessageConverter);
        restTemplate.setRequestFactory(getClientHttpRequestFactory());
    }

    // Builds the full URL with the parameters appended as a query string
    String loadUrlWith(String uri, Map<String, String> params) {
        // A null map is treated as empty, which yields the base URL, the URI and a bare trailing
        // "?". Example: baseUrl B, uri /v2/x and params grupoAcesso=A, codigoCli=7 give
        // B/v2/x?grupoAcesso=A&codigoCli=7, with pairs in HashMap iteration order.
        if (params == null) {
            params = new HashMap<>();
        }

        String queryParams = "?";
        String joinParam = "";

        for (String key : params.keySet()) {
            queryParams += joinParam + key + "=" + params.get(key);
            joinParam = "&";
        }

        return baseUrl + uri + queryParams;
    }

    private ClientHttpRequestFactory getClientHttpRequestFactory() {
        HttpComponentsClientHttpRequestFactory clientHttpRequestFactory
                = new HttpComponentsClientHttpRequestFactory();
        //Connect timeout
        clientHttpRequestFactory.setConnectTimeout(300000);
        return clientHttpRequestFactory;
    }
}
