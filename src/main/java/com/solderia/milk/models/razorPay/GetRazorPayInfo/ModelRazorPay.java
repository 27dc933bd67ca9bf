/*
 * Order details as Gson reads them: amounts, attempts and creation time as Long, identifiers and
 * status as text, with a getter and setter for every field so callers can also fill or adjust an
 * instance themselves. Notes and offer id stay untyped, so their shape depends on whatever JSON
 * arrives.
 */
package com.solderia.milk.models.razorPay.GetRazorPayInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelRazorPay {

    /**
     * Boxed Long fields, like the four below, are null when their key is absent, and unboxing such
     * a value into a long throws NullPointerException.
     */
    @SerializedName("amount")
    private Long mAmount;
    @SerializedName("amount_due")
    private Long mAmountDue;
    @SerializedName("amount_paid")
    private Long mAmountPaid;
    @SerializedName("attempts")
    private Long mAttempts;
    @SerializedName("created_at")
    private Long mCreatedAt;
    @SerializedName("currency")
    private String mCurrency;
    @SerializedName("entity")
    private String mEntity;
    @SerializedName("id")
    private String mId;
    /**
     * Gson fills each Object element with a map, list, string, boolean or Double, depending on the
     * JSON, so a whole number such as 5 comes back as 5.0.
     */
    @SerializedName("notes")
    private List<Object> mNotes;
    /**
     * Can hold null, a string or any other JSON shape, so callers must check its runtime type
     * before casting.
     */
    @SerializedName("offer_id")
    private Object mOfferId;
    @SerializedName("receipt")
    private String mReceipt;
    @SerializedName("status")
    private String mStatus;

    public Long getAmount() {
        return mAmount;
    }

    /**
     * Setters only assign the reference they are given.
     */
    public void setAmount(Long amount) {
        mAmount = amount;
    }

    public Long getAmountDue() {
        return mAmountDue;
    }

    public void setAmountDue(Long amountDue) {
        mAmountDue = amountDue;
    }

    public Long getAmountPaid() {
        return mAmountPaid;
    }

    public void setAmountPaid(Long amountPaid) {
        mAmountPaid = amountPaid;
    }

    public Long getAttempts() {
        return mAttempts;
    }

    public void setAttempts(Long attempts) {
        mAttempts = attempts;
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

    public String getEntity() {
        return mEntity;
    }

    public void setEntity(String entity) {
        mEntity = entity;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public List<Object> getNotes() {
        return mNotes;
    }

    public void setNotes(List<Object> notes) {
        mNotes = notes;
    }

    public Object getOfferId() {
        return mOfferId;
    }

    public void setOfferId(Object offerId) {
        mOfferId = offerId;
    }

    public String getReceipt() {
        return mReceipt;
    }

    public void setReceipt(String receipt) {
        mReceipt = receipt;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
