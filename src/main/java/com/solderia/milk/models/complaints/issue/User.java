/*
 * Gson target for a user record. It holds profile details, location, account flags, a wallet
 * balance and a nested DelivertBoy. Gson fills each field by the key in its @SerializedName and
 * leaves absent keys null. Every field has a plain getter and setter, so nothing here checks
 * values or keeps fields consistent with each other. Several fields are typed as Object, and their
 * runtime type depends on the JSON value.
 */
package com.solderia.milk.models.complaints.issue;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {

    @SerializedName("address")
    private String mAddress;
    @SerializedName("city")
    private String mCity;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("createdAt")
    private String mCreatedAt;
    /**
     * Nested object, which Gson parses with DelivertBoy's own key mapping. It is null when the key
     * is absent or set to null, so check it before reading its fields.
     */
    @SerializedName("delivertBoy")
    private DelivertBoy mDelivertBoy;
    /**
     * Object-typed, so this holds a String, Double, Boolean, map, list or null depending on the
     * JSON. Cast only after checking.
     */
    @SerializedName("deliveryBoyOrder")
    private Object mDeliveryBoyOrder;
    @SerializedName("dob")
    private String mDob;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("enable")
    private Boolean mEnable;
    /**
     * Also Object-typed. A JSON string comes back as String, and a null or missing key gives null.
     */
    @SerializedName("fireBaseKey")
    private Object mFireBaseKey;
    @SerializedName("fullname")
    private String mFullname;
    @SerializedName("gender")
    private String mGender;
    @SerializedName("id")
    private Long mId;
    /**
     * Object-typed, and null if the key is absent.
     */
    @SerializedName("landMark")
    private Object mLandMark;
    /**
     * Kept as text together with lat. Callers needing numbers must parse them, and
     * Double.parseDouble throws on null or on non-numeric text.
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
    /**
     * Object-typed, so its runtime type follows the JSON value.
     */
    @SerializedName("referalID")
    private Object mReferalID;
    /**
     * Unlike DelivertBoy's roles, the elements are typed as String. A JSON array holding objects
     * would therefore make Gson fail the parse.
     */
    @SerializedName("roles")
    private List<String> mRoles;
    /**
     * Boxed Boolean, so missing means null rather than false. Use Boolean.TRUE.equals when testing
     * it.
     */
    @SerializedName("signUpBonusReceived")
    private Boolean mSignUpBonusReceived;
    @SerializedName("state")
    private String mState;
    @SerializedName("updatedAt")
    private String mUpdatedAt;
    /**
     * Kept as text, so the decimal digits are preserved exactly as sent. Parsing with new
     * BigDecimal(...) keeps exact digits for arithmetic, but it throws on null.
     */
    @SerializedName("walletBalance")
    private String mWalletBalance;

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

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public DelivertBoy getDelivertBoy() {
        return mDelivertBoy;
    }

    public void setDelivertBoy(DelivertBoy mDelivertBoy) {
        this.mDelivertBoy = mDelivertBoy;
    }

    public Object getDeliveryBoyOrder() {
        return mDeliveryBoyOrder;
    }

    public void setDeliveryBoyOrder(Object mDeliveryBoyOrder) {
        this.mDeliveryBoyOrder = mDeliveryBoyOrder;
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

    public Object getFireBaseKey() {
        return mFireBaseKey;
    }

    public void setFireBaseKey(Object mFireBaseKey) {
        this.mFireBaseKey = mFireBaseKey;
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

    public Object getLandMark() {
        return mLandMark;
    }

    public void setLandMark(Object mLandMark) {
        this.mLandMark = mLandMark;
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String mLang) {
        this.mLang = mLang;
    }

    public String getLat() {
        return mLat;
    }

    public void setLat(String mLat) {
        this.mLat = mLat;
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

    public Object getReferalID() {
        return mReferalID;
    }

    public void setReferalID(Object mReferalID) {
        this.mReferalID = mReferalID;
    }

    public List<String> getRoles() {
        return mRoles;
    }

    public void setRoles(List<String> mRoles) {
        this.mRoles = mRoles;
    }

    public Boolean getSignUpBonusReceived() {
        return mSignUpBonusReceived;
    }

    public void setSignUpBonusReceived(Boolean mSignUpBonusReceived) {
        this.mSignUpBonusReceived = mSignUpBonusReceived;
    }

    public String getState() {
        return mState;
    }

    public void setState(String mState) {
        this.mState = mState;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }

    public String getWalletBalance() {
        return mWalletBalance;
    }

    public void setWalletBalance(String mWalletBalance) {
        this.mWalletBalance = mWalletBalance;
    }

}
