/*
 * Maps a user record from JSON through Gson reflection, with the same keys and field types as
 * User. The two classes share no code, so a change to one leaves the other as it was. Coordinates,
 * pincode, mobile and walletBalance are all text, Object-typed fields take whatever shape the JSON
 * has, and primitive flags read as false when their key is absent. With no setters, the values
 * come only from parsing.
 */
package com.solderia.milk.models.todaysdelivery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Users {


    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("createdAt")
    private String createdAt;

    /**
     * The annotation string delivertBoy must stay spelled as the server sends it; only the field
     * name may change freely.
     */
    @SerializedName("delivertBoy")
    private DelivertBoy delivertBoy;

    /**
     * Gson chooses the runtime type from the JSON value: String, Double, Map, List, or null when
     * missing. The same holds for fireBaseKey, landMark and referalID.
     */
    @SerializedName("deliveryBoyOrder")
    private Object deliveryBoyOrder;

    @SerializedName("dob")
    private String dob;

    @SerializedName("email")
    private String email;

    @SerializedName("enable")
    private boolean enable;

    @SerializedName("fireBaseKey")
    private Object fireBaseKey;

    @SerializedName("fullname")
    private String fullname;

    @SerializedName("gender")
    private String gender;

    /**
     * Primitive int, so a record without an id reads as 0 rather than null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("landMark")
    private Object landMark;

    @SerializedName("lang")
    private String lang;

    /**
     * lat and lang are kept as text, so distance or map work needs Double.parseDouble and handling
     * for null or malformed values.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("locality")
    private String locality;

    @SerializedName("locked")
    private boolean locked;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("pincode")
    private String pincode;

    @SerializedName("referalID")
    private Object referalID;

    /**
     * The list Gson built is returned directly, so changes through getRoles() persist in this
     * object; it is null when the key is missing.
     */
    @SerializedName("roles")
    private List<String> roles;

    @SerializedName("signUpBonusReceived")
    private boolean signUpBonusReceived;

    @SerializedName("state")
    private String state;

    @SerializedName("updatedAt")
    private String updatedAt;

    /**
     * Stored as text exactly as sent; parse it before any arithmetic.
     */
    @SerializedName("walletBalance")
    private String walletBalance;

    public String getCountry() {
        return country;
    }

    public String getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public List<String> getRoles() {
        return roles;
    }

    public boolean isSignUpBonusReceived() {
        return signUpBonusReceived;
    }

    public Object getFireBaseKey() {
        return fireBaseKey;
    }

    public Object getLandMark() {
        return landMark;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public boolean isEnable() {
        return enable;
    }

    public Object getDeliveryBoyOrder() {
        return deliveryBoyOrder;
    }

    public int getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getLang() {
        return lang;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getEmail() {
        return email;
    }

    public String getLat() {
        return lat;
    }

    public Object getReferalID() {
        return referalID;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getPincode() {
        return pincode;
    }

    public String getAddress() {
        return address;
    }

    public DelivertBoy getDelivertBoy() {
        return delivertBoy;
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

    /**
     * Returns the name text as sent, or null when the key was absent.
     */
    public String getFullname() {
        return fullname;
    }
}
