/*
 * Holds resolved and unresolved complaint counts as strings, with a getter and a setter for each.
 * Integer.parseInt throws on null or on non-numeric text.
 */
package com.solderia.milk.models.complaints.counts;

import com.google.gson.annotations.SerializedName;

public class Response {

    /**
     * Key names are matched exactly and case-sensitively. A JSON number such as 3 is stored as the
     * string "3".
     */
    @SerializedName("RESOLVEDCOMPLAINTS")
    private String mRESOLVEDCOMPLAINTS;
    @SerializedName("UNRESOLVEDCOMPLAINTS")
    private String mUNRESOLVEDCOMPLAINTS;

    public String getRESOLVEDCOMPLAINTS() {
        return mRESOLVEDCOMPLAINTS;
    }

    public void setRESOLVEDCOMPLAINTS(String mRESOLVEDCOMPLAINTS) {
        this.mRESOLVEDCOMPLAINTS = mRESOLVEDCOMPLAINTS;
    }

    public String getUNRESOLVEDCOMPLAINTS() {
        return mUNRESOLVEDCOMPLAINTS;
    }

    public void setUNRESOLVEDCOMPLAINTS(String mUNRESOLVEDCOMPLAINTS) {
        this.mUNRESOLVEDCOMPLAINTS = mUNRESOLVEDCOMPLAINTS;
    }

}
