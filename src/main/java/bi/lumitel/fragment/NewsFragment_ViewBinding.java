/*
 * Binds NewsFragment's news list and no-data text to views in its layout by ID, and clears both
 * fields again in unbind.
 */
package bi.lumitel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target._lvNews = Utils.findRequiredViewAsType(source, R.id.lv_News, "field '_lvNews'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.no_new_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because target is nulled at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._lvNews = null;
    target.tvNoData = null;
    this.target = null;
  }
}
