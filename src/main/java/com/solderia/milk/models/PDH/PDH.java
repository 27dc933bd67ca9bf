/*
 * Gson envelope for a list response: a message, a response code, a timestamp and a list of
 * ResponseItem records under the key "response".
 */
package com.solderia.milk.models.PDH;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PDH{

	@SerializedName("message")
	private String message;

	/**
	 * The code is held as a String, so callers must compare it with equals rather than as a
	 * number.
	 */
	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("response")
	private List<ResponseItem> response;

	@SerializedName("timestamp")
	private String timestamp;

	public String getResponsecode(){
		return responsecode;
	}

	/**
	 * Returns null if the JSON has no "response" key, so callers should check for null before
	 * iterating.
	 */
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
