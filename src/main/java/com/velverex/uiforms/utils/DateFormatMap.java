/*
 * Translates date-format keys written with upper-case placeholders into pattern strings that use
 * the letter case of Java date patterns, for example "MM/DD/YYYY" to "MM/dd/yyyy". A static
 * initializer fills the table once, and after that it is only read through the lookup method.
 */
package com.velverex.uiforms.utils;

import java.util.HashMap;
import java.util.Map;

public class DateFormatMap {
    /**
     * A lookup matches the whole key exactly and is case-sensitive, with spaces and separators
     * included.
     */
    private static final Map<String, String> STATIC_DATE_FORMAT_MAP = new HashMap<>();

    static {
        //Static Date Formats
        STATIC_DATE_FORMAT_MAP.put("MM/DD/YYYY", "MM/dd/yyyy");
        STATIC_DATE_FORMAT_MAP.put("DD/MM/YYYY", "dd/MM/yyyy");
        STATIC_DATE_FORMAT_MAP.put("YYYY/MM/DD", "yyyy/MM/dd");
        STATIC_DATE_FORMAT_MAP.put("M/D/YYYY", "M/d/yyyy");
        STATIC_DATE_FORMAT_MAP.put("D/M/YYYY", "d/M/yyyy");
        STATIC_DATE_FORMAT_MAP.put("YYYY/M/D", "yyyy/M/d");
        STATIC_DATE_FORMAT_MAP.put("MMDDYYYY", "MMddyyyy");
        STATIC_DATE_FORMAT_MAP.put("DDMMYYYY", "ddMMyyyy");
        STATIC_DATE_FORMAT_MAP.put("YYYYMMDD", "yyyyMMdd");
        // Here "day" becomes upper-case DD, which in Java date patterns means the day of the year,
        // not the day of the month.
        STATIC_DATE_FORMAT_MAP.put("day/YYYY", "DD/yyyy");
        STATIC_DATE_FORMAT_MAP.put("YYYY/day", "yyyy/DD");
        // Each "b" before M or D becomes one literal space ahead of that field letter.
        STATIC_DATE_FORMAT_MAP.put("bM/bD/YYYY", " M/ d/yyyy");
        STATIC_DATE_FORMAT_MAP.put("bD/bM/YYYY", " d/ M/yyyy");
        STATIC_DATE_FORMAT_MAP.put("YYYY/bM/bD", "yyyy/ M/ d");
        STATIC_DATE_FORMAT_MAP.put("MMMDDYYYY", "MMMddyyyy");
        STATIC_DATE_FORMAT_MAP.put("DDMMMYYYY", "ddMMMyyyy");
        STATIC_DATE_FORMAT_MAP.put("YYYYMMMDD", "yyyyMMMdd");
        STATIC_DATE_FORMAT_MAP.put("MMM-DD-YYYY", "MMM-dd-yyyy");
        STATIC_DATE_FORMAT_MAP.put("DD-MMM-YYYY", "dd-MMM-yyyy");
        STATIC_DATE_FORMAT_MAP.put("MMM DD, YYYY", "MMM dd, yyyy");
        STATIC_DATE_FORMAT_MAP.put("DD MMM, YYYY", "dd MMM, yyyy");
        STATIC_DATE_FORMAT_MAP.put("YYYY, MMM DD", "yyyy, MMM dd");
        // A lone Y in these keys still yields a four-letter yyyy year.
        STATIC_DATE_FORMAT_MAP.put("MMMM D, Y", "MMMM d, yyyy");
        STATIC_DATE_FORMAT_MAP.put("D MMMM, Y", "d MMMM, yyyy");
        STATIC_DATE_FORMAT_MAP.put("Y, MMMM D", "yyyy, MMMM d");
    }

    /**
     * Returns null for a key that is not in the table, and also for a null key.
     */
    public static String getFxSupportedDateFormat(String keyDateFormat) {
       return STATIC_DATE_FORMAT_MAP.get(keyDateFormat);
    }
}
