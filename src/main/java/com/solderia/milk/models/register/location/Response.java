package com.solderia.milk.models.register.location;

import com.google.gson.annotations.SerializedName;

/**
 * One city of ModelLocationNames, as the registration form lists it.
 */
public class Response {
    /**
     * The city's server id. Register turns it into the locationID string for the pincode and area
     * requests.
     */
    @SerializedName("id")
    private int mId;
    @SerializedName("location")
    private String mLocation;

    public int getId() {
        return mId;
    }

    public String getLocation() {
        return mLocation;
    }
}
