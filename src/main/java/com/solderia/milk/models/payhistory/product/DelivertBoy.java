/*
 * Represents the delivery person nested under a user's delivertBoy key. Gson fills it from JSON
 * and the getters read it back, with contact and address values kept as raw strings and not
 * checked.
 */
package com.solderia.milk.models.payhistory.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DelivertBoy {

	@SerializedName("address")
	private String address;

	@SerializedName("mobile")
	private String mobile;

	@SerializedName("dob")
	private String dob;

	@SerializedName("city")
	private String city;

	@SerializedName("country")
	private String country;

	/**
	 * enable and locked fall back to false when their keys are missing.
	 */
	@SerializedName("enable")
	private boolean enable;

	@SerializedName("fullname")
	private String fullname;

	@SerializedName("email")
	private String email;

	@SerializedName("id")
	private int id;

	@SerializedName("locked")
	private boolean locked;

	@SerializedName("locality")
	private String locality;

	@SerializedName("gender")
	private String gender;

	@SerializedName("state")
	private String state;

	@SerializedName("pincode")
	private String pincode;

	/**
	 * Typed as Object, so Gson fills the list with generic values: strings, Doubles for numbers,
	 * or maps for objects. Casting an element to String fails for anything that is not text.
	 */
	@SerializedName("roles")
	private List<Object> roles;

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
