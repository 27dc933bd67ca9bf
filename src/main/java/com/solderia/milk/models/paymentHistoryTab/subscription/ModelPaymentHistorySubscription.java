/*
 * Gson-mapped envelope for a subscription payment-history JSON reply. The message, response code
 * and timestamp stay as raw strings. The response key is read into the nested page object from
 * this same package.
 */
package com.solderia.milk.models.paymentHistoryTab.subscription;

import com.google.gson.annotations.SerializedName;

public class ModelPaymentHistorySubscription {

    @SerializedName("message")
    private String mMessage;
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
