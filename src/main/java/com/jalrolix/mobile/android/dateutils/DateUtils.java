package com.jalrolix.mobile.android.dateutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Date helpers over SimpleDateFormat patterns; parsing is lenient, so "5/1/2017" reads with
 * "dd/MM/yyyy". A date that does not parse is returned as it is.
 */
public class DateUtils {

    public static String formatStringDateWithFormat(String date, String fromFormat, String toFormat) {
        try {
            return formatStringDateWithFormat(new SimpleDateFormat(fromFormat).parse(date), toFormat);
        } catch (ParseException e) {
            return date;
        }
    }

    /* Reads and writes date with the same pattern, e.g. "5/1/2017" becomes "05/01/2017". */
    public static String formatStringDateWithFormat(String date, String format) {
        return formatStringDateWithFormat(date, format, format);
    }

    public static String formatStringDateWithFormat(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static String formatStringCurrentDate(String format) {
        return formatStringDateWithFormat(new Date(), format);
    }

    /* Its caller passes seconds since the epoch, despite the name. */
    public static String formatDateByMillisecondsWithFormat(long seconds, String format) {
        return formatStringDateWithFormat(new Date(seconds * 1000), format);
    }

    /* Negative, zero or positive as date1 is before, on or after date2; 0 when either does not parse. */
    public static int compareTwoDates(String date1, String format1, String date2, String format2) {
        try {
            return new SimpleDateFormat(format1).parse(date1).compareTo(new SimpleDateFormat(format2).parse(date2));
        } catch (ParseException e) {
            return 0;
        }
    }
}
