package com.solderia.milk.models.time;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the server's date and time; the parts are in Response.
 */
public class Servertime {

    @SerializedName("responsecode")
    private String responsecode;

    /**
     * Null when the reply holds no "response" object, so check responsecode before reading it.
     */
    @SerializedName("response")
    private Response response;

    @SerializedName("message")
    private String message;

    public String getResponsecode() {
        return responsecode;
    }

    public Response getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
