/*
 * Holds one product payment record parsed by Gson. Each field is bound to its annotated key and
 * returned as is by its getter. Unlike SubscriptionPaymentItem, it has no taxPercentage,
 * paymentMethod or walletAmount key. Its user field is the product-package User, which has
 * creditRemaining where the payhistory User has walletBalance. Missing keys leave references null
 * and id at 0.
 */
package com.solderia.milk.models.payhistory.product;

import com.google.gson.annotations.SerializedName;

public class ResponseItem {

	/**
	 * Object fields keep the raw JSON shape: a map, a list, a Double, a String or null. Callers
	 * must test the type before casting.
	 */
	@SerializedName("cardBankName")
	private Object cardBankName;

	@SerializedName("issuedBy")
	private Object issuedBy;

	@SerializedName("errorCode")
	private Object errorCode;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("merchantId")
	private String merchantId;

	@SerializedName("additionalInfo")
	private Object additionalInfo;

	@SerializedName("invoiceID")
	private String invoiceID;

	@SerializedName("id")
	private int id;

	@SerializedName("paymentDetails")
	private String paymentDetails;

	@SerializedName("updatedAt")
	private String updatedAt;

	/**
	 * Kept as text even if the JSON holds a number, so 99.5 arrives as "99.5".
	 */
	@SerializedName("amount")
	private String amount;

	@SerializedName("paymentReference")
	private String paymentReference;

	@SerializedName("additionalDetails")
	private String additionalDetails;

	@SerializedName("errorMsg")
	private Object errorMsg;

	@SerializedName("merchantDisplayName")
	private String merchantDisplayName;

	@SerializedName("totalAmount")
	private String totalAmount;

	@SerializedName("taxAmount")
	private String taxAmount;

	@SerializedName("paymentDate")
	private String paymentDate;

	/**
	 * User here means the class in this same package, since nothing imports the payhistory one.
	 */
	@SerializedName("user")
	private User user;

	@SerializedName("payementType")
	private String payementType;

	@SerializedName("status")
	private String status;

	@SerializedName("cardType")
	private Object cardType;

	public String getAmount() {
		return amount;
	}

	public Object getCardBankName() {
		return cardBankName;
	}

	public String getPaymentReference() {
		return paymentReference;
	}

	public Object getIssuedBy() {
		return issuedBy;
	}

	public Object getCardType() {
		return cardType;
	}

	public Object getErrorCode() {
		return errorCode;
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

	public String getTaxAmount() {
		return taxAmount;
	}

	public String getPaymentDetails() {
		return paymentDetails;
	}

	public String getPaymentDate() {
		return paymentDate;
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

	public String getUpdatedAt() {
		return updatedAt;
	}
}
