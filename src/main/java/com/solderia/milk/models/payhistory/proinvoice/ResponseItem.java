/*
 * Holds one row of the ProInvoice list. Each field is mapped from the JSON key named in its
 * SerializedName annotation. Amounts, tax and weights arrive as strings and are returned unparsed,
 * while productID, userID, productPayment and id are primitive ints. Only the metric and
 * net-weight values have setters, so they alone can be changed after parsing.
 */
package com.solderia.milk.models.payhistory.proinvoice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseItem{

	/**
	 * Kept as text, so any arithmetic needs parsing first, e.g. Double.parseDouble("12.50") gives
	 * 12.5.
	 */
	@SerializedName("amount")
	private String amount;

	@SerializedName("quantity")
	private String quantity;

	/**
	 * Primitive int: an absent or JSON null "productID" leaves 0, which looks the same as a real
	 * 0.
	 */
	@SerializedName("productID")
	private int productID;

	@SerializedName("orderId")
	private String orderId;

	/**
	 * The getter returns this same list object, so a caller's changes to it show up here.
	 */
	@SerializedName("orderDates")
	private List<String> orderDates;

	@SerializedName("tax")
	private String tax;

	@SerializedName("userID")
	private int userID;

	@SerializedName("productName")
	private String productName;

	@SerializedName("productShortName")
	private String productShortName;

	@SerializedName("totalAmount")
	private String totalAmount;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("productPayment")
	private int productPayment;

	@SerializedName("productTaxPercentage")
	private String productTaxPercentage;

	@SerializedName("id")
	private int id;

	@SerializedName("taxAmount")
	private String taxAmount;

	@SerializedName("productPrice")
	private String productPrice;

	@SerializedName("updatedAt")
	private String updatedAt;

	@SerializedName("productMetric")
	private String productMetric;

	@SerializedName("productNetWeight")
	private String productNetWeight;

	public String getAmount(){
		return amount;
	}

	public String getQuantity(){
		return quantity;
	}

	public int getProductID(){
		return productID;
	}

	public String getOrderId(){
		return orderId;
	}

	public List<String> getOrderDates(){
		return orderDates;
	}

	public String getTax(){
		return tax;
	}

	public int getUserID(){
		return userID;
	}

	public String getProductName(){
		return productName;
	}

	public String getProductShortName(){
		return productShortName;
	}

	public String getTotalAmount(){
		return totalAmount;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public int getProductPayment(){
		return productPayment;
	}

	public String getProductTaxPercentage(){
		return productTaxPercentage;
	}

	public int getId(){
		return id;
	}

	public String getTaxAmount(){
		return taxAmount;
	}

	public String getProductPrice(){
		return productPrice;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	/**
	 * Reads the field bound to "productMetric". The method name differs from the key, but only the
	 * annotation decides the JSON mapping.
	 */
	public String getProductmetric() {
		return productMetric;
	}

	public void setProductmetric(String productMetric) {
		this.productMetric = productMetric;
	}

	public String getProductWeight() {
		return productNetWeight;
	}

	public void setProductWeight(String productNetWeight) {
		this.productNetWeight = productNetWeight;
	}
}
