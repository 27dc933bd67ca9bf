/*
 * Wraps the whole reply for Gson: a response code, message and timestamp as text, plus the nested
 * Response body, which stays null when absent.
 */
package com.solderia.milk.models.todaysdelivery;

import com.google.gson.annotations.SerializedName;

public class TodaysDelivery {


    /**
     * A String, so compare codes with equals() rather than ==.
     */
    @SerializedName("responsecode")
    private String responsecode;

    @SerializedName("response")
    private Response response;

    @SerializedName("message")
    private String message;

    @SerializedName("timestamp")
    private String timestamp;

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
