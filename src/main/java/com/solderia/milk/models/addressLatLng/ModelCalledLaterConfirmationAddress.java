/*
 * Gson target for a four-key reply: message, response, responsecode and timestamp. Every field has
 * a getter and a setter, so a parsed instance can be changed before it is used. Any key missing
 * from the JSON stays null.
 */
package com.solderia.milk.models.addressLatLng;

import com.google.gson.annotations.SerializedName;

public class ModelCalledLaterConfirmationAddress {

    @SerializedName("message")
    private String mMessage;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON: String, Double, Boolean, a
     * map, a list or null. Callers must check the type before casting.
     */
    @SerializedName("response")
    private Object mResponse;
    @SerializedName("responsecode")
    private String mResponsecode;
    @SerializedName("timestamp")
    private String mTimestamp;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public Object getResponse() {
        return mResponse;
    }

    public void setResponse(Object mResponse) {
        this.mResponse = mResponse;
    }

    public String getResponsecode() {
        return mResponsecode;
    }

    public void setResponsecode(String mResponsecode) {
        this.mResponsecode = mResponsecode;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

}
