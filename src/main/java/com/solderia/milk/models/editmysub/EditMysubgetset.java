/*
 * Holds one day's row for editing a subscription: a date, an offered quantity and a selected
 * quantity, all kept as strings.
 */
package com.solderia.milk.models.editmysub;

public class EditMysubgetset {

    String date;
    String offeredquan;
    String selectedquan;

    public EditMysubgetset(String date, String offeredquan, String selectedquan) {
        this.date = date;
        this.offeredquan = offeredquan;
        this.selectedquan = selectedquan;
    }

    public String getDate() {
        return date;
    }

    public String getOfferedquan() {
        return offeredquan;
    }

    public String getSelectedquan() {
        return selectedquan;
    }

    /**
     * Only the selected quantity can change; the date and offered quantity keep the values given
     * to the constructor.
     */
    public void setSelectedquan(String selectedquan) {
        this.selectedquan = selectedquan;
    }
}
