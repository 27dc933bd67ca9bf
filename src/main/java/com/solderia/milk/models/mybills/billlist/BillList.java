/*
 * Gson target for a reply whose response array becomes ResponseItem objects from this same
 * package, not the milktypes one. getResponse returns the list itself, which is null when the key
 * is absent.
 */
package com.solderia.milk.models.mybills.billlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillList{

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

	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("response")
	private List<ResponseItem> response;

	@SerializedName("message")
	private String message;

	@SerializedName("timestamp")
	private String timestamp;
}
