/*
 * Holds one subscription record as Gson reads it from a JSON reply. Gson fills each private field
 * by reflection from the key in its SerializedName annotation, and plain getters and setters
 * expose the values. Keys missing from the JSON leave fields at Java defaults: null for strings,
 * the Date and the Users object, 0 for numbers and false for flags. Prices, weight, tax percentage
 * and most timestamps stay as strings, so callers parse them before doing arithmetic or comparing
 * dates.
 */
package com.solderia.milk.models.mysubscriptions;

import com.solderia.milk.models.SDH.Users;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ResponseItem{

	/**
	 * Declared float, unlike amountWithoutTax which is int. A JSON value such as 105.5 is kept
	 * here, but the same value under amountWithoutTax would fail to parse as an int.
	 */
	@SerializedName("amountWithTax")
	private float amountWithTax;

	@SerializedName("amountWithoutTax")
	private int amountWithoutTax;

	@SerializedName("createdAt")
	private String createdAt;

	/**
	 * The JSON key paymentRedirectTime lands in a field named date. Gson converts the text with
	 * its configured date format, and a value it cannot parse makes the whole reply fail to parse.
	 */
	@SerializedName("paymentRedirectTime")
	private Date date;

	@SerializedName("enabled")
	private boolean enabled;

	@SerializedName("expired")
	private boolean expired;

	@SerializedName("id")
	private int id;

	@SerializedName("milkPrice")
	private String milkPrice;

	@SerializedName("milkType")
	private String milkType;

	@SerializedName("outStandingPayment")
	private boolean outStandingPayment;

	@SerializedName("paymentID")
	private String paymentID;

	@SerializedName("paymentReferenceNumber")
	private String paymentReferenceNumber;

	@SerializedName("paymentStatus")
	private String paymentStatus;

	/**
	 * Read from paymentRedirect and exposed only through getPaymentredirect. With no setter, it
	 * changes only through deserialization.
	 */
	@SerializedName("paymentRedirect")
	private boolean paymentredirect;

	/**
	 * The JSON key productNetWeight maps to productWeight, and productMetric maps to
	 * productmetric. Only the annotation strings tie these fields to the JSON.
	 */
	@SerializedName("productNetWeight")
	private String productWeight;

	@SerializedName("productMetric")
	private String productmetric;

	@SerializedName("quantity")
	private int quantity;

	@SerializedName("startFrom")
	private String startFrom;

	@SerializedName("subcriptionMonth")
	private int subcriptionMonth;

	@SerializedName("subcriptionType")
	private String subcriptionType;

	@SerializedName("subcriptionYear")
	private int subcriptionYear;

	@SerializedName("taxAmount")
	private float taxAmount;

	@SerializedName("taxPercentage")
	private String taxPercentage;

	@SerializedName("totalDays")
	private int totalDays;

	@SerializedName("updatedAt")
	private String updatedAt;

	/**
	 * Nested object parsed into the Users type. It stays null when the users key is missing or
	 * null.
	 */
	@SerializedName("users")
	private Users users;

	public void setAmountWithoutTax(int amountWithoutTax){
		this.amountWithoutTax = amountWithoutTax;
	}

	public int getAmountWithoutTax(){
		return amountWithoutTax;
	}

	public void setStartFrom(String startFrom){
		this.startFrom = startFrom;
	}

	public String getStartFrom(){
		return startFrom;
	}

	public void setQuantity(int quantity){
		this.quantity = quantity;
	}

	public int getQuantity(){
		return quantity;
	}

	public void setSubcriptionType(String subcriptionType){
		this.subcriptionType = subcriptionType;
	}

	public String getSubcriptionType(){
		return subcriptionType;
	}

	public void setTaxPercentage(String taxPercentage){
		this.taxPercentage = taxPercentage;
	}

	public String getTaxPercentage(){
		return taxPercentage;
	}

	public void setOutStandingPayment(boolean outStandingPayment){
		this.outStandingPayment = outStandingPayment;
	}

	public boolean isOutStandingPayment(){
		return outStandingPayment;
	}

	public void setSubcriptionYear(int subcriptionYear){
		this.subcriptionYear = subcriptionYear;
	}

	public int getSubcriptionYear(){
		return subcriptionYear;
	}

	public void setUsers(Users users){
		this.users = users;
	}

	public Users getUsers(){
		return users;
	}

	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}

	public boolean isEnabled(){
		return enabled;
	}

	public void setMilkType(String milkType){
		this.milkType = milkType;
	}

	public String getMilkType(){
		return milkType;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setExpired(boolean expired){
		this.expired = expired;
	}

	public boolean isExpired(){
		return expired;
	}

	public void setTotalDays(int totalDays){
		this.totalDays = totalDays;
	}

	public int getTotalDays(){
		return totalDays;
	}

	public void setSubcriptionMonth(int subcriptionMonth){
		this.subcriptionMonth = subcriptionMonth;
	}

	public int getSubcriptionMonth(){
		return subcriptionMonth;
	}

	public void setPaymentID(String paymentID){
		this.paymentID = paymentID;
	}

	public String getPaymentID(){
		return paymentID;
	}

	public void setPaymentReferenceNumber(String paymentReferenceNumber){
		this.paymentReferenceNumber = paymentReferenceNumber;
	}

	public String getPaymentReferenceNumber(){
		return paymentReferenceNumber;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	/**
	 * Takes an int although the field is float, and Java widens the argument. For example, 18 is
	 * stored as 18.0.
	 */
	public void setTaxAmount(int taxAmount){
		this.taxAmount = taxAmount;
	}

	public float getTaxAmount(){
		return taxAmount;
	}

	/**
	 * Like setTaxAmount, takes an int and widens it, so fractional amounts reach this field only
	 * through parsing.
	 */
	public void setAmountWithTax(int amountWithTax){
		this.amountWithTax = amountWithTax;
	}

	public float getAmountWithTax(){
		return amountWithTax;
	}

	public void setMilkPrice(String milkPrice){
		this.milkPrice = milkPrice;
	}

	public String getMilkPrice(){
		return milkPrice;
	}

	public void setPaymentStatus(String paymentStatus){
		this.paymentStatus = paymentStatus;
	}

	public String getPaymentStatus(){
		return paymentStatus;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	/**
	 * Boolean accessor named with get rather than is. Gson reads fields, not accessors, so
	 * renaming it does not change parsing.
	 */
	public boolean getPaymentredirect(){
		return paymentredirect;
	}

	/**
	 * No setter pairs with this getter, so the value comes only from the paymentRedirectTime key.
	 */
	public Date getDate() {
		return date;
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
