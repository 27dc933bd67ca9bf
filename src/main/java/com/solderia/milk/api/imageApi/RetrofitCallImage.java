package com.solderia.milk.api.imageApi;

import com.solderia.milk.api.RetrofitCall;

import retrofit2.Retrofit;

/**
 * Client for the image upload, on the main API's base URL.
 */
public class RetrofitCallImage {

    /**
     * Reads BASE_URL on every call, so a changed address gets its own client.
     */
    public static Retrofit getClient() {
        return RetrofitCall.getClient(RetrofitCall.BASE_URL);
    }
}
