/*
 * Gson fills the reply to the app-version check, whose nested Response holds the published version
 * and whether the update is forced.
 */
package com.solderia.milk.models.forceupdate;

import com.google.gson.annotations.SerializedName;

public class ForceUpdate{

	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("response")
	private Response response;

	@SerializedName("message")
	private String message;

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
