package com.solderia.milk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the main API's base URL and the Retrofit clients built on it. BASE_URL is the setting
 * that points the app at its backend; it can be changed at run time, and a client is built once
 * per base URL. Callbacks are delivered on the main thread.
 */
public class RetrofitCall {

    /**
     * Must end in '/': Retrofit rejects other base URLs, and relative endpoint paths resolve
     * beneath it.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/api/";

    private static final Map<String, Retrofit> clients = new HashMap<>();

    /**
     * Synchronized to guard the map. Clients for earlier URLs stay cached for reuse.
     */
    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit retrofit = clients.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            clients.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
