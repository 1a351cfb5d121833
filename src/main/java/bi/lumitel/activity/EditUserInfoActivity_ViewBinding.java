/*
 * Connects an EditUserInfoActivity to its layout. The constructor looks up each view by id,
 * assigns it to the matching field and attaches click listeners that call pickImage1, pickImage2
 * and pickImage3 for the three image views. unbind reverses all of it. The three clicked views are
 * also kept here so unbind can still remove their listeners after the target's fields are nulled.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditUserInfoActivity_ViewBinding<T extends EditUserInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as used up.
   */
  protected T target;

  private View viewEditImg1;

  private View viewEditImg2;

  private View viewEditImg3;

  @UiThread
  public EditUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type.
    target.editFullName = Utils.findRequiredViewAsType(source, R.id.editFullName, "field 'editFullName'", EditText.class);
    target.editDateOfBirth = Utils.findRequiredViewAsType(source, R.id.editDateOfBirth, "field 'editDateOfBirth'", EditText.class);
    target.editIssueDate = Utils.findRequiredViewAsType(source, R.id.editIssueDate, "field 'editIssueDate'", EditText.class);
    target.editProfession = Utils.findRequiredViewAsType(source, R.id.editProfession, "field 'editProfession'", EditText.class);
    target.editFatherName = Utils.findRequiredViewAsType(source, R.id.editFatherName, "field 'editFatherName'", EditText.class);
    target.editMotherName = Utils.findRequiredViewAsType(source, R.id.editMotherName, "field 'editMotherName'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", EditText.class);
    target.spProvince = Utils.findRequiredViewAsType(source, R.id.spProvince, "field 'spProvince'", Spinner.class);
    target.spDistrict = Utils.findRequiredViewAsType(source, R.id.spDistrict, "field 'spDistrict'", Spinner.class);
    // Looked up as a plain View first, so the same reference both fills imageView1 and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.editImg1, "field 'imageView1' and method 'pickImage1'");
    target.imageView1 = Utils.castView(view, R.id.editImg1, "field 'imageView1'", ImageView.class);
    viewEditImg1 = view;
    // A debouncing listener drops repeated clicks arriving in quick succession, so one tap opens
    // one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pickImage1();
      }
    });
    view = Utils.findRequiredView(source, R.id.editImg2, "field 'imageView2' and method 'pickImage2'");
    target.imageView2 = Utils.castView(view, R.id.editImg2, "field 'imageView2'", ImageView.class);
    viewEditImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pickImage2();
      }
    });
    view = Utils.findRequiredView(source, R.id.editImg3, "field 'imageView3' and method 'pickImage3'");
    target.imageView3 = Utils.castView(view, R.id.editImg3, "field 'imageView3'", ImageView.class);
    viewEditImg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pickImage3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editFullName = null;
    target.editDateOfBirth = null;
    target.editIssueDate = null;
    target.editProfession = null;
    target.editFatherName = null;
    target.editMotherName = null;
    target.editAddress = null;
    target.spProvince = null;
    target.spDistrict = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;

    // Removing the listeners means the views no longer call back into the unbound activity.
    viewEditImg1.setOnClickListener(null);
    viewEditImg1 = null;
    viewEditImg2.setOnClickListener(null);
    viewEditImg2 = null;
    viewEditImg3.setOnClickListener(null);
    viewEditImg3 = null;

    this.target = null;
  }
}
