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
   * Newest first, by date then time, both compared as text, so cells of one date stay together.
   * A null date or time throws.
   */
  @Override
  public int compareTo(@NonNull ChargeHistoryCell another) {

    int result = another.date.compareTo(this.date);
    return result != 0 ? result : another.time.compareTo(this.time);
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
