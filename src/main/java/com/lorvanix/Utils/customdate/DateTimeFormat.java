/*
 * Date and time pattern strings in month/day/two-digit-year form, with 24-hour hours and minutes
 * for the time and date-time patterns.
 */
package com.lorvanix.Utils.customdate;

public class DateTimeFormat {
    public static final String DATE_PATTERN_1 = "MM/dd/yy";
    public static final String DATE_PATTERN_2 = "MM/dd/yy";
    public static final String TIME_PATTERN_1 = "HH:mm";
    public static final String DATE_TIME_PATTERN_1 = "MM/dd/yy HH:mm";
    public static final String DATE_TIME_PATTERN_2 = "MM/dd/yy HH:mm";
}
