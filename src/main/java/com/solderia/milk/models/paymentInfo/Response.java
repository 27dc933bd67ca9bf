/*
 * Inner payload of the payment envelope, filled by Gson from the upper-case keys INVOICE and
 * TOTALAMOUNT. Both stay Strings, so any arithmetic on the total needs parsing first.
 */
package com.solderia.milk.models.paymentInfo;

import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("INVOICE")
    private String mINVOICE;
    @SerializedName("TOTALAMOUNT")
    private String mTOTALAMOUNT;

    public String getINVOICE() {
        return mINVOICE;
    }

    public void setINVOICE(String iNVOICE) {
        mINVOICE = iNVOICE;
    }

    public String getTOTALAMOUNT() {
        return mTOTALAMOUNT;
    }

    public void setTOTALAMOUNT(String tOTALAMOUNT) {
        mTOTALAMOUNT = tOTALAMOUNT;
    }

}
