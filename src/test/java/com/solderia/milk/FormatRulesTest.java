package com.solderia.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.solderia.milk.common.Details;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;

/** The formatting rules the screens' amounts, dates and the Authorization header rest on. */
@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {

    @Test
    public void headerTokenIsBasicCredentials() {
        // The expected header is a fixed string, so any change to how the mobile and PIN are
        // joined or encoded fails here.
        assertEquals("Basic OTg3NjU0MzIxMDoxMjM0", Details.generateHeaderToken("9876543210", "1234"));
    }

    @Test
    public void datesConvertBetweenPatternsAndRefuseWhatTheyCannotRead() throws ParseException {
        assertEquals("Mar 05, 2024", DateUtils.convertDates("05-03-2024", DateUtils.DD_MM_YYYY, DateUtils.MMM_DD_YYYY));
        assertEquals("January", DateUtils.convertDates("1", "MM", "MMMM"));
        // The pickers give 0-based months; the server's dates are 1-based.
        assertEquals("05-01-2024", DateUtils.addPrefix(2024, 0, 5));
        // Text that fits no pattern throws instead of producing a date.
        assertThrows(ParseException.class, () -> DateUtils.convertDates("soon", DateUtils.DD_MM_YYYY, DateUtils.YYYY_MM_DD));
    }

    @Test
    public void amountsGetTaxAndTwoDecimals() {
        assertEquals("105.00", Utils.calculatePriceWithPercentage("100", "5"));
        // 26.25 plus 5% is 27.5625, which is shown as 27.56.
        assertEquals("27.56", Utils.calculatePriceWithPercentage("26.25", "5"));
        assertEquals("12.50", Utils.convertDoubleTwoDigits("12.5"));
        // Text that is no number, such as a percentage label, is shown as it is.
        assertEquals("5.0%", Utils.convertDoubleTwoDigits("5.0%"));
    }
}
