/*
 * Binds FAQActivity's expListView to the lv_faq view and clears it again in unbind.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FAQActivity_ViewBinding<T extends FAQActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FAQActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.expListView = Utils.findRequiredViewAsType(source, R.id.lv_faq, "field 'expListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expListView = null;

    this.target = null;
  }
}
