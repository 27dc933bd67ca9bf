/*
 * One wallet payment row as Gson reads it from the JSON keys in the annotations. It mirrors the
 * subscription row, except that bank, card ID and method are typed Object. It also has no wallet
 * amount key, which Gson then ignores if the JSON sends it.
 */
package com.solderia.milk.models.paymentHistoryTab.wallet;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("amount")
    private String mAmount;
    /**
     * Object fields receive whatever JSON type arrives: a String, Double, Boolean, map, list or
     * null, so check with instanceof before casting.
     */
    @SerializedName("bank")
    private Object mBank;
    @SerializedName("cardID")
    private Object mCardID;
    /**
     * Boxed Long: null when absent, and unboxing that null throws NullPointerException.
     */
    @SerializedName("createdAt")
    private Long mCreatedAt;
    @SerializedName("currency")
    private String mCurrency;
    @SerializedName("description")
    private Object mDescription;
    @SerializedName("errorCode")
    private Object mErrorCode;
    @SerializedName("errorDescription")
    private Object mErrorDescription;
    @SerializedName("id")
    private Long mId;
    /**
     * Use Boolean.TRUE.equals on the getter, since a missing key leaves null.
     */
    @SerializedName("international")
    private Boolean mInternational;
    @SerializedName("invoiceID")
    private String mInvoiceID;
    @SerializedName("locationID")
    private Long mLocationID;
    /**
     * Object rather than String, so code shared with the subscription row cannot assume getMethod
     * returns text.
     */
    @SerializedName("method")
    private Object mMethod;
    @SerializedName("orderID")
    private String mOrderID;
    /**
     * A numeric payment ID arrives as a Double through Object, which loses exactness beyond 2^53
     * (9007199254740992).
     */
    @SerializedName("paymentID")
    private Object mPaymentID;
    @SerializedName("status")
    private String mStatus;
    /**
     * Tax and total amounts stay strings as sent, so arithmetic needs them parsed, and a malformed
     * value fails at that step, not during Gson parsing.
     */
    @SerializedName("taxAmount")
    private String mTaxAmount;
    @SerializedName("totalAmount")
    private String mTotalAmount;
    @SerializedName("updatedAt")
    private Long mUpdatedAt;
    @SerializedName("userID")
    private Long mUserID;
    /**
     * Field names carry an m prefix, so a new key needs its own annotation; without one, Gson
     * would look for a key spelled like the field.
     */
    @SerializedName("vpa")
    private Object mVpa;

    /**
     * Gson does not use these accessors for parsing, since it sets the fields by reflection, so
     * they only serve calling code.
     */
    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public Object getBank() {
        return mBank;
    }

    public void setBank(Object bank) {
        mBank = bank;
    }

    public Object getCardID() {
        return mCardID;
    }

    public void setCardID(Object cardID) {
        mCardID = cardID;
    }

    public Long getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Long createdAt) {
        mCreatedAt = createdAt;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public Object getDescription() {
        return mDescription;
    }

    public void setDescription(Object description) {
        mDescription = description;
    }

    public Object getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(Object errorCode) {
        mErrorCode = errorCode;
    }

    public Object getErrorDescription() {
        return mErrorDescription;
    }

    public void setErrorDescription(Object errorDescription) {
        mErrorDescription = errorDescription;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Boolean getInternational() {
        return mInternational;
    }

    public void setInternational(Boolean international) {
        mInternational = international;
    }

    public String getInvoiceID() {
        return mInvoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        mInvoiceID = invoiceID;
    }

    public Long getLocationID() {
        return mLocationID;
    }

    public void setLocationID(Long locationID) {
        mLocationID = locationID;
    }

    public Object getMethod() {
        return mMethod;
    }

    public void setMethod(Object method) {
        mMethod = method;
    }

    public String getOrderID() {
        return mOrderID;
    }

    public void setOrderID(String orderID) {
        mOrderID = orderID;
    }

    public Object getPaymentID() {
        return mPaymentID;
    }

    public void setPaymentID(Object paymentID) {
        mPaymentID = paymentID;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getTaxAmount() {
        return mTaxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        mTaxAmount = taxAmount;
    }

    public String getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        mTotalAmount = totalAmount;
    }

    public Long getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public Long getUserID() {
        return mUserID;
    }

    public void setUserID(Long userID) {
        mUserID = userID;
    }

    public Object getVpa() {
        return mVpa;
    }

    public void setVpa(Object vpa) {
        mVpa = vpa;
    }

}
