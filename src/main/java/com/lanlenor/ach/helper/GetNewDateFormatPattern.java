/*
 * Provides date helpers: one reformats a date string from one SimpleDateFormat pattern to another,
 * and one counts the days between two dates.
 */
package com.lanlenor.ach.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetNewDateFormatPattern {

    public static String getNewDateFormat(String rawDate, String inputPattern, String outputPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputPattern);
        Date myDate = null;
        try {
            myDate = sdf.parse(rawDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable input is returned unchanged instead of failing.
            return rawDate;
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat(outputPattern);
        return sdf2.format(myDate);
    }

    public static int getDifferenceInDays(Date date1, Date date2) {
        long oneDayInMilliseconds = 24 * 60 * 60 * 1000L;
        long differenceInMilliseconds = date2.getTime() - date1.getTime();
        // Integer division truncates, then 1 is added so both ends count. The same day gives 1,
        // and midnight Jan 1 to midnight Jan 31 gives 30 + 1 = 31.
        return (int) (differenceInMilliseconds / oneDayInMilliseconds + 1);
    }
}
