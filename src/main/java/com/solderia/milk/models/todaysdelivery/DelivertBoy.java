/*
 * Read-only profile of a delivery person, filled by Gson from the annotated keys and exposed
 * through getters only. When their keys are missing, enable and locked default to false, id to 0
 * and the text fields to null.
 */
package com.solderia.milk.models.todaysdelivery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DelivertBoy{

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

	/**
	 * Mobile and pincode are kept as text rather than numbers, so a quoted value with leading
	 * zeros keeps them.
	 */
	@SerializedName("mobile")
	private String mobile;

	@SerializedName("pincode")
	private String pincode;

	/**
	 * Roles are typed as Object, so Gson builds each entry by its JSON type: a string stays a
	 * String, a number becomes a Double, an object becomes a map and an array becomes a list.
	 */
	@SerializedName("roles")
	private List<Object> roles;

	@SerializedName("state")
	private String state;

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

	public List<Object> getRoles(){
		return roles;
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
}
