/*
 * Top-level envelope of the product reply: Gson maps response to the nested Response holding the
 * product list, server time and cart count, beside the code, message and timestamp strings.
 */
package com.solderia.milk.models.products;

import com.google.gson.annotations.SerializedName;

public class ProductsModel {

    @SerializedName("response")
    private Response response;

    @SerializedName("responsecode")
    private String responsecode;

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
