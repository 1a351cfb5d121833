/*
 * Supplies a list view with rows for a mixed list of objects, picking one of three layouts from
 * the runtime class of each entry. getItemViewType and getViewTypeCount tell the list view that
 * there are three row kinds, so any recycled view handed to getView was built for the same kind.
 * getView inflates a layout only when no recycled view is given, and it marks the row clickable in
 * every case.
 */
package bi.lumitel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import bi.lumitel.R;
import bi.lumitel.adapter.cell.UserActionCell;
import bi.lumitel.adapter.cell.UserAdvanceInfoCell;
import bi.lumitel.adapter.cell.UserInfoCommonCell;

import java.util.ArrayList;

public class MainInfoAdapter extends ArrayAdapter<Object> {

  /**
   * The list view requires these codes to lie between 0 and getViewTypeCount() - 1, which is why
   * they are 0, 1 and 2.
   */
  private final int TYPE_USER_INFO = 0;
  private final int TYPE_ADVACE_INFO = 1;
  private final int TYPE_ACTION = 2;

  private Context context;
  private LayoutInflater inflater;
  private ArrayList<Object> mList;

  public MainInfoAdapter(Context context, ArrayList<Object> objects) {
    super(context, 0, objects);
    this.mList = objects;
    this.context = context;
  }

  @Override
  public int getItemViewType(int position) {

    if (mList.get(position) instanceof UserInfoCommonCell) {
      return TYPE_USER_INFO;
    } else {
      if (mList.get(position) instanceof UserAdvanceInfoCell) {
        return TYPE_ADVACE_INFO;
      } else {
        return TYPE_ACTION;
      }
    }

  }

  @Override
  @NonNull
  public View getView(int position, View view, ViewGroup parent) {
    int type = getItemViewType(position);
    UserInfoCommonCell common;
    UserAdvanceInfoCell advance;
    UserActionCell action;
    // The inflater is fetched again on each call from the context passed to the constructor.
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (view == null) {
      if (type == TYPE_USER_INFO) {
        common = (UserInfoCommonCell) getItem(position);
        // The parent supplies layout params, and false keeps the row from being attached, because
        // the list view adds it itself.
        view = inflater.inflate(R.layout.general_user_info, parent, false);
        view.setClickable(true);
      } else {
        if (type == TYPE_ADVACE_INFO) {
          advance = (UserAdvanceInfoCell) getItem(position);
          view = inflater.inflate(R.layout.user_info_service, null);
          view.setClickable(true);

        } else {
          action = (UserActionCell) getItem(position);
          view = inflater.inflate(R.layout.info_action_item, null);
          view.setClickable(true);
        }
      }
    }

    // This runs for recycled views as well, not only for newly inflated ones.
    view.setClickable(true);

    return view;
  }

  @Override
  public int getViewTypeCount() {
    // This must equal the number of type codes above.
    return 3;
  }
}
