/*
 * Fills a grid with one cell per category string and pairs the name at each position with the
 * drawable id at the same index in Imageid. Imageid must have at least as many entries as
 * category, because getCount uses the category size and getView indexes both arrays.
 */
package bi.lumitel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bi.lumitel.R;

import java.util.ArrayList;

public class SupportAdapter extends BaseAdapter {

  private final ArrayList<String> category;
  private final int Imageid[];
  private Context mContext;

  public SupportAdapter(Context c, ArrayList<String> category, int Imageid[]) {
    mContext = c;
    this.Imageid = Imageid;
    this.category = category;

  }

  @Override
  public int getCount() {
    return category.size();
  }

  @Override
  public Object getItem(int position) {
    // getItem returns null and getItemId returns 0, so callers can identify an entry only by its
    // position.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    View grid;
    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // A layout is inflated only when no recycled view is given, and a recycled view is rebound
    // with new text and a new image.
    if (convertView == null) {
      grid = new View(mContext);
      grid = inflater.inflate(R.layout.support_item, null);
    } else {
      grid = convertView;

    }
    TextView textView = grid.findViewById(R.id.grid_text);
    ImageView imageView = grid.findViewById(R.id.grid_image);
    textView.setText(category.get(position));
    imageView.setImageResource(Imageid[position]);
    return grid;
  }
}
