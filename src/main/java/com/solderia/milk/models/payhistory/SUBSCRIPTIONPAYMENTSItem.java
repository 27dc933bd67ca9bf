/*
 * Subscription payment record read by Gson, with only getters. It carries the same payment fields
 * as the product items, plus a wallet amount, a tax percentage and a nested User object. Strings
 * keep amounts and dates as sent, and Object fields take null or any JSON shape.
 */
package com.solderia.milk.models.payhistory;

import com.google.gson.annotations.SerializedName;

public class SUBSCRIPTIONPAYMENTSItem {

	/**
	 * Gson fills Object fields with null, String, Double or a map, depending on the JSON.
	 */
	@SerializedName("cardBankName")
	private Object cardBankName;

	@SerializedName("amount")
	private String amount;

	@SerializedName("paymentReference")
	private String paymentReference;

	@SerializedName("issuedBy")
	private Object issuedBy;

	@SerializedName("cardType")
	private Object cardType;

	@SerializedName("errorCode")
	private Object errorCode;

	@SerializedName("additionalDetails")
	private String additionalDetails;

	@SerializedName("errorMsg")
	private Object errorMsg;

	@SerializedName("merchantDisplayName")
	private String merchantDisplayName;

	@SerializedName("totalAmount")
	private String totalAmount;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("merchantId")
	private String merchantId;

	@SerializedName("additionalInfo")
	private Object additionalInfo;

	@SerializedName("paymentDetails")
	private String paymentDetails;

	@SerializedName("paymentMethod")
	private Object paymentMethod;

	@SerializedName("invoiceID")
	private String invoiceID;

	/**
	 * The JSON key walletAmount is stored in wallerAmount and read back through getWallerAmount.
	 * Only the annotation string ties the field to the JSON.
	 */
	@SerializedName("walletAmount")
	private String wallerAmount;

	/**
	 * Primitive int, so a missing id reads as 0.
	 */
	@SerializedName("id")
	private int id;

	/**
	 * The tax percentage stays a string, so a value such as 18 must be parsed before it is applied
	 * to amount.
	 */
	@SerializedName("taxPercentage")
	private String taxPercentage;

	@SerializedName("taxAmount")
	private String taxAmount;

	@SerializedName("paymentDate")
	private String paymentDate;

	/**
	 * The annotation spelling payementType is what Gson matches, so it must equal the JSON key
	 * exactly.
	 */
	@SerializedName("payementType")
	private String payementType;

	@SerializedName("status")
	private String status;

	@SerializedName("updatedAt")
	private String updatedAt;

	/**
	 * Parsed into the User type of this package. It stays null when the user key is missing or
	 * null, so callers check before reading it.
	 */
	@SerializedName("user")
	private User user;

	public Object getCardBankName() {
		return cardBankName;
	}

	public Object getIssuedBy() {
		return issuedBy;
	}

	public Object getErrorCode() {
		return errorCode;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public Object getAdditionalInfo() {
		return additionalInfo;
	}

	public String getInvoiceID() {
		return invoiceID;
	}

	public int getId() {
		return id;
	}

	public String getPaymentDetails() {
		return paymentDetails;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public String getAmount() {
		return amount;
	}

	public String getTaxPercentage() {
		return taxPercentage;
	}

	public String getPaymentReference() {
		return paymentReference;
	}

	public Object getCardType() {
		return cardType;
	}

	public String getAdditionalDetails() {
		return additionalDetails;
	}

	public Object getErrorMsg() {
		return errorMsg;
	}

	public String getMerchantDisplayName() {
		return merchantDisplayName;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public Object getPaymentMethod() {
		return paymentMethod;
	}

	public String getTaxAmount() {
		return taxAmount;
	}

	public String getPaymentDate() {
		return paymentDate;
	}

	public String getWallerAmount() {
		return wallerAmount;
	}

	public User getUser() {
		return user;
	}

	public String getPayementType() {
		return payementType;
	}

	public String getStatus() {
		return status;
	}
}
