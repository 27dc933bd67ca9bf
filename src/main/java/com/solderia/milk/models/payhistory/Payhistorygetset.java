/*
 * Plain value object for one payment history row, built through the constructor and read through
 * getters.
 */
package com.solderia.milk.models.payhistory;

public class Payhistorygetset {

    String money;
    String product;
    String date;
    String paymentid;
    String payid;
    String type;
    /**
     * Parameters arrive as money, date, paymentid, type, payid, which differs from the field
     * order. Swapping the last two strings still compiles.
     */
    public Payhistorygetset( String money, String date, String paymentid, String type,String payid)
    {

        this.money=money;
        this.date=date;
        this.paymentid=paymentid;
        this.type=type;
        this.payid=payid;

    }

    /**
     * The constructor does not set product, so this returns null unless code in this package
     * assigns the package-private field.
     */
    public String getProduct() {
        return product;
    }

    public String getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }

    public String getPaymentid() {
        return paymentid;
    }

    public String getPayid() {
        return payid;
    }

    public String getType() {
        return type;
    }
}
