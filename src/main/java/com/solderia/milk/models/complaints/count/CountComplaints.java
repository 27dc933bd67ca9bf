/*
 * Gson target for a reply whose response key holds two complaint counts. It has getters only, and
 * absent keys stay null.
 */
package com.solderia.milk.models.complaints.count;

import com.google.gson.annotations.SerializedName;

public class CountComplaints{

	@SerializedName("message")
	private String message;

	/**
	 * Resolves to Response in this package, which holds the two count strings.
	 */
	@SerializedName("response")
	private Response response;

	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("timestamp")
	private String timestamp;

	public String getResponsecode(){
		return responsecode;
	}

	public Response getResponse(){
		return response;
	}

	public String getMessage(){
		return message;
	}

	public String getTimestamp(){
		return timestamp;
	}
}
