/*
 * Read-only envelope for a subscription reply: Gson sets the fields by reflection from the named
 * keys, so no setters are needed. Its nested Response is the one in this package, not the payment
 * one.
 */
package com.solderia.milk.models.paysubscription;

import com.google.gson.annotations.SerializedName;

public class Preview {
    @SerializedName("message")
    private String message;

    @SerializedName("responsecode")
    private String responsecode;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("response")
    private Response response;

    public String getResponsecode() {
        return responsecode;
    }

    public Response getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
