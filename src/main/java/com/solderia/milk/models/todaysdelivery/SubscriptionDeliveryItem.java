/*
 * Holds one subscription delivery row that Gson parses from JSON, with getters only. The date
 * appears both as text and as separate day, month and year integers, and nothing checks that they
 * agree. Quantities and price are text, so callers parse them before comparing or summing.
 */
package com.solderia.milk.models.todaysdelivery;

import com.google.gson.annotations.SerializedName;

public class SubscriptionDeliveryItem {


    /**
     * Kept apart from quantity; both are stored as sent and never compared here.
     */
    @SerializedName("actualDeliveryQuantity")
    private String actualDeliveryQuantity;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("date")
    private String date;

    /**
     * Primitive ints: a missing or null key leaves 0, so a day, month or year of 0 signals that
     * the server sent no value.
     */
    @SerializedName("day")
    private int day;

    @SerializedName("deliveryboyID")
    private int deliveryboyID;

    @SerializedName("edited")
    private boolean edited;

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("id")
    private int id;

    @SerializedName("milkPrice")
    private String milkPrice;

    @SerializedName("milkShortName")
    private String milkShortName;

    @SerializedName("milkType")
    private String milkType;

    @SerializedName("month")
    private int month;

    @SerializedName("paymentStatus")
    private String paymentStatus;

    @SerializedName("quantity")
    private String quantity;

    /**
     * Typed Object, so Gson picks the runtime type from the JSON: a string gives String, a number
     * Double, an object a Map and an array a List. Check with instanceof before casting.
     */
    @SerializedName("reason")
    private Object reason;

    @SerializedName("status")
    private String status;

    /**
     * The key keeps the spelling subcriptionType, and the annotation string must match it exactly
     * even if the field is renamed.
     */
    @SerializedName("subcriptionType")
    private String subcriptionType;

    @SerializedName("subscriptionsID")
    private int subscriptionsID;

    @SerializedName("updatedAt")
    private String updatedAt;

    @SerializedName("usersID")
    private int usersID;

    @SerializedName("year")
    private int year;

    public String getDate() {
        return date;
    }

    public Object getReason() {
        return reason;
    }

    public String getSubcriptionType() {
        return subcriptionType;
    }

    public String getQuantity() {
        return quantity;
    }

    public int getYear() {
        return year;
    }

    public boolean isEdited() {
        return edited;
    }

    public int getDeliveryboyID() {
        return deliveryboyID;
    }

    public String getActualDeliveryQuantity() {
        return actualDeliveryQuantity;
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

    public int getMonth() {
        return month;
    }

    public int getUsersID() {
        return usersID;
    }

    public int getId() {
        return id;
    }

    public String getMilkPrice() {
        return milkPrice;
    }

    public int getSubscriptionsID() {
        return subscriptionsID;
    }

    public int getDay() {
        return day;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
