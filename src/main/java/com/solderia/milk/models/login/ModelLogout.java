/*
 * Gson fills the logout reply: a response code, a message, a timestamp and an untyped response,
 * each with a getter and a setter.
 */
package com.solderia.milk.models.login;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ModelLogout {

    @SerializedName("responsecode")
    private String mResponsecode;
    /**
     * Declared Object, so the parsed type follows the JSON: null stays null, text becomes String,
     * a number becomes Double and an object becomes a map, and callers must check the type before
     * casting.
     */
    @SerializedName("response")
    private Object mResponse;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("timestamp")
    private String mTimestamp;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Object getResponse() {
        return mResponse;
    }

    public void setResponse(Object response) {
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
