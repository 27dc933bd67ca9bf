/*
 * One bill line that Gson fills from an element of the BillList response array. Every field comes
 * from JSON, and only the product metric and weight can be overwritten afterwards. Quantities,
 * price and tax percentage stay as strings, so totals need parsing first.
 */
package com.solderia.milk.models.mybills.billlist;

import com.google.gson.annotations.SerializedName;

public class ResponseItem{

	@SerializedName("date")
	private String date;

	/**
	 * Declared as Object, so Gson yields null, a String, a Double, a List or a map depending on
	 * the JSON. Callers must test the type before use.
	 */
	@SerializedName("reason")
	private Object reason;

	@SerializedName("subcriptionType")
	private String subcriptionType;

	@SerializedName("quantity")
	private String quantity;

	/**
	 * The date is carried twice: as the date string and as the day, month and year ints. Nothing
	 * here keeps the two in step, and missing ints read as 0.
	 */
	@SerializedName("year")
	private int year;

	@SerializedName("edited")
	private boolean edited;

	@SerializedName("milkShortName")
	private String milkShortName;

	@SerializedName("enabled")
	private boolean enabled;

	@SerializedName("milkType")
	private String milkType;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("month")
	private int month;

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

	@SerializedName("actualDeliveryQuantity")
	private String actualDeliveryQuantity;

	@SerializedName("updatedAt")
	private String updatedAt;

	/**
	 * The JSON keys productMetric and productNetWeight land in fields named productmetric and
	 * productWeight. When matching server output, look up the annotation rather than the field
	 * name.
	 */
	@SerializedName("productMetric")
    private String productmetric;

	@SerializedName("productNetWeight")
	private String productWeight;

	@SerializedName("taxPercentage")
	private String taxPercentage;

	public String getTaxPercentage() {
		return taxPercentage;
	}

	public String getDate() {
		return date;
	}

	public Object getReason() {
		return reason;
	}

	public String getSubcriptionType() {
		return subcriptionType;
	}

	public String getQuantity() {
		return quantity;
	}

	public int getYear() {
		return year;
	}

	public boolean isEdited() {
		return edited;
	}

	public String getActualDeliveryQuantity() {
		return actualDeliveryQuantity;
	}

	public String getMilkShortName() {
		return milkShortName;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getMilkType() {
		return milkType;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public int getMonth() {
		return month;
	}

	public int getId() {
		return id;
	}

	public String getMilkPrice() {
		return milkPrice;
	}

	public int getDay() {
		return day;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public String getStatus() {
		return status;
	}

	public String getUpdatedAt() {
		return updatedAt;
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
