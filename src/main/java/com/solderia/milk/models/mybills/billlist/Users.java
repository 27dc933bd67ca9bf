/*
 * Account record that Gson fills from JSON, with contact and address text, flags, a wallet
 * balance, and a delivery person parsed into a nested DelivertBoy. It has getters only, so values
 * are fixed once parsed, and several loosely typed keys stay as Object.
 */
package com.solderia.milk.models.mybills.billlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Users{

	@SerializedName("pincode")
	private String pincode;

	@SerializedName("country")
	private String country;

	@SerializedName("address")
	private String address;

	/**
	 * The JSON key is delivertBoy, spelled like the class. When the key is absent or null, this
	 * field and getDelivertBoy give null, so callers must check before reading its fields.
	 */
	@SerializedName("delivertBoy")
	private DelivertBoy delivertBoy;

	@SerializedName("deliveryBoyOrder")
	private Object deliveryBoyOrder;

	@SerializedName("signUpBonusReceived")
	private boolean signUpBonusReceived;

	@SerializedName("gender")
	private String gender;

	@SerializedName("city")
	private String city;

	/**
	 * Unlike the List<Object> roles in DelivertBoy, these elements are read as Strings. An element
	 * that is a JSON object or array makes the Gson parse fail.
	 */
	@SerializedName("roles")
	private List<String> roles;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("mobile")
	private String mobile;

	/**
	 * The balance and lat are strings, so a JSON 250.75 arrives as "250.75" and needs parsing
	 * before use as a number.
	 */
	@SerializedName("walletBalance")
	private String walletBalance;

	@SerializedName("locality")
	private String locality;

	@SerializedName("dob")
	private String dob;

	@SerializedName("enable")
	private boolean enable;

	@SerializedName("id")
	private int id;

	@SerializedName("landMark")
	private Object landMark;

	@SerializedName("fullname")
	private String fullname;

	@SerializedName("state")
	private String state;

	@SerializedName("lang")
	private String lang;

	@SerializedName("locked")
	private boolean locked;

	/**
	 * landMark, fireBaseKey, referalID and deliveryBoyOrder are declared as Object, so their
	 * runtime type follows the JSON, for example a Double 7.0 for the number 7.
	 */
	@SerializedName("fireBaseKey")
	private Object fireBaseKey;

	@SerializedName("email")
	private String email;

	@SerializedName("lat")
	private String lat;

	@SerializedName("referalID")
	private Object referalID;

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

	@SerializedName("updatedAt")
	private String updatedAt;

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
