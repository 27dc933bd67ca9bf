package com.solderia.milk.adapters.api_insatlled_user;

import com.solderia.milk.api.RetrofitCall;

import retrofit2.Retrofit;

/**
 * Client for the installed-device report, on the main API's base URL.
 */
public class UpdateDeviceRetrofitCall {

    /**
     * Reads BASE_URL on every call, so a changed address gets its own cached client.
     */
    public static Retrofit getClient() {
        return RetrofitCall.getClient(RetrofitCall.BASE_URL);
    }
}
