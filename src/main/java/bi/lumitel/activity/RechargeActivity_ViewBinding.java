/*
 * Wires RechargeActivity's fields and click handlers to views found in the source view. Four
 * fields are looked up by type. Three buttons are found, cast, remembered and given
 * DebouncingOnClickListeners that call doReChage, getPhoneNumberInContact and doRefreshCaptcha.
 * unbind nulls every bound field, removes the three listeners from the remembered views and clears
 * the target. A second call to unbind throws IllegalStateException.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept here because unbind has to remove their listeners after the activity's
   * fields are already null.
   */
  private View viewRecharge;
  private View viewContact;
  private View viewRefresh;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target._tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_rechage, "field '_tvPhone'", EditText.class);
    target._tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field '_tvCode'", EditText.class);
    // The description names both the field and the method, so an error for a missing view points
    // to both.
    view = Utils.findRequiredView(source, R.id.btnRecharge, "field 'btnReCharge' and method 'doReChage'");
    target.btnReCharge = Utils.castView(view, R.id.btnRecharge, "field 'btnReCharge'", Button.class);
    viewRecharge = view;
    // A debouncing listener ignores further clicks until it is re-enabled on the main thread, so a
    // quick double tap sends a single recharge request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doReChage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContact, "field 'btnContact' and method 'getPhoneNumberInContact'");
    target.btnContact = Utils.castView(view, R.id.btnContact, "field 'btnContact'", ImageButton.class);
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.getPhoneNumberInContact();
      }
    });
    target.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.ivCaptcha, "field 'ivCaptcha'", CaptchaImageView.class);
    view = Utils.findRequiredView(source, R.id.btnRefreshCaptcha, "field 'btnRefresh' and method 'doRefreshCaptcha'");
    target.btnRefresh = Utils.castView(view, R.id.btnRefreshCaptcha, "field 'btnRefresh'", ImageButton.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doRefreshCaptcha();
      }
    });
    target.mCaptchaView = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'mCaptchaView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._tvPhone = null;
    target._tvCode = null;
    target.btnReCharge = null;
    target.btnContact = null;
    target.ivCaptcha = null;
    target.btnRefresh = null;
    target.mCaptchaView = null;

    // Removing each listener drops the listener's reference to the activity before the view
    // reference is released.
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;

    // With the target cleared, a later unbind call fails the null check and throws instead of
    // nulling fields again.
    this.target = null;
  }
}
