package com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * The base URL comes from the system property moreapp.base.url; the client is rebuilt when it
     * changes.
     */
    public static synchronized Retrofit getClient() {
        String url = System.getProperty("moreapp.base.url", "http://localhost:8080/");
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
