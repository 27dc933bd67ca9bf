/*
 * One subscription payment row as Gson reads it, field by field, from the JSON keys in the
 * annotations. Money values stay strings, timestamps and ids are boxed Longs, and keys whose JSON
 * type is not fixed are typed Object. Unlike the wallet row, bank, card ID and method are strings
 * here, and the row has a wallet amount.
 */
package com.solderia.milk.models.paymentHistoryTab.subscription;

import com.google.gson.annotations.SerializedName;

public class Result {

    /**
     * Amounts are kept as the JSON text, so any sum or comparison needs them parsed first, and a
     * malformed value fails at that step rather than during Gson parsing.
     */
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("bank")
    private String mBank;
    @SerializedName("cardID")
    private String mCardID;
    /**
     * Boxed, so an absent key leaves null, and unboxing it into a long throws
     * NullPointerException.
     */
    @SerializedName("createdAt")
    private Long mCreatedAt;
    @SerializedName("currency")
    private String mCurrency;
    /**
     * Typed Object, so Gson yields a String, Double, Boolean, map, list or null depending on the
     * JSON value; callers must check the runtime type before casting.
     */
    @SerializedName("description")
    private Object mDescription;
    @SerializedName("errorCode")
    private Object mErrorCode;
    @SerializedName("errorDescription")
    private Object mErrorDescription;
    /**
     * The field name can change freely; only the annotation string ties it to the JSON key, and
     * editing that string breaks the mapping.
     */
    @SerializedName("id")
    private Long mId;
    /**
     * A null here throws on unboxing in a plain boolean test, so compare with Boolean.TRUE.equals
     * instead.
     */
    @SerializedName("international")
    private Boolean mInternational;
    @SerializedName("invoiceID")
    private String mInvoiceID;
    @SerializedName("locationID")
    private Long mLocationID;
    @SerializedName("method")
    private String mMethod;
    @SerializedName("orderID")
    private String mOrderID;
    /**
     * Like the other Object fields, a numeric ID in the JSON arrives as a Double, which can lose
     * digits for large values.
     */
    @SerializedName("paymentID")
    private Object mPaymentID;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("taxAmount")
    private String mTaxAmount;
    @SerializedName("totalAmount")
    private String mTotalAmount;
    @SerializedName("updatedAt")
    private Long mUpdatedAt;
    @SerializedName("userID")
    private Long mUserID;
    @SerializedName("vpa")
    private Object mVpa;
    /**
     * This key exists only on the subscription row; the wallet Result has no matching field.
     */
    @SerializedName("walletAmount")
    private String mWalletAmount;

    /**
     * Gson writes the fields directly by reflection, so logic added to these accessors does not
     * run while parsing.
     */
    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public String getBank() {
        return mBank;
    }

    public void setBank(String bank) {
        mBank = bank;
    }

    public String getCardID() {
        return mCardID;
    }

    public void setCardID(String cardID) {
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

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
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

    public String getWalletAmount() {
        return mWalletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        mWalletAmount = walletAmount;
    }

}
