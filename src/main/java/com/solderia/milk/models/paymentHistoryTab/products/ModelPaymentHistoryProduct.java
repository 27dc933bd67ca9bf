/*
 * Envelope for the products payment-history reply, with a response code, message and timestamp as
 * strings and a paged Response under "response". Every field has a getter and a setter.
 */
package com.solderia.milk.models.paymentHistoryTab.products;

import com.google.gson.annotations.SerializedName;

public class ModelPaymentHistoryProduct {

    @SerializedName("responsecode")
    private String mResponsecode;
    /**
     * This is the Response class of this package, holding paging counts and Result rows, not the
     * same-named class in payhistory.subinvoice.
     */
    @SerializedName("response")
    private Response mResponse;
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
