package com.solderia.milk.adapters.api_insatlled_user;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports the device a user logged in on (device_id, device_name, install_at, version).
 */
public interface UpdateLoginDeviceDetails {

    /**
     * Sent form-encoded, one field per map entry; the path resolves against the client's base URL.
     */
    @FormUrlEncoded
    @POST("user/install")
    Call<InstalledUserDataModel> onStoreInslattedDevice(@FieldMap HashMap<String, String> params);
}
