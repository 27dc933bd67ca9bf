/*
 * Envelope for a payment reply, with a response code, message and timestamp as text and a RazorKey
 * under "response". Getters and setters let it be built by hand as well as by Gson.
 */
package com.solderia.milk.models.payment;

import com.google.gson.annotations.SerializedName;

public class RayzorPaymentResponse {

	@SerializedName("responsecode")
	private String mResponsecode;
	/**
	 * Null when the JSON has no "response" object, so check it before calling RazorKey getters.
	 */
	@SerializedName("response")
	private RazorKey mResponse;
	@SerializedName("message")
	private String mMessage;
	@SerializedName("timestamp")
	private String mTimestamp;

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	public RazorKey getResponse() {
		return mResponse;
	}

	public void setResponse(RazorKey response) {
		mResponse = response;
	}

	public String getResponsecode() {
		return mResponsecode;
	}

	public void setResponsecode(String responsecode) {
		mResponsecode = responsecode;
	}

	public String getTimestamp() {
		return mTimestamp;
	}

	public void setTimestamp(String timestamp) {
		mTimestamp = timestamp;
	}

}
