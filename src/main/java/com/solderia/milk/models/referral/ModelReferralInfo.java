/*
 * Referral reply envelope: text message, code and timestamp around a single Response object, each
 * with a getter and a setter.
 */
package com.solderia.milk.models.referral;

import com.google.gson.annotations.SerializedName;

public class ModelReferralInfo {

    @SerializedName("message")
    private String mMessage;
    /**
     * Resolves to this package's Response without an import; the propayment and register packages
     * each declare a different Response class with other fields.
     */
    @SerializedName("response")
    private Response mResponse;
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

    public Response getResponse() {
        return mResponse;
    }

    public void setResponse(Response response) {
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
