/*
 * Gson fills one day's subscription record from JSON, covering the date, ordered and delivered
 * quantity, milk type, price, payment state and timestamps. Every field is a String or a
 * primitive, so Java serialization through Serializable needs no extra handling. Quantity, product
 * metric and product weight have setters; the other fields stay as parsed.
 */
package com.solderia.milk.models.editmysub;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseItem implements Serializable {

    @SerializedName("subcriptionType")
    private String subcriptionType;

    /**
     * The JSON key productNetWeight fills productWeight, so the field can be renamed freely but
     * the annotation value must match the server's key.
     */
    @SerializedName("productNetWeight")
    private String productWeight;

    /**
     * Gson matches on the annotation value productMetric, so the lowercase field name does not
     * affect parsing.
     */
    @SerializedName("productMetric")
    private String productmetric;

    @SerializedName("milkType")
    private String milkType;

    @SerializedName("unPaidAmount")
    private String unPaidAmount;

    @SerializedName("paymentStatus")
    private String paymentStatus;

    @SerializedName("updatedAt")
    private String updatedAt;

    @SerializedName("date")
    private String date;

    /**
     * Quantity is an int, so a missing key leaves 0, and a fractional value such as 1.5 makes Gson
     * throw a JsonSyntaxException instead of rounding.
     */
    @SerializedName("quantity")
    private int quantity;

    @SerializedName("status")
    private String status;

    @SerializedName("year")
    private int year;

    @SerializedName("enabled")
    private boolean enabled;

    /**
     * Read as the server sends it; nothing in this class derives it from quantity and
     * actualDeliveryQuantity.
     */
    @SerializedName("differFromActual")
    private boolean differFromActual;

    @SerializedName("createdAt")
    private String createdAt;

    /**
     * Month and year arrive as separate ints beside the date string, and nothing here checks that
     * they agree.
     */
    @SerializedName("month")
    private int month;

    @SerializedName("id")
    private int id;

    @SerializedName("subscriptionsID")
    private int subscriptionsID;

    @SerializedName("milkPrice")
    private String milkPrice;

    @SerializedName("actualDeliveryQuantity")
    private int actualDeliveryQuantity;

    /**
     * Changes only this object's quantity; actualDeliveryQuantity and differFromActual keep their
     * parsed values.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getDate() {
        return date;
    }

    public int getSubscriptionsID() {
        return subscriptionsID;
    }

    public String getSubcriptionType() {
        return subcriptionType;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getYear() {
        return year;
    }

    public int getActualDeliveryQuantity() {
        return actualDeliveryQuantity;
    }

    public boolean isDifferFromActual() {
        return differFromActual;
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

    public int getId() {
        return id;
    }

    public String getMilkPrice() {
        return milkPrice;
    }

    public String getUnPaidAmount() {
        return unPaidAmount;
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

    public String getProductmetric() {
        return productmetric;
    }

    public void setProductmetric(String productmetric) {
        this.productmetric = productmetric;
    }

    public String getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(String productWeight) {
        this.productWeight = productWeight;
    }
}
