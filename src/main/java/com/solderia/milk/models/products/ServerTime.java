/*
 * Server clock split into int fields that Gson fills from the upper-case keys MONTH, YEAR, HOUR,
 * MINUTE and DAY. A missing key leaves 0. Nothing here checks ranges or says whether months count
 * from zero or one.
 */
package com.solderia.milk.models.products;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServerTime implements Serializable {
    @SerializedName("MONTH")
    private int mMonth;

    @SerializedName("YEAR")
    private int mYear;

    @SerializedName("HOUR")
    private int mHour;

    @SerializedName("MINUTE")
    private int mMinute;

    @SerializedName("DAY")
    private int mDay;

    public int getMonth() {
        return mMonth;
    }

    public int getYear() {
        return mYear;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public int getDay() {
        return mDay;
    }
}
