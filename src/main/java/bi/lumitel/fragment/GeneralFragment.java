/*
 * Shows the home screen: the subscriber's name, number, package and round avatar, and the voice,
 * promotion, data and other balances found in a LoginResponse's OCS data. The response is read
 * from UserDefaultData in onCreateView and drawn in onResume; a swipe or the activity's refresh
 * callback runs doRefreshMainData, whose success stores the new response and redraws from it. The
 * swipe spinner doubles as the in-flight flag: refresh callbacks act only while it spins, and
 * onPause stops it. Taps on the tiles start other activities or move the activity's view pager to
 * page 1 or 2.
 */
package bi.lumitel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.activity.ChargeHistoryActivity;
import bi.lumitel.activity.FreeTalkActivity;
import bi.lumitel.activity.MainActivity;
import bi.lumitel.activity.RechargeActivity;
import bi.lumitel.activity.UserInfoActivity;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.api.Api;
import bi.lumitel.data.net.dto.BalanceDTO;
import bi.lumitel.data.net.object.OCSDataObject;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.repository.ServicesRepository;
import bi.lumitel.data.repository.UserDataRepository;
import bi.lumitel.fragment.event.IPageChangeEvent;
import bi.lumitel.global.GlobalApp;
import bi.lumitel.global.GlobalDefine;
import bi.lumitel.helper.PhoneNumberUtils;
import bi.lumitel.helper.UserInfoHelper;
import bi.lumitel.permision.Utility;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.jalrolix.mobile.android.dateutils.DateUtils;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import java.util.List;

import retrofit2.Call;

public class GeneralFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        MainActivity.OnRefreshMainView {
    private static final String TAG_GENERAL_FRAGMENT = GeneralFragment.class.getName();
    private int REQUEST_CODE_PICKER = 2000;
    /**
     * Response currently drawn; loaded from storage in onCreateView and replaced on each
     * successful refresh, and read by displayBalances and setUserInfoView, which draw nothing
     * while it is null.
     */
    private LoginResponse userInfo;
    private ServicesRepository mServices;
    private IPageChangeEvent iPageChangeEvent;
    private UserDataRepository mRepository;
    @BindView(R.id.swipe_view)
    SwipeRefreshLayout swipeView;
    @BindView(R.id.generalFragment)
    ScrollView _scrollView;
    @BindView(R.id.rl_promotion)
    RelativeLayout _rlPromotion;
    @BindView(R.id.rl_recharge)
    RelativeLayout _rlRecharge;
    @BindView(R.id.rl_data)
    RelativeLayout _lnData;
    @BindView(R.id.ln_user_info)
    RelativeLayout _rlUserInfo;
    @BindView(R.id.rl_voice)
    RelativeLayout _rlVoice;
    @BindView(R.id.tv_userName)
    TextView _tvUserName;
    @BindView(R.id.tv_phoneNumber)
    TextView _tvPhoneNumber;
    @BindView(R.id.tv_expried)
    TextView _tvExpried;
    @BindView(R.id.tv_packageName)
    TextView _tvPackageName;
    @BindView(R.id.avatar)
    ImageView _avatar;
    @BindView(R.id.tv_data_value)
    TextView tvDataValue;
    @BindView(R.id.tv_promotion_value)
    TextView tvPromotionValue;
    @BindView(R.id.tv_expried_data)
    TextView tvtExpriedData;
    @BindView(R.id.tv_promotion_expried)
    TextView tvPromotionExpried;
    @BindView(R.id.tv_voice_value)
    TextView tvVoiceValue;
    @BindView(R.id.tv_expried_voice)
    TextView tvExpriedVoice;
    @BindView(R.id.rl_other_package)
    RelativeLayout rlOtherPackage;
    @BindView(R.id.tv_other_value)
    TextView tvOtherValue;
    @BindView(R.id.tv_expried_other)
    TextView tvOtherExpried;

    @BindView(R.id.rl_data_service)
    RelativeLayout _rlFreeTalkServices;
    @BindView(R.id.rl_freetalk_service)
    RelativeLayout freeTalkServices;
    @BindView(R.id.lnPackageTotal)
    LinearLayout lnPackageTotal;
    @BindView(R.id.lnSubData)
    LinearLayout lnSubData;
    @BindView(R.id.lnVasServices)
    LinearLayout lnVasServices;
    @BindView(R.id.rLotherServices)
    RelativeLayout rLotherServices;

    boolean refreshEnabled = true;

    @BindView(R.id.expandable_listview)
    ExpandableHeightListView expandableListView;

    /**
     * Sorts the OCS balances into the voice, promotion, data and other blocks. Does nothing when
     * userInfo or its getOcsData() is null.
     */
    private void displayBalances() {
        // These 0/1 flags rank the data balances: monthly over weekly over daily, whatever the
        // list order. A monthly entry always wins, a weekly one is skipped once a monthly was
        // seen, and a daily one is skipped once either was seen.
        int isDisplayWeekData = 0;
        int isDisplayFreeData = 0;
        OCSDataObject ocsDataObject = userInfo == null ? null : userInfo.getOcsData();
        if (ocsDataObject != null) {
            BalanceDTO balanceFreeData = null;
            // Starts as an empty object rather than null, so later steps test its balance and
            // expiry fields to see whether any call or SMS entry was merged in.
            BalanceDTO balanceOtherData = new BalanceDTO();
            BalanceDTO balanceFreeTalk = null;
            BalanceDTO balancePromotion = null;
            List<BalanceDTO> balanceDTOList = ocsDataObject.getBalances();
            for (BalanceDTO dto : balanceDTOList) {
                // A balance id that is not a decimal integer makes parseInt throw
                // NumberFormatException, which ends the whole redraw.
                Integer key = Integer.parseInt(dto.getBalanceId());
                // For voice and promotion, a later matching entry replaces an earlier one, so the
                // last in the list is shown.
                if (GlobalDefine.BALANCE_VOICE_ID == key) { /*Voice*/
                    dto.setAvaiable(true);
                    balanceFreeTalk = dto;
                } else if (GlobalDefine.BALACE_PROMOTION_ID == key) { /*Promotion*/
                    dto.setAvaiable(true);
                    balancePromotion = dto;
                } else if (GlobalDefine.BALACE_DATA_MI_MOTH_ID == key) {
                    isDisplayFreeData = 1;
                    // Each chosen data entry is drawn at once; the call after the loop with the
                    // final winner decides what stays on screen.
                    displayViewData(dto);
                    dto.setAvaiable(true);
                    balanceFreeData = dto;
                } else if (GlobalDefine.BALACE_DATA_MI_WEEK_ID == key && isDisplayFreeData == 0) {
                    displayViewData(dto);
                    isDisplayWeekData = 1;
                    balanceFreeData = dto;
                } else if (GlobalDefine.BALACE_DATA_MI_DAY_ID == key && isDisplayWeekData == 0 && isDisplayFreeData == 0) {
                    displayViewData(dto);
                    balanceFreeData = dto;
                    dto.setAvaiable(true);
                } else if (GlobalDefine.BALACE_VOICE_INTERNAL_CALL_ID == key || GlobalDefine.BALACE_VOICE_INTERNAL_SMS_ID == key) {
                    // The first entry sets the text and expiry; each later one, 22 or 31, appends
                    // its amount and keeps the later expiry, so no entry is lost to list order.
                    if (GlobalDefine.BALACE_VOICE_INTERNAL_CALL_ID == key && balanceOtherData.getBalance() == null) {
                        balanceOtherData.setBalance(dto.getBalance() + " " + dto.getUnit());
                        balanceOtherData.setExpireDate(dto.getExpireDate());
                        dto.setAvaiable(true);
                    } else {
                        String balance = balanceOtherData.getBalance();
                        if (balance == null || balance.isEmpty()) {
                            balance = dto.getBalance() + " " + dto.getUnit();
                        } else {
                            balance += " " + dto.getBalance() + " " + dto.getUnit();
                        }
                        balanceOtherData.setBalance(balance);
                        String expire = balanceOtherData.getExpireDate();
                        if (expire == null || expire.isEmpty()) {
                            balanceOtherData.setExpireDate(dto.getExpireDate());
                        } else {
                            /*Keep the later expire date*/
                            int compare = DateUtils.compareTwoDates(balanceOtherData.getExpireDate(), GlobalDefine.DDMMYYY, dto.getExpireDate(), GlobalDefine.DDMMYYY);
                            if (compare > 0) {
                                balanceOtherData.setExpireDate(expire);
                            } else {
                                balanceOtherData.setExpireDate(dto.getExpireDate());
                            }
                        }
                    }
                }

            }
            // Called even with null so that a missing voice or promotion balance hides its tile.
            displayViewVoice(balanceFreeTalk);
            displayViewPromotion(balancePromotion);

            // Three layouts: no data and no other balance hides both tiles at minimum height 100;
            // only the other balance keeps the data tile's space as INVISIBLE and shows the other
            // tile at 200; any data balance shows the data tile and blanks the other one. With no
            // data entry and only one of balance or expiry set, no branch matches and visibility
            // stays as it was.
            if (balanceFreeData == null && (balanceOtherData.getBalance() == null && balanceOtherData.getExpireDate() == null)) {
                lnPackageTotal.setMinimumHeight(100);
                _lnData.setVisibility(View.GONE);
                rlOtherPackage.setVisibility(View.GONE);
            } else if (balanceFreeData == null && (balanceOtherData.getBalance() != null && balanceOtherData.getExpireDate() != null)) {
                lnPackageTotal.setMinimumHeight(200);
                _lnData.setVisibility(View.INVISIBLE);
                rlOtherPackage.setVisibility(View.VISIBLE);
                displayViewOther(balanceOtherData);
            } else if (balanceFreeData != null) {
                _lnData.setVisibility(View.VISIBLE);
                displayViewData(balanceFreeData);
                rlOtherPackage.setVisibility(View.INVISIBLE);
            }
            displayListData(balanceDTOList);
        }
    }

    /**
     * Always hides the sub-data row, whatever the list holds.
     */
    private void displayListData(List<BalanceDTO> balanceDTOList) {
        lnSubData.setVisibility(View.GONE);
    }

    /**
     * Null hides the data tile; otherwise it shows amount plus unit and the expiry reformatted to
     * GlobalDefine.DDMMYYY.
     */
    private void displayViewData(BalanceDTO dto) {
        if (dto == null) {
            _lnData.setVisibility(View.GONE);
        } else {
            _lnData.setVisibility(View.VISIBLE);
            tvDataValue.setText(dto.getBalance() + " " + dto.getUnit());
            String expireDate = Utility.formatDate(dto.getExpireDate(), GlobalDefine.DDMMYYY);
            tvtExpriedData.setText(expireDate);
        }
    }

    /**
     * Expects a non-null DTO, which holds for its only caller, and hides the tile only when both
     * balance and expiry are null.
     */
    private void displayViewOther(BalanceDTO dto) {
        if (dto.getBalance() == null && dto.getExpireDate() == null) {
            rlOtherPackage.setVisibility(View.GONE);
        } else {
            rlOtherPackage.setVisibility(View.VISIBLE);
            tvOtherValue.setText(dto.getBalance());
            String expireDate = Utility.formatDate(dto.getExpireDate(), GlobalDefine.DDMMYYY);
            tvOtherExpried.setText(expireDate);
        }
    }

    /**
     * Same pattern as the voice tile: shows amount, unit and formatted expiry, or hides the tile
     * for null.
     */
    private void displayViewPromotion(BalanceDTO dto) {
        if (dto != null) {
            _rlPromotion.setVisibility(View.VISIBLE);
            tvPromotionValue.setText(dto.getBalance() + " " + dto.getUnit());
            String expireDate = Utility.formatDate(dto.getExpireDate(), GlobalDefine.DDMMYYY);
            tvPromotionExpried.setText(expireDate);
        } else
            _rlPromotion.setVisibility(View.GONE);
    }

    private void displayViewVoice(BalanceDTO dto) {
        if (dto != null) {
            _rlVoice.setVisibility(View.VISIBLE);
            tvVoiceValue.setText(dto.getBalance() + " " + dto.getUnit());
            String expireDate = Utility.formatDate(dto.getExpireDate(), GlobalDefine.DDMMYYY);
            tvExpriedVoice.setText(expireDate);
        } else
            _rlVoice.setVisibility(View.GONE);
    }

    /**
     * Without network this only stops the spinner. Otherwise it starts the spinner and asks
     * ServicesRepository to refresh with the stored token; each callback first checks that the
     * spinner still runs, so a result arriving after onPause or after an earlier stop is dropped.
     */
    private void doRefreshMainData(boolean isShowNoti) {
        if (!checkNetwork()) {
            swipeView.setRefreshing(false);
        } else {
            swipeView.setRefreshing(true);
            mServices = ServicesRepository.getInstance(getContext());
            mServices.refreshData(getToken(), new DataCallBack<LoginResponse>() {
                @Override
                public void onFail(Call<LoginResponse> call, Throwable t) {
                    if (swipeView.isRefreshing()) {
                        showGenericError();
                        onStopRefreshData();
                    }
                }

                @Override
                public void onFailureWithErrorCode(int statusCode) {
                    if (swipeView.isRefreshing()) {
                        onStopRefreshData();
                        // An expired token logs the user out; every other error code shows the
                        // generic error.
                        if (GlobalDefine.TOKEN_EXPIRED == statusCode) {
                            logout();
                        } else {
                            showGenericError();
                        }
                    }
                }

                @Override
                public void onSuccess(LoginResponse response) {
                    if (swipeView.isRefreshing()) {
                        // Storing must come before setUserInfoView, because that method reads the
                        // package's service code from the stored copy, not from userInfo. The
                        // spinner is stopped last, after the screen, shared helper and
                        // notification request are updated.
                        userInfo = response;
                        storeUserDataWithLoginSuccess(userInfo);
                        displayBalances();
                        UserInfoHelper.getInstance().setLoginResponse(userInfo);
                        setUserInfoView();
                        activity.requestGetNotification();
                        onStopRefreshData();
                    }
                }
            });
        }
    }

    /**
     * Records the class name under "TAG" in the arguments before returning the fragment.
     */
    public static GeneralFragment newInstance() {
        GeneralFragment generalFragment = new GeneralFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAG", GeneralFragment.class.getName());
        generalFragment.setArguments(bundle);
        return generalFragment;
    }

    private void onStopRefreshData() {
        // Null-checked because a refresh callback can arrive before the views are bound.
        if (swipeView != null) {
            swipeView.setRefreshing(false); //THIS STOPS THE ANIMATION
            swipeView.destroyDrawingCache();
            swipeView.clearAnimation();
        }
    }

    /**
     * Needs a stored LoginResponse, because the package name comes from that copy. Without OCS
     * data the expiry and package lines are left as they are.
     */
    private void setUserInfoView() {
        if (userInfo != null) {
            // Assumes the response carries a non-null user info block; a null one throws here.
            _tvUserName.setText(userInfo.getUserInfo().getCustName());
            UserDefaultData fileManager = UserDefaultData.getInstance(activity);
            LoginResponse mLogin = fileManager.getObject(LoginResponse.class.getName(), LoginResponse.class);
            OCSDataObject ocsDataObject = mLogin.getOcsData();
            String phoneNumber = PhoneNumberUtils.getGeneralLumitelPhoneNumber(userInfo.getUserInfo().getMsisdn());
            _tvPhoneNumber.setText(getString(R.string.title_phone_user) + phoneNumber);
            // Both OCS objects are needed: the expiry comes from userInfo, converted from
            // GlobalDefine.YYMMDD to GlobalDefine.DDMMYYY, while the package code comes from the
            // stored copy.
            if (userInfo.getOcsData() != null && ocsDataObject != null) {
                String expireDate = DateUtils.formatStringDateWithFormat(userInfo.getOcsData().getServiceStopDate(), GlobalDefine.YYMMDD, GlobalDefine.DDMMYYY);
                _tvExpried.setText(getString(R.string.title_expired_user) + expireDate);
                _tvPackageName.setText(getString(R.string.title_package_user) + ocsDataObject.getServiceCode());
            }


            // The avatar URL is the API image base plus the user's image name. Glide shows the
            // default account icon while loading and on error, and caches every version on disk.
            String imageUrl = Api.BASE_IMAGE_URL + userInfo.getUserInfo().getImageName();
            Glide.with(getContext()).load(imageUrl).asBitmap().centerCrop().placeholder(R.drawable.ic_account_circle).error(R.drawable.ic_account_circle).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new BitmapImageViewTarget(_avatar) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the loaded bitmap in a circular drawable before showing it, so
                            // the avatar appears round instead of as the centre-cropped square.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            _avatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * Persists the new token and the whole response, replacing what onCreateView and
     * setUserInfoView read later.
     */
    private void storeUserDataWithLoginSuccess(LoginResponse userInfo) {
        UserDefaultData userDefaultData = UserDefaultData.getInstance(getContext());
        userDefaultData.setString(GlobalDefine.TOKEN, userInfo.getUserInfo().getToken());
        userDefaultData.setObject(LoginResponse.class.getName(), userInfo);
    }

    @OnClick(R.id.rl_freetalk_service)
    public void moveToFreeTalkScreen() {
        FreeTalkActivity freeTalkActivity = new FreeTalkActivity();
        openActivity(freeTalkActivity);
        applyPushLeftAnimation();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refreshes only when the activity asked for it and the network is up, then clears the
        // flag at once, so a later re-creation does not refresh again unless the flag is set anew,
        // even if this request fails.
        if (activity.needRefreshHome && GlobalApp.isNetworkAvaiable()) {/*Refresh home screen*/
            doRefreshMainData(true);
            activity.needRefreshHome = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not an IPageChangeEvent, the cast throws before the activity
        // registration, so iPageChangeEvent stays null and the activity's refresh callback is
        // never set.
        try {
            iPageChangeEvent = (IPageChangeEvent) getContext();
            activity.setOnRefreshMainView(this);
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.general_fragment, container, false);
        // Binding must precede every use of swipeView and the other bound views below.
        ButterKnife.bind(this, view);
        swipeView.setOnRefreshListener(this);
        swipeView.setColorSchemeColors(getContext().getResources().getColor(R.color.lmt_bg));
        swipeView.setDistanceToTriggerSync(40);
        swipeView.setSize(SwipeRefreshLayout.DEFAULT);
        UserDefaultData fileManager = UserDefaultData.getInstance(getActivity().getApplicationContext());
        // May be null if nothing was stored; onResume then draws nothing until a refresh arrives.
        userInfo = fileManager.getObject(LoginResponse.class.getName(), LoginResponse.class);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the spinner here also makes any pending refresh callback ignore its result when
        // it arrives.
        if (swipeView != null) {
            swipeView.setRefreshing(false); //THIS STOPS THE ANIMATION
            swipeView.destroyDrawingCache();
            swipeView.clearAnimation();
        }
    }

    /**
     * The activity's refresh request and the user's swipe both run the same refresh.
     */
    @Override
    public void onReFreshData() {
        doRefreshMainData(true);
    }

    @Override
    public void onRefresh() {
        doRefreshMainData(true);
    }

    @Override
    public void onRefreshServices() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cached userInfo on every resume, before any network refresh returns.
        setUserInfoView();
        displayBalances();
        // Requests focus for the user info row through its parent so that this row becomes the
        // focused child on return.
        _rlUserInfo.getParent().requestChildFocus(_rlUserInfo, _rlUserInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.rl_recharge)
    void moveToChargeScreen() {
        // The recharge tile opens the charge history screen, not RechargeActivity.
        Intent intent = new Intent(activity, ChargeHistoryActivity.class);
        activity.startActivity(intent);
        applyPushLeftAnimation();
    }

    @OnClick(R.id.rl_data_service)
    void moveToDataAndFreetalk() {
        // The data service tile and the sub-data row both switch the pager to page 1.
        activity.mViewPager.setCurrentItem(1);
    }

    @OnClick(R.id.lnSubData)
    void moveToDataFragment() {
        activity.mViewPager.setCurrentItem(1);
    }

    @OnClick(R.id.rl_promotion)
    void moveToRechargeScreen() {
        // The promotion tile is the one that opens RechargeActivity.
        Intent intent = new Intent(activity, RechargeActivity.class);
        activity.startActivity(intent);
        applyPushLeftAnimation();
    }

    @OnClick(R.id.rl_data)
    void moveToUserInfo() {
        // The data tile opens UserInfoActivity.
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivity(intent);
        applyPushLeftAnimation();
    }

    @OnClick(R.id.rLotherServices)
    void moveToVasServicesScreen() {
        // The other-services row and the VAS row both switch the pager to page 2.
        activity.mViewPager.setCurrentItem(2);
    }

    @OnClick(R.id.lnVasServices)
    public void moveToServicesScreen() {
        activity.mViewPager.setCurrentItem(2);
    }
}
