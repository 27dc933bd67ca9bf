/*
 * Maps the same JSON keys to the same field names and types as DelivertBoy, with getters and no
 * setters, so either class can parse the same person object.
 */
package com.solderia.milk.models.mybills.billlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Deliveryboy{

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

	/**
	 * Elements are whatever Gson makes of each JSON value for Object, for example a Double 3.0
	 * from the number 3, so callers must check each element's type before casting.
	 */
	@SerializedName("roles")
	private List<Object> roles;

	@SerializedName("mobile")
	private String mobile;

	@SerializedName("locality")
	private String locality;

	@SerializedName("dob")
	private String dob;

	@SerializedName("enable")
	private boolean enable;

	@SerializedName("id")
	private int id;

	@SerializedName("fullname")
	private String fullname;

	@SerializedName("state")
	private String state;

	/**
	 * locked and enable are separate flags read from separate keys, and both default to false when
	 * absent.
	 */
	@SerializedName("locked")
	private boolean locked;

	@SerializedName("email")
	private String email;

	public String getPincode() {
		return pincode;
	}

	public String getCountry() {
		return country;
	}

	public String getAddress() {
		return address;
	}

	public String getGender() {
		return gender;
	}

	public String getCity() {
		return city;
	}

	public List<Object> getRoles() {
		return roles;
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

	public boolean isEnable() {
		return enable;
	}

	public int getId() {
		return id;
	}

	public String getFullname() {
		return fullname;
	}

	public String getState() {
		return state;
	}

	public boolean isLocked() {
		return locked;
	}

	public String getEmail() {
		return email;
	}
}
