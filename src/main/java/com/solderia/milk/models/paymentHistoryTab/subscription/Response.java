/*
 * Page wrapper inside the subscription reply. Gson fills the paging counters and turns the result
 * array into a list of this package's Result, which has the same simple name as the wallet
 * package's type.
 */
package com.solderia.milk.models.paymentHistoryTab.subscription;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    @SerializedName("currentPage")
    private Long mCurrentPage;
    /**
     * Boxed counters, so each is null when its key is missing from the JSON.
     */
    @SerializedName("responseCount")
    private Long mResponseCount;
    @SerializedName("result")
    private List<Result> mResult;
    @SerializedName("totalRecords")
    private Long mTotalRecords;

    public Long getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(Long currentPage) {
        mCurrentPage = currentPage;
    }

    public Long getResponseCount() {
        return mResponseCount;
    }

    public void setResponseCount(Long responseCount) {
        mResponseCount = responseCount;
    }

    public List<Result> getResult() {
        return mResult;
    }

    public void setResult(List<Result> result) {
        mResult = result;
    }

    public Long getTotalRecords() {
        return mTotalRecords;
    }

    public void setTotalRecords(Long totalRecords) {
        mTotalRecords = totalRecords;
    }

}
