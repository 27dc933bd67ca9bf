/*
 * Gson target for a reply holding complaint counts in its response key. It mirrors
 * CountComplaints, but has setters and uses the Response class of this package. Absent keys leave
 * their fields null.
 */
package com.solderia.milk.models.complaints.counts;

import com.google.gson.annotations.SerializedName;

public class NoOfComplaints {

    @SerializedName("message")
    private String mMessage;
    /**
     * Resolves to Response in complaints.counts, not to the class of the same name in
     * complaints.count or complaints.issue.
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

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public Response getResponse() {
        return mResponse;
    }

    public void setResponse(Response mResponse) {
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
