/*
 * Gson target for an OTP reply, holding only a response code and a message as read-only text.
 */
package com.solderia.milk.models.register;

import com.google.gson.annotations.SerializedName;

public class ModelOTP {

	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("message")
	private String message;

	public String getMessage(){
		return message;
	}

	public String getResponsecode(){
		return responsecode;
	}
}
