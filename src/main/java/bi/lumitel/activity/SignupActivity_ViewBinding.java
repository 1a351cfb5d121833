/*
 * Connects SignupActivity's fields to its layout: it looks up the register button and the three
 * text fields from the given root view. Register taps go to doRegister through a debouncing
 * listener, so a burst of taps starts one validation and request. unbind clears the fields and the
 * listener, and it may run only once, because the second call finds target null and throws.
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

public class SignupActivity_ViewBinding<T extends SignupActivity> implements Unbinder {
  protected T target;

  private View viewBtnRegister;

  @UiThread
  public SignupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.btnRegister, "field '_signupButton' and method 'doRegister'");
    target._signupButton = Utils.castView(view, R.id.btnRegister, "field '_signupButton'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doRegister();
      }
    });
    // Each text field must exist with this id and be an EditText, or the lookup throws.
    target._tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_registerPhone, "field '_tvPhoneNumber'", EditText.class);
    target._tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_registerPassword, "field '_tvPassword'", EditText.class);
    target._tvConfirmPass = Utils.findRequiredViewAsType(source, R.id.tv_registerConfirmPass, "field '_tvConfirmPass'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._signupButton = null;
    target._tvPhoneNumber = null;
    target._tvPassword = null;
    target._tvConfirmPass = null;

    // Removing the listener stops a late tap from reaching doRegister after the fields are
    // cleared.
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;

    this.target = null;
  }
}
