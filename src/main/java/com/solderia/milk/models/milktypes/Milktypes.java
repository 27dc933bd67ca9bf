package com.solderia.milk.models.milktypes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope of the milk types list; "response" holds one ResponseItem per milk type.
 */
public class Milktypes {

    @SerializedName("responsecode")
    private String responsecode;

    /**
     * Null when the reply has no "response" key. Gson leaves fields it does not find at their
     * defaults.
     */
    @SerializedName("response")
    private List<ResponseItem> response;

    @SerializedName("message")
    private String message;

    public String getResponsecode() {
        return responsecode;
    }

    public List<ResponseItem> getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
