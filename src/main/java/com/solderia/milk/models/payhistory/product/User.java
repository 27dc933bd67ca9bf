/*
 * Describes the customer nested in a product payment record, filled by Gson and exposed through
 * getters only. It has the same keys as the payhistory User except that creditRemaining takes the
 * place of walletBalance. Its delivertBoy resolves to the DelivertBoy in this package. Values are
 * stored as sent and not checked.
 */
package com.solderia.milk.models.payhistory.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {

	@SerializedName("lang")
	private String lang;

	@SerializedName("lat")
	private String lat;

	@SerializedName("address")
	private String address;

	/**
	 * Elements must be JSON strings or primitives; an object element makes Gson throw.
	 */
	@SerializedName("roles")
	private List<String> roles;

	@SerializedName("mobile")
	private String mobile;

	/**
	 * Kept as a string such as "200.00" and must be parsed before any comparison.
	 */
	@SerializedName("creditRemaining")
	private String creditRemaining;

	@SerializedName("dob")
	private String dob;

	/**
	 * Null when the user JSON has no delivertBoy key or that key is null.
	 */
	@SerializedName("delivertBoy")
	private DelivertBoy delivertBoy;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("locality")
	private String locality;

	@SerializedName("city")
	private String city;

	@SerializedName("signUpBonusReceived")
	private boolean signUpBonusReceived;

	@SerializedName("country")
	private String country;

	/**
	 * Missing boolean keys read as false.
	 */
	@SerializedName("enable")
	private boolean enable;

	@SerializedName("fullname")
	private String fullname;

	@SerializedName("email")
	private String email;

	@SerializedName("id")
	private int id;

	/**
	 * Holds whatever JSON value is sent, as a map, list, Double, String or null.
	 */
	@SerializedName("deliveryBoyOrder")
	private Object deliveryBoyOrder;

	@SerializedName("locked")
	private boolean locked;

	@SerializedName("updatedAt")
	private String updatedAt;

	@SerializedName("referalID")
	private Object referalID;

	@SerializedName("fireBaseKey")
	private Object fireBaseKey;

	@SerializedName("gender")
	private String gender;

	@SerializedName("state")
	private String state;

	@SerializedName("landMark")
	private Object landMark;

	@SerializedName("pincode")
	private String pincode;

	public String getCountry() {
		return country;
	}

	public String getGender() {
		return gender;
	}

	public String getCity() {
		return city;
	}

	public List<String> getRoles() {
		return roles;
	}

	public boolean isSignUpBonusReceived() {
		return signUpBonusReceived;
	}

	public Object getFireBaseKey() {
		return fireBaseKey;
	}

	public Object getLandMark() {
		return landMark;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public boolean isEnable() {
		return enable;
	}

	public Object getDeliveryBoyOrder() {
		return deliveryBoyOrder;
	}

	public int getId() {
		return id;
	}

	public String getState() {
		return state;
	}

	public String getLang() {
		return lang;
	}

	public boolean isLocked() {
		return locked;
	}

	public String getEmail() {
		return email;
	}

	public String getLat() {
		return lat;
	}

	public Object getReferalID() {
		return referalID;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public String getPincode() {
		return pincode;
	}

	public String getAddress() {
		return address;
	}

	public DelivertBoy getDelivertBoy() {
		return delivertBoy;
	}

	public String getMobile() {
		return mobile;
	}

	public String getLocality() {
		return locality;
	}

	public String getCreditRemaining() {
		return creditRemaining;
	}

	public String getDob() {
		return dob;
	}

	public String getFullname() {
		return fullname;
	}
}
