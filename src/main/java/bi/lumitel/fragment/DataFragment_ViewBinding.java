/*
 * Binds a DataFragment's expandable list, empty-state text and progress view from the given root
 * view, and clears those fields on unbind. Each id must exist under the root, or findRequiredView
 * throws during construction.
 */
package bi.lumitel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DataFragment_ViewBinding<T extends DataFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DataFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.expListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'expListView'", ExpandableListView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.typeNewProgress = Utils.findRequiredView(source, R.id.typeNewProgress, "field 'typeNewProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled below and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expListView = null;
    target.noData = null;
    target.typeNewProgress = null;

    this.target = null;
  }
}
