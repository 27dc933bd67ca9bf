/*
 * Gson target for a reply that holds a response code, a message, a timestamp and a list of
 * strings. The getter returns that same list, and it is null when the response key is absent.
 */
package com.solderia.milk.models.mybills.billedmonths;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BilledMonths{

	@SerializedName("responsecode")
	private String responsecode;

	public String getResponsecode() {
		return responsecode;
	}

	public List<String> getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public String getTimestamp() {
		return timestamp;
	}

	@SerializedName("response")
	private List<String> response;

	@SerializedName("message")
	private String message;

	@SerializedName("timestamp")
	private String timestamp;
}
