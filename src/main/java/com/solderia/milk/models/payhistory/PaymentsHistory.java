/*
 * Envelope for the payment history reply. Gson parses its response key into the payhistory
 * Response, which splits payments into wallet, product and subscription lists.
 */
package com.solderia.milk.models.payhistory;

import com.google.gson.annotations.SerializedName;

public class PaymentsHistory{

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
