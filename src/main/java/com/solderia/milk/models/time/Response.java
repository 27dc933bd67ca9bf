/*
 * Date and time parts read by Gson from the upper-case keys MONTH, YEAR, HOUR, MINUTE and DAY,
 * each kept as text. The setters allow building one by hand.
 */
package com.solderia.milk.models.time;

import com.google.gson.annotations.SerializedName;

public class Response
{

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

	public void setMONTH(String mONTH)
	{
		this.mONTH = mONTH;
	}

	public String getMONTH()
	{
		return mONTH;
	}

	public void setYEAR(String yEAR){
		this.yEAR = yEAR;
	}

	public String getYEAR(){
		return yEAR;
	}

	public void setHOUR(String hOUR){
		this.hOUR = hOUR;
	}

	public String getHOUR(){
		return hOUR;
	}

	public void setMINUTE(String mINUTE){
		this.mINUTE = mINUTE;
	}

	public String getMINUTE(){
		return mINUTE;
	}

	public void setDAY(String dAY){
		this.dAY = dAY;
	}

	public String getDAY(){
		return dAY;
	}

	/**
	 * Joins all five parts into one line with each value quoted, so a month of "4" appears as
	 * mONTH = '4'. A part that was never set prints as null.
	 */
	@Override
 	public String toString(){
		return 
			"RazorKey{" + 
			"mONTH = '" + mONTH + '\'' + 
			",yEAR = '" + yEAR + '\'' + 
			",hOUR = '" + hOUR + '\'' + 
			",mINUTE = '" + mINUTE + '\'' + 
			",dAY = '" + dAY + '\'' + 
			"}";
		}
}
