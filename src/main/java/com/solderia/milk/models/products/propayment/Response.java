/*
 * Payment parameters read from upper-case JSON keys such as MERCHANTID, AMOUNT and HASH, each kept
 * as text and exposed through read-only getters.
 */
package com.solderia.milk.models.products.propayment;

import com.google.gson.annotations.SerializedName;

public class Response{

	/**
	 * The field names differ from the keys only in the case of their first letter, and the
	 * annotations, not the field names, decide which JSON key fills each field.
	 */
	@SerializedName("MERCHANTID")
	private String mERCHANTID;

	@SerializedName("AMOUNT")
	private String aMOUNT;

	@SerializedName("ID")
	private String iD;

	@SerializedName("MERCHANTDISPLAY")
	private String mERCHANTDISPLAY;

	@SerializedName("EMAIL")
	private String eMAIL;

	@SerializedName("INVOICE")
	private String iNVOICE;

	@SerializedName("MOBILE")
	private String mOBILE;

	@SerializedName("HASH")
	private String hASH;

	public String getMERCHANTID(){
		return mERCHANTID;
	}

	public String getAMOUNT(){
		return aMOUNT;
	}

	public String getID(){
		return iD;
	}

	public String getMERCHANTDISPLAY(){
		return mERCHANTDISPLAY;
	}

	public String getEMAIL(){
		return eMAIL;
	}

	public String getINVOICE(){
		return iNVOICE;
	}

	public String getMOBILE(){
		return mOBILE;
	}

	public String getHASH(){
		return hASH;
	}
}
