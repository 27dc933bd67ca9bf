/*
 * A user account record as Gson reads it: contact and address details, date of birth, gender,
 * referral id, roles, credit and sign-up flags, with a getter and setter for every field. Text
 * fields keep dates and amounts unparsed, boxed types are null when a key is absent, and the
 * fields typed Object take whatever shape the JSON gives them.
 */
package com.solderia.milk.models.register;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    @SerializedName("address")
    private String mAddress;
    /**
     * Typed Object, so Gson builds a map for a JSON object, a list for an array, or a string,
     * boolean or Double for a scalar; the same holds for fireBaseKey, lang, lat and subscriptions.
     */
    @SerializedName("carts")
    private Object mCarts;
    @SerializedName("city")
    private String mCity;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("createdAt")
    private String mCreatedAt;
    /**
     * Held as text, so a caller must parse it before any arithmetic, and a numeric parse such as
     * Double.parseDouble throws NumberFormatException on empty or non-numeric text.
     */
    @SerializedName("creditRemaining")
    private String mCreditRemaining;
    @SerializedName("dob")
    private String mDob;
    @SerializedName("email")
    private String mEmail;
    /**
     * Boolean wrappers, like locked and signUpBonusReceived below, stay null when the key is
     * missing, so unboxing them needs a null check first.
     */
    @SerializedName("enable")
    private Boolean mEnable;
    @SerializedName("fireBaseKey")
    private Object mFireBaseKey;
    @SerializedName("fullname")
    private String mFullname;
    @SerializedName("gender")
    private String mGender;
    /**
     * A Long id that is null when absent; compare two ids with equals, since == on boxed values
     * compares references.
     */
    @SerializedName("id")
    private Long mId;
    /**
     * Untyped, like lat: a value sent as a number arrives as Double and a quoted value arrives as
     * String, so callers must check the runtime type before casting.
     */
    @SerializedName("lang")
    private Object mLang;
    @SerializedName("lat")
    private Object mLat;
    @SerializedName("locality")
    private String mLocality;
    @SerializedName("locked")
    private Boolean mLocked;
    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("pincode")
    private String mPincode;
    /**
     * Kept as text read from the referalID key, and the annotation's spelling must match the JSON
     * exactly.
     */
    @SerializedName("referalID")
    private String mReferalID;
    /**
     * A missing key leaves this list null rather than empty, while an empty JSON array gives an
     * empty list.
     */
    @SerializedName("roles")
    private List<String> mRoles;
    @SerializedName("signUpBonusReceived")
    private Boolean mSignUpBonusReceived;
    @SerializedName("state")
    private String mState;
    @SerializedName("subscriptions")
    private Object mSubscriptions;
    @SerializedName("updatedAt")
    private String mUpdatedAt;

    public String getAddress() {
        return mAddress;
    }

    /**
     * Each setter just assigns, with no validation, so null or empty text is accepted.
     */
    public void setAddress(String address) {
        mAddress = address;
    }

    public Object getCarts() {
        return mCarts;
    }

    public void setCarts(Object carts) {
        mCarts = carts;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getCreditRemaining() {
        return mCreditRemaining;
    }

    public void setCreditRemaining(String creditRemaining) {
        mCreditRemaining = creditRemaining;
    }

    public String getDob() {
        return mDob;
    }

    public void setDob(String dob) {
        mDob = dob;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public Boolean getEnable() {
        return mEnable;
    }

    public void setEnable(Boolean enable) {
        mEnable = enable;
    }

    public Object getFireBaseKey() {
        return mFireBaseKey;
    }

    public void setFireBaseKey(Object fireBaseKey) {
        mFireBaseKey = fireBaseKey;
    }

    public String getFullname() {
        return mFullname;
    }

    public void setFullname(String fullname) {
        mFullname = fullname;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Object getLang() {
        return mLang;
    }

    public void setLang(Object lang) {
        mLang = lang;
    }

    public Object getLat() {
        return mLat;
    }

    public void setLat(Object lat) {
        mLat = lat;
    }

    public String getLocality() {
        return mLocality;
    }

    public void setLocality(String locality) {
        mLocality = locality;
    }

    public Boolean getLocked() {
        return mLocked;
    }

    public void setLocked(Boolean locked) {
        mLocked = locked;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getPincode() {
        return mPincode;
    }

    public void setPincode(String pincode) {
        mPincode = pincode;
    }

    public String getReferalID() {
        return mReferalID;
    }

    public void setReferalID(String referalID) {
        mReferalID = referalID;
    }

    /**
     * Returns the stored list itself, so adding or removing roles through it changes this object's
     * state.
     */
    public List<String> getRoles() {
        return mRoles;
    }

    public void setRoles(List<String> roles) {
        mRoles = roles;
    }

    public Boolean getSignUpBonusReceived() {
        return mSignUpBonusReceived;
    }

    public void setSignUpBonusReceived(Boolean signUpBonusReceived) {
        mSignUpBonusReceived = signUpBonusReceived;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public Object getSubscriptions() {
        return mSubscriptions;
    }

    public void setSubscriptions(Object subscriptions) {
        mSubscriptions = subscriptions;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

}
