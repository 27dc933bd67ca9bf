/*
 * Top-level envelope that Gson builds from a whole reply: a response code, a message and a
 * timestamp as text, plus the list of ResponseItem entries.
 */
package com.solderia.milk.models.SDH;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SDH{

	@SerializedName("responsecode")
	private String responsecode;

	/**
	 * Null if the key is missing, and empty if the value is [].
	 */
	@SerializedName("response")
	private List<ResponseItem> response;

	@SerializedName("message")
	private String message;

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
