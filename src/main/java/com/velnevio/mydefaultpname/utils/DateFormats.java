/*
 * Holds three shared date patterns: a full weekday, month, day and year; the same without the
 * year; and a numeric 12-hour timestamp with an AM/PM marker. Locale.US keeps day and month names
 * in English whatever the device locale.
 */
package com.velnevio.mydefaultpname.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {

    public static final SimpleDateFormat longDateFormat = new SimpleDateFormat(
            "EEEE, MMMM d, yyyy",
            Locale.US
    );

    public static final SimpleDateFormat dayMonthFormat = new SimpleDateFormat(
            "EEEE, MMMM d",
            Locale.US
    );

    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat(
            "MM/dd/yyyy hh:mm a",
            Locale.US
    );
}
