/*
 * One page of payment-history rows: three Long counters that describe the page and the overall
 * total, plus the Result list for this page.
 */
package com.solderia.milk.models.paymentHistoryTab.products;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    /**
     * Boxed Longs stay null when the server omits them. Nothing here checks that responseCount
     * equals the result list size or that currentPage is consistent with totalRecords.
     */
    @SerializedName("responseCount")
    private Long mResponseCount;
    @SerializedName("currentPage")
    private Long mCurrentPage;
    @SerializedName("totalRecords")
    private Long mTotalRecords;
    @SerializedName("result")
    private List<Result> mResult;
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
