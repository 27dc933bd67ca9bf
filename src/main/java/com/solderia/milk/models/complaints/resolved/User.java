/*
 * Receives one user object from JSON through Gson: each private field is bound to a fixed key by
 * @SerializedName and filled by reflection, and the setters and getters are plain accessors for
 * other code. A nested delivertBoy object is turned into a DelivertBoy, while keys typed as Object
 * take whatever form Gson gives untyped JSON. Fields of reference type stay null when their key is
 * absent.
 */
package com.solderia.milk.models.complaints.resolved;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User{

	@SerializedName("address")
	private String mAddress;

	@SerializedName("city")
	private String mCity;

	@SerializedName("country")
	private String mCountry;

	/**
	 * createdAt and updatedAt stay as the strings received, so callers that need times must parse
	 * them.
	 */
	@SerializedName("createdAt")
	private String mCreatedAt;

	/**
	 * The key string must match the JSON key character for character, since Gson matches names
	 * case-sensitively. A JSON null here leaves the field null, so check getDelivertBoy() before
	 * reading through it.
	 */
	@SerializedName("delivertBoy")
	private DelivertBoy mDelivertBoy;

	/**
	 * Declared as Object, so this field and fireBaseKey, landMark and referalID hold a String,
	 * Boolean, Double, List, map or null, depending on what the JSON holds. Callers must check the
	 * runtime type before casting.
	 */
	@SerializedName("deliveryBoyOrder")
	private Object mDeliveryBoyOrder;

	@SerializedName("dob")
	private String mDob;

	@SerializedName("email")
	private String mEmail;

	@SerializedName("enable")
	private Boolean mEnable;

	@SerializedName("fireBaseKey")
	private Object mFireBaseKey;

	@SerializedName("fullname")
	private String mFullname;

	@SerializedName("gender")
	private String mGender;

	@SerializedName("id")
	private Long mId;

	@SerializedName("landMark")
	private Object mLandMark;

	/**
	 * lang and lat are both kept as text, with no numeric parsing here.
	 */
	@SerializedName("lang")
	private String mLang;

	@SerializedName("lat")
	private String mLat;

	@SerializedName("locality")
	private String mLocality;

	@SerializedName("locked")
	private Boolean mLocked;

	@SerializedName("mobile")
	private String mMobile;

	@SerializedName("pincode")
	private String mPincode;

	@SerializedName("referalID")
	private Object mReferalID;

	/**
	 * Unlike DelivertBoy's List<Object>, the elements here are read as strings, so an element that
	 * is a JSON object makes Gson's parse fail. setRoles stores the list by reference.
	 */
	@SerializedName("roles")
	private List<String> mRoles;

	/**
	 * Boxed Boolean: null when absent, so unboxing it in a condition throws NullPointerException.
	 */
	@SerializedName("signUpBonusReceived")
	private Boolean mSignUpBonusReceived;

	@SerializedName("state")
	private String mState;

	@SerializedName("updatedAt")
	private String mUpdatedAt;

	/**
	 * The balance is kept as the text received, so any arithmetic needs an explicit conversion by
	 * the caller.
	 */
	@SerializedName("walletBalance")
	private String mWalletBalance;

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

	public void setCreatedAt(String createdAt){
		this.mCreatedAt = createdAt;
	}

	public String getCreatedAt(){
		return mCreatedAt;
	}

	public void setDelivertBoy(DelivertBoy delivertBoy){
		this.mDelivertBoy = delivertBoy;
	}

	public DelivertBoy getDelivertBoy(){
		return mDelivertBoy;
	}

	public void setDeliveryBoyOrder(Object deliveryBoyOrder){
		this.mDeliveryBoyOrder = deliveryBoyOrder;
	}

	public Object getDeliveryBoyOrder(){
		return mDeliveryBoyOrder;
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

	public void setFireBaseKey(Object fireBaseKey){
		this.mFireBaseKey = fireBaseKey;
	}

	public Object getFireBaseKey(){
		return mFireBaseKey;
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

	public void setLandMark(Object landMark){
		this.mLandMark = landMark;
	}

	public Object getLandMark(){
		return mLandMark;
	}

	public void setLang(String lang){
		this.mLang = lang;
	}

	public String getLang(){
		return mLang;
	}

	public void setLat(String lat){
		this.mLat = lat;
	}

	public String getLat(){
		return mLat;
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

	public void setReferalID(Object referalID){
		this.mReferalID = referalID;
	}

	public Object getReferalID(){
		return mReferalID;
	}

	public void setRoles(List<String> roles){
		this.mRoles = roles;
	}

	public List<String> getRoles(){
		return mRoles;
	}

	public void setSignUpBonusReceived(Boolean signUpBonusReceived){
		this.mSignUpBonusReceived = signUpBonusReceived;
	}

	public Boolean getSignUpBonusReceived(){
		return mSignUpBonusReceived;
	}

	public void setState(String state){
		this.mState = state;
	}

	public String getState(){
		return mState;
	}

	public void setUpdatedAt(String updatedAt){
		this.mUpdatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return mUpdatedAt;
	}

	public void setWalletBalance(String walletBalance){
		this.mWalletBalance = walletBalance;
	}

	public String getWalletBalance(){
		return mWalletBalance;
	}
}
