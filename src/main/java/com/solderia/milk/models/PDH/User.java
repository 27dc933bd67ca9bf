/*
 * Read-only Gson model of a user account. It holds contact and address fields, account flags, a
 * wallet balance, a role list, a nested DelivertBoy object and several untyped fields. There are
 * no setters, so every value comes from deserialization.
 */
package com.solderia.milk.models.PDH;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User{

	/**
	 * The nested object is parsed from the key "delivertBoy" into DelivertBoy. It is null when the
	 * key is absent or null.
	 */
	@SerializedName("delivertBoy")
	private DelivertBoy delivertBoy;

	@SerializedName("address")
	private String address;

	@SerializedName("city")
	private String city;

	@SerializedName("country")
	private String country;

	@SerializedName("dob")
	private String dob;

	@SerializedName("email")
	private String email;

	@SerializedName("enable")
	private boolean enable;

	@SerializedName("fullname")
	private String fullname;

	@SerializedName("gender")
	private String gender;

	@SerializedName("id")
	private int id;

	@SerializedName("locality")
	private String locality;

	@SerializedName("locked")
	private boolean locked;

	@SerializedName("mobile")
	private String mobile;

	@SerializedName("pincode")
	private String pincode;

	@SerializedName("state")
	private String state;

	/**
	 * Unlike DelivertBoy, the roles here are typed as strings, so Gson expects a JSON array of
	 * strings.
	 */
	@SerializedName("roles")
	private List<String> roles;

	/**
	 * The wallet balance is kept as a string, so it must be parsed before any arithmetic.
	 */
	@SerializedName("walletBalance")
	private String walletBalance;

	@SerializedName("updatedAt")
	private String updatedAt;

	@SerializedName("lang")
	private String lang;

	/**
	 * An absent key leaves this flag false, the same as for "enable" and "locked".
	 */
	@SerializedName("signUpBonusReceived")
	private boolean signUpBonusReceived;

	/**
	 * The fields fireBaseKey, deliveryBoyOrder, referalID and landMark are typed Object, so each
	 * holds Gson's generic form of the JSON value, or null. Callers must cast them.
	 */
	@SerializedName("fireBaseKey")
	private Object fireBaseKey;

	@SerializedName("deliveryBoyOrder")
	private Object deliveryBoyOrder;

	@SerializedName("lat")
	private String lat;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("referalID")
	private Object referalID;

	@SerializedName("landMark")
	private Object landMark;

	public String getCountry(){
		return country;
	}

	public String getGender(){
		return gender;
	}

	public String getCity(){
		return city;
	}

	public List<String> getRoles(){
		return roles;
	}

	public boolean isSignUpBonusReceived(){
		return signUpBonusReceived;
	}

	public Object getFireBaseKey(){
		return fireBaseKey;
	}

	public Object getLandMark(){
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

	public Object getDeliveryBoyOrder(){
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

	public Object getReferalID(){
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

	public DelivertBoy getDelivertBoy() {
		return delivertBoy;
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

	public String getFullname(){
		return fullname;
	}
}
