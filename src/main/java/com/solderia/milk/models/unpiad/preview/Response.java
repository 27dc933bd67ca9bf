package com.solderia.milk.models.unpiad.preview;

import com.google.gson.annotations.SerializedName;

/**
 * Amounts of the unpaid bills preview, kept as the server's strings under the same upper-case keys
 * as the subscription payment preview.
 */
public class Response {

    /**
     * All amounts are strings, so they reach the screen in the server's own formatting. Parse them
     * before doing arithmetic. A missing key leaves its field null.
     */
    @SerializedName("AMOUNT")
    private String amount;

    @SerializedName("TAXPERCENTAGE")
    private String taxPercentage;

    @SerializedName("TAXAMOUNT")
    private String taxAmount;

    @SerializedName("WALLETBALANCE")
    private String walletBalance;

    @SerializedName("TOTALAMOUNT")
    private String totalAmount;

    public String getAmount() {
        return amount;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
