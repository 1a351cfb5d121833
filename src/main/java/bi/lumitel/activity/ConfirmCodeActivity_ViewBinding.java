/*
 * Binds ConfirmCodeActivity's code field, submit button and resend text from the source view. It
 * routes clicks on the two clickable views to doValidateRegister and doResendCode through
 * debouncing listeners. Unbind reverses all of this.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmCodeActivity_ViewBinding<T extends ConfirmCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the exact view it was set on.
   */
  private View viewBtnEnterCode;

  private View viewTvResendCode;

  @UiThread
  public ConfirmCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnEnterCode, "field 'btnConfirmCode' and method 'doValidateRegister'");
    target.btnConfirmCode = Utils.castView(view, R.id.btnEnterCode, "field 'btnConfirmCode'", Button.class);
    viewBtnEnterCode = view;
    // The debouncing listener ignores a click that arrives while another is still being
    // dispatched, so a quick double tap does not send two validation requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doValidateRegister();
      }
    });
    target._tvConfimCode = Utils.findRequiredViewAsType(source, R.id.tv_confirmCode, "field '_tvConfimCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_resend_code, "field 'tvResendCode' and method 'doResendCode'");
    target.tvResendCode = Utils.castView(view, R.id.tv_resend_code, "field 'tvResendCode'", TextView.class);
    viewTvResendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doResendCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnConfirmCode = null;
    target._tvConfimCode = null;
    target.tvResendCode = null;

    // Removing both listeners drops their references to the target activity before the views
    // themselves are released.
    viewBtnEnterCode.setOnClickListener(null);
    viewBtnEnterCode = null;
    viewTvResendCode.setOnClickListener(null);
    viewTvResendCode = null;

    this.target = null;
  }
}
