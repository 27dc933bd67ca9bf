/*
 * Product details nested inside a delivery entry and read by Gson. Prices, tax percentage and
 * maximum quantity are kept as text, while id is an int and enabled is a boolean.
 */
package com.solderia.milk.models.todaysdelivery;

import com.google.gson.annotations.SerializedName;

public class Product{

	@SerializedName("singleQuantityPrice")
	private String singleQuantityPrice;

	@SerializedName("name")
	private String name;

	@SerializedName("description")
	private String description;

	@SerializedName("id")
	private int id;

	@SerializedName("shortName")
	private String shortName;

	/**
	 * enabled reads false when the key is missing, which looks the same as a product the server
	 * marked disabled.
	 */
	@SerializedName("enabled")
	private boolean enabled;

	/**
	 * Kept as text, for example "5", so it needs parsing before any arithmetic.
	 */
	@SerializedName("taxPercentage")
	private String taxPercentage;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("imageURL")
	private String imageURL;

	/**
	 * maxQuantity is text too, so a limit check must parse it first and handle null when the key
	 * is absent.
	 */
	@SerializedName("maxQuantity")
	private String maxQuantity;

	@SerializedName("updatedAt")
	private String updatedAt;

	public String getCreatedAt(){
		return createdAt;
	}

	public String getSingleQuantityPrice(){
		return singleQuantityPrice;
	}

	public String getMaxQuantity(){
		return maxQuantity;
	}

	public String getImageURL(){
		return imageURL;
	}

	public String getTaxPercentage(){
		return taxPercentage;
	}

	public String getName(){
		return name;
	}

	public String getDescription(){
		return description;
	}

	public int getId(){
		return id;
	}

	public String getShortName(){
		return shortName;
	}

	public boolean isEnabled(){
		return enabled;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}
}
