/*
 * Gson model of one record in a PDH or ProDH list, holding a quantity, delivery status, product
 * name, weight and metric, and order date parts. Apart from the JSON fields, it carries two values
 * that callers set after parsing: a background colour and a date string. Setters also let callers
 * overwrite the quantity, product name, weight and metric.
 */
package com.solderia.milk.models.PDH;

import com.google.gson.annotations.SerializedName;

public class ResponseItem {

    @SerializedName("createdAt")
    private String createdAt;

    /**
     * This field has no annotation and is not transient, so Gson maps it to the key "backcolor".
     * It stays 0 until setBackcolor is called or the JSON carries that key.
     */
    int backcolor;

    @SerializedName("quantity")
    private String quantity;

    /**
     * The reason is typed Object, so it holds whatever Gson builds from the raw JSON value, or
     * null when the value is null or absent.
     */
    @SerializedName("reason")
    private Object reason;

    @SerializedName("edited")
    private boolean edited;

    @SerializedName("deliveryStatus")
    private String deliveryStatus;

    @SerializedName("productName")
    private String productName;

    /**
     * The Java names differ from the JSON keys: productWeight reads "productNetWeight", and
     * productmetric reads "productMetric".
     */
    @SerializedName("productNetWeight")
    private String productWeight;

    @SerializedName("productMetric")
    private String productmetric;

    /**
     * The year, day and month are separate ints that each default to 0 when absent. They arrive
     * apart from the string orderDate.
     */
    @SerializedName("year")
    private int year;

    @SerializedName("day")
    private int day;

    @SerializedName("orderDate")
    private String orderDate;

    @SerializedName("id")
    private int id;

    @SerializedName("month")
    private int month;

    @SerializedName("updatedAt")
    private String updatedAt;

    /**
     * This field has no annotation, so Gson maps it to the key "date". It is otherwise filled only
     * through setDate.
     */
    private String date;

    public String getProductName() {
        return productName;
    }

    public Object getReason() {
        return reason;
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

    public String getCreatedAt() {
        return createdAt;
    }

    public int getMonth() {
        return month;
    }

    public int getId() {
        return id;
    }

    public int getDay() {
        return day;
    }

    public String getOrderDate() {
        return orderDate;
    }

    /**
     * Changing the quantity here alters only this object, not the server data.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDate(String date) {
        this.date = date;
    }
    public String getDate() {
        return date;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }
    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getBackcolor() {
        return backcolor;
    }

    /**
     * This holds a colour value that callers store for display, and nothing in this class reads
     * it.
     */
    public void setBackcolor(int backcolor) {
        this.backcolor = backcolor;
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
