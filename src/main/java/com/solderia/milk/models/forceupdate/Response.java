/*
 * Holds the version record returned by the update check, read-only once Gson has filled it.
 */
package com.solderia.milk.models.forceupdate;

import com.google.gson.annotations.SerializedName;

public class Response {

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("id")
	private int id;

	@SerializedName("message")
	private String message;

	/**
	 * version is a boxed Double, so a missing key leaves it null, and unboxing it for a comparison
	 * would throw a NullPointerException.
	 */
	@SerializedName("version")
	private Double version;

	@SerializedName("updatedAt")
	private String updatedAt;

	/**
	 * The JSON key forceUpdate fills isForceUpdate, and a missing key leaves it false.
	 */
	@SerializedName("forceUpdate")
	private boolean isForceUpdate;

	public String getCreatedAt() {
		return createdAt;
	}

	public int getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public Double getVersion() {
		return version;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public boolean isForceUpdate() {
		return isForceUpdate;
	}
}
