/*
 * Carries ten values for a payment step, each under an uppercase JSON key such as APIKEY, AMOUNT,
 * ORDERID and CURRENCY. Every field is a String with a plain getter and setter, so any value can
 * be replaced before use.
 */
package com.solderia.milk.models.payment;

import com.google.gson.annotations.SerializedName;

public class RazorKey {

	/**
	 * Key matching is case-sensitive, so a reply that used "apikey" would leave this null.
	 */
	@SerializedName("APIKEY")
	private String mAPIKEY;
	@SerializedName("NAME")
	private String mNAME;
	/**
	 * Kept as the text the server sent, with no parsing or unit conversion here.
	 */
	@SerializedName("AMOUNT")
	private String mAMOUNT;
	@SerializedName("DESCRIPTION")
	private String mDESCRIPTION;
	@SerializedName("IMAGE")
	private String mIMAGE;
	@SerializedName("ORDERID")
	private String mORDERID;
	@SerializedName("EMAIL")
	private String mEMAIL;
	/**
	 * Mapped independently of ORDERID, so the two keys can hold different values.
	 */
	@SerializedName("MERCHANTORDERID")
	private String mMERCHANTORDERID;
	@SerializedName("CONTACT")
	private String mCONTACT;
	@SerializedName("CURRENCY")
	private String mCURRENCY;

	public String getAMOUNT() {
		return mAMOUNT;
	}

	public void setAMOUNT(String AMOUNT) {
		mAMOUNT = AMOUNT;
	}

	public String getAPIKEY() {
		return mAPIKEY;
	}

	public void setAPIKEY(String APIKEY) {
		mAPIKEY = APIKEY;
	}

	public String getCONTACT() {
		return mCONTACT;
	}

	public void setCONTACT(String CONTACT) {
		mCONTACT = CONTACT;
	}

	public String getCURRENCY() {
		return mCURRENCY;
	}

	public void setCURRENCY(String CURRENCY) {
		mCURRENCY = CURRENCY;
	}

	public String getDESCRIPTION() {
		return mDESCRIPTION;
	}

	public void setDESCRIPTION(String DESCRIPTION) {
		mDESCRIPTION = DESCRIPTION;
	}

	public String getEMAIL() {
		return mEMAIL;
	}

	public void setEMAIL(String EMAIL) {
		mEMAIL = EMAIL;
	}

	public String getIMAGE() {
		return mIMAGE;
	}

	public void setIMAGE(String IMAGE) {
		mIMAGE = IMAGE;
	}

	public String getMERCHANTORDERID() {
		return mMERCHANTORDERID;
	}

	public void setMERCHANTORDERID(String MERCHANTORDERID) {
		mMERCHANTORDERID = MERCHANTORDERID;
	}

	public String getNAME() {
		return mNAME;
	}

	public void setNAME(String NAME) {
		mNAME = NAME;
	}

	public String getORDERID() {
		return mORDERID;
	}

	public void setORDERID(String ORDERID) {
		mORDERID = ORDERID;
	}

}
