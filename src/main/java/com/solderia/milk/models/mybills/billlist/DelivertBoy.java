/*
 * Read-only record that Gson fills from the person object nested under the delivertBoy key of
 * Users. It has no setters, so its values change only through parsing.
 */
package com.solderia.milk.models.mybills.billlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DelivertBoy {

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
	 * Declared as List<Object>, so Gson builds each element according to its JSON type. A string
	 * stays a String, a number becomes a Double such as 2.0, and an object becomes a map.
	 */
	@SerializedName("roles")
	private List<Object> roles;

	@SerializedName("mobile")
	private String mobile;

	@SerializedName("locality")
	private String locality;

	@SerializedName("dob")
	private String dob;

	/**
	 * The primitive booleans and the id fall back to false and 0 when their keys are missing. A
	 * false or 0 can therefore mean either a sent value or an absent key.
	 */
	@SerializedName("enable")
	private boolean enable;

	@SerializedName("id")
	private int id;

	@SerializedName("fullname")
	private String fullname;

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

	@SerializedName("state")
	private String state;

	@SerializedName("locked")
	private boolean locked;

	@SerializedName("email")
	private String email;


}
