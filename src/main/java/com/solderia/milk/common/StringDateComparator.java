package com.solderia.milk.common;

import com.solderia.milk.models.PDH.ResponseItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders delivery history items by their "dd-MM-yyyy" date, oldest first. An item without a
 * date throws NullPointerException, which the callers catch.
 */
public class StringDateComparator implements Comparator<ResponseItem> {

    /**
     * Locale.US makes parsing independent of the device locale. Each comparator has its own
     * format.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    @Override
    public int compare(ResponseItem first, ResponseItem second) {
        try {
            return dateFormat.parse(first.getDate()).compareTo(dateFormat.parse(second.getDate()));
        } catch (ParseException e) {
            // A date in another format ends the sort with this unchecked exception, wrapping the
            // ParseException.
            throw new IllegalArgumentException(e);
        }
    }
}
