/*
 * Gson target with the same four keys and types as ModelCalledLaterConfirmationAddress: message,
 * response, responsecode and timestamp. It has a getter and a setter for each field. Keys missing
 * from the JSON leave their fields null.
 */
package com.solderia.milk.models.addressLatLng;

import com.google.gson.annotations.SerializedName;

public class ModelLatLngAdded {

    @SerializedName("message")
    private String mMessage;
    /**
     * Object-typed, so any JSON number here becomes a Double, even a whole number such as 5, which
     * becomes 5.0. Check the type before casting.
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
