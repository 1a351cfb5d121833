/*
 * Binds NotificationActivity's WebView and progress view from the source view, and the lookup
 * fails if either id is missing. unbind nulls both fields and the target, and calling it a second
 * time throws IllegalStateException.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NotificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webViewDetailNoti = Utils.findRequiredViewAsType(source, R.id.webViewDetailNoti, "field 'webViewDetailNoti'", WebView.class);
    // findRequiredView does no cast, so the progress view can be any View type.
    target.viewProgress = Utils.findRequiredView(source, R.id.progressNotification, "field 'viewProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webViewDetailNoti = null;
    target.viewProgress = null;

    this.target = null;
  }
}
