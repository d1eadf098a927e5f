package com.lanlenor.ach.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client used to reach the mobile API.
 */
public class ApiHelper {
    /**
     * Each call makes a new Gson, OkHttpClient and Retrofit, so nothing is shared between the
     * services it returns.
     */
    public static ApiInterface getApiClient() {
        // Lenient mode lets Gson accept JSON that strict parsing would reject.
        Gson gson = new GsonBuilder().setLenient().create();
        // Must end with "/": Retrofit rejects a base URL without it, and relative paths such as
        // "connect" resolve beneath it. The system property "ach.api.baseUrl" points it elsewhere.
        String BASE_URL = System.getProperty("ach.api.baseUrl", "https://backend.example/mobile/api/");
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        return retrofit.create(ApiInterface.class);
    }
}
