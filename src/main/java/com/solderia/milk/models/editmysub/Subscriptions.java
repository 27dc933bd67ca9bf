/*
 * Gson fills one subscription record from JSON: product, quantity, start date and length, prices
 * with and without tax, payment state, and flags for expiry and for whether editing is allowed. No
 * field has a setter, so an instance holds exactly the values parsed from the server reply.
 */
package com.solderia.milk.models.editmysub;

import com.google.gson.annotations.SerializedName;

public class Subscriptions {

	/**
	 * amountWithoutTax is an int, while taxAmount and amountWithTax are floats that keep
	 * fractions, so the pre-tax amount cannot carry a decimal part.
	 */
	@SerializedName("amountWithoutTax")
	private int amountWithoutTax;

	@SerializedName("startFrom")
	private String startFrom;

	@SerializedName("quantity")
	private int quantity;

	@SerializedName("subcriptionType")
	private String subcriptionType;

	/**
	 * The tax percentage arrives as a string, unlike the numeric amounts, so callers must parse it
	 * before doing any arithmetic.
	 */
	@SerializedName("taxPercentage")
	private String taxPercentage;

	/**
	 * paymentID and paymentReferenceNumber are declared Object, so Gson chooses the Java type from
	 * the JSON value: null stays null, text becomes String, a number becomes Double and an object
	 * becomes a map.
	 */
	@SerializedName("paymentID")
	private Object paymentID;

	@SerializedName("outStandingPayment")
	private boolean outStandingPayment;

	/**
	 * Year and month are plain ints; together with startFrom and totalDays they describe the
	 * period, but this class computes none of them from the others.
	 */
	@SerializedName("subcriptionYear")
	private int subcriptionYear;

	@SerializedName("taxAmount")
	private float taxAmount;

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

	@SerializedName("id")
	private int id;

	@SerializedName("amountWithTax")
	private float amountWithTax;

	@SerializedName("milkPrice")
	private String milkPrice;

	@SerializedName("paymentReferenceNumber")
	private Object paymentReferenceNumber;

	@SerializedName("subcriptionMonth")
	private int subcriptionMonth;

	/**
	 * Editing permission comes from the server as a boolean and defaults to false when the key is
	 * absent.
	 */
	@SerializedName("allowEditSubcription")
	private boolean allowEditSubcription;

	@SerializedName("unPaidAmount")
	private String unPaidAmount;

	@SerializedName("paymentStatus")
	private String paymentStatus;

	@SerializedName("updatedAt")
	private String updatedAt;

	public int getAmountWithoutTax(){
		return amountWithoutTax;
	}

	public String getStartFrom(){
		return startFrom;
	}

	public int getQuantity(){
		return quantity;
	}

	public String getSubcriptionType(){
		return subcriptionType;
	}

	public String getTaxPercentage(){
		return taxPercentage;
	}


	public boolean isOutStandingPayment(){
		return outStandingPayment;
	}

	public int getSubcriptionYear(){
		return subcriptionYear;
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

	public boolean isExpired() {
		return expired;
	}

	public int getTotalDays() {
		return totalDays;
	}

	public int getSubcriptionMonth() {
		return subcriptionMonth;
	}

	public Object getPaymentID() {
		return paymentID;
	}

	public Object getPaymentReferenceNumber() {
		return paymentReferenceNumber;
	}

	public int getId(){
		return id;
	}

	public float getTaxAmount(){
		return taxAmount;
	}

	public float getAmountWithTax(){
		return amountWithTax;
	}

	public String getMilkPrice(){
		return milkPrice;
	}

	public String getUnPaidAmount(){
		return unPaidAmount;
	}

	public String getPaymentStatus(){
		return paymentStatus;
	}

	public boolean isAllowEditSubcription() {
		return allowEditSubcription;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}
}
