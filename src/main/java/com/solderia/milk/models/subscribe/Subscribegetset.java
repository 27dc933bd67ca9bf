/*
 * Holds one line of a milk subscription being built on the client. The constructor fixes milk
 * type, payment mode, unit price, calendar, visibility flag, type label and metric; quantity,
 * selected date, total price and milk id are filled later through setters. Nothing here links the
 * values: the total price is stored as given and is not worked out from price and quantity, so
 * callers must keep them consistent.
 */
package com.solderia.milk.models.subscribe;

import java.util.Calendar;

public class Subscribegetset
{
    private String milkTypeStr;

    private String metric;
    /**
     * Stays 0 until setQuantityselected is called, because the constructor does not set it.
     */
    int quantityselected;

    public Subscribegetset(int typeofmilk, String paymentmode, double price, Calendar calendar, boolean visibility,String milkTypeStr,String metric) {
        this.typeofmilk   = typeofmilk;
        this.paymentmode  = paymentmode;
        this.price        = price;
        // Keeps the caller's Calendar object, not a copy, so any later change to it through either
        // reference is shared.
        this.calendar     = calendar;
        this.visibility   = visibility;
        this.milkTypeStr   = milkTypeStr;
        this.metric   = metric;
    }
    public int getQuantityselected() {

        return quantityselected;
    }

    public void setQuantityselected(int quantityselected) {
        this.quantityselected = quantityselected;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    Calendar calendar;

    public Calendar getSelecteddate() {
        return selecteddate;
    }

    public void setSelecteddate(Calendar selecteddate) {
        this.selecteddate = selecteddate;
    }

    /**
     * Null until setSelecteddate is called. It is separate from calendar, which comes from the
     * constructor.
     */
    Calendar selecteddate;

    public void setTotalprice(double totalprice)
    {
        this.totalprice = totalprice;
    }

    public double getTotalprice() {
        return totalprice;
    }

    /**
     * Stays 0.0 until setTotalprice is called. For example, price 25.0 with quantity 2 shows 50.0
     * only if the caller computes that value and sets it.
     */
    double totalprice;

    int typeofmilk;

    public String getPaymentmode() {
        return paymentmode;
    }

    String paymentmode;

    public void setPrice(double price)
    {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    double price;

    public int getTypeofmilk()
    {
        return typeofmilk;
    }

    public void setTypeofmilk(int typeofmilk)
    {
        this.typeofmilk = typeofmilk;
    }

    public void setVisibility(boolean visibility)
    {
        this.visibility = visibility;
    }

    public boolean getVisiblity()
    {
        return visibility;
    }

    boolean visibility;
    /**
     * Reads 0 until setMilkid is called, because the constructor leaves it unset.
     */
    private int milkid;
    public void setMilkid(int id)
    {
           this.milkid = id;
    }

    public int getMilkId()
    {
        return milkid;
    }

    public String getMilkTypeStr() {
        return milkTypeStr;
    }

    public void setMilkTypeStr(String milkTypeStr) {
        this.milkTypeStr = milkTypeStr;
    }

    public void setMetric(String metric)
    {
        this.metric = metric;
    }

    public String getMetric()
    {
        return metric;
    }
}
