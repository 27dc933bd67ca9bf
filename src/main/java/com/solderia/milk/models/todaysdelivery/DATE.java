/*
 * Read-only date and time parts taken by Gson from the keys MONTH, YEAR, HOUR, MINUTE and DAY. All
 * of them stay text, so callers must parse them to numbers, and they get null for any missing key.
 */
package com.solderia.milk.models.todaysdelivery;

import com.google.gson.annotations.SerializedName;

public class DATE{

	@SerializedName("MONTH")
	private String mONTH;

	@SerializedName("YEAR")
	private String yEAR;

	@SerializedName("HOUR")
	private String hOUR;

	@SerializedName("MINUTE")
	private String mINUTE;

	@SerializedName("DAY")
	private String dAY;

	public String getMONTH(){
		return mONTH;
	}

	public String getYEAR(){
		return yEAR;
	}

	public String getHOUR(){
		return hOUR;
	}

	public String getMINUTE(){
		return mINUTE;
	}

	public String getDAY(){
		return dAY;
	}
}
