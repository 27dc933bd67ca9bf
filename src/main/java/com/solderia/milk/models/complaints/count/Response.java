/*
 * Holds the two complaint counts as strings, so callers must parse them before doing arithmetic.
 * Either field is null if its key is absent.
 */
package com.solderia.milk.models.complaints.count;

import com.google.gson.annotations.SerializedName;

public class Response{

	@SerializedName("UNRESOLVEDCOMPLAINTS")
	private String uNRESOLVEDCOMPLAINTS;

	@SerializedName("RESOLVEDCOMPLAINTS")
	private String rESOLVEDCOMPLAINTS;

	public String getUNRESOLVEDCOMPLAINTS(){
		return uNRESOLVEDCOMPLAINTS;
	}

	public String getRESOLVEDCOMPLAINTS(){
		return rESOLVEDCOMPLAINTS;
	}
}
