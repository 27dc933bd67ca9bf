/*
 * A second Gson model of a profile, with getters only. Its booleans are primitives and its id is
 * an int, so missing keys give false or 0 instead of null. It nests a DeliveryBoy under
 * "deliveryBoy".
 */
package com.solderia.milk.models.myprofile;

import com.google.gson.annotations.SerializedName;

public class Response{
	/**
	 * The field is named address but is bound to "address1", so getAddress() returns the first
	 * address line, and a JSON key named "address" is not read here.
	 */
	@SerializedName("address1")
	private String address;
	@SerializedName("address2")
	private String address2;
	@SerializedName("address3")
	private String address3;
	@SerializedName("pincode")
	private String pincode;
	@SerializedName("country")
	private String country;
	@SerializedName("gender")
	private String gender;
	@SerializedName("city")
	private String city;
	@SerializedName("signUpBonusReceived")
	private boolean signUpBonusReceived;
	@SerializedName("password")
	private String password;
	@SerializedName("fireBaseKey")
	private String fireBaseKey;
	@SerializedName("landMark")
	private String landMark;
	@SerializedName("createdAt")
	private String createdAt;
	@SerializedName("walletBalance")
	private String walletBalance;
	@SerializedName("enable")
	private boolean enable;
	/**
	 * Typed String here, so a "deliveryBoyOrder" that holds a JSON object or array makes Gson fail
	 * the parse, whereas MyProfileResponse accepts any shape through Object.
	 */
	@SerializedName("deliveryBoyOrder")
	private String deliveryBoyOrder;
	@SerializedName("mobile")
	private String mobile;
	/**
	 * Stored as an int: a missing key gives 0, and a value above 2147483647 stops the parse with
	 * an error, while MyProfileResponse reads the same key as Long.
	 */
	@SerializedName("id")
	private int id;
	@SerializedName("locality")
	private String locality;
	@SerializedName("state")
	private String state;
	@SerializedName("lang")
	private String lang;
	@SerializedName("locked")
	private boolean locked;
	@SerializedName("email")
	private String email;
	@SerializedName("lat")
	private String lat;
	@SerializedName("referalID")
	private String referalID;
	@SerializedName("updatedAt")
	private String updatedAt;
	@SerializedName("dob")
	private String dob;
	@SerializedName("deliveryBoy")
	private DeliveryBoy deliveryBoy;
	@SerializedName("fullname")
	private String fullname;
	/**
	 * Public and bound to the all-lowercase "aadharnumber", which Gson treats as a key distinct
	 * from "aadharNumber"; getAadhar() returns it.
	 */
	@SerializedName("aadharnumber")
	public String aadharnumber;

	public String getAddress2() {
		return address2;
	}

	public String getAddress3() {
		return address3;
	}

	public String getCountry(){
		return country;
	}

	public String getGender(){
		return gender;
	}

	public String getCity(){
		return city;
	}

	public boolean isSignUpBonusReceived(){
		return signUpBonusReceived;
	}

	public String getFireBaseKey() {
		return fireBaseKey;
	}

	public String getLandMark(){
		return landMark;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public String getWalletBalance(){
		return walletBalance;
	}

	public boolean isEnable(){
		return enable;
	}

	public String getDeliveryBoyOrder(){
		return deliveryBoyOrder;
	}

	public int getId(){
		return id;
	}

	public String getState(){
		return state;
	}

	public String getLang(){
		return lang;
	}

	public boolean isLocked(){
		return locked;
	}

	public String getEmail(){
		return email;
	}

	public String getLat(){
		return lat;
	}

	public String getReferalID(){
		return referalID;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public String getPincode(){
		return pincode;
	}

	public String getAddress(){
		return address;
	}

	public String getMobile(){
		return mobile;
	}

	public String getLocality(){
		return locality;
	}

	public String getDob(){
		return dob;
	}

	public DeliveryBoy getDeliveryBoy() {
		return deliveryBoy;
	}

	public String getFullname(){
		return fullname;
	}

	public String getAadhar() {
		return aadharnumber;
	}
}
