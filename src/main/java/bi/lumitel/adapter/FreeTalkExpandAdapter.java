package bi.lumitel.adapter;

import android.content.Context;

import bi.lumitel.data.net.item.VasFreetalkDetailItem;

import java.util.HashMap;
import java.util.List;

/**
 * Free-talk packages grouped by group name; a section item shows its package name, the others
 * their fee value, and an item's button reports its position to the listener.
 */
public class FreeTalkExpandAdapter extends PackageExpandAdapter<VasFreetalkDetailItem> {

  private VasFreeTalkListener listener;

  public FreeTalkExpandAdapter(Context context, List<String> groupNames, HashMap<String, List<VasFreetalkDetailItem>> childrenByGroup) {
    super(context, groupNames, childrenByGroup);
  }

  @Override
  boolean isSection(VasFreetalkDetailItem item) {
    return item.isSection();
  }

  @Override
  String getPackageName(VasFreetalkDetailItem item) {
    return item.getPackageName();
  }

  @Override
  String getFee(VasFreetalkDetailItem item) {
    return String.valueOf(item.getFeeValue());
  }

  @Override
  boolean isRegistered(VasFreetalkDetailItem item) {
    return item.isRegistered();
  }

  @Override
  void onRegister(int groupPosition, int childPosition) {
    listener.onClickRegister(groupPosition, childPosition);
  }

  /**
   * Must be set before the list shows an item row, since the buttons call it unchecked.
   */
  public void setListener(VasFreeTalkListener listener) {
    this.listener = listener;
  }

  public interface VasFreeTalkListener {
    void onClickRegister(int groupPosition, int childPosition);
  }
}
