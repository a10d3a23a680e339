package com.velvetia.sfa.mc.API;

/**
 * Retrofit client for the calls under api/, relative to https://portal.example/.
 * One instance is built on first use and kept.
 */
public class RetrofitAPI1 {

    private static final String BASE_URL = "https://portal.example/";

    private static RetrofitAPI1 instance;

    private final RetrofitAPIInterface api;

    private RetrofitAPI1() {
        api = RetrofitAPI.create(BASE_URL);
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
