package bi.lumitel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.data.net.item.VasFreetalkDetailItem;

import java.util.HashMap;
import java.util.List;

/**
 * Free-talk packages grouped by group name. A section child shows its package name, and every
 * other child its fee value with a register or cancel button that reports the child's position
 * to the listener.
 */
public class FreeTalkExpandAdapter extends BaseExpandableListAdapter {

  private Context context;
  private List<String> groupNames;
  private HashMap<String, List<VasFreetalkDetailItem>> childrenByGroup;
  private VasFreeTalkListener listener;

  public FreeTalkExpandAdapter(Context context, List<String> groupNames, HashMap<String, List<VasFreetalkDetailItem>> childrenByGroup) {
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
    // A fresh view is inflated on every call, so a section view is never reused for an item.
    VasFreetalkDetailItem item = (VasFreetalkDetailItem) getChild(groupPosition, childPosition);
    LayoutInflater inflater = LayoutInflater.from(context);

    if (item.isSection()) {
      view = inflater.inflate(android.R.layout.preference_category, parent, false);
      ((TextView) view.findViewById(android.R.id.title)).setText(item.getPackageName());
    } else {
      view = inflater.inflate(R.layout.vas_package_item, parent, false);
      ((TextView) view.findViewById(R.id.tvVasPackage)).setText(String.valueOf(item.getFeeValue()));
      Button btnRegister = (Button) view.findViewById(R.id.btnVasRegister);
      btnRegister.setText(item.isRegistered() ? R.string.cancel_services_register : R.string.register_button_tittle);
      btnRegister.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onClickRegister(groupPosition, childPosition);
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
   * Every child, sections included, reaches the list's child click listener.
   */
  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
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
