package bi.lumitel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bi.lumitel.data.net.item.ChargeHistoriesItem;

import java.util.ArrayList;

/**
 * Shows ChargeHistoryCell rows: a header cell shows its date, every other cell the title, time,
 * type and fee that ChargeHistoryAsynTask set on its ChargeHistoriesItem.
 */
public class ChargeHistoryAdapter extends ArrayAdapter<ChargeHistoryCell> {

  LayoutInflater inflater;

  public ChargeHistoryAdapter(Context context, ArrayList<ChargeHistoryCell> cells) {
    super(context, 0, cells);
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    // A fresh view is inflated on every call, so a header view is never reused for an item.
    ChargeHistoryCell cell = getItem(position);

    if (cell.isSectionHeader()) {
      view = inflater.inflate(android.R.layout.preference_category, parent, false);
      ((TextView) view.findViewById(android.R.id.title)).setText(cell.getDate());
    } else {
      view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
      ChargeHistoriesItem item = cell.getHistoriesItem();
      ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitleCalled());
      ((TextView) view.findViewById(android.R.id.text2)).setText(
          cell.getTime() + "  " + cell.getTypeCharge() + "  " + item.getFeeValue());
    }

    return view;
  }
}
