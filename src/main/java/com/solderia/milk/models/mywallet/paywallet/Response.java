/*
 * Carries the preview amounts under upper-case JSON keys mapped onto lower-first field names.
 * Renaming a field never breaks parsing, but changing an annotation string does.
 */
package com.solderia.milk.models.mywallet.paywallet;

import com.google.gson.annotations.SerializedName;

public class Response{

	@SerializedName("TAXAMOUNT")
	private String tAXAMOUNT;

	@SerializedName("TAXPERCENTAGE")
	private String tAXPERCENTAGE;

	@SerializedName("TOTALAMOUNT")
	private String tOTALAMOUNT;

	@SerializedName("WALLETAMOUNT")
	private String wALLETAMOUNT;

	public String getTOTALAMOUNT() {
		return tOTALAMOUNT;
	}

	public String getTAXAMOUNT() {
		return tAXAMOUNT;
	}

	public String getWALLETAMOUNT() {
		return wALLETAMOUNT;
	}

	public String getTAXPERCENTAGE() {
		return tAXPERCENTAGE;
	}
}
