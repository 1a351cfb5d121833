/*
 * Connects the views of a GeneralFragment's layout to the fragment's fields and click handlers,
 * and later releases them. The constructor looks each view up by ID in source and assigns it to
 * the matching field on target. For clickable views, it also stores the view in a private field
 * and attaches a debouncing listener that forwards to a target method. unbind reverses this: it
 * nulls the target's fields, detaches each stored listener and drops target, so it can run only
 * once after the constructor.
 */
package bi.lumitel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bi.lumitel.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;

/**
 * T is bounded by GeneralFragment, so the field assignments and handler calls compile against that
 * fragment type or a subclass.
 */
public class GeneralFragment_ViewBinding<T extends GeneralFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  protected T target;

  /**
   * The clickable views are held in these fields only so that unbind can remove their listeners.
   * The views for rl_charge and data_info have no matching target field.
   */
  private View viewRlRecharge;

  private View viewRlDataService;

  private View viewRlFreetalkService;

  private View viewLnUserInfo;

  private View viewLnVasServices;

  private View viewRLotherServices;

  private View viewRlCharge;

  private View viewDataInfo;

  @UiThread
  public GeneralFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: found once untyped, then cast for the field, kept for
    // unbind, and given a listener.
    View view;
    target._scrollView = Utils.findRequiredViewAsType(source, R.id.generalFragment, "field '_scrollView'", ScrollView.class);
    target._lnData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field '_lnData'", RelativeLayout.class);
    // Found untyped first because the same view serves both a field and a click method.
    view = Utils.findRequiredView(source, R.id.rl_recharge, "field '_rlRecharge' and method 'moveToRechargeScreen'");
    target._rlRecharge = Utils.castView(view, R.id.rl_recharge, "field '_rlRecharge'", RelativeLayout.class);
    viewRlRecharge = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls moveToRechargeScreen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moveToRechargeScreen();
      }
    });
    // ID rl_data_service feeds field _rlFreeTalkServices and calls moveToDataAndFreetalk, while
    // rl_freetalk_service below feeds freeTalkServices.
    view = Utils.findRequiredView(source, R.id.rl_data_service, "field '_rlFreeTalkServices' and method 'moveToDataAndFreetalk'");
    target._rlFreeTalkServices = Utils.castView(view, R.id.rl_data_service, "field '_rlFreeTalkServices'", RelativeLayout.class);
    viewRlDataService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moveToDataAndFreetalk();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_freetalk_service, "field 'freeTalkServices' and method 'moveToFreeTalkScreen'");
    target.freeTalkServices = Utils.castView(view, R.id.rl_freetalk_service, "field 'freeTalkServices'", RelativeLayout.class);
    viewRlFreetalkService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moveToFreeTalkScreen();
      }
    });
    target.lnPackageTotal = Utils.findRequiredViewAsType(source, R.id.lnPackageTotal, "field 'lnPackageTotal'", LinearLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_listview, "field 'expandableListView'", ExpandableHeightListView.class);
    view = Utils.findRequiredView(source, R.id.ln_user_info, "field '_rlUserInfo' and method 'moveToUserInfo'");
    target._rlUserInfo = Utils.castView(view, R.id.ln_user_info, "field '_rlUserInfo'", RelativeLayout.class);
    viewLnUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moveToUserInfo();
      }
    });
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeView'", SwipeRefreshLayout.class);
    target._avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field '_avatar'", ImageView.class);
    target._tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field '_tvUserName'", TextView.class);
    target._tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field '_tvPhoneNumber'", TextView.class);
    target._tvExpried = Utils.findRequiredViewAsType(source, R.id.tv_expried, "field '_tvExpried'", TextView.class);
    target._tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_packageName, "field '_tvPackageName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnVasServices, "field 'lnVasServices' and method 'moveToVasServicesScreen'");
    target.lnVasServices = Utils.castView(view, R.id.lnVasServices, "field 'lnVasServices'", LinearLayout.class);
    viewLnVasServices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moveToVasServicesScreen();
      }
    });
    target._rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field '_rlVoice'", RelativeLayout.class);
    target.tvVoiceValue = Utils.findRequiredViewAsType(source, R.id.tv_voice_value, "field 'tvVoiceValue'", TextView.class);
    target.tvExpriedVoice = Utils.findRequiredViewAsType(source, R.id.tv_expried_voice, "field 'tvExpriedVoice'", TextView.class);
    target._rlPromotion = Utils.findRequiredViewAsType(source, R.id.rl_promotion, "field '_rlPromotion'", RelativeLayout.class);
    target.tvPromotionValue = Utils.findRequiredViewAsType(source, R.id.tv_promotion_value, "field 'tvPromotionValue'", TextView.class);
    target.tvPromotionExpried = Utils.findRequiredViewAsType(source, R.id.tv_promotion_expried, "field 'tvPromotionExpried'", TextView.class);
    target.tvDataValue = Utils.findRequiredViewAsType(source, R.id.tv_data_value, "field 'tvDataValue'", TextView.class);
    target.tvtExpriedData = Utils.findRequiredViewAsType(source, R.id.tv_expried_data, "field 'tvtExpriedData'", TextView.class);
    target.lnSubData = Utils.findRequiredViewAsType(source, R.id.lnSubData, "field 'lnSubData'", LinearLayout.class);
    target.rlOtherPackage = Utils.findRequiredViewAsType(source, R.id.rl_other_package, "field 'rlOtherPackage'", RelativeLayout.class);
    target.tvOtherValue = Utils.findRequiredViewAsType(source, R.id.tv_other_value, "field 'tvOtherValue'", TextView.class);
    target.tvOtherExpried = Utils.findRequiredViewAsType(source, R.id.tv_expried_other, "field 'tvOtherExpried'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rLotherServices, "field 'rLotherServices' and method 'moveToServicesScreen'");
    target.rLotherServices = Utils.castView(view, R.id.rLotherServices, "field 'rLotherServices'", RelativeLayout.class);
    viewRLotherServices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moveToServicesScreen();
      }
    });
    // Bound for click only: no target field receives this view, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.rl_charge, "method 'moveToChargeScreen'");
    viewRlCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moveToChargeScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.data_info, "method 'moveToDataFragment'");
    viewDataInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moveToDataFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields lets the fragment outlive its views without holding on to them.
    target._scrollView = null;
    target._lnData = null;
    target._rlRecharge = null;
    target._rlFreeTalkServices = null;
    target.freeTalkServices = null;
    target.lnPackageTotal = null;
    target.expandableListView = null;
    target._rlUserInfo = null;
    target.swipeView = null;
    target._avatar = null;
    target._tvUserName = null;
    target._tvPhoneNumber = null;
    target._tvExpried = null;
    target._tvPackageName = null;
    target.lnVasServices = null;
    target._rlVoice = null;
    target.tvVoiceValue = null;
    target.tvExpriedVoice = null;
    target._rlPromotion = null;
    target.tvPromotionValue = null;
    target.tvPromotionExpried = null;
    target.tvDataValue = null;
    target.tvtExpriedData = null;
    target.lnSubData = null;
    target.rlOtherPackage = null;
    target.tvOtherValue = null;
    target.tvOtherExpried = null;
    target.rLotherServices = null;

    // Each listener closure captures target, so removing the listeners stops the views from
    // referencing the fragment.
    viewRlRecharge.setOnClickListener(null);
    viewRlRecharge = null;
    viewRlDataService.setOnClickListener(null);
    viewRlDataService = null;
    viewRlFreetalkService.setOnClickListener(null);
    viewRlFreetalkService = null;
    viewLnUserInfo.setOnClickListener(null);
    viewLnUserInfo = null;
    viewLnVasServices.setOnClickListener(null);
    viewLnVasServices = null;
    viewRLotherServices.setOnClickListener(null);
    viewRLotherServices = null;
    viewRlCharge.setOnClickListener(null);
    viewRlCharge = null;
    viewDataInfo.setOnClickListener(null);
    viewDataInfo = null;

    // Cleared last so that a repeated unbind hits the check at the top.
    this.target = null;
  }
}
