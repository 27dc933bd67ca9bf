/*
 * Same JSON shape as AREAPIN, with read-only fields filled by Gson from the annotated keys and
 * response holding the ResponseItem list. Getters return the stored values unchanged, and null
 * where a key was absent.
 */
package com.solderia.milk.models.register.getpinarea;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AreaPinCode{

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
