package bi.lumitel.permision;

import bi.lumitel.global.GlobalDefine;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {

  /**
   * Rewrites a balance expire date, which starts with a GlobalDefine.DDMMYYY date, in the given
   * pattern; "25/12/2024 23:59:59" with "dd/MM/yyyy" gives "25/12/2024". A null date, or one that
   * does not start that way, comes back unchanged.
   */
  public static String formatDate(String date, String outputFormat) {
    try {
      Date parsed = new SimpleDateFormat(GlobalDefine.DDMMYYY, Locale.US).parse(date);
      return new SimpleDateFormat(outputFormat, Locale.US).format(parsed);
    } catch (Exception e) {
      return date;
    }
  }
}
