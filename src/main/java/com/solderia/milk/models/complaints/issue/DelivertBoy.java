/*
 * Gson target for a person record read from JSON: contact details, location, flags, an id and a
 * list of roles. Every field is private with a plain getter and setter, so the class applies no
 * checks. Any key absent from the JSON leaves its field null. User holds one of these in its
 * delivertBoy field, so parsing a User also fills this object when that key is present.
 */
package com.solderia.milk.models.complaints.issue;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DelivertBoy {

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
     * Boxed Boolean, so there are three states: true, false, or null when the key is missing. An
     * if test on the unboxed value throws on null. Compare with Boolean.TRUE.equals.
     */
    @SerializedName("enable")
    private Boolean mEnable;
    @SerializedName("fullname")
    private String mFullname;
    @SerializedName("gender")
    private String mGender;
    /**
     * Boxed Long, so it is null when the key is absent. A value with a fractional part, such as
     * 3.5, makes Gson fail the parse.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("locality")
    private String mLocality;
    @SerializedName("locked")
    private Boolean mLocked;
    /**
     * Kept as text, so leading zeros and any symbols stay exactly as sent, which a numeric type
     * would lose.
     */
    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("pincode")
    private String mPincode;
    /**
     * Elements are untyped. Plain JSON strings come back as String, and JSON objects come back as
     * Gson maps. Callers must check each element's type, unlike User, whose roles list holds only
     * strings.
     */
    @SerializedName("roles")
    private List<Object> mRoles;
    @SerializedName("state")
    private String mState;

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getDob() {
        return mDob;
    }

    public void setDob(String mDob) {
        this.mDob = mDob;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public Boolean getEnable() {
        return mEnable;
    }

    public void setEnable(Boolean mEnable) {
        this.mEnable = mEnable;
    }

    public String getFullname() {
        return mFullname;
    }

    public void setFullname(String mFullname) {
        this.mFullname = mFullname;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String mGender) {
        this.mGender = mGender;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long mId) {
        this.mId = mId;
    }

    public String getLocality() {
        return mLocality;
    }

    public void setLocality(String mLocality) {
        this.mLocality = mLocality;
    }

    public Boolean getLocked() {
        return mLocked;
    }

    public void setLocked(Boolean mLocked) {
        this.mLocked = mLocked;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getPincode() {
        return mPincode;
    }

    public void setPincode(String mPincode) {
        this.mPincode = mPincode;
    }

    public List<Object> getRoles() {
        return mRoles;
    }

    public void setRoles(List<Object> mRoles) {
        this.mRoles = mRoles;
    }

    public String getState() {
        return mState;
    }

    public void setState(String mState) {
        this.mState = mState;
    }

}
