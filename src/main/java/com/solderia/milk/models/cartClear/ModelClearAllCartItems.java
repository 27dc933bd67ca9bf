/*
 * Gson target for a four-key reply. Unlike its sibling models, it holds responsecode as a number
 * rather than as text. Every field has a getter and a setter, and absent keys stay null.
 */
package com.solderia.milk.models.cartClear;

import com.google.gson.annotations.SerializedName;

public class ModelClearAllCartItems {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("response")
    private Object mResponse;
    /**
     * Boxed Integer, so a missing key gives null and unboxing it throws. A JSON value of 200 or
     * "200" parses, but non-numeric text makes Gson fail the whole parse.
     */
    @SerializedName("responsecode")
    private Integer mResponsecode;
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

    public Integer getResponsecode() {
        return mResponsecode;
    }

    public void setResponsecode(Integer mResponsecode) {
        this.mResponsecode = mResponsecode;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

}
