/*
 * Holds one subscription row read by Gson, with price and tax text, dates as strings, and period
 * counters and ids as primitive ints. It also carries status flags as primitive booleans, tax
 * percentage as a boxed Double, and a redirect time typed Object. Getters expose every field, and
 * only the metric and net-weight fields also have setters. Absent keys leave Java defaults: null
 * for objects, 0 for ints and false for booleans.
 */
package com.solderia.milk.models.payhistory.subinvoice;

import com.google.gson.annotations.SerializedName;

public class SubscriptionListItem {

	/**
	 * The amounts with and without tax, the tax amount and the price are all strings; parse them
	 * before comparing or summing.
	 */
	@SerializedName("amountWithoutTax")
	private String amountWithoutTax;

	@SerializedName("startFrom")
	private String startFrom;

	@SerializedName("quantity")
	private String quantity;

	/**
	 * The JSON key is spelled "subcriptionType". The annotation text must match the server
	 * exactly, while the Java field name can be changed freely.
	 */
	@SerializedName("subcriptionType")
	private String subcriptionType;

	/**
	 * Typed Object, so Gson chooses the Java type from the JSON: null, a String, a Double for any
	 * number, a Boolean, or a map or list for nested values.
	 */
	@SerializedName("paymentRedirectTime")
	private Object paymentRedirectTime;

	/**
	 * Boxed Double, unlike the int fields, so an absent key gives null, and unboxing that into a
	 * double throws NullPointerException.
	 */
	@SerializedName("taxPercentage")
	private Double taxPercentage;

	/**
	 * This and the other primitive ints read 0 when the key is absent or null.
	 */
	@SerializedName("subcriptionYear")
	private int subcriptionYear;

	@SerializedName("milkShortName")
	private String milkShortName;

	/**
	 * Primitive boolean: a missing "enabled" reads false, the same as an explicit false, and the
	 * other boolean flags behave alike.
	 */
	@SerializedName("enabled")
	private boolean enabled;

	@SerializedName("milkType")
	private String milkType;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("expired")
	private boolean expired;

	@SerializedName("totalDays")
	private int totalDays;

	@SerializedName("subcriptionMonth")
	private int subcriptionMonth;

	@SerializedName("paymentID")
	private int paymentID;

	@SerializedName("usersID")
	private int usersID;

	@SerializedName("id")
	private int id;

	@SerializedName("taxAmount")
	private String taxAmount;

	@SerializedName("amountWithTax")
	private String amountWithTax;

	@SerializedName("milkPrice")
	private String milkPrice;

	@SerializedName("paymentStatus")
	private String paymentStatus;

	@SerializedName("paymentRedirect")
	private boolean paymentRedirect;

	@SerializedName("allowEditSubcription")
	private boolean allowEditSubcription;

	@SerializedName("updatedAt")
	private String updatedAt;

	/**
	 * The field name differs from its key "productMetric". The setter below can overwrite the
	 * parsed value.
	 */
	@SerializedName("productMetric")
	private String productmetric;

	@SerializedName("productNetWeight")
	private String productWeight;

	public String getAmountWithoutTax(){
		return amountWithoutTax;
	}

	public String getStartFrom(){
		return startFrom;
	}

	public String getQuantity(){
		return quantity;
	}

	public String getSubcriptionType(){
		return subcriptionType;
	}

	public Object getPaymentRedirectTime(){
		return paymentRedirectTime;
	}

	public Double getTaxPercentage(){
		return taxPercentage;
	}

	public int getSubcriptionYear(){
		return subcriptionYear;
	}

	public String getMilkShortName(){
		return milkShortName;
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

	public boolean isExpired(){
		return expired;
	}

	public int getTotalDays(){
		return totalDays;
	}

	public int getSubcriptionMonth(){
		return subcriptionMonth;
	}

	public int getPaymentID(){
		return paymentID;
	}

	public int getUsersID(){
		return usersID;
	}

	public int getId(){
		return id;
	}

	public String getTaxAmount(){
		return taxAmount;
	}

	public String getAmountWithTax(){
		return amountWithTax;
	}

	public String getMilkPrice(){
		return milkPrice;
	}

	public String getPaymentStatus(){
		return paymentStatus;
	}

	public boolean isPaymentRedirect(){
		return paymentRedirect;
	}

	public boolean isAllowEditSubcription(){
		return allowEditSubcription;
	}

	public String getUpdatedAt(){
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
