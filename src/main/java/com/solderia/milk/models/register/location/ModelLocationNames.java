/*
 * Gson target for a location-name reply that has both getters and setters, so it can be filled
 * from JSON or built by hand. The m-prefixed fields still map to the plain keys, because
 * @SerializedName sets the JSON key, not the field name.
 */
package com.solderia.milk.models.register.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelLocationNames {


    @SerializedName("message")
    private String mMessage;
    @SerializedName("response")
    private List<Response> mResponse;
    @SerializedName("responsecode")
    private String mResponsecode;
    @SerializedName("timestamp")
    private String mTimestamp;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public List<Response> getResponse() {
        return mResponse;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getResponse.
     */
    public void setResponse(List<Response> response) {
        mResponse = response;
    }

    public String getResponsecode() {
        return mResponsecode;
    }

    public void setResponsecode(String responsecode) {
        mResponsecode = responsecode;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }

}
