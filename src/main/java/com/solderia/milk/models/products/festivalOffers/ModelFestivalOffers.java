/*
 * Festival offers envelope: text code, message and timestamp, plus a list of offer items.
 */
package com.solderia.milk.models.products.festivalOffers;

import java.util.ArrayList;

public class ModelFestivalOffers {


	private String responsecode;

	/**
	 * Starts empty, so the getter yields an empty list rather than null unless a reader overwrites
	 * it.
	 */
	private ArrayList<ResponseItem> response = new ArrayList<>();

	private String message;

	private String timestamp;

	public String getResponsecode(){
		return responsecode;
	}

	public ArrayList<ResponseItem> getResponse(){
		return response;
	}

	public String getMessage(){
		return message;
	}

	public String getTimestamp(){
		return timestamp;
	}
}
