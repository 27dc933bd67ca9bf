/*
 * Holds one cart line of id, quantity and an array of dates, all as strings, set once through the
 * constructor with no accessors.
 */
package com.solderia.milk.models.pasCartValues;

public class PassCartModels {
    private String ID;
    private String QUANTITY;
    private String[] DATES;


    public PassCartModels(String ID, String QUANTITY, String[] DATES) {
        this.ID = ID;
        this.QUANTITY = QUANTITY;
        // Keeps the caller's array reference, so later changes to that array show here.
        this.DATES = DATES;
    }
}
