/*
 * Read-only Gson model of a product. Its name, image URL and timestamps are stored as strings, and
 * its price, maximum quantity and tax are numeric strings.
 */
package com.solderia.milk.models.PDH;

import com.google.gson.annotations.SerializedName;

public class Product{

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * If "enabled" is absent it stays false, so a product without the key looks disabled.
	 */
	@SerializedName("enabled")
	private boolean enabled;

	@SerializedName("id")
	private int id;

	@SerializedName("imageURL")
	private String imageURL;

	/**
	 * The quantity limit, the price and the tax percentage are strings, so callers must parse them
	 * before comparing or calculating.
	 */
	@SerializedName("maxQuantity")
	private String maxQuantity;

	@SerializedName("name")
	private String name;

	@SerializedName("shortName")
	private String shortName;

	@SerializedName("singleQuantityPrice")
	private String singleQuantityPrice;

	@SerializedName("taxPercentage")
	private String taxPercentage;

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
