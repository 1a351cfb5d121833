/*
 * Builds every spinner row through row(), which inflates R.layout.spiner_item and writes the
 * district's name into tvTitleSpiner, so the closed spinner and its dropdown look alike except for
 * the text color each caller passes.
 */
package bi.lumitel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.data.net.item.DistrictItem;

import java.util.List;

/**
 * Spinner adapter for districts, drawn as ProvincesAdapter draws provinces: gray text when closed,
 * black in the dropdown.
 */
public class DistrictsAdapter extends ArrayAdapter<DistrictItem> {

  /**
   * Kept for LayoutInflater.from in row().
   */
  private Context context;

  public DistrictsAdapter(Context context, int textViewResourceId, List<DistrictItem> items) {

    super(context, textViewResourceId, items);
    this.context = context;

  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    return row(position, parent, Color.BLACK);
  }

  /**
   * convertView is ignored and a new row is inflated on each call, which this lint warning would
   * otherwise flag.
   */
  @SuppressLint("ViewHolder")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return row(position, parent, Color.GRAY);
  }

  private View row(int position, ViewGroup parent, int textColor) {
    // With attachToRoot false, parent only supplies layout params, and the spinner adds the
    // returned row itself.
    View spinnerItemView = LayoutInflater.from(context).inflate(R.layout.spiner_item, parent, false);
    TextView titleText = spinnerItemView.findViewById(R.id.tvTitleSpiner);
    titleText.setTextColor(textColor);
    titleText.setText(getItem(position).getName());
    return spinnerItemView;
  }
}
