/*
 * Models the subscription nested in a ResponseItem under "subscriptions": its milk, quantity,
 * period (start, month, year and total days), pricing and payment flags. Gson fills each field
 * from its @SerializedName key and leaves absent keys at null, 0 or false. There are no setters,
 * so the object is read-only after parsing. Amounts and the tax percentage are strings, so callers
 * must parse them for arithmetic.
 */
package com.solderia.milk.models.SDH;

import com.google.gson.annotations.SerializedName;

public class Subscriptions{

	/**
	 * amountWithoutTax, taxAmount and amountWithTax arrive as three separate strings. Nothing here
	 * derives one from the others or checks that they add up.
	 */
	@SerializedName("amountWithoutTax")
	private String amountWithoutTax;

	@SerializedName("startFrom")
	private String startFrom;

	@SerializedName("quantity")
	private String quantity;

	@SerializedName("subcriptionType")
	private String subcriptionType;

	@SerializedName("paymentRedirectTime")
	private String paymentRedirectTime;

	@SerializedName("taxPercentage")
	private String taxPercentage;

	@SerializedName("subcriptionYear")
	private int subcriptionYear;

	@SerializedName("milkShortName")
	private String milkShortName;

	@SerializedName("paymentRedirect")
	private boolean paymentRedirect;

	@SerializedName("enabled")
	private boolean enabled;

	@SerializedName("milkType")
	private String milkType;

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * A missing "expired" key reads as false, which is the same as a subscription reported as not
	 * expired.
	 */
	@SerializedName("expired")
	private boolean expired;

	@SerializedName("totalDays")
	private int totalDays;

	@SerializedName("subcriptionMonth")
	private int subcriptionMonth;

	/**
	 * Typed as Object, so Gson gives whatever the JSON holds: null, a String, a Double for a
	 * number, or a map for an object. Callers must test the type before using it.
	 */
	@SerializedName("payment")
	private Object payment;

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

	@SerializedName("allowEditSubcription")
	private boolean allowEditSubcription;

	@SerializedName("updatedAt")
	private String updatedAt;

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

	public String getPaymentRedirectTime(){
		return paymentRedirectTime;
	}

	public String getTaxPercentage(){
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

	public Object getPayment(){
		return payment;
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
}
