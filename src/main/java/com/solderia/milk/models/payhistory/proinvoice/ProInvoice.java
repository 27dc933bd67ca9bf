/*
 * Gson target for a reply envelope that carries a response code, a message, a timestamp and a list
 * of ResponseItem rows; it has only getters, so Gson fills it.
 */
package com.solderia.milk.models.payhistory.proinvoice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProInvoice{

	@SerializedName("responsecode")
	private String responsecode;

	/**
	 * Stays null when the JSON has no "response" key, so check it before iterating.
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
