/*
 * Connects a FeedbackActivity to its layout: the constructor looks up the spinner, both edit texts
 * and the send button by id, stores them in the activity's fields, and routes button clicks to
 * doSendFeedBack. unbind reverses all of it. The constructor must run before the activity touches
 * those fields, and unbind may be called only once.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target's own button field has been
   * cleared.
   */
  private View viewBtnSendFeedback;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target._spinderCategory = Utils.findRequiredViewAsType(source, R.id.spCategory, "field '_spinderCategory'", Spinner.class);
    target._tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title, "field '_tvTitle'", EditText.class);
    target._tvContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_content, "field '_tvContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSendFeedback, "field '_btnSendFB' and method 'doSendFeedBack'");
    target._btnSendFB = Utils.castView(view, R.id.btnSendFeedback, "field '_btnSendFB'", Button.class);
    viewBtnSendFeedback = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, which helps keep a double tap
    // from starting two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doSendFeedBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._spinderCategory = null;
    target._tvTitle = null;
    target._tvContent = null;
    target._btnSendFB = null;

    viewBtnSendFeedback.setOnClickListener(null);
    viewBtnSendFeedback = null;

    this.target = null;
  }
}
