package com.solderia.milk.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Stand-in for the app's backend server: the date formats the app reads and sends.
 * Dates travel as dd-MM-yyyy (order dates, delivery dates, bonus date); record times
 * (createdAt/updatedAt) as ISO yyyy-MM-dd'T'HH:mm:ss, which the screens split on "T".
 */
public final class Dates {
    public static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    public static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** From this hour of the server's day, tomorrow can no longer be ordered. */
    public static final int ORDER_CUTOFF_HOUR = 16;

    private Dates() {
    }

    public static String dmy(LocalDate d) {
        return d == null ? null : d.format(DMY);
    }

    public static String iso(LocalDateTime t) {
        return t == null ? null : t.withNano(0).format(ISO);
    }

    /** Parses dd-MM-yyyy (also d-M-yyyy and yyyy-MM-dd); null when it is none of them. */
    public static LocalDate parse(String s) {
        if (s == null) return null;
        s = s.trim();
        for (String pattern : new String[]{"dd-MM-yyyy", "d-M-yyyy", "yyyy-MM-dd", "dd/MM/yyyy"}) {
            try {
                return LocalDate.parse(s, DateTimeFormatter.ofPattern(pattern));
            } catch (DateTimeParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** The first date that can still be ordered: tomorrow, or the day after from 16:00. */
    public static LocalDate firstOrderDate(LocalDateTime now) {
        return now.toLocalDate().plusDays(now.getHour() >= ORDER_CUTOFF_HOUR ? 2 : 1);
    }

    /** The server time parts with String values (keys of models.time.Response / todaysdelivery.ModelDate). */
    public static com.google.gson.JsonObject timeStrings(LocalDateTime now) {
        return Json.obj("YEAR", String.valueOf(now.getYear()), "MONTH", String.valueOf(now.getMonthValue()),
                "DAY", String.valueOf(now.getDayOfMonth()), "HOUR", String.valueOf(now.getHour()),
                "MINUTE", String.valueOf(now.getMinute()));
    }

    /** The server time parts with int values (keys of models.products.ServerTime). */
    public static com.google.gson.JsonObject timeInts(LocalDateTime now) {
        return Json.obj("YEAR", now.getYear(), "MONTH", now.getMonthValue(), "DAY", now.getDayOfMonth(),
                "HOUR", now.getHour(), "MINUTE", now.getMinute());
    }
}
