/*
 * Holds one JSON object's values as Gson fills them. Each private field is bound by
 * @SerializedName to a fixed key, and Gson writes the fields by reflection, so the setters and
 * getters only serve other code. User holds one instance of this class under its delivertBoy key.
 * Every field is a reference type, so a key that is missing from the JSON, or sent as null, leaves
 * that field null.
 */
package com.solderia.milk.models.complaints.resolved;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DelivertBoy{

	/**
	 * The Java field name can change freely, but the string in the annotation must match the
	 * incoming key, and Gson also writes that key when it serializes this object.
	 */
	@SerializedName("address")
	private String mAddress;

	@SerializedName("city")
	private String mCity;

	@SerializedName("country")
	private String mCountry;

	@SerializedName("dob")
	private String mDob;

	@SerializedName("email")
	private String mEmail;

	/**
	 * Boxed Boolean: using getEnable() or getLocked() directly in a condition throws
	 * NullPointerException when the key was absent, so compare against Boolean.TRUE instead.
	 */
	@SerializedName("enable")
	private Boolean mEnable;

	@SerializedName("fullname")
	private String mFullname;

	@SerializedName("gender")
	private String mGender;

	@SerializedName("id")
	private Long mId;

	@SerializedName("locality")
	private String mLocality;

	@SerializedName("locked")
	private Boolean mLocked;

	@SerializedName("mobile")
	private String mMobile;

	@SerializedName("pincode")
	private String mPincode;

	/**
	 * Elements keep whatever shape Gson gives untyped JSON, such as strings, maps for objects or
	 * Double for numbers. setRoles stores the caller's list itself, not a copy.
	 */
	@SerializedName("roles")
	private List<Object> mRoles;

	@SerializedName("state")
	private String mState;

	public void setAddress(String address){
		this.mAddress = address;
	}

	public String getAddress(){
		return mAddress;
	}

	public void setCity(String city){
		this.mCity = city;
	}

	public String getCity(){
		return mCity;
	}

	public void setCountry(String country){
		this.mCountry = country;
	}

	public String getCountry(){
		return mCountry;
	}

	public void setDob(String dob){
		this.mDob = dob;
	}

	public String getDob(){
		return mDob;
	}

	public void setEmail(String email){
		this.mEmail = email;
	}

	public String getEmail(){
		return mEmail;
	}

	public void setEnable(Boolean enable){
		this.mEnable = enable;
	}

	public Boolean getEnable(){
		return mEnable;
	}

	public void setFullname(String fullname){
		this.mFullname = fullname;
	}

	public String getFullname(){
		return mFullname;
	}

	public void setGender(String gender){
		this.mGender = gender;
	}

	public String getGender(){
		return mGender;
	}

	public void setId(Long id){
		this.mId = id;
	}

	public Long getId(){
		return mId;
	}

	public void setLocality(String locality){
		this.mLocality = locality;
	}

	public String getLocality(){
		return mLocality;
	}

	public void setLocked(Boolean locked){
		this.mLocked = locked;
	}

	public Boolean getLocked(){
		return mLocked;
	}

	public void setMobile(String mobile){
		this.mMobile = mobile;
	}

	public String getMobile(){
		return mMobile;
	}

	public void setPincode(String pincode){
		this.mPincode = pincode;
	}

	public String getPincode(){
		return mPincode;
	}

	public void setRoles(List<Object> roles){
		this.mRoles = roles;
	}

	public List<Object> getRoles(){
		return mRoles;
	}

	public void setState(String state){
		this.mState = state;
	}

	public String getState(){
		return mState;
	}
}
