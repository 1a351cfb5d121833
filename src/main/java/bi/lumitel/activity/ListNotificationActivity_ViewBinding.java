/*
 * Binds ListNotificationActivity's list view and empty-message text by id and releases them. The
 * constructor keeps the target and fills both fields from source, and findRequiredViewAsType
 * throws when an id is missing or the view has another type. unbind nulls both fields and the
 * target, so a second call throws IllegalStateException.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListNotificationActivity_ViewBinding<T extends ListNotificationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ListNotificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_notificaion = Utils.findRequiredViewAsType(source, R.id.lv_notificaion, "field 'lv_notificaion'", ListView.class);
    target.tvNoNotification = Utils.findRequiredViewAsType(source, R.id.tvNoNotification, "field 'tvNoNotification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.lv_notificaion = null;
    target.tvNoNotification = null;

    this.target = null;
  }
}
