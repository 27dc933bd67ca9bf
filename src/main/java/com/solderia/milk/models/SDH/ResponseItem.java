/*
 * Describes one element of the "response" array in SDH. Each element is a dated entry (day, month
 * and year plus a date string) that links to nested Subscriptions, Users and Deliveryboy objects,
 * each parsed by Gson from its own JSON object. Quantities, prices and tax figures are kept as
 * text, so callers parse them before doing arithmetic. Most fields are read-only after parsing,
 * but backcolor, productmetric and productWeight also have setters, so code can change them after
 * the parse.
 */
package com.solderia.milk.models.SDH;

import com.google.gson.annotations.SerializedName;

public class ResponseItem {

	@SerializedName("taxPercentage")
	private String taxPercentage;

	@SerializedName("date")
	private String date;

	@SerializedName("reason")
	private String reason;


	/**
	 * Null when the item has no "subscriptions" key or the value is JSON null, so check it before
	 * reading nested values.
	 */
	@SerializedName("subscriptions")
	private Subscriptions subscriptions;

	@SerializedName("subcriptionType")
	private String subcriptionType;

	@SerializedName("quantity")
	private String quantity;


	@SerializedName("year")
	private int year;

	@SerializedName("edited")
	private boolean edited;

	@SerializedName("actualDeliveryQuantity")
	private String actualDeliveryQuantity;


	@SerializedName("milkShortName")
	private String milkShortName;


	@SerializedName("users")
	private Users users;

	@SerializedName("enabled")
	private boolean enabled;


	@SerializedName("milkType")
	private String milkType;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("month")
	private int month;

	@SerializedName("deliveryboy")
	private Deliveryboy deliveryboy;

	@SerializedName("id")
	private int id;

	@SerializedName("milkPrice")
	private String milkPrice;

	@SerializedName("day")
	private int day;


	@SerializedName("paymentStatus")
	private String paymentStatus;

	@SerializedName("status")
	private String status;

	@SerializedName("updatedAt")
	private String updatedAt;

	/**
	 * The field name differs from its key: Gson reads it from "productNetWeight", so renaming the
	 * field is harmless but changing the key string changes what is read.
	 */
	@SerializedName("productNetWeight")
	private String productWeight;

	@SerializedName("productMetric")
	private String productmetric;


	private int backcolor;

	public String getTaxPercentage(){
		return taxPercentage;
	}


	public String getDate(){
		return date;
	}

	public String getReason(){
		return reason;
	}

	public Subscriptions getSubscriptions(){
		return subscriptions;
	}

	public String getSubcriptionType(){
		return subcriptionType;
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

	public String getActualDeliveryQuantity(){
		return actualDeliveryQuantity;
	}



	public String getMilkShortName(){
		return milkShortName;
	}

	public Users getUsers(){
		return users;
	}

	public boolean isEnabled(){
		return enabled;
	}

	public String getMilkType(){
		return milkType;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public int getMonth(){
		return month;
	}

	public Deliveryboy getDeliveryboy(){
		return deliveryboy;
	}

	public int getId(){
		return id;
	}

	public String getMilkPrice(){
		return milkPrice;
	}

	public int getDay(){
		return day;
	}


	public String getPaymentStatus(){
		return paymentStatus;
	}

	public String getStatus(){
		return status;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public int getBackcolor() {
		return backcolor;
	}

	public void setBackcolor(int backcolor) {
		this.backcolor = backcolor;
	}

	public String getProductmetric() {
		return productmetric;
	}

	public void setProductmetric(String productmetric) {
		this.productmetric = productmetric;
	}

	public String getProductWeight() {
		return productWeight;
	}

	public void setProductWeight(String productWeight) {
		this.productWeight = productWeight;
	}
}
