/*
 * Connects LoginActivity's annotated fields and click handlers to the inflated layout. The
 * constructor finds each view by id and assigns it to the target's field. For the four clickable
 * views it also installs a listener that calls the matching target method. It keeps those four
 * views so unbind can remove their listeners, and unbind also clears every field. unbind works
 * once; a second call throws.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on each clickable view.
   */
  private View viewBtnLogin;

  private View viewRegisterLink;

  private View viewSuportCall;

  private View viewForgotPassword;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target._editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.input_phone, "field '_editPhoneNumber'", EditText.class);
    target._passwordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", EditText.class);
    // The same view serves as both the field and the click target, and the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field '_loginButton' and method 'doLogin'");
    target._loginButton = Utils.castView(view, R.id.btn_login, "field '_loginButton'", Button.class);
    viewBtnLogin = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_link, "field '_signupLink' and method 'moveToSigupView'");
    target._signupLink = Utils.castView(view, R.id.register_link, "field '_signupLink'", TextView.class);
    viewRegisterLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moveToSigupView();
      }
    });
    view = Utils.findRequiredView(source, R.id.suport_call, "field '_supportLink' and method 'callSuport'");
    target._supportLink = Utils.castView(view, R.id.suport_call, "field '_supportLink'", TextView.class);
    viewSuportCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.callSuport();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "field '_forgotPassLink' and method 'resetPassword'");
    target._forgotPassLink = Utils.castView(view, R.id.forgot_password, "field '_forgotPassLink'", TextView.class);
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.resetPassword();
      }
    });
    target.spLanguage = Utils.findRequiredViewAsType(source, R.id.spLanguage, "field 'spLanguage'", Spinner.class);
    target.copy_right_text = Utils.findRequiredViewAsType(source, R.id.copy_right_text, "field 'copy_right_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._editPhoneNumber = null;
    target._passwordText = null;
    target._loginButton = null;
    target._signupLink = null;
    target._supportLink = null;
    target._forgotPassLink = null;
    target.spLanguage = null;
    target.copy_right_text = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back at the activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewRegisterLink.setOnClickListener(null);
    viewRegisterLink = null;
    viewSuportCall.setOnClickListener(null);
    viewSuportCall = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;

    this.target = null;
  }
}
