/*
 * Envelope that Gson parses for the profile: string code, message and timestamp, plus the
 * MyProfileResponse under "response", which is null if that key is absent.
 */
package com.solderia.milk.models.myprofile;

import com.google.gson.annotations.SerializedName;

public class Myprofile {
	@SerializedName("responsecode")
	private String responsecode;
	@SerializedName("response")
	private MyProfileResponse response;
	@SerializedName("message")
	private String message;
	@SerializedName("timestamp")
	private String timestamp;

	public String getResponsecode(){
		return responsecode;
	}

	public MyProfileResponse getResponse(){
		return response;
	}

	public String getMessage(){
		return message;
	}

	public String getTimestamp(){
		return timestamp;
	}
}
