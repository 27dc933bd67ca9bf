/*
 * Read-only date and time parts filled by Gson from MONTH, YEAR, HOUR, MINUTE and DAY. Each one is
 * text and is null when its key is absent, so callers parse before doing arithmetic.
 */
package com.solderia.milk.models.todaysdelivery;

import com.google.gson.annotations.SerializedName;

public class ModelDate{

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
