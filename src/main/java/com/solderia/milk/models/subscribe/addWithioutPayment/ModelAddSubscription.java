/*
 * Read-only Gson result of an add-subscription call, carrying only status code, message and
 * timestamp as text. Each getter returns null for any key the reply leaves out.
 */
package com.solderia.milk.models.subscribe.addWithioutPayment;

import com.google.gson.annotations.SerializedName;

public class ModelAddSubscription{

	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("message")
	private String message;

	@SerializedName("timestamp")
	private String timestamp;

	public String getResponsecode(){
		return responsecode;
	}

	public String getMessage(){
		return message;
	}

	public String getTimestamp(){
		return timestamp;
	}
}
