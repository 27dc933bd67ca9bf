/*
 * Holds one payment record read from JSON by Gson. Each field is bound to the key in its
 * @SerializedName annotation and filled by reflection, and each getter returns that value
 * unchanged. The class has no setters. Money and date values stay as strings, so the caller does
 * any arithmetic or date parsing. The user field nests a payhistory User parsed from the same
 * record.
 */
package com.solderia.milk.models.payhistory;

import com.google.gson.annotations.SerializedName;

public class SubscriptionPaymentItem {

	/**
	 * Fields typed Object accept any JSON shape: Gson turns an object into a map, an array into a
	 * list, a number into a Double and null into null. Check the runtime type before casting.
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

	/**
	 * A missing id key leaves this primitive at 0, so an id of 0 looks the same as an absent one.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("paymentDetails")
	private String paymentDetails;

	@SerializedName("updatedAt")
	private String updatedAt;

	/**
	 * Gson's string adapter also accepts a JSON number here, so 12.5 is stored as "12.5" and must
	 * be parsed before any sum.
	 */
	@SerializedName("amount")
	private String amount;

	@SerializedName("taxPercentage")
	private String taxPercentage;

	@SerializedName("paymentReference")
	private String paymentReference;

	@SerializedName("cardType")
	private Object cardType;

	@SerializedName("additionalDetails")
	private String additionalDetails;

	@SerializedName("errorMsg")
	private Object errorMsg;

	@SerializedName("merchantDisplayName")
	private String merchantDisplayName;

	@SerializedName("totalAmount")
	private String totalAmount;

	@SerializedName("paymentMethod")
	private Object paymentMethod;

	@SerializedName("taxAmount")
	private String taxAmount;

	@SerializedName("paymentDate")
	private String paymentDate;

	/**
	 * The annotation, not the field name, picks the key, so this reads walletAmount even though
	 * the field and getter spell it waller.
	 */
	@SerializedName("walletAmount")
	private String wallerAmount;

	@SerializedName("user")
	private User user;

	/**
	 * The key must match payementType exactly as spelled; any other spelling in the JSON leaves
	 * this field null.
	 */
	@SerializedName("payementType")
	private String payementType;

	@SerializedName("status")
	private String status;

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
