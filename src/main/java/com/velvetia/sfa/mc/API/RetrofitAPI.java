package com.velvetia.sfa.mc.API;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the mechanic calls (get_mechanics/..., get_mechanic/...), relative to
 * https://portal.example/mc/.
 * One instance is built on first use and kept.
 */
public class RetrofitAPI {

    private static final String BASE_URL = "https://portal.example/mc/";

    private static RetrofitAPI instance;

    private final RetrofitAPIInterface api;

    private RetrofitAPI() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        api = retrofit.create(RetrofitAPIInterface.class);
    }

    public static synchronized RetrofitAPI getInstance() {
        if (instance == null) {
            instance = new RetrofitAPI();
        }
        return instance;
    }

    public static RetrofitAPIInterface getApi() {
        return getInstance().api;
    }
}
