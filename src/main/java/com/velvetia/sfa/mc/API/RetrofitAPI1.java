package com.velvetia.sfa.mc.API;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the api/bajajAPI/... calls, relative to https://portal.example/.
 * One instance is built on first use and kept.
 */
public class RetrofitAPI1 {

    private static final String BASE_URL = "https://portal.example/";

    private static RetrofitAPI1 instance;

    private final RetrofitAPIInterface api;

    private RetrofitAPI1() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        api = retrofit.create(RetrofitAPIInterface.class);
    }

    public static synchronized RetrofitAPI1 getInstance() {
        if (instance == null) {
            instance = new RetrofitAPI1();
        }
        return instance;
    }

    public static RetrofitAPIInterface getApi() {
        return getInstance().api;
    }
}
