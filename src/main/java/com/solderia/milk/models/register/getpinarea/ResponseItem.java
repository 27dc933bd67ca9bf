/*
 * One pincode entry in a pincode-area reply, filled by Gson. listAreas holds the area names as
 * plain strings, and absent keys give null, or 0 for id.
 */
package com.solderia.milk.models.register.getpinarea;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseItem{

	@SerializedName("pincode")
	private String pincode;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("listAreas")
	private List<String> listAreas;

	@SerializedName("id")
	private int id;

	@SerializedName("updatedAt")
	private String updatedAt;

	public String getPincode(){
		return pincode;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	/**
	 * Returns the list Gson built, not a copy, so a caller that changes it also changes this item.
	 */
	public List<String> getListAreas(){
		return listAreas;
	}

	public int getId(){
		return id;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}
}
