/*
 * Wraps a product payment response: a code, a message, a timestamp and a list of ResponseItem
 * records, all filled by Gson.
 */
package com.solderia.milk.models.payhistory.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductPayments {

	@SerializedName("responsecode")
	private String responsecode;

	/**
	 * Null when the key is absent; empty for an empty array.
	 */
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
