package bi.lumitel.adapter;

import android.support.annotation.NonNull;

import bi.lumitel.data.net.item.ChargeHistoriesItem;

/**
 * One row of the charge history list, either a date header or a charge carrying its
 * ChargeHistoriesItem.
 */
public class ChargeHistoryCell implements Comparable<ChargeHistoryCell> {

  private String calledNumber;
  private String time;
  private String date;
  private String typeCharge;
  private boolean isSectionHeader;
  private ChargeHistoriesItem historiesItem;

  public ChargeHistoryCell(String calledNumber, String time, String date, String typeCharge, ChargeHistoriesItem historiesItem) {
    this.calledNumber = calledNumber;
    this.time = time;
    this.date = date;
    this.typeCharge = typeCharge;
    this.historiesItem = historiesItem;
  }

  /**
   * Newest first, by date (dd/MM/yyyy) then time (text), so cells of one date stay together.
   * A null date or time throws.
   */
  @Override
  public int compareTo(@NonNull ChargeHistoryCell another) {

    // dd/MM/yyyy dates are compared as yyyyMMdd, so that days of different months fall in order.
    int result = day(another.date).compareTo(day(this.date));
    return result != 0 ? result : another.time.compareTo(this.time);
  }

  private static String day(String ddMMyyyy) {
    String[] p = ddMMyyyy.split("/");
    return p.length == 3 ? p[2] + p[1] + p[0] : ddMMyyyy;
  }

  public String getDate() {
    return date;
  }

  public ChargeHistoriesItem getHistoriesItem() {
    return historiesItem;
  }

  public String getTime() {
    return time;
  }

  public String getTypeCharge() {
    return typeCharge;
  }

  public boolean isSectionHeader() {
    return isSectionHeader;
  }

  public void setToSectionHeader() {
    isSectionHeader = true;
  }
}
