/*
 * Holds the customer account nested in a ResponseItem under "users": contact and address details,
 * wallet balance, role names and account flags, plus a DelivertBoy read from the key
 * "delivertBoy". Gson sets each field from its @SerializedName key, and absent keys stay null, 0
 * or false. Without setters, the values are fixed after parsing.
 */
package com.solderia.milk.models.SDH;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Users{

	@SerializedName("address")
	private String address;

	@SerializedName("city")
	private String city;

	@SerializedName("country")
	private String country;

	/**
	 * This field and the other Object fields take whatever JSON type arrives, such as null, a
	 * String, a Double or a map, so callers must check the type before casting.
	 */
	@SerializedName("deliveryBoyOrder")
	private Object deliveryBoyOrder;

	@SerializedName("dob")
	private String dob;

	@SerializedName("email")
	private String email;

	@SerializedName("enable")
	private boolean enable;

	@SerializedName("lang")
	private String lang;

	@SerializedName("fullname")
	private String fullname;

	@SerializedName("referalID")
	private Object referalID;

	@SerializedName("gender")
	private String gender;

	@SerializedName("lat")
	private String lat;

	/**
	 * Kept as text, not a number, so parse it before comparing or adding balances.
	 */
	@SerializedName("walletBalance")
	private String walletBalance;

	@SerializedName("locked")
	private boolean locked;

	@SerializedName("landMark")
	private Object landMark;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("locality")
	private String locality;

	@SerializedName("state")
	private String state;

	/**
	 * Unlike the List<Object> in DelivertBoy, each element here must be a JSON string, or Gson
	 * fails to parse the whole reply.
	 */
	@SerializedName("roles")
	private List<String> roles;

	@SerializedName("pincode")
	private String pincode;

	@SerializedName("id")
	private int id;

	@SerializedName("fireBaseKey")
	private Object fireBaseKey;

	/**
	 * Null when the account has no "delivertBoy" object in the JSON.
	 */
	@SerializedName("delivertBoy")
	private DelivertBoy delivertBoy;

	@SerializedName("signUpBonusReceived")
	private boolean signUpBonusReceived;

	@SerializedName("updatedAt")
	private String updatedAt;

	@SerializedName("mobile")
	private String mobile;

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

	public DelivertBoy getDelivertBoy(){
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
