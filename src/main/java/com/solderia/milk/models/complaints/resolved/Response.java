/*
 * Maps one element of ResolvedIssueModel's response array onto typed fields through Gson's
 * @SerializedName keys, with the setters and getters as plain accessors. Date and time values
 * arrive and stay as strings, and nothing here parses or checks them.
 */
package com.solderia.milk.models.complaints.resolved;

import com.google.gson.annotations.SerializedName;

public class Response{

	@SerializedName("category")
	private String mCategory;

	@SerializedName("createdAt")
	private String mCreatedAt;

	/**
	 * Day, month and year are read as Long and kept apart from issueDate. Nothing ties them
	 * together, so a reply can carry values that disagree. A fractional number under one of these
	 * keys makes Gson's parse fail rather than round.
	 */
	@SerializedName("day")
	private Long mDay;

	@SerializedName("description")
	private String mDescription;

	/**
	 * Long rather than long, so a missing id reads back as null instead of 0.
	 */
	@SerializedName("id")
	private Long mId;

	@SerializedName("issueDate")
	private String mIssueDate;

	@SerializedName("issueType")
	private String mIssueType;

	@SerializedName("month")
	private Long mMonth;

	@SerializedName("resolutionComments")
	private String mResolutionComments;

	/**
	 * Status comes through as free text, and this class enforces no set of allowed values.
	 */
	@SerializedName("status")
	private String mStatus;

	@SerializedName("updatedAt")
	private String mUpdatedAt;

	@SerializedName("year")
	private Long mYear;

	public void setCategory(String category){
		this.mCategory = category;
	}

	public String getCategory(){
		return mCategory;
	}

	public void setCreatedAt(String createdAt){
		this.mCreatedAt = createdAt;
	}

	public String getCreatedAt(){
		return mCreatedAt;
	}

	public void setDay(Long day){
		this.mDay = day;
	}

	public Long getDay(){
		return mDay;
	}

	public void setDescription(String description){
		this.mDescription = description;
	}

	public String getDescription(){
		return mDescription;
	}

	public void setId(Long id){
		this.mId = id;
	}

	public Long getId(){
		return mId;
	}

	public void setIssueDate(String issueDate){
		this.mIssueDate = issueDate;
	}

	public String getIssueDate(){
		return mIssueDate;
	}

	public void setIssueType(String issueType){
		this.mIssueType = issueType;
	}

	public String getIssueType(){
		return mIssueType;
	}

	public void setMonth(Long month){
		this.mMonth = month;
	}

	public Long getMonth(){
		return mMonth;
	}

	public void setResolutionComments(String resolutionComments){
		this.mResolutionComments = resolutionComments;
	}

	public String getResolutionComments(){
		return mResolutionComments;
	}

	public void setStatus(String status){
		this.mStatus = status;
	}

	public String getStatus(){
		return mStatus;
	}

	public void setUpdatedAt(String updatedAt){
		this.mUpdatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return mUpdatedAt;
	}

	public void setYear(Long year){
		this.mYear = year;
	}

	public Long getYear(){
		return mYear;
	}
}
