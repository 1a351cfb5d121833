/*
 * Feeds NewsItem objects to an infinite-scroll list and hands two jobs to a NewPageListener:
 * fetching the next page and building the loading row. The adapter keeps the caller's list itself,
 * so the add and clear methods change that same list and then call notifyDataSetChanged to redraw.
 * When the listener is null, no page is requested and the loading row is whatever convertView was
 * passed in.
 */
package bi.lumitel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bi.lumitel.data.net.item.NewsItem;
import bi.lumitel.helper.InfiniteScrollListAdapter;

import java.util.Collections;
import java.util.List;

public class NewTypeAdapter extends InfiniteScrollListAdapter {

  private List<NewsItem> listItems;
  private NewPageListener newPageListener;
  private Context context;

  public NewTypeAdapter(Context context, List<NewsItem> list,  NewPageListener newPageListener) {
    listItems = list;
    this.context = context;
    this.newPageListener = newPageListener;
  }

  /**
   * This overrides the InfiniteScrollListAdapter hook and forwards it to the listener.
   */
  @Override
  protected void requestNextPage() {

    if (newPageListener != null) {
      newPageListener.onScrollNext();
    }
  }

  public void addEntriesToBottom(List<NewsItem> entries) {
    listItems.addAll(entries);
    notifyDataSetChanged();
  }

  /**
   * Collections.reverse changes the caller's list in place before the insert at index 0. For
   * example, entries [A, B, C] over an existing [X] give [C, B, A, X].
   */
  public void addEntriesToTop(List<NewsItem> entries) {
    if (entries != null){
      Collections.reverse(entries);
    }
    assert entries != null;
    listItems.addAll(0, entries);
    notifyDataSetChanged();
  }

  public void clearEntries() {
    listItems.clear();
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // The count covers only the news items held in listItems.
    return listItems.size();
  }

  /**
   * Returns the view shown while the next page is loading, as supplied by the listener.
   */
  @Override
  public View getInfiniteScrollListView(int position, View convertView, ViewGroup parent) {

    if (newPageListener != null) {
      return newPageListener.getInfiniteScrollListView(position, convertView, parent);
    }
    return convertView;
  }

  @Override
  public Object getItem(int position) {
    return listItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Because the id is the position, every id shifts when entries are added to the top.
    return position;
  }

    class Holder {

        private ImageView imagePromotion;
        private TextView tvPromotionDetail;
        private TextView tvPromotionTitle;
    }

  /**
   * Callers subclass this listener to supply both the loading view and the action that fetches the
   * next page.
   */
  public abstract static class NewPageListener {

    public abstract View getInfiniteScrollListView(int position, View convertView, ViewGroup parent);

    public abstract void onScrollNext();

  }

}
