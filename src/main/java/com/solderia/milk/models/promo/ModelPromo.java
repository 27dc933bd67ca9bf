/*
 * Promo reply whose four public text fields are read directly, without getters.
 */
package com.solderia.milk.models.promo;

import com.google.gson.annotations.SerializedName;

public class ModelPromo {

    @SerializedName("responsecode")
    public String responsecode;


    /**
     * Typed as String, so Gson fails if this key holds an object or an array.
     */
    @SerializedName("response")

    public String response;

    @SerializedName("message")
    public String message;

    @SerializedName("timestamp")
    public String timestamp;

}
