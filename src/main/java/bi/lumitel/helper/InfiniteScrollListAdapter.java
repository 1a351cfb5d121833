package bi.lumitel.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of an InfiniteScrollListView. Drawing the last row asks for the next page unless the
 * adapter is locked: lock() while a page is loading, notifyHasMore() when it arrived and more may
 * follow, notifyEndOfList() when no page follows. The last two also tell the list, which shows
 * or hides its loading row.
 */
public abstract class InfiniteScrollListAdapter extends BaseAdapter {

  private boolean locked;
  private InfiniteScrollListPageListener pageListener;

  protected abstract void requestNextPage();

  public abstract View getInfiniteScrollListView(int position, View convertView, ViewGroup parent);

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (position == getCount() - 1 && !locked) {
      requestNextPage();
    }
    return getInfiniteScrollListView(position, convertView, parent);
  }

  public void lock() {
    locked = true;
  }

  public void notifyEndOfList() {
    locked = true;
    if (pageListener != null) {
      pageListener.endOfList();
    }
  }

  public void notifyHasMore() {
    locked = false;
    if (pageListener != null) {
      pageListener.hasMore();
    }
  }

  void setPageListener(InfiniteScrollListPageListener pageListener) {
    this.pageListener = pageListener;
  }
}
