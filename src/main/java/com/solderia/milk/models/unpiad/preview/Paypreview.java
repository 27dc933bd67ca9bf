package com.solderia.milk.models.unpiad.preview;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the unpaid bills payment preview.
 */
public class Paypreview {

    /**
     * Null if the reply holds no "response" object.
     */
    @SerializedName("response")
    private Response response;

    /**
     * Only "response" is mapped here. Other keys in the reply are ignored.
     */
    public Response getResponse() {
        return response;
    }
}
