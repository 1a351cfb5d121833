/*
 * Formats and parses date strings with a SimpleDateFormat pattern supplied by the caller.
 */
package bi.lumitel.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {
    public static String formatDateWithStringDate(String date , String format){
        // Date(String) is the deprecated lenient parser and throws IllegalArgumentException on
        // text it cannot read.
        Date d =new Date(date);
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat(format);
        String s = simpleDateFormat.format(d);
        System.out.println(s);
        return s;
    }

    public static Date formatStringToDate( String date,String format){
        SimpleDateFormat df = new SimpleDateFormat(format);
        Date d;
        try {
            d = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // After a pattern mismatch the lenient parser is tried, so if that also fails the
            // exception is thrown instead of a value being returned.
            d = new Date(date);
        }
        return d;
    }
}
