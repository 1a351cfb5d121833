/*
 * Connects a ForgotPasswordActivity to its layout: it finds the reset button first and sends its
 * clicks to doResetPassword, then fills the confirm-password, password and code fields by id.
 * unbind clears those four fields and the click listener, and it can run only once.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the button after the target's field is
   * cleared.
   */
  private View viewBtnResetPass;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_resetPass, "field '_resetPassButton' and method 'doResetPassword'");
    target._resetPassButton = Utils.castView(view, R.id.btn_resetPass, "field '_resetPassButton'", Button.class);
    viewBtnResetPass = view;
    // The debouncing listener filters rapid repeat taps, which helps stop a double tap from
    // sending two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doResetPassword();
      }
    });
    target._tvConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tv_confirm_fg_password, "field '_tvConfirmPassword'", EditText.class);
    target._tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_fg_password, "field '_tvPassword'", EditText.class);
    target._tvConfirmCode = Utils.findRequiredViewAsType(source, R.id.tv_validate_code, "field '_tvConfirmCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._resetPassButton = null;
    target._tvConfirmPassword = null;
    target._tvPassword = null;
    target._tvConfirmCode = null;

    viewBtnResetPass.setOnClickListener(null);
    viewBtnResetPass = null;

    this.target = null;
  }
}
