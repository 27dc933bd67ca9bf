/*
 * Gson fills the reply to an image upload: a response code, a message, a status flag and a nested
 * object holding the image string.
 */
package com.solderia.milk.models.imageFileUpload;

import com.google.gson.annotations.SerializedName;

public class ModelUploadImageFile {

	@SerializedName("responsecode")
	private String mResponsecode;
	@SerializedName("response")
	private ResponseImage mResponse;
	@SerializedName("message")
	private String mMessage;
	/**
	 * Unlike the m-prefixed fields, status is public and has no accessor, and it is false when the
	 * key is absent.
	 */
	@SerializedName("status")
	public boolean status;

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	public ResponseImage getResponse() {
		return mResponse;
	}

	public void setResponse(ResponseImage response) {
		mResponse = response;
	}

	public String getResponsecode() {
		return mResponsecode;
	}

	public void setResponsecode(String responsecode) {
		mResponsecode = responsecode;
	}

	/**
	 * As a non-static inner class, each ResponseImage refers to an outer instance, so building one
	 * by hand needs an existing ModelUploadImageFile.
	 */
	public class ResponseImage{
		@SerializedName("image")
		public String image;

	}

}
