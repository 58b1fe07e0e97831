package br.com.jalveren.localizalinhaonibus.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    /**
     * Plain Gson, like the web services; the caller casts the result to the type it passes.
     */
    public static Object fromJson(String json, Type tipo) {
        return new Gson().fromJson(json, tipo);
    }
}
