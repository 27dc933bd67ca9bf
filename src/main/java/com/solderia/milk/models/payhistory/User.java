/*
 * Describes the customer attached to a payment record, filled by Gson from the nested user object.
 * Location, contact and account values are kept as raw JSON strings and flags as primitive
 * booleans. The nested delivertBoy object is parsed into a DelivertBoy. Nothing is checked or
 * converted after parsing. The getters return the stored references directly, so a caller that
 * changes the roles list changes this object.
 */
package com.solderia.milk.models.payhistory;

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
	 * Each role must be a JSON string or primitive. An object inside the array makes Gson throw,
	 * and that exception ends the parse of the enclosing document.
	 */
	@SerializedName("roles")
	private List<String> roles;

	@SerializedName("mobile")
	private String mobile;

	@SerializedName("dob")
	private String dob;

	@SerializedName("delivertBoy")
	private DelivertBoy delivertBoy;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("locality")
	private String locality;

	/**
	 * The balance stays a string such as "150.00" and must be converted before it is compared or
	 * added.
	 */
	@SerializedName("walletBalance")
	private String walletBalance;

	@SerializedName("city")
	private String city;

	@SerializedName("signUpBonusReceived")
	private boolean signUpBonusReceived;

	@SerializedName("country")
	private String country;

	/**
	 * Missing boolean keys default to false, so an absent enable reads as disabled and an absent
	 * locked reads as unlocked.
	 */
	@SerializedName("enable")
	private boolean enable;

	@SerializedName("fullname")
	private String fullname;

	@SerializedName("email")
	private String email;

	/**
	 * Defaults to 0 when the key is absent.
	 */
	@SerializedName("id")
	private int id;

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

	public String getWalletBalance() {
		return walletBalance;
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

	public String getDob() {
		return dob;
	}

	public String getFullname() {
		return fullname;
	}
}
