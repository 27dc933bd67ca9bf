/*
 * Gson target for a reply with a message, a response code, a timestamp and a nested
 * SubscriptionResponse. Gson fills each field by its @SerializedName key and leaves any key absent
 * from the JSON as null. The outer fields have getters only.
 */
package com.solderia.milk.models.SDH.DIH;

import com.solderia.milk.models.SDH.ResponseItem;
import com.solderia.milk.models.products.ServerTime;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DIH {

	@SerializedName("message")
	private String message;

	@SerializedName("response")
	private SubscriptionResponse response;

	/**
	 * Kept as text, so a numeric code such as 200 arrives as "200" and must be compared with
	 * equals.
	 */
	@SerializedName("responsecode")
	private String responsecode;

	@SerializedName("timestamp")
	private String timestamp;

	public String getResponsecode(){
		return responsecode;
	}

	public SubscriptionResponse getResponse() {
		return response;
	}

	public String getMessage(){
		return message;
	}

	public String getTimestamp(){
		return timestamp;
	}

	/*for subscription days*/
	public class SubscriptionResponse {
		/**
		 * Upper-case keys must match the JSON exactly. A null list means the key was absent, which
		 * is not the same as an empty list.
		 */
		@SerializedName("SUBSCRIPTIONDELIVERYLIST")
		List<ResponseItem> responseItems;

		@SerializedName("DATE")
		ServerTime serverTime;

		public List<ResponseItem> getResponseItems() {
			return responseItems;
		}

		public void setResponseItems(List<ResponseItem> responseItems) {
			this.responseItems = responseItems;
		}

		public ServerTime getServerTime() {
			return serverTime;
		}

		public void setServerTime(ServerTime serverTime) {
			this.serverTime = serverTime;
		}
	}
}
