/*
 * Registration reply holding only a code, a message and a timestamp as text, with no user profile;
 * each field has a getter and a setter.
 */
package com.solderia.milk.models.register;

import com.google.gson.annotations.SerializedName;

public class ModelRegister {

    /**
     * The annotations bind the m-prefixed fields to the plain JSON keys.
     */
    @SerializedName("responsecode")
    private String mResponsecode;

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
