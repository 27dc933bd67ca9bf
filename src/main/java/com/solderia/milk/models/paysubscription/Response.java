/*
 * Read-only payload that Gson fills from upper-case JSON keys: amount, tax percentage, tax amount,
 * total, wallet balance and an id. All six stay Strings exactly as sent, so callers parse them
 * before comparing or adding, and a missing key gives null.
 */
package com.solderia.milk.models.paysubscription;

import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("AMOUNT")
    private String aMOUNT;

    @SerializedName("TAXPERCENTAGE")
    private String tAXPERCENTAGE;

    @SerializedName("TAXAMOUNT")
    private String tAXAMOUNT;

    @SerializedName("TOTALAMOUNT")
    private String tOTALAMOUNT;

    @SerializedName("WALLETBALANCE")
    private String wALLETBALANCE;

    @SerializedName("SUBCRIPTIONID")
    private String sUBCRIPTIONID;

    public String getTOTALAMOUNT() {
        return tOTALAMOUNT;
    }

    public String getTAXAMOUNT() {
        return tAXAMOUNT;
    }

    public String getAMOUNT() {
        return aMOUNT;
    }

    public String getTAXPERCENTAGE() {
        return tAXPERCENTAGE;
    }

    public String getWALLETBALANCE() {
        return wALLETBALANCE;
    }

    public String getSUBCRIPTIONID() {
        return sUBCRIPTIONID;
    }
}
