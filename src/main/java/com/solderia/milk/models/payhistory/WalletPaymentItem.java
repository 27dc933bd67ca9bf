/*
 * Maps one wallet payment from JSON through Gson. The annotations tie fields to keys, reflection
 * fills them, and the getters only read them back. Its keys match WALLETPAYMENTSItem one for one,
 * so a payload shaped for one class parses the same into the other. They stay interchangeable only
 * if both are edited together.
 */
package com.solderia.milk.models.payhistory;

import com.google.gson.annotations.SerializedName;

public class WalletPaymentItem {

	/**
	 * May hold null, a String, a Double or a map, depending on what the server sends for this key.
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
	 * Left at 0 when the key is missing.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("paymentDetails")
	private String paymentDetails;

	@SerializedName("updatedAt")
	private String updatedAt;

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
	 * This class does no arithmetic. Strings such as amount "100", taxAmount "5" and totalAmount
	 * "105" are stored side by side without checking that they add up.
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
	 * The key must match payementType exactly as spelled; any other spelling in the JSON leaves
	 * this null.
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
