/*
 * Holds one product entry that Gson fills from JSON, each @SerializedName key feeding the field
 * beneath it, plus two display colors that the caller sets after parsing. Weights, quantities and
 * timestamps stay as text, and the setters overwrite values in place on the same instance.
 */
package com.solderia.milk.models.milktypes;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public class ResponseItem{

	public int getColor() {
		return color;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	/**
	 * Gson also maps this field and textColor to JSON keys named color and textColor. The implicit
	 * no-argument constructor runs these initializers first, so when those keys are absent the
	 * values stay -1 and Color.BLACK.
	 */
	int color=-1;
	private int textColor= Color.BLACK;

	public String getNetWeight() {
		return netWeight;
	}

	public void setNetWeight(String netWeight) {
		this.netWeight = netWeight;
	}

	public String getMetric() {
		return metric;
	}

	public void setMetric(String metric) {
		this.metric = metric;
	}

	/**
	 * Stored as text, so a JSON number such as 500 is read in as the string "500".
	 */
	@SerializedName("netWeight")
	private String netWeight;


	@SerializedName("metric")
	private String metric;

	public void setColor(int color) {
		this.color = color;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public String getPostpaidmaxquantity() {
		return postpaidmaxquantity;
	}

	public String getPrepaidmaxquantity() {
		return prepaidmaxquantity;
	}

	@SerializedName("imgURL")
	private String imgURL;

	/**
	 * The annotation string, not the field name, picks the JSON key. Renaming the field is
	 * harmless, but changing the string leaves the field null.
	 */
	@SerializedName("maxQuantityPostpaid")
	private String postpaidmaxquantity;

	@SerializedName("maxQuantityPrepaid")
	private String prepaidmaxquantity;

	public String getImgURL() {
		return imgURL;
	}



	@SerializedName("postPaid")
	private String postPaid;

	public void setPostPaid(String postPaid){
		this.postPaid = postPaid;
	}

	public String getPostPaid(){
		return postPaid;
	}

	@SerializedName("createdAt")
	private String createdAt;

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	@SerializedName("name")
	private String name;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	@SerializedName("prepaid")
	private String prepaid;

	public void setPrepaid(String prepaid){
		this.prepaid = prepaid;
	}

	public String getPrepaid(){
		return prepaid;
	}

	@SerializedName("id")
	private int id;

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	@SerializedName("descriptions")
	private String descriptions;

	public void setDescriptions(String descriptions){
		this.descriptions = descriptions;
	}

	public String getDescriptions(){
		return descriptions;
	}

	@SerializedName("updatedAt")
	private String updatedAt;

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	/**
	 * If the enabled key is missing or null, this primitive keeps false.
	 */
	@SerializedName("enabled")
	private boolean isEnabled;

	public void setEnabled(boolean isEnabled){
		this.isEnabled = isEnabled;
	}

	public boolean isEnabled(){
		return isEnabled;
	}

	/**
	 * Prints only imgURL, postPaid, createdAt, name, prepaid, id, descriptions and updatedAt.
	 * Colors, weight, metric, maximum quantities and enabled are left out.
	 */
	@Override
 	public String toString(){
		return 
			"ResponseItem{" + 
			"imgURL = '" + imgURL + '\'' + 
			",postPaid = '" + postPaid + '\'' + 
			",createdAt = '" + createdAt + '\'' + 
			",name = '" + name + '\'' + 
			",prepaid = '" + prepaid + '\'' + 
			",id = '" + id + '\'' + 
			",descriptions = '" + descriptions + '\'' + 
			",updatedAt = '" + updatedAt + '\'' + 
			"}";
		}
}
