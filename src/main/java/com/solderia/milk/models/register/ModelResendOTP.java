/*
 * Resend OTP reply holding a code and a message; its package-access fields are also reachable
 * directly within this package.
 */
package com.solderia.milk.models.register;

import com.google.gson.annotations.SerializedName;

public class ModelResendOTP {

    @SerializedName("message")
    String message;

    @SerializedName("responsecode")
    String responsecode;


    public String getResponsecode(){
        return responsecode;
    }

    public String getMessage(){
        return message;
    }

}
