/*
 * Gson maps a cart reply into this envelope: a response code, message and timestamp as text, plus
 * the list of cart lines held as ResponseItem objects from this same package.
 */
package com.solderia.milk.models.products.cart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartItems {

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
