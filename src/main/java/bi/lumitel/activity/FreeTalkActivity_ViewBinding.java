/*
 * Binds FreeTalkActivity's list and progress views by id and releases them again. The constructor
 * stores the target and fills both fields from source, and findRequiredView throws when an id is
 * missing. unbind nulls the fields and the target, so a second call throws.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FreeTalkActivity_ViewBinding<T extends FreeTalkActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FreeTalkActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.expListView = Utils.findRequiredViewAsType(source, R.id.freeTalklistView, "field 'expListView'", ExpandableListView.class);
    target.progressView = Utils.findRequiredView(source, R.id.freetalkProgress, "field 'progressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.expListView = null;
    target.progressView = null;

    this.target = null;
  }
}
