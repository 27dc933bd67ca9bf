/*
 * Top-level shape of a JSON reply: Gson fills the message, responsecode and timestamp strings and
 * turns the response array into a list of Response objects, one per element.
 */
package com.solderia.milk.models.complaints.resolved;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResolvedIssueModel{

	@SerializedName("message")
	private String mMessage;

	/**
	 * Null, not empty, when the key is missing; an empty JSON array gives an empty list.
	 */
	@SerializedName("response")
	private List<Response> mResponse;

	@SerializedName("responsecode")
	private String mResponsecode;

	@SerializedName("timestamp")
	private String mTimestamp;

	public void setMessage(String message){
		this.mMessage = message;
	}

	public String getMessage(){
		return mMessage;
	}

	public void setResponse(List<Response> response){
		this.mResponse = response;
	}

	public List<Response> getResponse(){
		return mResponse;
	}

	public void setResponsecode(String responsecode){
		this.mResponsecode = responsecode;
	}

	public String getResponsecode(){
		return mResponsecode;
	}

	public void setTimestamp(String timestamp){
		this.mTimestamp = timestamp;
	}

	public String getTimestamp(){
		return mTimestamp;
	}
}
