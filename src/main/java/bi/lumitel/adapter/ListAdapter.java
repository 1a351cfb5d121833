/*
 * Turns a list of ServicesCell entries into rows for a list view, choosing a section-header layout
 * or a service-item layout from the cell at each position. Every call to getView inflates a new
 * row and never reuses the recycled view it is given.
 */
package bi.lumitel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bi.lumitel.R;

import java.util.List;

public class ListAdapter extends ArrayAdapter<ServicesCell> {

  LayoutInflater inflater;

  public ListAdapter(Context context, List<ServicesCell> cells) {
    // The resource id is 0 because getView inflates its own layouts rather than relying on
    // ArrayAdapter's default text row.
    super(context, 0, cells);
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    final ServicesCell cell = getItem(position);

    // Header cells show only their title, while other cells read the service name from their
    // ServicesItem and show the cell content.
    if (cell.isSectionHeader()) {
      view = inflater.inflate(R.layout.services_section, null);
      view.setClickable(false);
      TextView tvHeader = view.findViewById(R.id.tvServicce);
      tvHeader.setText(cell.getTitle());
    } else {
      view = inflater.inflate(R.layout.services_item, null);
      ImageView imageService = view.findViewById(R.id.img_typeService);
      TextView tvContent = view.findViewById(R.id.lbTitleServiceDesc);
      TextView tvTitle = view.findViewById(R.id.lbTitleService);
      // Every item row gets the same drawable, whatever the service.
      imageService.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_data_promo));
      tvTitle.setText(cell.getServicesItem().getServiceName());
      tvContent.setText(cell.getContent());
    }

    return view;
  }
}
