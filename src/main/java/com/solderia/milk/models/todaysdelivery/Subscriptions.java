/*
 * Maps one subscription record from JSON through Gson reflection, with getters only. The money
 * fields (amountWithoutTax, taxAmount, amountWithTax, milkPrice and taxPercentage) arrive as text
 * and are kept exactly as sent. The class computes none of them and does not check that the amount
 * without tax plus the tax equals the amount with tax. Booleans such as expired or paymentRedirect
 * read as false when absent.
 */
package com.solderia.milk.models.todaysdelivery;

import com.google.gson.annotations.SerializedName;

public class Subscriptions {


    @SerializedName("amountWithoutTax")
    private String amountWithoutTax;

    @SerializedName("startFrom")
    private String startFrom;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("subcriptionType")
    private String subcriptionType;

    /**
     * Paired with paymentRedirect, but this class neither parses the time nor relates it to the
     * flag.
     */
    @SerializedName("paymentRedirectTime")
    private String paymentRedirectTime;

    @SerializedName("taxPercentage")
    private String taxPercentage;

    /**
     * Year and month are separate primitive ints that fall back to 0 when the key is missing.
     */
    @SerializedName("subcriptionYear")
    private int subcriptionYear;

    @SerializedName("milkShortName")
    private String milkShortName;

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("milkType")
    private String milkType;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("expired")
    private boolean expired;

    @SerializedName("totalDays")
    private int totalDays;

    @SerializedName("subcriptionMonth")
    private int subcriptionMonth;

    /**
     * Object-typed: the JSON shape decides the runtime type (Map for an object, List for an array,
     * Double for a number, null when absent), so cast only after an instanceof check.
     */
    @SerializedName("payment")
    private Object payment;

    @SerializedName("id")
    private int id;

    @SerializedName("taxAmount")
    private String taxAmount;

    /**
     * Not derived here. With amountWithoutTax "100" and taxAmount "5", whatever the server sends
     * for this key is stored, whether it is "105" or not.
     */
    @SerializedName("amountWithTax")
    private String amountWithTax;

    @SerializedName("milkPrice")
    private String milkPrice;

    @SerializedName("paymentStatus")
    private String paymentStatus;

    @SerializedName("paymentRedirect")
    private boolean paymentRedirect;

    /**
     * The key is spelled allowEditSubcription as received; keep the annotation string unchanged
     * when renaming the field.
     */
    @SerializedName("allowEditSubcription")
    private boolean allowEditSubcription;

    @SerializedName("updatedAt")
    private String updatedAt;

    public String getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public String getStartFrom() {
        return startFrom;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSubcriptionType() {
        return subcriptionType;
    }

    public String getPaymentRedirectTime() {
        return paymentRedirectTime;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public int getSubcriptionYear() {
        return subcriptionYear;
    }

    public String getMilkShortName() {
        return milkShortName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getMilkType() {
        return milkType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isExpired() {
        return expired;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public int getSubcriptionMonth() {
        return subcriptionMonth;
    }

    public Object getPayment() {
        return payment;
    }

    public int getId() {
        return id;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getAmountWithTax() {
        return amountWithTax;
    }

    public String getMilkPrice() {
        return milkPrice;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public boolean isPaymentRedirect() {
        return paymentRedirect;
    }

    public boolean isAllowEditSubcription() {
        return allowEditSubcription;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
