/*
 * Gson fills these public fields directly, and the JSON key response lands in count as a String.
 */
package com.solderia.milk.models.products;

import com.google.gson.annotations.SerializedName;

public class Cartcount {

    @SerializedName("message")
    public String message;
    @SerializedName("responsecode")
    public String responsecode;
    @SerializedName("response")
    public String count;
}
