/*
 * Referral settings: an amount and a minimum amount as text, and an on/off flag, each readable and
 * settable.
 */
package com.solderia.milk.models.referral;

import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("REFERALAMOUNT")
    private String mREFERALAMOUNT;
    /**
     * A Boolean wrapper, so it is null when the key is missing, and testing it in an if without a
     * null check throws NullPointerException.
     */
    @SerializedName("REFERALFLAG")
    private Boolean mREFERALFLAG;
    @SerializedName("REFERALMINAMOUNT")
    private String mREFERALMINAMOUNT;

    public String getREFERALAMOUNT() {
        return mREFERALAMOUNT;
    }

    public void setREFERALAMOUNT(String REFERALAMOUNT) {
        mREFERALAMOUNT = REFERALAMOUNT;
    }

    public Boolean getREFERALFLAG() {
        return mREFERALFLAG;
    }

    public void setREFERALFLAG(Boolean REFERALFLAG) {
        mREFERALFLAG = REFERALFLAG;
    }

    public String getREFERALMINAMOUNT() {
        return mREFERALMINAMOUNT;
    }

    public void setREFERALMINAMOUNT(String REFERALMINAMOUNT) {
        mREFERALMINAMOUNT = REFERALMINAMOUNT;
    }

}
