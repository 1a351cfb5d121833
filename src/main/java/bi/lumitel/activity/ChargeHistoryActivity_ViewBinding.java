/*
 * Wires ChargeHistoryActivity's four view fields to views found by id in the given source view,
 * and nulls them again on unbind.
 */
package bi.lumitel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ChargeHistoryActivity_ViewBinding<T extends ChargeHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails immediately if the layout lacks the id or the view has the wrong
    // type.
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmented2, "field 'segmentedGroup'", SegmentedGroup.class);
    target._lvCharge = Utils.findRequiredViewAsType(source, R.id.lv_charge, "field '_lvCharge'", ListView.class);
    target.tvNoData = Utils.findRequiredView(source, R.id.charge_history_nodata, "field 'tvNoData'");
    target.viewProgress = Utils.findRequiredView(source, R.id.viewProgress, "field 'viewProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.segmentedGroup = null;
    target._lvCharge = null;
    target.tvNoData = null;
    target.viewProgress = null;

    this.target = null;
  }
}
