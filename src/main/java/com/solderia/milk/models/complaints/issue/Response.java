/*
 * Gson target for a single complaint entry from ModelIssue's response list. It holds category,
 * type, description, status, timestamps and the issue date, stored both as text and as day, month
 * and year numbers. Every field has a getter and a setter with no checks, and keys absent from the
 * JSON leave their fields null.
 */
package com.solderia.milk.models.complaints.issue;

import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("category")
    private String mCategory;
    @SerializedName("createdAt")
    private String mCreatedAt;
    /**
     * Day, month and year are separate boxed Longs and may each be null. Nothing here checks that
     * they form a valid date or that they match issueDate.
     */
    @SerializedName("day")
    private Long mDay;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("id")
    private Long mId;
    /**
     * Stored as text with no parsing, so its format is whatever the JSON sends.
     */
    @SerializedName("issueDate")
    private String mIssueDate;
    @SerializedName("issueType")
    private String mIssueType;
    @SerializedName("month")
    private Long mMonth;
    /**
     * Object-typed. It may be null, a String, or a map or list built by Gson, so check its type
     * before use.
     */
    @SerializedName("resolutionComments")
    private Object mResolutionComments;
    /**
     * Compared as text, so any checks must match the exact spelling and case sent in the JSON.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("updatedAt")
    private String mUpdatedAt;
    @SerializedName("year")
    private Long mYear;

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public Long getDay() {
        return mDay;
    }

    public void setDay(Long mDay) {
        this.mDay = mDay;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long mId) {
        this.mId = mId;
    }

    public String getIssueDate() {
        return mIssueDate;
    }

    public void setIssueDate(String mIssueDate) {
        this.mIssueDate = mIssueDate;
    }

    public String getIssueType() {
        return mIssueType;
    }

    public void setIssueType(String mIssueType) {
        this.mIssueType = mIssueType;
    }

    public Long getMonth() {
        return mMonth;
    }

    public void setMonth(Long mMonth) {
        this.mMonth = mMonth;
    }

    public Object getResolutionComments() {
        return mResolutionComments;
    }

    public void setResolutionComments(Object mResolutionComments) {
        this.mResolutionComments = mResolutionComments;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }

    public Long getYear() {
        return mYear;
    }

    public void setYear(Long mYear) {
        this.mYear = mYear;
    }

}
