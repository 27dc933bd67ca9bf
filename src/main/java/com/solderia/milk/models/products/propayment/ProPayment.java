/*
 * Gson envelope for a payment reply: text code, message and timestamp, with the payment details in
 * a single Response object from this package rather than a list.
 */
package com.solderia.milk.models.products.propayment;

import com.google.gson.annotations.SerializedName;

public class ProPayment{

	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("response")
	private Response response;

	@SerializedName("message")
	private String message;

	@SerializedName("timestamp")
	private String timestamp;

	public String getResponsecode(){
		return responsecode;
	}

	public Response getResponse(){
		return response;
	}

	public String getMessage(){
		return message;
	}

	public String getTimestamp(){
		return timestamp;
	}
}
