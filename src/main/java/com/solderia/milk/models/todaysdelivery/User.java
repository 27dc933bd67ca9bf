/*
 * Maps a user record from JSON via Gson reflection, covering contact details, location text,
 * account flags, roles and a nested DelivertBoy. Every field, including the lat and lang
 * coordinates and walletBalance, stays as the server sent it, so numeric use needs parsing. The
 * keys match those in Users, so the same JSON object parses into either class.
 */
package com.solderia.milk.models.todaysdelivery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {

	@SerializedName("address")
	private String address;

	@SerializedName("city")
	private String city;

	@SerializedName("country")
	private String country;

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * The key keeps the spelling delivertBoy, and the annotation string must match the server
	 * exactly, whatever the field is renamed to.
	 */
	@SerializedName("delivertBoy")
	private DelivertBoy delivertBoy;

	/**
	 * Object fields like this take their type from the JSON shape (String, Double, Map or List),
	 * or stay null when absent; check instanceof before casting.
	 */
	@SerializedName("deliveryBoyOrder")
	private Object deliveryBoyOrder;

	@SerializedName("dob")
	private String dob;

	@SerializedName("email")
	private String email;

	/**
	 * enable, locked and signUpBonusReceived are primitive booleans, so a missing or null key
	 * reads as false.
	 */
	@SerializedName("enable")
	private boolean enable;

	@SerializedName("fireBaseKey")
	private Object fireBaseKey;

	@SerializedName("fullname")
	private String fullname;

	@SerializedName("gender")
	private String gender;

	@SerializedName("id")
	private int id;

	@SerializedName("landMark")
	private Object landMark;

	@SerializedName("lang")
	private String lang;

	@SerializedName("lat")
	private String lat;

	@SerializedName("locality")
	private String locality;

	@SerializedName("locked")
	private boolean locked;

	@SerializedName("mobile")
	private String mobile;

	@SerializedName("pincode")
	private String pincode;

	@SerializedName("referalID")
	private Object referalID;

	/**
	 * Null, not an empty list, when the key is missing, and getRoles() returns this same list
	 * rather than a copy.
	 */
	@SerializedName("roles")
	private List<String> roles;

	@SerializedName("signUpBonusReceived")
	private boolean signUpBonusReceived;

	@SerializedName("state")
	private String state;

	@SerializedName("updatedAt")
	private String updatedAt;

	/**
	 * A text balance: parse it before comparing amounts, and expect null if the key was absent.
	 */
	@SerializedName("walletBalance")
	private String walletBalance;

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
