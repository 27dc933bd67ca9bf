/*
 * Holds one cart line as Gson reads it: product, quantity, price, tax and totals, with money and
 * counts kept as text. The only setter, setProductPrice, lets a caller replace the parsed price
 * afterwards, while every other field keeps what the JSON gave. Gson reads a JSON number into one
 * of these String fields as its text.
 */
package com.solderia.milk.models.products.cart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseItem {

	/**
	 * The field name starts with a capital letter but still binds to the JSON key imageURL,
	 * because the annotation, not the field name, decides the binding.
	 */
	@SerializedName("imageURL")
	private String ImageURL;

	@SerializedName("amount")
	private String amount;

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * Primitive ints, as are productID and userID: a missing key leaves 0, so a zero cannot be
	 * told apart from an absent value.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("orderDates")
	private List<String> orderDates;

	@SerializedName("productID")
	private int productID;

	@SerializedName("productName")
	private String productName;

	@SerializedName("productPrice")
	private String productPrice;

	@SerializedName("quantity")
	private String quantity;

	@SerializedName("tax")
	private String tax;

	@SerializedName("taxAmount")
	private String taxAmount;

	@SerializedName("totalAmount")
	private String totalAmount;

	@SerializedName("updatedAt")
	private String updatedAt;

	@SerializedName("userID")
	private int userID;

	public String getTotalAmount(){
		return totalAmount;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public String getAmount(){
		return amount;
	}

	public String getQuantity(){
		return quantity;
	}

	public int getProductID(){
		return productID;
	}

	public List<String> getOrderDates(){
		return orderDates;
	}

	public String getTax(){
		return tax;
	}

	public int getId(){
		return id;
	}

	public String getTaxAmount(){
		return taxAmount;
	}

	public int getUserID(){
		return userID;
	}

	public String getProductName(){
		return productName;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public String getImageURL(){
		return ImageURL;
	}

	public String getProductPrice(){
		return productPrice;
	}

	public void setProductPrice(String price){
		this.productPrice=price;
	}
}
