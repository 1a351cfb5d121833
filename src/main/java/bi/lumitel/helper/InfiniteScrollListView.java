package bi.lumitel.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that pages through an InfiniteScrollListAdapter, with the loading view as a footer
 * while the adapter reports that more rows may follow.
 */
public class InfiniteScrollListView extends ListView implements InfiniteScrollListPageListener {

  private View loadingView;

  public InfiniteScrollListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Shown by the first hasMore(), not before.
   */
  public void setLoadingView(View loadingView) {
    this.loadingView = loadingView;
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    if (adapter instanceof InfiniteScrollListAdapter) {
      ((InfiniteScrollListAdapter) adapter).setPageListener(this);
    }
    super.setAdapter(adapter);
  }

  @Override
  public void endOfList() {
    if (loadingView != null) {
      removeFooterView(loadingView);
    }
  }

  /**
   * The footer is not selectable, so item clicks only ever report adapter positions.
   */
  @Override
  public void hasMore() {
    if (loadingView != null && getFooterViewsCount() == 0) {
      addFooterView(loadingView, null, false);
    }
  }

  /**
   * Where the list scrolls after a page has been added.
   */
  public enum StopPosition {
    START_OF_LIST, END_OF_LIST, REMAIN_UNCHANGED
  }
}
