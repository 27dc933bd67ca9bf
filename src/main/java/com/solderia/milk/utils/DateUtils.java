package com.solderia.milk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with SimpleDateFormat patterns, plus the poster download of the
 * push notifications.
 */
public class DateUtils {

    /** The server's date format, e.g. "05-03-2024". */
    public static final String DD_MM_YYYY = "dd-MM-yyyy";
    /** Sortable date, e.g. "2024-03-05"; also reads the date part of "2024-03-05 10:00:00". */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    /** Display date, e.g. "Mar 05, 2024". */
    public static final String MMM_DD_YYYY = "MMM dd, yyyy";

    /** "dd-MM-yyyy" from a year, a 0-based month (as Calendar and DatePicker give it) and a day. */
    public static String addPrefix(int year, int month, int day) {
        // e.g. (2024, 2, 5) gives "05-03-2024"; month + 1 turns the 0-based month into the
        // calendar month.
        return String.format(Locale.US, "%02d-%02d-%04d", day, month + 1, year);
    }

    /** Reads value with the pattern from and writes it again with the pattern to. */
    public static String convertDates(String value, String from, String to) throws ParseException {
        // Locale.US on both sides keeps month names and digits in English whatever the device
        // language. A value that does not fit from throws ParseException.
        Date date = new SimpleDateFormat(from, Locale.US).parse(value);
        return new SimpleDateFormat(to, Locale.US).format(date);
    }

    /** Millis of the date read with the pattern, 0 if it cannot be read. */
    public static long convertDateToMilles(String value, String pattern) {
        try {
            // Parsing starts at the beginning and need not use the whole text, so "2024-03-05
            // 10:00:00" read with YYYY_MM_DD gives midnight of that day in the device time zone.
            return new SimpleDateFormat(pattern, Locale.US).parse(value).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** The device's current date and time in the pattern. */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String getDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** Number of days of the month (1-12) in the current year. */
    public static int getMonthOf(int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set before the month so that, on the 31st, asking for April does not roll over
        // into May.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        // Uses the current year, so month 2 gives 29 in a leap year and 28 otherwise.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Downloads and decodes the image at the URL; null when that fails. */
    public static Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // A blocking network call, so it cannot run on the main thread.
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
