/*
 * One delivered order entry with its feedback state, read by Gson. Product names, image link and
 * unit price come as text, the order date is split into int day, month and year, and
 * feedBackReceived and edited are booleans. The getters only hand out stored values, and absent
 * keys give null, 0 or false.
 */
package com.solderia.milk.models.todaysdelivery;

import com.google.gson.annotations.SerializedName;

public class FEEDBACKItem{

	@SerializedName("reason")
	private String reason;

	/**
	 * quantity and singleQuantityPrice are text. If the JSON sends a number, Gson keeps its digits
	 * as a string, so 2 arrives as "2", and callers must parse it before multiplying.
	 */
	@SerializedName("quantity")
	private String quantity;

	/**
	 * year, month and day are ints, so a missing key reads as 0, which is not a valid month or
	 * day.
	 */
	@SerializedName("year")
	private int year;

	@SerializedName("edited")
	private boolean edited;

	@SerializedName("description")
	private String description;

	@SerializedName("productName")
	private String productName;

	@SerializedName("productShortName")
	private String productShortName;

	@SerializedName("users")
	private int users;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("month")
	private int month;

	@SerializedName("singleQuantityPrice")
	private String singleQuantityPrice;

	@SerializedName("imageURL")
	private String imageURL;

	/**
	 * deliveryboy is Object, so its Java type follows the JSON: null stays null, a number becomes
	 * a Double and an object becomes a map.
	 */
	@SerializedName("deliveryboy")
	private Object deliveryboy;

	@SerializedName("id")
	private int id;

	@SerializedName("feedBackReceived")
	private boolean feedBackReceived;

	@SerializedName("orderDate")
	private String orderDate;

	@SerializedName("day")
	private int day;

	@SerializedName("deliveryStatus")
	private String deliveryStatus;

	@SerializedName("updatedAt")
	private String updatedAt;

	public String getReason(){
		return reason;
	}

	public String getQuantity(){
		return quantity;
	}

	public int getYear(){
		return year;
	}

	public boolean isEdited(){
		return edited;
	}

	public String getDescription(){
		return description;
	}

	public String getProductName(){
		return productName;
	}

	public String getProductShortName(){
		return productShortName;
	}

	public int getUsers(){
		return users;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public int getMonth(){
		return month;
	}

	public String getSingleQuantityPrice(){
		return singleQuantityPrice;
	}

	public String getImageURL(){
		return imageURL;
	}

	public Object getDeliveryboy(){
		return deliveryboy;
	}

	public int getId(){
		return id;
	}

	public boolean isFeedBackReceived(){
		return feedBackReceived;
	}

	public String getOrderDate(){
		return orderDate;
	}

	public int getDay(){
		return day;
	}

	public String getDeliveryStatus(){
		return deliveryStatus;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}
}
