package com.velvetia.sfa.mc.API;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;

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

    // Callbacks run on the main thread, as Retrofit does on a device (on a plain JVM it would
    // call back on the OkHttp thread, where the screens may not touch their views).
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private final RetrofitAPIInterface api;

    private RetrofitAPI() {
        api = create(BASE_URL);
    }

    /** The API relative to baseUrl, with lenient Gson and callbacks on the main thread. */
    static RetrofitAPIInterface create(String baseUrl) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(RetrofitAPIInterface.class);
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
