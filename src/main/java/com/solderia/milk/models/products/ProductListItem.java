/*
 * Holds one product as sent by the server, plus client-side state: a quantity, chosen dates, a
 * running total and two colours. Gson fills the annotated fields from the named JSON keys. The
 * unannotated fields keep their initial values unless the JSON has keys with their exact field
 * names or the setters change them. Prices and tax are doubles, yet the prepaid, postpaid and
 * per-day quantity limits are Strings. The class is Serializable, and so is its Date list, so the
 * whole item can travel through Java serialization.
 */
package com.solderia.milk.models.products;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ProductListItem implements Serializable {
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * The JSON key price maps here, and the Java name differs, so search by the key when tracing
     * the server field.
     */
    @SerializedName("price")
    private double singleQuantityPrice;

    /**
     * Int limits parsed by Gson, and a missing key leaves 0, which callers cannot tell from a real
     * zero.
     */
    @SerializedName("maxQuantity")
    private int maxQuantity;

    @SerializedName("imageURL")
    private String imageURL;

    /**
     * Tax rate as a double. Nothing here applies it to the prices, so callers derive tax amounts
     * themselves.
     */
    @SerializedName("taxPercentage")
    private double taxPercentage;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private int id;

    @SerializedName("productOrderIndex")
    private int productOrderIndex;

    /**
     * Separate prepaid and postpaid prices. Nothing here picks between them or the plain price, so
     * that choice rests with callers.
     */
    @SerializedName("prepaidPrice")
    private double prepaidPrice;

    @SerializedName("postpaidPrice")
    private double postpaidPrice;

    /**
     * These flags default to false when the key is absent, so a product whose flags the server
     * omits reads as disabled.
     */
    @SerializedName("prepaidEnabled")
    private boolean prepaidEnabled;

    @SerializedName("postpaidEnabled")
    private boolean postpaidEnabled;

    @SerializedName("enableForSubscription")
    private boolean enableForSubscription;

    @SerializedName("maxDaysAllow")
    private int maxDaysAllow;

    @SerializedName("shortName")
    private String shortName;

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("netWeight")
    private String netWeight;

    @SerializedName("metric")
    private String metric;

    @SerializedName("updatedAt")
    private String updatedAt;

    @SerializedName("description")
    private String description;

    @SerializedName("minQuantity")
    private int minQuantity;

    /**
     * This field has no annotation, so Gson would bind a JSON key named totalpirce. Otherwise it
     * stays 0.0 until setTotalpirce is called, and nothing here recomputes it when quantity or
     * price changes.
     */
    private double totalpirce;
    /**
     * Starts as an empty list, so reads need no null check unless null is set through the setter
     * or the JSON.
     */
    private ArrayList<Date> selectedDatesFromModel = new ArrayList<>();
    /**
     * Defaults to 1, not 0, so a freshly parsed item already counts one unit. setQuantity applies
     * no bounds against the min or max fields.
     */
    private int quantity = 1;

    /**
     * These limits are Strings, unlike minQuantity and maxQuantity, so parse them before
     * comparing. For example, "10" compared as text sorts before "9".
     */
    @SerializedName("postpaidMinQuantity")
    private String postpaidMinQuantity;

    @SerializedName("postpaidMaxQuantity")
    private  String postpaidMaxQuantity;

    @SerializedName("prepaidMinQuantity")
    private String prepaidMinQuantity;

    @SerializedName("prepaidMaxQuantity")
    private String prepaidMaxQuantity;

    @SerializedName("perDayMaxQauntity")
    private String perDayMaxQauntity;

    /**
     * Per-item display colours as Android Color ints: a white fill and black text until setColor
     * and setTextColor change them.
     */
    private int color =  Color.WHITE;
    private int textColor = Color.BLACK;

    /**
     * Gson uses this no-arg constructor, so the field initializers above (quantity 1, an empty
     * date list, white and black) hold for any key the JSON lacks.
     */
    public ProductListItem() {

    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getColor() {
        return this.color;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getMaxDaysAllow() {
        return maxDaysAllow;
    }

    public void setMaxDaysAllow(int maxDaysAllow) {
        this.maxDaysAllow = maxDaysAllow;
    }

    public boolean isEnableForSubscription() {
        return enableForSubscription;
    }

    public void setEnableForSubscription(boolean enableForSubscription) {
        this.enableForSubscription = enableForSubscription;
    }

    public boolean isPostpaidEnabled() {
        return postpaidEnabled;
    }

    public void setPostpaidEnabled(boolean postpaidEnabled) {
        this.postpaidEnabled = postpaidEnabled;
    }

    public boolean isPrepaidEnabled() {
        return prepaidEnabled;
    }

    public void setPrepaidEnabled(boolean prepaidEnabled) {
        this.prepaidEnabled = prepaidEnabled;
    }

    public double getPostpaidPrice() {
        return postpaidPrice;
    }

    public void setPostpaidPrice(double postpaidPrice) {
        this.postpaidPrice = postpaidPrice;
    }

    public double getPrepaidPrice() {
        return prepaidPrice;
    }

    public void setPrepaidPrice(double prepaidPrice) {
        this.prepaidPrice = prepaidPrice;
    }

    public int getProductOrderIndex() {
        return productOrderIndex;
    }

    public void setProductOrderIndex(int productOrderIndex) {
        this.productOrderIndex = productOrderIndex;
    }

    /**
     * Returns the live list, not a copy, so adding dates through it changes this item and anything
     * sharing the list.
     */
    public ArrayList<Date> getSelectedDatesFromModel() {
        return selectedDatesFromModel;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setSingleQuantityPrice(double singleQuantityPrice) {
        this.singleQuantityPrice = singleQuantityPrice;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setTaxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public double getSingleQuantityPrice() {
        return singleQuantityPrice;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public String getImageURL() {
        return imageURL;
    }

    public double getTaxPercentage() {
        return taxPercentage;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setTotalpirce(double totalpirce) {
        this.totalpirce = totalpirce;
    }

    public double getTotalpirce() {
        return totalpirce;
    }

    /**
     * Stores the given list reference itself, so later changes by the caller show up here.
     */
    public void setSelectedDatesFromModel(ArrayList<Date> selectedDatesFromModel) {
        this.selectedDatesFromModel = selectedDatesFromModel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setNetWeight(String netWeight) { this.netWeight = netWeight;  }

    public String getNetWeight() { return netWeight; }

    public void setMetric(String metric ) { this.metric = metric; }

    public String getMetric() { return metric; }

    /**
     * The per-day cap arrives as a String. Check for null and parse it before use, since nothing
     * here converts it.
     */
    public String getPerDayMaxQauntity() {
        return perDayMaxQauntity;
    }

    public void setPerDayMaxQauntity(String perDayMaxQauntity) {
        this.perDayMaxQauntity = perDayMaxQauntity;
    }

    public String getPrepaidMinQuantity() { return prepaidMinQuantity; }

    public void setPrepaidMinQuantity(String prepaidMinQuantity){
        this.prepaidMinQuantity = prepaidMinQuantity;}

    public String getPrepaidMaxQuantity() { return prepaidMaxQuantity; }

    public void setPrepaidMaxQuantity(String prepaidMaxQuantity){
        this.prepaidMaxQuantity = prepaidMaxQuantity;}

    public String getPostpaidMinQuantity() {return postpaidMinQuantity;}

    public void setPostpaidMinQuantity(String postpaidMinQuantity) {
        this.postpaidMinQuantity = postpaidMinQuantity;
    }

    public String getPostpaidMaxQuantity() {return postpaidMaxQuantity;}

    public void setPostpaidMaxQuantity(String postpaidMaxQuantity) {
        this.postpaidMaxQuantity = postpaidMaxQuantity;
    }

}
