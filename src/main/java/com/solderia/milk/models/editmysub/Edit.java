/*
 * Gson fills this reply from JSON: a response code, a message, a timestamp and a list of
 * ResponseItem rows, all read-only through getters.
 */
package com.solderia.milk.models.editmysub;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Edit{

	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("response")
	private List<ResponseItem> response;

	@SerializedName("message")
	private String message;

	@SerializedName("timestamp")
	private String timestamp;

	public String getResponsecode(){
		return responsecode;
	}

	/**
	 * Null when the JSON has no response key, because Gson leaves missing fields unset.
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
