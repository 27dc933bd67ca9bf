/*
 * Gson-mapped envelope for a wallet payment-history JSON reply, with the same keys as the
 * subscription envelope. Its response field holds the wallet package's page type, so the two
 * envelopes are not interchangeable.
 */
package com.solderia.milk.models.paymentHistoryTab.wallet;

import com.google.gson.annotations.SerializedName;

public class ModelPaymentHistoryWallet {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("response")
    private Response mResponse;
    @SerializedName("responsecode")
    private String mResponsecode;
    /**
     * Kept as the raw JSON string; nothing here parses it into a date.
     */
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
