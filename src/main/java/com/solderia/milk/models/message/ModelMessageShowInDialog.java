/*
 * Holds a message reply with a nested Response record. No field carries SerializedName, so a
 * reader that maps by field name needs JSON keys spelled exactly as these fields are.
 */
package com.solderia.milk.models.message;

@SuppressWarnings("unused")
public class ModelMessageShowInDialog {

    private String responsecode;

    private Response response;

    private String message;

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
