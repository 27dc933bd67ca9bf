/*
 * Gson fills the login reply into public fields: a response code, a message and a nested
 * ResponseObject holding the user's profile and roles.
 */
package com.solderia.milk.models.login;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LoginCreditentials {

    @SerializedName("responsecode")
    public String responsecode;
    @SerializedName("response")
    public ResponseObject responseObject;
    @SerializedName("message")
    public String message;

    public class ResponseObject{

        @SerializedName("id")
        public int id;
        @SerializedName("city")
        public String city;

        @SerializedName("fullname")
        public String fullname;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("email")
        public String email;

        /**
         * enabled and locked are strings rather than booleans, so callers must compare the exact
         * text the server sends.
         */
        @SerializedName("enabled")
        public String enabled;

        @SerializedName("locked")
        public String locked;

        /**
         * An array lets one user hold several roles; it is null when the key is missing.
         */
        @SerializedName("role")
        public String[] role;
    }
}
