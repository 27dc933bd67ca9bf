/*
 * Holds one delivery-person record that Gson fills from JSON, with each field bound to the key in
 * its @SerializedName rather than to its Java name. It is reached through the "deliveryBoy" key of
 * MyProfileResponse and Response. The class offers getters only, so its values stay as Gson set
 * them.
 */
package com.solderia.milk.models.myprofile;

import com.google.gson.annotations.SerializedName;

public class DeliveryBoy{
	@SerializedName("pincode")
	private String pincode;
	@SerializedName("country")
	private String country;
	@SerializedName("address")
	private String address;
	@SerializedName("gender")
	private String gender;
	@SerializedName("city")
	private String city;
	@SerializedName("mobile")
	private String mobile;
	@SerializedName("locality")
	private String locality;
	@SerializedName("imgURL")
	private String imgURL;
	@SerializedName("createdAt")
	private String createdAt;
	@SerializedName("dob")
	private String dob;
	/**
	 * A primitive boolean, so an absent or null "enable" key reads back as false instead of null;
	 * "locked" behaves the same way.
	 */
	@SerializedName("enable")
	private boolean enable;
	/**
	 * Read as an int, so a missing key leaves 0, and a JSON number outside the int range makes
	 * Gson fail the whole parse.
	 */
	@SerializedName("id")
	private int id;
	@SerializedName("fullname")
	private String fullname;
	@SerializedName("state")
	private String state;
	@SerializedName("locked")
	private boolean locked;
	@SerializedName("email")
	private String email;
	@SerializedName("updatedAt")
	private String updatedAt;

	public String getPincode(){
		return pincode;
	}

	public String getCountry(){
		return country;
	}

	public String getAddress(){
		return address;
	}

	public String getGender(){
		return gender;
	}

	public String getCity(){
		return city;
	}

	public String getMobile(){
		return mobile;
	}

	public String getLocality(){
		return locality;
	}

	public String getImgURL(){
		return imgURL;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public String getDob(){
		return dob;
	}

	public boolean isEnable(){
		return enable;
	}

	public int getId(){
		return id;
	}

	public String getFullname(){
		return fullname;
	}

	public String getState(){
		return state;
	}

	public boolean isLocked(){
		return locked;
	}

	public String getEmail(){
		return email;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}
}
