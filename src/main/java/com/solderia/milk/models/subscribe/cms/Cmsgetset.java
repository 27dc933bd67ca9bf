/*
 * Plain holder with public fields that callers read directly.
 */
package com.solderia.milk.models.subscribe.cms;

public class Cmsgetset
{
    public String milkname,month,paymenttype;

    public String packets;

    /**
     * Arguments come in the order name, packets, month, payment type, which differs from the field
     * order, so month is the third argument.
     */
    public Cmsgetset(String milkname, String packets, String month, String paymenttype)
    {
        this.milkname     = milkname;
        this.month        = month;
        this.packets      = packets;
        this.paymenttype  = paymenttype;
    }
}
