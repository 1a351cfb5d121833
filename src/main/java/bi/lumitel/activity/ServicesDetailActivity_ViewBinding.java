/*
 * Connects ServicesDetailActivity's fields to its layout: it looks up the enroll button and the
 * description WebView from the given root view. It routes enroll taps to doRegisterServices.
 * unbind clears both fields and the click listener and may run only once.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ServicesDetailActivity_ViewBinding<T extends ServicesDetailActivity> implements Unbinder {
  protected T target;

  private View viewBtnEnroll;

  @UiThread
  public ServicesDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.btnEnroll, "field 'btnEnroll' and method 'doRegisterServices'");
    target.btnEnroll = Utils.castView(view, R.id.btnEnroll, "field 'btnEnroll'", Button.class);
    viewBtnEnroll = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks opens only one
    // confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doRegisterServices();
      }
    });
    target.webViewDeail = Utils.findRequiredViewAsType(source, R.id.wvServicesDetail, "field 'webViewDeail'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnEnroll = null;
    target.webViewDeail = null;

    viewBtnEnroll.setOnClickListener(null);
    viewBtnEnroll = null;

    this.target = null;
  }
}
