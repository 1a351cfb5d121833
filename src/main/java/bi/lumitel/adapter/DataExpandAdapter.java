package bi.lumitel.adapter;

import android.content.Context;

import bi.lumitel.data.net.item.VasDataDetailItem;

import java.util.HashMap;
import java.util.List;

/**
 * Data packages grouped by group name; a header item is a section, and an item's button reports
 * its position to the listener.
 */
public class DataExpandAdapter extends PackageExpandAdapter<VasDataDetailItem> {

  private DataItemCallBackListener listener;

  public DataExpandAdapter(Context context, List<String> groupNames, HashMap<String, List<VasDataDetailItem>> childrenByGroup) {
    super(context, groupNames, childrenByGroup);
  }

  @Override
  boolean isSection(VasDataDetailItem item) {
    return item.isHeader();
  }

  @Override
  String getPackageName(VasDataDetailItem item) {
    return item.getPackageName();
  }

  @Override
  String getFee(VasDataDetailItem item) {
    return item.getPackageFee();
  }

  @Override
  boolean isRegistered(VasDataDetailItem item) {
    return item.isRegister();
  }

  @Override
  void onRegister(int groupPosition, int childPosition) {
    listener.onRegisterDataPackageWithGroupAndPosition(groupPosition, childPosition);
  }

  /**
   * Must be set before the list shows an item row, since the buttons call it unchecked.
   */
  public void setListener(DataItemCallBackListener listener) {
    this.listener = listener;
  }

  public interface DataItemCallBackListener {
    void onRegisterDataPackageWithGroupAndPosition(int groupPosition, int childPosition);
  }
}
