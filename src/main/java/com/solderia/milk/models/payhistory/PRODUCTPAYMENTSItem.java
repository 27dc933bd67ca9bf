/*
 * Holds one payment record as Gson reads it. Amounts, tax, dates, status and merchant details are
 * strings, fields that may be null or any shape are typed Object, and the id is an int. Only
 * getters exist, so every value comes from the JSON keys named in the annotations. The payhistory
 * Response list is typed with ProductPaymentItem, which declares the same keys.
 */
package com.solderia.milk.models.payhistory;

import com.google.gson.annotations.SerializedName;

public class PRODUCTPAYMENTSItem{

	/**
	 * Object fields hold whatever JSON shape arrives: null stays null, text becomes String,
	 * numbers become Double and nested objects become a map. Check the type before casting.
	 */
	@SerializedName("cardBankName")
	private Object cardBankName;

	/**
	 * amount, taxAmount and totalAmount are kept as strings exactly as sent. Arithmetic needs
	 * parsing first, and the caller must handle a non-numeric or null value.
	 */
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
	 * Primitive int, so a missing id key gives 0.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("taxAmount")
	private String taxAmount;

	@SerializedName("paymentDate")
	private String paymentDate;

	/**
	 * The annotation string, not the field name, decides which key is read, so payementType must
	 * match the JSON key exactly.
	 */
	@SerializedName("payementType")
	private String payementType;

	@SerializedName("status")
	private String status;

	@SerializedName("updatedAt")
	private String updatedAt;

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

	public Object getPaymentMethod() {
		return paymentMethod;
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
