/*
 * Gson envelope with the same shape as PDH: message, string response code, timestamp and a
 * ResponseItem list.
 */
package com.solderia.milk.models.PDH;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProDH{

	@SerializedName("message")
	private String message;

	@SerializedName("responsecode")
	private String responsecode;

	/**
	 * This list is null when the "response" key is absent and empty when the JSON holds an empty
	 * array.
	 */
	@SerializedName("response")
	private List<ResponseItem> response;

	@SerializedName("timestamp")
	private String timestamp;

	public String getResponsecode(){
		return responsecode;
	}

	public List<ResponseItem> getResponse(){
		return response;
	}

	public String getMessage(){
		return message;
	}

	public String getTimestamp(){
		return timestamp;
	}
}
