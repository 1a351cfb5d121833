/*
 * Shows NotificationItem entries as rows with the campaign name and the short message, and sets
 * both texts in bold for unread items. Recycled rows are reused through a Holder stored as the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package bi.lumitel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.data.net.item.NotificationItem;

import java.util.List;

public class NotificationAdapter extends BaseAdapter{

  private Context context;
  private List<NotificationItem> listItems;


  public NotificationAdapter(Context context, List<NotificationItem> items) {
    this.listItems = items;
    this.context = context;
  }

  @Override
  public int getCount() {

    // A null list counts as empty. getItem and getView index listItems directly, so they are
    // reached only when the count is above zero.
    return listItems == null ? 0 : listItems.size();
  }

  @Override
  public Object getItem(int position) {
    return listItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    NotificationItem item = listItems.get(position);
    Holder holder;

    // A new row is inflated with the parent for layout params but not attached. Its two text views
    // are looked up once and cached in the Holder.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false);
      holder = new Holder();
      holder.tvPromotionDetail = convertView.findViewById(R.id.tv_promotion_detail);
      holder.tvPromotionTitle = convertView.findViewById(R.id.promotion_detail_title);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }

    holder.tvPromotionTitle.setText(item.getCampaignName());
    holder.tvPromotionDetail.setText(item.getShort_message());
    // Both branches set the typeface, because a recycled row may still carry the previous item's
    // style. For example, a row first used for an unread item must be reset to NORMAL when it
    // shows a read one.
    if(!item.isReadStatus()){
      holder.tvPromotionTitle.setTypeface(null, Typeface.BOLD);
      holder.tvPromotionDetail.setTypeface(null, Typeface.BOLD);
    }else{
      holder.tvPromotionTitle.setTypeface(null, Typeface.NORMAL);
      holder.tvPromotionDetail.setTypeface(null, Typeface.NORMAL);
    }

    return convertView;
  }

  class Holder {

    private TextView tvPromotionDetail;
    private TextView tvPromotionTitle;
  }


}
