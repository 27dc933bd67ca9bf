package com.solderia.milk.adapters.api_insatlled_user;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the installed-device report; Login does not read it.
 */
public class InstalledUserDataModel {

    /**
     * Field names match the JSON keys; every value, responsecode included, is kept as a string.
     */
    @SerializedName("responsecode")
    public String responsecode;
    @SerializedName("message")
    public String message;
    @SerializedName("timestamp")
    public String timestamp;
}
