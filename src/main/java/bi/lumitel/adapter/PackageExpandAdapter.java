package bi.lumitel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import bi.lumitel.R;

import java.util.HashMap;
import java.util.List;

/**
 * Packages grouped by group name, as the data and free-talk screens list them. A section child
 * shows its package name, and every other child its fee with a register or cancel button that
 * reports the child's position through onRegister.
 */
abstract class PackageExpandAdapter<T> extends BaseExpandableListAdapter {

  private Context context;
  private List<String> groupNames;
  private HashMap<String, List<T>> childrenByGroup;

  PackageExpandAdapter(Context context, List<String> groupNames, HashMap<String, List<T>> childrenByGroup) {
    this.context = context;
    this.groupNames = groupNames;
    this.childrenByGroup = childrenByGroup;
  }

  abstract boolean isSection(T item);

  abstract String getPackageName(T item);

  abstract String getFee(T item);

  abstract boolean isRegistered(T item);

  abstract void onRegister(int groupPosition, int childPosition);

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return childrenByGroup.get(groupNames.get(groupPosition)).get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  @SuppressWarnings("unchecked")
  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
    // A fresh view is inflated on every call, so a section view is never reused for an item.
    T item = (T) getChild(groupPosition, childPosition);
    LayoutInflater inflater = LayoutInflater.from(context);

    if (isSection(item)) {
      view = inflater.inflate(android.R.layout.preference_category, parent, false);
      ((TextView) view.findViewById(android.R.id.title)).setText(getPackageName(item));
    } else {
      view = inflater.inflate(R.layout.vas_package_item, parent, false);
      ((TextView) view.findViewById(R.id.tvVasPackage)).setText(getFee(item));
      Button btnRegister = view.findViewById(R.id.btnVasRegister);
      btnRegister.setText(isRegistered(item) ? R.string.cancel_services_register : R.string.register_button_tittle);
      btnRegister.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onRegister(groupPosition, childPosition);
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
}
