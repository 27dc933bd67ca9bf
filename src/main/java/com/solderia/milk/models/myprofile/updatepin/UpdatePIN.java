/*
 * Wraps a reply that Gson parses from JSON: string code, message and timestamp, plus a body typed
 * as the Response from the forceupdate package, not the Response in this package.
 */
package com.solderia.milk.models.myprofile.updatepin;

import com.solderia.milk.models.forceupdate.Response;
import com.google.gson.annotations.SerializedName;

public class UpdatePIN {
    @SerializedName("responsecode")
    private String responsecode;
    @SerializedName("response")
    private Response response;
    @SerializedName("message")
    private String message;
    @SerializedName("timestamp")
    private String timestamp;

    public String getResponsecode() {
        return responsecode;
    }

    public Response getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

}
