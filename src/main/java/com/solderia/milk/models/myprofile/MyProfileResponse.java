/*
 * Models the profile object that Gson parses from JSON, binding each private field to the key
 * named in its @SerializedName. Renaming a Java field is harmless, but changing an annotation
 * value breaks the mapping. It nests a DeliveryBoy under "deliveryBoy" and is itself held by
 * Myprofile under "response". Setters let callers change a parsed profile, while locationID and
 * deliveryBoy have getters only, so only Gson fills them.
 */
package com.solderia.milk.models.myprofile;

import com.google.gson.annotations.SerializedName;

public class MyProfileResponse {
    @SerializedName("locationID")
    private String locationID;
    /**
     * A boxed Long, so the id is null when the key is missing, and getId() must be checked before
     * unboxing; a JSON value of 42 arrives as 42L.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("fullname")
    private String mFullname;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("gender")
    private String mGender;
    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("address1")
    private String mAddress1;
    @SerializedName("address2")
    private String mAddress2;
    @SerializedName("address3")
    private String mAddress3;
    @SerializedName("landMark")
    private String mLandMark;
    @SerializedName("locality")
    private String mLocality;
    @SerializedName("city")
    private String mCity;
    @SerializedName("state")
    private String mState;
    @SerializedName("pincode")
    private String mPincode;
    /**
     * Boolean wrappers here, unlike the primitives in DeliveryBoy, keep a missing "enable",
     * "locked" or "signUpBonusReceived" as null. For such a profile, writing if (getEnable())
     * throws a NullPointerException.
     */
    @SerializedName("enable")
    private Boolean mEnable;
    @SerializedName("locked")
    private Boolean mLocked;
    /**
     * Kept as text, as "lang" is too: Gson's String reading also accepts a JSON number, so "lat":
     * 12.5 is stored as the string "12.5" with no numeric parsing.
     */
    @SerializedName("lat")
    private String mLat;
    @SerializedName("lang")
    private String mLang;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("referalID")
    private String mReferalID;
    /**
     * The balance stays a string, so a JSON number such as 150.75 is stored as "150.75".
     * Arithmetic needs an explicit parse, which throws on text that is not a number.
     */
    @SerializedName("walletBalance")
    private String mWalletBalance;
    @SerializedName("signUpBonusReceived")
    private Boolean mSignUpBonusReceived;
    @SerializedName("dob")
    private String mDob;
    /**
     * Bound to the camel-case key "aadharNumber". Gson matches keys exactly, so the lowercase
     * "aadharnumber" read by Response does not fill this field.
     */
    @SerializedName("aadharNumber")
    private String mAadharNumber;
    @SerializedName("createdAt")
    private String mCreatedAt;
    @SerializedName("updatedAt")
    private String mUpdatedAt;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON: an object becomes a Map,
     * an array a List, a number a Double and a string a String, while null stays null. Callers
     * must check with instanceof before casting.
     */
    @SerializedName("deliveryBoyOrder")
    private Object mDeliveryBoyOrder;
    @SerializedName("fireBaseKey")
    private String mFireBaseKey;
    /**
     * Set only by Gson and null when the JSON has no "deliveryBoy" key.
     */
    @SerializedName("deliveryBoy")
    private DeliveryBoy deliveryBoy;
    public String getLocationID() {
        return locationID;
    }
    public String getAadharNumber() {
        return mAadharNumber;
    }

    /**
     * Setters replace a field without checks, and a null passed in is stored as is. Under Gson's
     * default settings, serialization then leaves that key out.
     */
    public void setAadharNumber(String aadharNumber) {
        mAadharNumber = aadharNumber;
    }

    public String getAddress1() {
        return mAddress1;
    }

    public void setAddress1(String address1) {
        mAddress1 = address1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public void setAddress2(String address2) {
        mAddress2 = address2;
    }

    public String getAddress3() {
        return mAddress3;
    }

    public void setAddress3(String address3) {
        mAddress3 = address3;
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

    public Object getDeliveryBoyOrder() {
        return mDeliveryBoyOrder;
    }

    public void setDeliveryBoyOrder(Object deliveryBoyOrder) {
        mDeliveryBoyOrder = deliveryBoyOrder;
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

    public String getFireBaseKey() {
        return mFireBaseKey;
    }

    public void setFireBaseKey(String fireBaseKey) {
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

    public String getLandMark() {
        return mLandMark;
    }

    public void setLandMark(String landMark) {
        mLandMark = landMark;
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public String getLat() {
        return mLat;
    }

    public void setLat(String lat) {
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

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public String getWalletBalance() {
        return mWalletBalance;
    }

    public void setWalletBalance(String walletBalance) {
        mWalletBalance = walletBalance;
    }

    public DeliveryBoy getDeliveryBoy() {
        return deliveryBoy;
    }
}
