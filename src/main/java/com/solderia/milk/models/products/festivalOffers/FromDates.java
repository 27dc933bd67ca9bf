package com.solderia.milk.models.products.festivalOffers;

/**
 * The first day of a festival offer. No SerializedName annotations, so the JSON keys are the field
 * names; month is 1-based.
 */
public class FromDates {

    private int year;

    /**
     * 1-based, so January is 1, unlike java.util.Calendar's 0-based months.
     */
    private int month;

    private int date;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }
}
