/*
 * Wraps a wallet reply whose response key holds a single number, read as a double. Only getters
 * exist, and a missing response key yields 0.0.
 */
package com.solderia.milk.models.mywallet;

import com.google.gson.annotations.SerializedName;

public class Response{

    @SerializedName("responsecode")
    private String responsecode;

    @SerializedName("response")
    private double response;

    @SerializedName("message")
    private String message;

    @SerializedName("timestamp")
    private String timestamp;

    public String getResponsecode() {
        return responsecode;
    }

    public double getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
