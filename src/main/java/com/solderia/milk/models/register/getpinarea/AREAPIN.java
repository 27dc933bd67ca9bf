/*
 * Read-only Gson target for a pincode-to-areas reply. Gson fills the private fields by reflection
 * from the annotated keys, and the getters only hand them out, so a missing key returns null.
 */
package com.solderia.milk.models.register.getpinarea;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AREAPIN{

	@SerializedName("responsecode")
	private String responsecode;

	/**
	 * Each element is a ResponseItem from this package, holding one pincode and its area names.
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
