/*
 * One wallet ledger entry read by Gson and exposed through getters only. The amounts before, of
 * and after the update are kept as strings, so callers convert them before doing arithmetic.
 */
package com.solderia.milk.models.mywallet.passbook;

import com.google.gson.annotations.SerializedName;

public class ResponseItem{

	/**
	 * Typed Object, so Gson stores whatever JSON arrives here. null stays null, a number becomes a
	 * Double and text becomes a String, so callers check the type before casting.
	 */
	@SerializedName("updateID")
	private Object updateID;

	@SerializedName("updateAfterAmount")
	private String updateAfterAmount;

	/**
	 * Primitive int ids default to 0 when the key is absent, so 0 cannot be told apart from a
	 * missing value.
	 */
	@SerializedName("subscriptionID")
	private int subscriptionID;

	@SerializedName("updatedAt")
	private String updatedAt;

	@SerializedName("userID")
	private int userID;

	@SerializedName("updateRegards")
	private String updateRegards;

	@SerializedName("updateAmount")
	private String updateAmount;

	@SerializedName("id")
	private int id;

	@SerializedName("type")
	private String type;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("description")
	private String description;

	@SerializedName("updateBeforeAmount")
	private String updateBeforeAmount;

	public Object getUpdateID() {
		return updateID;
	}


	public String getUpdateAfterAmount() {
		return updateAfterAmount;
	}


	public String getCreatedAt() {
		return createdAt;
	}

	public String getUpdateRegards() {
		return updateRegards;
	}

	public String getUpdateAmount() {
		return updateAmount;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}


	public int getSubscriptionID() {
		return subscriptionID;
	}


	public String getUpdateBeforeAmount() {
		return updateBeforeAmount;
	}

	public int getUserID() {
		return userID;
	}


	public String getUpdatedAt() {
		return updatedAt;
	}
}
