/*
 * One scheduled delivery line read by Gson. It nests a full Product object, refers to the order,
 * user and delivery person by int id, and splits the order date into day, month and year ints.
 */
package com.solderia.milk.models.todaysdelivery;

import com.google.gson.annotations.SerializedName;

public class ProductDeliveryItem{

	/**
	 * reason is Object, so Gson gives null, a String, a Double or a map depending on what the JSON
	 * holds, and callers must check its type before casting.
	 */
	@SerializedName("reason")
	private Object reason;

	@SerializedName("quantity")
	private String quantity;

	@SerializedName("year")
	private int year;

	@SerializedName("edited")
	private boolean edited;

	/**
	 * product is null when its key is absent, and a chained call such as getProduct().getName()
	 * then throws NullPointerException.
	 */
	@SerializedName("product")
	private Product product;

	@SerializedName("orderID")
	private int orderID;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("month")
	private int month;

	/**
	 * Unlike in the feedback models, deliveryboy here is an int id, so it reads 0 when the key is
	 * missing.
	 */
	@SerializedName("deliveryboy")
	private int deliveryboy;

	@SerializedName("id")
	private int id;

	@SerializedName("orderDate")
	private String orderDate;

	@SerializedName("day")
	private int day;

	@SerializedName("user")
	private int user;

	@SerializedName("deliveryStatus")
	private String deliveryStatus;

	@SerializedName("updatedAt")
	private String updatedAt;

	public Object getReason(){
		return reason;
	}

	public Product getProduct(){
		return product;
	}

	public String getQuantity(){
		return quantity;
	}

	public int getYear(){
		return year;
	}

	public int getOrderID(){
		return orderID;
	}

	public boolean isEdited(){
		return edited;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public int getMonth(){
		return month;
	}

	public int getDeliveryboy(){
		return deliveryboy;
	}

	public int getId(){
		return id;
	}

	public int getDay(){
		return day;
	}

	public String getOrderDate(){
		return orderDate;
	}

	public int getUser(){
		return user;
	}

	public String getDeliveryStatus(){
		return deliveryStatus;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}
}
