/*
 * Envelope with a response code, message and timestamp. Its "response" key is read directly as a
 * list of SubscriptionListItem rather than through the Response wrapper.
 */
package com.solderia.milk.models.payhistory.subinvoice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubInvoice {

	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("response")
	private List<SubscriptionListItem> response;

	@SerializedName("message")
	private String message;

	@SerializedName("timestamp")
	private String timestamp;

	public String getResponsecode(){
		return responsecode;
	}

	public List<SubscriptionListItem> getResponse(){
		return response;
	}

	public String getMessage(){
		return message;
	}

	public String getTimestamp(){
		return timestamp;
	}
}
