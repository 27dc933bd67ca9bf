/*
 * Holds one wallet payment entry parsed by Gson. Each field is bound to the JSON key named in its
 * annotation, and its getter returns it unchanged. It has the same payment keys as
 * WalletPaymentItem but no nested user and no walletAmount, so customer details must come from
 * another part of the response. Values are not checked after parsing: absent keys leave references
 * null and the id at 0.
 */
package com.solderia.milk.models.payhistory;

import com.google.gson.annotations.SerializedName;

public class WALLETPAYMENTSItem {

	/**
	 * Object-typed fields such as this one keep whatever JSON arrives: a map for an object, a
	 * Double for a number, a String, a list, or null. Callers must test the type before casting.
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
	 * Stored as text, so a JSON number 250 becomes "250". Parse it before any calculation.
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

	/**
	 * totalAmount is not derived from amount and taxAmount here. Amount "100" and total "105" are
	 * both kept exactly as sent.
	 */
	@SerializedName("totalAmount")
	private String totalAmount;

	@SerializedName("paymentMethod")
	private Object paymentMethod;

	@SerializedName("taxAmount")
	private String taxAmount;

	@SerializedName("paymentDate")
	private String paymentDate;

	/**
	 * Bound to the key spelled payementType; JSON that spells it another way leaves this null.
	 */
	@SerializedName("payementType")
	private String payementType;

	@SerializedName("status")
	private String status;

	public String getAmount() {
		return amount;
	}

	public Object getCardBankName() {
		return cardBankName;
	}

	public String getTaxPercentage() {
		return taxPercentage;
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
