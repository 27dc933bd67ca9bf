/*
 * Groups payment history into three lists read from WALLETPAYMENTS, PRODUCTPAYMENTS and
 * SUBSCRIPTIONPAYMENTS. Any list whose key is missing or null stays null, so callers check before
 * iterating.
 */
package com.solderia.milk.models.payhistory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response{

	@SerializedName("WALLETPAYMENTS")
	private List<WalletPaymentItem> wALLETPAYMENTS;

	@SerializedName("PRODUCTPAYMENTS")
	private List<ProductPaymentItem> pRODUCTPAYMENTS;

	@SerializedName("SUBSCRIPTIONPAYMENTS")
	private List<SubscriptionPaymentItem> sUBSCRIPTIONPAYMENTS;

	public List<WalletPaymentItem> getWALLETPAYMENTS() {
		return wALLETPAYMENTS;
	}

	public List<ProductPaymentItem> getPRODUCTPAYMENTS() {
		return pRODUCTPAYMENTS;
	}

	public List<SubscriptionPaymentItem> getSUBSCRIPTIONPAYMENTS() {
		return sUBSCRIPTIONPAYMENTS;
	}
}
