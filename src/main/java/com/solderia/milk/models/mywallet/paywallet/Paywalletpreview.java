/*
 * Envelope for a wallet payment preview reply. Its response key is parsed into the paywallet
 * Response of this package, which holds tax, total and wallet amounts as strings.
 */
package com.solderia.milk.models.mywallet.paywallet;

import com.google.gson.annotations.SerializedName;

public class Paywalletpreview{

	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("response")
	private Response response;

	@SerializedName("message")
	private String message;

	@SerializedName("timestamp")
	private String timestamp;

	public String getResponsecode() {
		return responsecode;
	}

	public Response getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
