/*
 * Gson target for an object whose uppercase keys SUBSCRIPTIONLIST and WALLETAMOUNT hold a list of
 * SubscriptionListItem and a wallet amount kept as text.
 */
package com.solderia.milk.models.payhistory.subinvoice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    @SerializedName("SUBSCRIPTIONLIST")
    private List<SubscriptionListItem> sUBSCRIPTIONLIST;

    @SerializedName("WALLETAMOUNT")
    private String wALLETAMOUNT;

    public List<SubscriptionListItem> getSUBSCRIPTIONLIST() {
        return sUBSCRIPTIONLIST;
    }

    public String getWALLETAMOUNT() {
        return wALLETAMOUNT;
    }
}
