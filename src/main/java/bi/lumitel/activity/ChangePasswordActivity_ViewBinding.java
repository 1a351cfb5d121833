/*
 * Wires a ChangePasswordActivity's button and three EditText fields to their layout views, and
 * routes clicks on the button to doChangePassword. The button view is kept in viewBtnChagePass so
 * that unbind can detach its listener. unbind nulls every field and throws if it is called a
 * second time.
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

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  private View viewBtnChagePass;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when btnChagePass is absent from the layout; the cast on the next line also checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btnChagePass, "field '_btnChangepass' and method 'doChangePassword'");
    target._btnChangepass = Utils.castView(view, R.id.btnChagePass, "field '_btnChangepass'", Button.class);
    viewBtnChagePass = view;
    // The debouncing listener ignores clicks that follow too closely, so a double tap starts only
    // one password change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doChangePassword();
      }
    });
    target._editCurentPass = Utils.findRequiredViewAsType(source, R.id.curent_password, "field '_editCurentPass'", EditText.class);
    target._editNewPass = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field '_editNewPass'", EditText.class);
    target._editConfirm = Utils.findRequiredViewAsType(source, R.id.edit_confim_password, "field '_editConfirm'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._btnChangepass = null;
    target._editCurentPass = null;
    target._editNewPass = null;
    target._editConfirm = null;

    // Detaching the listener stops a late click from calling into an activity that has already
    // been unbound.
    viewBtnChagePass.setOnClickListener(null);
    viewBtnChagePass = null;

    this.target = null;
  }
}
