/*
 * Assigns NewDetailActivity's list field from the given source view, and the lookup fails if that
 * id is missing or has the wrong type. unbind clears the field and the target, and a second unbind
 * throws IllegalStateException.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewDetailActivity_ViewBinding<T extends NewDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target._lvDetailPromotion = Utils.findRequiredViewAsType(source, R.id.lv_detail_mega, "field '_lvDetailPromotion'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._lvDetailPromotion = null;

    this.target = null;
  }
}
