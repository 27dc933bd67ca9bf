/*
 * Parses a reply whose response object carries both the wallet balance and the wallet history. The
 * history reuses the passbook ResponseItem type, so a change to that class affects this reply and
 * the passbook reply alike.
 */
package com.solderia.milk.models.mywallet.walletBalanceAndWalletInfo;

import com.solderia.milk.models.mywallet.passbook.ResponseItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletBalanceAndDetails{

	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("response")
	private InternalClass response;

	@SerializedName("message")
	private String message;

	@SerializedName("timestamp")
	private String timestamp;

	public String getResponsecode() {
		return responsecode;
	}

	public InternalClass getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * Non-static inner class that Gson fills from the response object. It maps WALLETHISTORY to
	 * the item list and WALLETAMOUNT to the balance string.
	 */
	public class InternalClass{
		@SerializedName("WALLETHISTORY")
		private List<ResponseItem> responseItems;

		@SerializedName("WALLETAMOUNT")
		private String walletCount;

		/**
		 * Getter names differ from field names: getWalletInfo returns the history list and
		 * getWalletBalance returns the WALLETAMOUNT string.
		 */
		public List<ResponseItem> getWalletInfo() {
			return responseItems;
		}

		public String getWalletBalance() {
			return walletCount;
		}
	}

}
