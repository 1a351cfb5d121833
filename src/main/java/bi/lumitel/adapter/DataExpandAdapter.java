package bi.lumitel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.data.net.item.VasDataDetailItem;

import java.util.HashMap;
import java.util.List;

/**
 * Data packages grouped by group name. A header child shows its package name, and every other
 * child its fee with a register or cancel button that reports the child's position to the
 * listener.
 */
public class DataExpandAdapter extends BaseExpandableListAdapter {

  private Context context;
  private List<String> groupNames;
  private HashMap<String, List<VasDataDetailItem>> childrenByGroup;
  private DataItemCallBackListener listener;

  public DataExpandAdapter(Context context, List<String> groupNames, HashMap<String, List<VasDataDetailItem>> childrenByGroup) {
    this.context = context;
    this.groupNames = groupNames;
    this.childrenByGroup = childrenByGroup;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return childrenByGroup.get(groupNames.get(groupPosition)).get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
    // A fresh view is inflated on every call, so a header view is never reused for an item.
    VasDataDetailItem item = (VasDataDetailItem) getChild(groupPosition, childPosition);
    LayoutInflater inflater = LayoutInflater.from(context);

    if (item.isHeader()) {
      view = inflater.inflate(android.R.layout.preference_category, parent, false);
      ((TextView) view.findViewById(android.R.id.title)).setText(item.getPackageName());
    } else {
      view = inflater.inflate(R.layout.vas_package_item, parent, false);
      ((TextView) view.findViewById(R.id.tvVasPackage)).setText(item.getPackageFee());
      Button btnRegister = (Button) view.findViewById(R.id.btnVasRegister);
      btnRegister.setText(item.isRegister() ? R.string.cancel_services_register : R.string.register_button_tittle);
      btnRegister.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onRegisterDataPackageWithGroupAndPosition(groupPosition, childPosition);
        }
      });
    }

    return view;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return childrenByGroup.get(groupNames.get(groupPosition)).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return groupNames.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return groupNames.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
    view = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
    ((TextView) view.findViewById(android.R.id.text1)).setText(groupNames.get(groupPosition));
    return view;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  /**
   * Every child, headers included, reaches the list's child click listener.
   */
  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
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
