/*
 * Gson fills this envelope from JSON: the four fields take the keys named in the annotations, so
 * the Java names can change but those strings must match the server. The nested Response carries
 * the invoice and total, and a key missing from the JSON leaves its field null.
 */
package com.solderia.milk.models.paymentInfo;

import com.google.gson.annotations.SerializedName;

public class PaymentInfoFromServer {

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
