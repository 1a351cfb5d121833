/*
 * Backs a spinner of ProvinceItem entries and shows each province name in the spiner_item layout.
 * The name is gray in the closed spinner and black in the drop-down list. The count and the items
 * come from the list kept in this class, which is the same list given to ArrayAdapter.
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
import bi.lumitel.data.net.item.ProvinceItem;

import java.util.List;

public class ProvincesAdapter extends ArrayAdapter<ProvinceItem> {

  private Context context;
  private List<ProvinceItem> provinceItems;

  public ProvincesAdapter(Context context, int textViewResourceId, List<ProvinceItem> items) {

    super(context, textViewResourceId, items);
    this.context = context;
    this.provinceItems = items;

  }

  @Override
  public int getCount() {
    return provinceItems.size();
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {

    // A new row is inflated on every call, and the convertView passed in is not used.
    View spinnerItemView = LayoutInflater.from(context).inflate(R.layout.spiner_item, parent, false);
    TextView titleText = spinnerItemView.findViewById(R.id.tvTitleSpiner);
    titleText.setTextColor(Color.BLACK);
    titleText.setText(provinceItems.get(position).getName());
    return spinnerItemView;
  }

  @Override
  public ProvinceItem getItem(int position) {

    return provinceItems.get(position);
  }

  @Override
  public long getItemId(int position) {


    // The position doubles as the id.
    return position;
  }

  /**
   * The annotation silences the lint warning about inflating a view without reusing convertView.
   */
  @SuppressLint("ViewHolder")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    View spinnerItemView = LayoutInflater.from(context).inflate(R.layout.spiner_item, parent, false);

    TextView titleText = spinnerItemView.findViewById(R.id.tvTitleSpiner);
    // Gray marks the selected value in the closed spinner, in contrast with the black drop-down
    // rows.
    titleText.setTextColor(Color.GRAY);
    titleText.setText(provinceItems.get(position).getName());
    return titleText;
  }
}
