package bi.lumitel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the devices a promotion applies to. A header cell gets a section row and every other cell
 * a plain text row, both showing the cell's title.
 */
public class DetailPromotionItemDetailAdapter extends ArrayAdapter<ServicesCell> {

  LayoutInflater inflater;

  public DetailPromotionItemDetailAdapter(Context context, ArrayList<ServicesCell> cells) {
    super(context, 0, cells);
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    // A fresh view is inflated on every call, so a header view is never reused for an item.
    ServicesCell cell = getItem(position);

    if (cell.isSectionHeader()) {
      view = inflater.inflate(android.R.layout.preference_category, parent, false);
      ((TextView) view.findViewById(android.R.id.title)).setText(cell.getTitle());
    } else {
      view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
      ((TextView) view.findViewById(android.R.id.text1)).setText(cell.getTitle());
    }

    return view;
  }
}
