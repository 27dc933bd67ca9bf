/*
 * Gson target for a reply whose response key holds a list of complaint entries. Each entry is
 * parsed into the Response class of this package. There is a getter and a setter for every field,
 * and absent keys leave fields null.
 */
package com.solderia.milk.models.complaints.issue;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelIssue {

    @SerializedName("message")
    private String mMessage;
    /**
     * Null if the key is missing and empty if the JSON array is empty. Check for both before
     * iterating.
     */
    @SerializedName("response")
    private List<Response> mResponse;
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

    public List<Response> getResponse() {
        return mResponse;
    }

    public void setResponse(List<Response> mResponse) {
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
