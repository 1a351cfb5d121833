/*
 * Connects UserInfoActivity's @BindView fields and @OnClick handlers to the views under a given
 * layout root, and undoes that on unbind. The constructor looks up each view by ID in source,
 * checks its type and assigns it to the target's field. The three image views also get click
 * listeners that call showPreview1, showPreview2 and showPreview3. It keeps its own references to
 * those three views and to the target, so unbind can clear the target's fields, detach the
 * listeners and mark the binding as spent.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener even after the target's imageView1 field has been
   * cleared; the next two fields serve the same purpose for the other images.
   */
  private View viewImage1;

  private View viewImage2;

  private View viewImage3;

  /**
   * Must run on the UI thread; each lookup throws if the view ID is missing from source or has the
   * wrong type, and the quoted field and method names go into that error message.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'tvUserName'", TextView.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    target.tvExpried = Utils.findRequiredViewAsType(source, R.id.tv_desc_expried, "field 'tvExpried'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvActivedDate = Utils.findRequiredViewAsType(source, R.id.tv_activated, "field 'tvActivedDate'", TextView.class);
    // Looked up as a plain View first, so the same view can both be cast into the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.image1, "field 'imageView1' and method 'showPreview1'");
    target.imageView1 = Utils.castView(view, R.id.image1, "field 'imageView1'", ImageView.class);
    viewImage1 = view;
    // The debouncing listener lets a quick double tap open the preview only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showPreview1();
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'imageView2' and method 'showPreview2'");
    target.imageView2 = Utils.castView(view, R.id.image2, "field 'imageView2'", ImageView.class);
    viewImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showPreview2();
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "field 'imageView3' and method 'showPreview3'");
    target.imageView3 = Utils.castView(view, R.id.image3, "field 'imageView3'", ImageView.class);
    viewImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showPreview3();
      }
    });
    target.tv_idNumber = Utils.findRequiredViewAsType(source, R.id.tv_idNumber, "field 'tv_idNumber'", TextView.class);
    target.tv_idType = Utils.findRequiredViewAsType(source, R.id.tv_idType, "field 'tv_idType'", TextView.class);
    target.tv_profesion = Utils.findRequiredViewAsType(source, R.id.tv_profesion, "field 'tv_profesion'", TextView.class);
    target.tv_father_name = Utils.findRequiredViewAsType(source, R.id.tv_father_name, "field 'tv_father_name'", TextView.class);
    target.tv_mother_name = Utils.findRequiredViewAsType(source, R.id.tv_mother_name, "field 'tv_mother_name'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.tvDistict = Utils.findRequiredViewAsType(source, R.id.tvDistict, "field 'tvDistict'", TextView.class);
    target.tvPrecenct = Utils.findRequiredViewAsType(source, R.id.tvPrecenct, "field 'tvPrecenct'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
  }

  /**
   * Subclasses that override this must call super; calling it twice throws IllegalStateException
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserName = null;
    target.tvPackage = null;
    target.tvExpried = null;
    target.tvPhoneNumber = null;
    target.tvActivedDate = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.tv_idNumber = null;
    target.tv_idType = null;
    target.tv_profesion = null;
    target.tv_father_name = null;
    target.tv_mother_name = null;
    target.tvProvince = null;
    target.tvDistict = null;
    target.tvPrecenct = null;
    target.tvAddress = null;

    // The listeners are removed from the stored views so that they no longer hold a reference to
    // the activity.
    viewImage1.setOnClickListener(null);
    viewImage1 = null;
    viewImage2.setOnClickListener(null);
    viewImage2 = null;
    viewImage3.setOnClickListener(null);
    viewImage3 = null;

    this.target = null;
  }
}
