/*
 * Subscription record that Gson fills from JSON. It carries the milk product, quantity, start and
 * period values, amounts with and without tax, and payment flags. It has getters only, so it is
 * read exactly as parsed.
 */
package com.solderia.milk.models.mybills.billlist;

import com.google.gson.annotations.SerializedName;

public class Subscriptions{

	/**
	 * Gson matches the key spelling allowEditSubcription character for character, and the same
	 * holds for subcriptionType, subcriptionYear and subcriptionMonth. Correcting the spelling in
	 * an annotation stops the value from loading.
	 */
	@SerializedName("allowEditSubcription")
	private boolean allowEditSubcription;

	/**
	 * Amounts are strings, so a JSON 120.5 arrives as "120.5" and must be parsed before
	 * arithmetic. Nothing here enforces any relation between amountWithTax, amountWithoutTax and
	 * taxAmount.
	 */
	@SerializedName("amountWithTax")
	private String amountWithTax;

	@SerializedName("amountWithoutTax")
	private String amountWithoutTax;

	/**
	 * Declared as Object, so Gson decides the runtime type from the JSON: a nested object becomes
	 * a map and a number becomes a Double.
	 */
	@SerializedName("payment")
	private Object payment;

	@SerializedName("paymentStatus")
	private String paymentStatus;

	public String getAmountWithoutTax() {
		return amountWithoutTax;
	}

	@SerializedName("paymentRedirectTime")
	private String paymentRedirectTime;

	public String getStartFrom() {
		return startFrom;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getSubcriptionType() {
		return subcriptionType;
	}

	public String getPaymentRedirectTime() {
		return paymentRedirectTime;
	}

	public String getTaxPercentage() {
		return taxPercentage;
	}

	public int getSubcriptionYear() {
		return subcriptionYear;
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

	public boolean isExpired() {
		return expired;
	}

	public int getTotalDays() {
		return totalDays;
	}

	public int getSubcriptionMonth() {
		return subcriptionMonth;
	}

	public Object getPayment() {
		return payment;
	}

	public int getId() {
		return id;
	}

	public String getTaxAmount() {
		return taxAmount;
	}

	public String getAmountWithTax() {
		return amountWithTax;
	}

	public String getMilkPrice() {
		return milkPrice;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public boolean isPaymentRedirect() {
		return paymentRedirect;
	}

	public boolean isAllowEditSubcription() {
		return allowEditSubcription;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	@SerializedName("startFrom")
	private String startFrom;

	@SerializedName("quantity")
	private String quantity;

	@SerializedName("subcriptionType")
	private String subcriptionType;

	@SerializedName("taxPercentage")
	private String taxPercentage;

	@SerializedName("subcriptionYear")
	private int subcriptionYear;

	@SerializedName("milkShortName")
	private String milkShortName;

	@SerializedName("enabled")
	private boolean enabled;

	@SerializedName("milkType")
	private String milkType;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("expired")
	private boolean expired;

	/**
	 * totalDays, subcriptionMonth and subcriptionYear are primitives that read as 0 when absent,
	 * so a 0 does not prove the server sent zero.
	 */
	@SerializedName("totalDays")
	private int totalDays;

	@SerializedName("subcriptionMonth")
	private int subcriptionMonth;

	@SerializedName("taxAmount")
	private String taxAmount;

	@SerializedName("id")
	private int id;

	@SerializedName("paymentRedirect")
	private boolean paymentRedirect;

	@SerializedName("milkPrice")
	private String milkPrice;

	@SerializedName("updatedAt")
	private String updatedAt;
}
