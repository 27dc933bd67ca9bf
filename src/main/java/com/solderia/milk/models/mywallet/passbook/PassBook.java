/*
 * Envelope for a passbook reply whose response key carries a JSON array, which Gson parses into a
 * list of passbook ResponseItem entries. A missing or null array leaves the list null, not empty.
 */
package com.solderia.milk.models.mywallet.passbook;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassBook{

	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("response")
	private List<ResponseItem> response;

	@SerializedName("message")
	private String message;

	@SerializedName("timestamp")
	private String timestamp;

	public String getResponsecode() {
		return responsecode;
	}

	public List<ResponseItem> getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
