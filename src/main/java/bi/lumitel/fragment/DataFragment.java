/*
 * Shows the user's mobile data packages as a header of up to four balance panels (month, week,
 * daily, night) above an expandable list of packages grouped by group name. The package list comes
 * from the activity's cache, from ServicesRepository over the network, or from the last response
 * saved in UserDefaultData. Every source ends in onPrepareHeaderViewWithData, which fills the
 * panels and records which packages are held, then calls prepareListData to build the groups and
 * the adapter. Tapping a row or its adapter button stores itemSelect and opens a confirm dialog.
 * onSuccessCode then sends the register or cancel request, and a success flips the row's flag
 * locally. headerView and mRespository are set in onCreateView, so loading must come after it.
 */
package bi.lumitel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.adapter.DataExpandAdapter;
import bi.lumitel.data.CallBackBlock;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.dto.BalanceDTO;
import bi.lumitel.data.net.dto.VasDTO;
import bi.lumitel.data.net.item.VasDataDetailItem;
import bi.lumitel.data.net.object.OCSDataObject;
import bi.lumitel.data.net.request.RegisterVasRequest;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.net.response.VasDataDetailResponse;
import bi.lumitel.data.repository.ServicesRepository;
import bi.lumitel.global.GlobalDefine;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.ComparisonChain;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Implements the adapter's listener so that buttons inside rows reach
 * onRegisterDataPackageWithGroupAndPosition.
 */
public class DataFragment extends BaseFragment
        implements DataExpandAdapter.DataItemCallBackListener {

    /**
     * One tag serves both the register and the cancel confirmation. onSuccessCode gets it back,
     * and the action is then chosen from itemSelect's state, not from the tag.
     */
    private final int TAG_CONFIRM_REGISTER_DATA = 12;
    @BindView(R.id.typeNewProgress)
    View typeNewProgress;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.listView)
    ExpandableListView expListView;
    /**
     * groupNames has one entry per distinct group name, in the order the HashMap's keys come out.
     * itemsByGroup maps each name to its sorted rows, with header rows mixed in. Adapter positions
     * index both, so they are rebuilt together.
     */
    List<String> groupNames;
    HashMap<String, List<VasDataDetailItem>> itemsByGroup;
    /**
     * A new adapter is made on every prepareListData call.
     */
    DataExpandAdapter dataExpandAdapter;
    /**
     * Inflated once in onCreateView and reused. Each rebuild removes it from the list and adds it
     * again.
     */
    View headerView;
    private ServicesRepository mRespository;
    /**
     * Set before the first load in setUserVisibleHint, so that path loads at most once even when
     * the load fails.
     */
    private boolean _hasLoadedOnce = false;
    /**
     * May be null. A successful request that returns a message then skips the reload of user info
     * and of the list.
     */
    private OnDataMainRefreshListener onDataMainRefreshListener;
    /**
     * The row picked by a tap or by the adapter callback. It is held until the confirm dialog
     * returns through onSuccessCode.
     */
    private VasDataDetailItem itemSelect;
    /**
     * The list last given to prepareListData. The adapter's rows hold the same instances, and
     * checkDataResult reads this field.
     */
    private List<VasDataDetailItem> vasDataDetailItems;
    /**
     * Set by the config methods when a registered package matches a balance, and cleared at the
     * start of each rebuild. They are used by doCheckDataPackageRegisterd and by the renew buttons.
     */
    private VasDataDetailItem vasWeekRegister;
    private VasDataDetailItem vasDailyRegister;
    private VasDataDetailItem vasMonthRegister;
    private VasDataDetailItem vasNightRegister;

    /**
     * A null list and an empty list both count as no data and show the empty text. The top
     * progress view is hidden in every case.
     */
    private void checkDataResult() {
        if (vasDataDetailItems == null || vasDataDetailItems.size() == 0) {
            expListView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            expListView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
        typeNewProgress.setVisibility(View.GONE);
    }

    /**
     * Fills the daily panel. isExpired starts true and is cleared only when an OCS VAS whose name
     * starts with DAY_PACKAGE equals some item's package code. That match sets vasDailyRegister
     * and writes the package name, fee and expiry labels.
     */
    private void configDailyDataWithBalace(BalanceDTO balance, List<VasDataDetailItem> vasDataDetailItems,
                                           List<VasDTO> ocsVas) {
        LinearLayout packageExpried = ButterKnife.findById(headerView, R.id.packageDailyExpied);
        LinearLayout contentDataDaily = ButterKnife.findById(headerView, R.id.contentDataDaily);

        TextView reNewDailyPackage = ButterKnife.findById(headerView, R.id.reNewDailyPackage);
        ImageView daily_accessory_right = ButterKnife.findById(headerView, R.id.daily_accessory_right);


        // With a null balance no VAS is looked at, so the panel always ends in the expired state.
        boolean isExpired = true;
        if (balance != null) {
            TextView dailyPackageValue = ButterKnife.findById(headerView, R.id.dailyPackageValue);
            dailyPackageValue.setText(balance.getBalance() + " " + balance.getUnit());

            // The inner break stops only the item search; the outer loop goes on. If several VAS
            // entries match, the last one decides vasDailyRegister and the labels.
            for (VasDTO ocsVasDto : ocsVas) {
                String vasName = ocsVasDto.getVasName();
                if (vasName.startsWith(GlobalDefine.DAY_PACKAGE)) {
                    for (VasDataDetailItem dataDetailItem : vasDataDetailItems) {
                        if (dataDetailItem.getPackageCode().equals(vasName)) {
                            isExpired = false;
                            vasDailyRegister = dataDetailItem;
                            packageExpried.setVisibility(View.GONE);
                            contentDataDaily.setVisibility(View.VISIBLE);
                            reNewDailyPackage.setVisibility(View.VISIBLE);
                            reNewDailyPackage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doRenewWithPackage(vasDailyRegister);
                                }
                            });
                            daily_accessory_right.setVisibility(View.VISIBLE);
                            TextView dailyPackageName = ButterKnife.findById(headerView, R.id.dailyPackageName);
                            dailyPackageName.setText(getString(R.string.title_package_user) + " " + vasName);
                            TextView dailyPackageFreeValue = ButterKnife.findById(headerView, R.id.dailyPackageFreeValue);
                            dailyPackageFreeValue.setText(getString(R.string.free_data_title) + " " + dataDetailItem.getPackageFee());
                            TextView dailyPackageExpried = ButterKnife.findById(headerView, R.id.dailyPackageExpried);
                            dailyPackageExpried.setText(getString(R.string.title_expired_user) + " " + ocsVasDto.getExpireDate());

                            // Asks for a new layout pass, since the label texts have just changed
                            // size.
                            contentDataDaily.requestLayout();
                            break;
                        }
                    }
                }
            }
        }
        // The visibility is set after the loop, so it depends on whether any match was found at
        // all.
        if (isExpired) {

            packageExpried.setVisibility(View.VISIBLE);
            contentDataDaily.setVisibility(View.INVISIBLE);
            reNewDailyPackage.setVisibility(View.INVISIBLE);
            daily_accessory_right.setVisibility(View.INVISIBLE);
        } else {
            packageExpried.setVisibility(View.GONE);
            contentDataDaily.setVisibility(View.VISIBLE);
            reNewDailyPackage.setVisibility(View.VISIBLE);
            // The click handler reads vasDailyRegister at click time, so it renews whatever item
            // that field holds then.
            reNewDailyPackage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRenewWithPackage(vasDailyRegister);
                }
            });
            daily_accessory_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the same matching as the daily panel with the MONTH_PACKAGE prefix. The panel's state
     * views are looked up only after the loop.
     */
    private void configMonthDataWithBalace(BalanceDTO balance, List<VasDataDetailItem> vasDataDetailItems, List<VasDTO> ocsVas) {

        boolean isExpired = true;
        if (balance != null) {
            TextView balanceValue = ButterKnife.findById(headerView, R.id.monthPackageValue);
            balanceValue.setText(balance.getBalance() + " " + balance.getUnit());
            for (VasDTO ocsVasDto : ocsVas) {
                String vasName = ocsVasDto.getVasName();
                if (vasName.startsWith(GlobalDefine.MONTH_PACKAGE)) {
                    for (VasDataDetailItem dataDetailItem : vasDataDetailItems) {
                        if (dataDetailItem.getPackageCode().equals(vasName)) {
                            isExpired = false;
                            // Kept so that doCheckDataPackageRegisterd can mark this item and the
                            // renew button can send it.
                            vasMonthRegister = dataDetailItem;
                            TextView monthPackageName = ButterKnife.findById(headerView, R.id.monthPackageName);
                            monthPackageName.setText(getString(R.string.title_package_user) + " " + vasName);
                            TextView monthPackageFreeValue = ButterKnife.findById(headerView, R.id.monthPackageFreeValue);
                            monthPackageFreeValue.setText(getString(R.string.free_data_title) + " " + dataDetailItem.getPackageFee());
                            TextView monthPackageExpried = ButterKnife.findById(headerView, R.id.monthPackageExpried);
                            monthPackageExpried.setText(getString(R.string.title_expired_user) + " " + ocsVasDto.getExpireDate());
                            break;
                        }
                    }
                }
            }
        }
        LinearLayout packageExpried = ButterKnife.findById(headerView, R.id.packageMonthExpied);
        LinearLayout contentDataMonth = ButterKnife.findById(headerView, R.id.contentDataMonth);

        TextView reNewMonthPackage = ButterKnife.findById(headerView, R.id.reNewMonthPackage);
        ImageView month_accessory_right = ButterKnife.findById(headerView, R.id.month_accessory_right);

        if (isExpired) {

            packageExpried.setVisibility(View.VISIBLE);
            contentDataMonth.setVisibility(View.INVISIBLE);
            reNewMonthPackage.setVisibility(View.INVISIBLE);
            month_accessory_right.setVisibility(View.INVISIBLE);
        } else {
            packageExpried.setVisibility(View.GONE);
            contentDataMonth.setVisibility(View.VISIBLE);
            reNewMonthPackage.setVisibility(View.VISIBLE);
            reNewMonthPackage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRenewWithPackage(vasMonthRegister);
                }
            });
            month_accessory_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the same matching as the month panel with the NIGHT_PACKAGE prefix and the night view
     * ids.
     */
    private void configNightDataWithBalace(BalanceDTO balance, List<VasDataDetailItem> vasDataDetailItems, List<VasDTO> ocsVas) {
        boolean isExpired = true;
        if (balance != null) {
            TextView balanceValue = ButterKnife.findById(headerView, R.id.nightPackageValue);
            balanceValue.setText(balance.getBalance() + " " + balance.getUnit());
            for (VasDTO ocsVasDto : ocsVas) {
                String vasName = ocsVasDto.getVasName();
                if (vasName.startsWith(GlobalDefine.NIGHT_PACKAGE)) {
                    for (VasDataDetailItem dataDetailItem : vasDataDetailItems) {
                        if (dataDetailItem.getPackageCode().equals(vasName)) {
                            isExpired = false;
                            vasNightRegister = dataDetailItem;

                            TextView monthPackageName = ButterKnife.findById(headerView, R.id.nightPackageName);
                            monthPackageName.setText(getString(R.string.title_package_user) + " " + vasName);
                            TextView monthPackageFreeValue = ButterKnife.findById(headerView, R.id.nightPackageFreeValue);
                            monthPackageFreeValue.setText(getString(R.string.free_data_title) + " " + dataDetailItem.getPackageFee());
                            TextView monthPackageExpried = ButterKnife.findById(headerView, R.id.nightPackageExpried);
                            monthPackageExpried.setText(getString(R.string.title_expired_user) + " " + ocsVasDto.getExpireDate());
                            break;
                        }
                    }
                }
            }
        }
        LinearLayout packageExpried = ButterKnife.findById(headerView, R.id.packageNightExpied);
        LinearLayout contentDataNight = ButterKnife.findById(headerView, R.id.contentDataNight);

        TextView reNewNightPackage = ButterKnife.findById(headerView, R.id.reNewNightPackage);
        ImageView night_accessory_right = ButterKnife.findById(headerView, R.id.night_accessory_right);

        if (isExpired) {

            packageExpried.setVisibility(View.VISIBLE);
            contentDataNight.setVisibility(View.INVISIBLE);
            reNewNightPackage.setVisibility(View.INVISIBLE);
            night_accessory_right.setVisibility(View.INVISIBLE);
        } else {
            packageExpried.setVisibility(View.GONE);
            contentDataNight.setVisibility(View.VISIBLE);
            reNewNightPackage.setVisibility(View.VISIBLE);
            reNewNightPackage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRenewWithPackage(vasNightRegister);
                }
            });
            night_accessory_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the same matching as the month panel with the WEEK_PACKAGE prefix and the week view
     * ids.
     */
    private void configWeekDataWithBalace(BalanceDTO balance, List<VasDataDetailItem> vasDataDetailItems, List<VasDTO> ocsVas) {
        boolean isExpired = true;
        if (balance != null) {
            TextView balanceValue = ButterKnife.findById(headerView, R.id.weekPackageValue);
            balanceValue.setText(balance.getBalance() + " " + balance.getUnit());
            for (VasDTO ocsVasDto : ocsVas) {
                String vasName = ocsVasDto.getVasName();
                if (vasName.startsWith(GlobalDefine.WEEK_PACKAGE)) {
                    for (VasDataDetailItem dataDetailItem : vasDataDetailItems) {
                        if (dataDetailItem.getPackageCode().equals(vasName)) {
                            isExpired = false;
                            vasWeekRegister = dataDetailItem;
                            TextView monthPackageName = ButterKnife.findById(headerView, R.id.weekPackageName);
                            monthPackageName.setText(getString(R.string.title_package_user) + " " + vasName);
                            TextView monthPackageFreeValue = ButterKnife.findById(headerView, R.id.weekPackageFreeValue);
                            monthPackageFreeValue.setText(getString(R.string.free_data_title) + " " + dataDetailItem.getPackageFee());
                            TextView monthPackageExpried = ButterKnife.findById(headerView, R.id.weekPackageExpried);
                            monthPackageExpried.setText(getString(R.string.title_expired_user) + " " + ocsVasDto.getExpireDate());
                            break;
                        }
                    }
                }
            }
        }
        LinearLayout packageExpried = ButterKnife.findById(headerView, R.id.packageWeekExpied);
        LinearLayout contentDataWeek = ButterKnife.findById(headerView, R.id.contentDataWeek);

        TextView reNewWeekPackage = ButterKnife.findById(headerView, R.id.reNewWeekPackage);
        ImageView week_accessory_right = ButterKnife.findById(headerView, R.id.week_accessory_right);

        if (isExpired) {

            packageExpried.setVisibility(View.VISIBLE);
            contentDataWeek.setVisibility(View.INVISIBLE);
            reNewWeekPackage.setVisibility(View.INVISIBLE);
            week_accessory_right.setVisibility(View.INVISIBLE);
        } else {
            packageExpried.setVisibility(View.GONE);
            contentDataWeek.setVisibility(View.VISIBLE);
            reNewWeekPackage.setVisibility(View.VISIBLE);
            reNewWeekPackage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRenewWithPackage(vasWeekRegister);
                }
            });
            week_accessory_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks each item whose id equals the id of a package found by the config methods, so it must
     * run after them within one rebuild. It only ever sets the flag to true, never clears it. It
     * changes the given list in place and returns that same list. For example, if vasMonthRegister
     * has id 7, every item with id 7 gets register set to true.
     */
    private List<VasDataDetailItem> doCheckDataPackageRegisterd(List<VasDataDetailItem> items) {
        List<VasDataDetailItem> itemRegisters = new ArrayList<>();
        if (vasMonthRegister != null)
            itemRegisters.add(vasMonthRegister);
        if (vasWeekRegister != null)
            itemRegisters.add(vasWeekRegister);
        if (vasDailyRegister != null)
            itemRegisters.add(vasDailyRegister);
        if (vasNightRegister != null)
            itemRegisters.add(vasNightRegister);

        for (int i = 0; i < items.size(); i++) {
            VasDataDetailItem item = items.get(i);
            for (VasDataDetailItem register : itemRegisters) {
                if (item.getId() == register.getId()) {
                    item.setRegister(true);
                    items.set(i, item);
                }
            }
        }
        return items;
    }

    /**
     * Reads the last VasDataDetailResponse saved by prepareDataWithSuccess. If one exists, it
     * rebuilds the whole view from it. If not, it only updates the empty and list visibility.
     */
    private void doLoadDataOffline() {

        VasDataDetailResponse data =
                UserDefaultData.getInstance(activity).getObject(
                        VasDataDetailResponse.class.getName(), VasDataDetailResponse.class);
        if (data != null && data.getDatas() != null) {
            onPrepareHeaderViewWithData(data.getDatas());
        } else {
            checkDataResult();
        }
    }

    /**
     * With register true (a renew), the type is always TYPE_REGISTER_DATA. Otherwise a registered
     * item gets TYPE_CANCEL_DATA and an unregistered one gets TYPE_REGISTER_DATA; for example,
     * register false on a held package sends a cancel. The command is the package code and the
     * number is the stored MSISDN. Without a network, only the list visibility is refreshed.
     */
    private void doRegisterOrCancelWithDataItem(VasDataDetailItem item, boolean register) {
        if (checkNetwork()) {
            showProgress(null);
            String token = getTokenOrLogout();
            RegisterVasRequest request = new RegisterVasRequest();
            request.setType(register ? GlobalDefine.TYPE_REGISTER_DATA :
                    item.isRegister() ? GlobalDefine.TYPE_CANCEL_DATA : GlobalDefine.TYPE_REGISTER_DATA);
            String msisdn = UserDefaultData.getInstance(activity).getString(
                    GlobalDefine.MSISDN);
            request.setIsdn(msisdn);
            request.setCommand(item.getPackageCode());
            mRespository.registerDataPackage(token, request, new DataCallBack<CommonResponse>() {
                @Override
                public void onFail(Call<CommonResponse> call, Throwable error) {
                    // A transport failure closes the progress dialog and leaves the local flags as
                    // they were.
                    showGenericError();
                    dismissProgress();
                }

                @Override
                public void onFailureWithErrorCode(int errorCode) {
                    // The progress dialog is not dismissed here; that is left to the error-code
                    // handler.
                    handleRequestFailWithErrorCode(errorCode);
                }

                @Override
                public void onSuccess(CommonResponse response) {
                    // The local state of the requested item is updated on every success, before
                    // the message is looked at.
                    prepareDataForRegisterSuccess(item, register);
                    // Only a non-empty message starts the reload chain: doReloadUserInfo first,
                    // then requestGetDetailData. The refetch rebuilds the panels from the stored
                    // LoginResponse and the list from the new package data.
                    if (response != null && response.getMessage() != null && !response.getMessage().isEmpty()) {
                        showSuccessToast(response.getMessage());
                        if (onDataMainRefreshListener != null) {
                            onDataMainRefreshListener.doReloadUserInfo(new CallBackBlock() {
                                @Override
                                public void onFinish(Object object) {
                                    // load data for list
                                    requestGetDetailData();
                                }
                            });
                        }
                    } else {
                        // With no message, only a default toast shows, and the list keeps the
                        // local flag change.
                        showSuccessToast(activity.getString(R.string.msg_register_data_package_successfull));
                    }
                    dismissProgress();
                }
            });
        } else {
            checkDataResult();
        }
    }

    /**
     * A renew always sends a register request, even though the package is already held.
     */
    private void doRenewWithPackage(VasDataDetailItem item) {
        doRegisterOrCancelWithDataItem(item, true);
    }

    public static DataFragment newInstance() {
        DataFragment fragment = new DataFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every load path rebuilds through here. Balances are sorted into the four panels by id. Each
     * panel is then filled, or hidden when it has no balance. The header is attached again, and
     * prepareListData runs last. That order matters, because the config methods set the
     * vas*Register fields that prepareListData reads when it marks held packages.
     */
    private void onPrepareHeaderViewWithData(List<VasDataDetailItem> items) {
        // A package no longer held must not stay marked registered from an earlier build.
        vasMonthRegister = vasWeekRegister = vasDailyRegister = vasNightRegister = null;

        // Reads the LoginResponse stored at login. With none stored, or no OCS data in it, there
        // are no balances and every panel is hidden; a balance list must be present otherwise.
        LoginResponse loginResponse = UserDefaultData.getInstance(activity).getObject(LoginResponse
                .class.getName(), LoginResponse.class);
        OCSDataObject ocsDataObject = loginResponse == null ? null : loginResponse.getOcsData();
        BalanceDTO balanceMonth = null;
        BalanceDTO balanceWeek = null;
        BalanceDTO balanceDaily = null;
        BalanceDTO balanceNight = null;
        for (BalanceDTO balance : ocsDataObject == null ? Collections.<BalanceDTO>emptyList() : ocsDataObject.getBalances()) {

            // The balance id is a string parsed as an integer, so a non-numeric id throws
            // NumberFormatException. Ids that match none of the four constants are ignored. If two
            // balances share an id, the later one wins.
            Integer balanceId = Integer.parseInt(balance.getBalanceId());
            if (GlobalDefine.BALACE_DATA_MI_MOTH_ID == balanceId) {
                // month
                balanceMonth = balance;
            } else if (GlobalDefine.BALACE_DATA_MI_WEEK_ID == balanceId) {
                // week package
                balanceWeek = balance;
            } else if (GlobalDefine.BALACE_DATA_MI_DAY_ID == balanceId) {
                // daily package
                balanceDaily = balance;
            } else if (GlobalDefine.BALACE_DATA_MI_NIGHT_ID == balanceId) {
                // night package
                balanceNight = balance;
            }
        }
        // When a balance was found, ocsDataObject cannot be null, because the balance came from
        // its list.
        if (balanceMonth != null) {
            configMonthDataWithBalace(balanceMonth, items, ocsDataObject.getOcsVas());
        } else {
            // A panel with no balance is set to GONE so it takes no space in the header.
            LinearLayout linearLayout = ButterKnife.findById(headerView, R.id.dataMonthPackage);
            linearLayout.setVisibility(View.GONE);
        }
        if (balanceWeek != null) {
            configWeekDataWithBalace(balanceWeek, items, ocsDataObject.getOcsVas());
        } else {
            LinearLayout dataWeeklyPackage = ButterKnife.findById(headerView, R.id.dataWeeklyPackage);
            dataWeeklyPackage.setVisibility(View.GONE);
        }

        if (balanceDaily != null) {
            configDailyDataWithBalace(balanceDaily, items, ocsDataObject.getOcsVas());
        } else {
            LinearLayout dataDaylyPackage = ButterKnife.findById(headerView, R.id.dataDaylyPackage);
            dataDaylyPackage.setVisibility(View.GONE);
        }
        if (balanceNight != null) {
            configNightDataWithBalace(balanceNight, items, ocsDataObject.getOcsVas());
        } else {
            LinearLayout dataNightPackage = ButterKnife.findById(headerView, R.id.dataNightPackage);
            dataNightPackage.setVisibility(View.GONE);
        }


        // Removing the header first keeps exactly one header across repeated rebuilds. It is added
        // as not selectable, so tapping it does nothing.
        if (expListView.getHeaderViewsCount() > 0) {
            expListView.removeHeaderView(headerView);
        }
        expListView.addHeaderView(headerView, null, false);

        prepareListData(items);
    }
    /**
     * Sets the flag on the first entry in vasDataDetailItems with the same id, then refreshes the
     * adapter. A null itemSelect skips the search but still refreshes. It needs an earlier
     * prepareListData so that the list and the adapter exist.
     */
    private void prepareDataForRegisterSuccess(VasDataDetailItem itemSelect, boolean register) {
        if (itemSelect != null) {
            boolean boolRegister;
            for (int i = 0; i < vasDataDetailItems.size(); i++) {
                VasDataDetailItem item = vasDataDetailItems.get(i);
                if (item.getId() == itemSelect.getId()) {
                    // itemSelect is the item the request was for, the tapped row or the renewed
                    // package; both come from lists holding the same instances as
                    // vasDataDetailItems, so the state is read here before the write and the change
                    // shows through both collections. A renew keeps it registered; otherwise the
                    // state flips.
                    boolRegister = register || itemSelect.isRegister() == false;
                    item.setRegister(boolRegister);
                    vasDataDetailItems.set(i, item);
                    break;
                }
            }
        }
        dataExpandAdapter.notifyDataSetChanged();

    }

    /**
     * The activity gets the list even when it is null or empty. Only a non-empty response is saved
     * for offline use and shown. In the empty case, checkDataResult judges the list field left by
     * the previous build, which is not changed here.
     */
    private void prepareDataWithSuccess(VasDataDetailResponse response) {
        activity.setVasDataDetailItems(response.getDatas());
        if (response.getDatas() == null || response.getDatas().size() == 0) {
            checkDataResult();
        } else {
            UserDefaultData.getInstance(activity).setObject(VasDataDetailResponse.class.getName(), response);
            onPrepareHeaderViewWithData(response.getDatas());
        }
    }

    /**
     * Groups items by group name and sorts each group by package name, then by fee value. A
     * synthetic header row goes in before each new package name. It then installs a new adapter,
     * resets the scroll and sets the listeners. For example, a group holding (B,5), (A,10), (A,2)
     * becomes [header A, A 2, A 10, header B, B 5].
     */
    private void prepareListData(List<VasDataDetailItem> vasDataDetailItems) {
        // The given list is kept as the field, and the next call marks held packages on those same
        // objects.
        this.vasDataDetailItems = vasDataDetailItems;
        doCheckDataPackageRegisterd(vasDataDetailItems);

        groupNames = new ArrayList<>();
        itemsByGroup = new HashMap<>();
        // groupRes holds the per-group lists before headers are added. The sort below reorders
        // these lists, not the list passed in.
        HashMap<String, List<VasDataDetailItem>> groupRes = new HashMap<>();
        for (VasDataDetailItem item : vasDataDetailItems) {
            if (groupRes.containsKey(item.getGroupName())) {
                List<VasDataDetailItem> subItems = groupRes.get(item.getGroupName());
                subItems.add(item);
            } else {
                List<VasDataDetailItem> subItems = new ArrayList<>();
                subItems.add(item);
                groupRes.put(item.getGroupName(), subItems);
            }
        }
        // build list group
        groupNames.addAll(groupRes.keySet());
        String preString = "";
        for (int i = 0; i < groupNames.size(); i++) {
            // Each group opens with its own header row.
            preString = "";
            List<VasDataDetailItem> items1 = new ArrayList<>();
            List<VasDataDetailItem> itemsTemp = groupRes.get(groupNames.get(i));
            // sort
            Collections.sort(itemsTemp, new Comparator<VasDataDetailItem>() {
                @Override
                public int compare(VasDataDetailItem o1, VasDataDetailItem o2) {
                    return ComparisonChain.start()
                            .compare(o1.getPackageName(), o2.getPackageName())
                            .compare(o1.getFeeValue(), o2.getFeeValue())
                            .result();
                }
            });
            for (VasDataDetailItem item : itemsTemp) {
                // insert a header row whenever the package name changes
                if (!preString.equals(item.getPackageName())) {
                    preString = item.getPackageName();
                    // The three-argument constructor with true makes a header row. Click handling
                    // skips these rows.
                    VasDataDetailItem header = new VasDataDetailItem(item.getGroupName(),
                            item.getPackageName(), true);

                    items1.add(header);
                }
                items1.add(item);

            }

            itemsByGroup.put(groupNames.get(i), items1);
        }

        dataExpandAdapter =
                new DataExpandAdapter(activity, groupNames, itemsByGroup);
        // The listener is set on each new adapter so that row buttons keep reaching this fragment.
        dataExpandAdapter.setListener(this);
        expListView.setAdapter(dataExpandAdapter);
        // These calls move the list back to the top after the data is replaced.
        expListView.setSelectionAfterHeaderView();
        expListView.setSelection(0);
        expListView.scrollTo(0, 0);
        expListView.smoothScrollToPosition(0);


        LinearLayout dataPackageContent = ButterKnife.findById(headerView, R.id.dataPackageContent);
        // Asks the header's parent to give focus to the package content block.
        dataPackageContent.getParent().requestChildFocus(dataPackageContent, dataPackageContent);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                // The adapter was built from this same itemsByGroup, so groupPosition and
                // childPosition index it directly, header rows included.
                itemSelect =
                        itemsByGroup.get(groupNames.get(groupPosition)).get(childPosition);
                if (itemSelect.isHeader()) {
                    // Returning false leaves a header tap unhandled, and no dialog opens.
                    return false;
                }
                // check register to cancel or register

                if (itemSelect.isRegister()) {
                    showAlertDialog(activity.getString(R.string.confirm_cancel_package),
                            TAG_CONFIRM_REGISTER_DATA);
                } else {
                    showAlertDialog(activity.getString(R.string.confirm_register_package),
                            TAG_CONFIRM_REGISTER_DATA);
                }
                return true;
            }
        });

        // Expanding a group collapses every other one, so at most one group is open at a time.
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // close all
                for (int i = 0; i < dataExpandAdapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        expListView.collapseGroup(i);
                    }
                }
            }
        });
        // Runs last, so the visibility matches the list just installed.
        checkDataResult();

    }

    /**
     * With a network, it shows the progress view and fetches the list. A failure shows an error
     * and falls back to the saved response. An expired token logs out with no fallback. Without a
     * network, only the visibility is refreshed; there is no offline fallback on this path.
     */
    private void requestGetDetailData() {
        if (checkNetwork()) {
            typeNewProgress.setVisibility(View.VISIBLE);
            String token = getTokenOrLogout();
            mRespository.getVasDataDetails(token, new DataCallBack<VasDataDetailResponse>() {
                @Override
                public void onFail(Call<VasDataDetailResponse> call, Throwable error) {
                    showGenericError();
                    doLoadDataOffline();
                    typeNewProgress.setVisibility(View.GONE);
                }

                @Override
                public void onFailureWithErrorCode(int errorCode) {
                    if (GlobalDefine.TOKEN_EXPIRED == errorCode) {
                        logout();
                    } else {
                        showGenericError();
                        doLoadDataOffline();
                    }
                    typeNewProgress.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(VasDataDetailResponse response) {
                    prepareDataWithSuccess(response);

                    typeNewProgress.setVisibility(View.GONE);
                }
            });
        } else {
            checkDataResult();
        }
    }

    /**
     * The confirm dialog's callback. register is false, so the action follows itemSelect's state:
     * a held package is cancelled, any other is registered.
     */
    @Override
    protected void onSuccessCode(int code) {
        switch (code) {
            case TAG_CONFIRM_REGISTER_DATA:
                doRegisterOrCancelWithDataItem(itemSelect, false);
                break;
        }
    }

    public OnDataMainRefreshListener getOnDataMainRefreshListener() {
        return onDataMainRefreshListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The header is inflated with no parent so it can later be added to the list as a header view.
     * mRespository is set only here, so requests need onCreateView to have run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.your_data_fragment, container, false);
        ButterKnife.bind(this, rootView);

        headerView = inflater.inflate(R.layout.data_content_item, null);
        mRespository = ServicesRepository.getInstance(activity);
        return rootView;
    }

    /**
     * Follows the same path as a child click but skips the header-row check, so it relies on the
     * adapter calling it only for package rows.
     */
    @Override
    public void onRegisterDataPackageWithGroupAndPosition(int groupPosition, int childPosition) {

        itemSelect =
                itemsByGroup.get(groupNames.get(groupPosition)).get(childPosition);
        // check register to cancel or register

        if (itemSelect.isRegister()) {
            showAlertDialog(activity.getString(R.string.confirm_cancel_package),
                    TAG_CONFIRM_REGISTER_DATA);
        } else {
            showAlertDialog(activity.getString(R.string.confirm_register_package),
                    TAG_CONFIRM_REGISTER_DATA);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setOnDataMainRefreshListener(OnDataMainRefreshListener onDataMainRefreshListener) {
        this.onDataMainRefreshListener = onDataMainRefreshListener;
    }

    /**
     * Loads once, the first time the fragment is both shown and visible to the user. It prefers
     * the activity's cached list, then the network, then the saved response. If isVisible is still
     * false when the hint arrives, loading waits for a later call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible() && isVisibleToUser && !_hasLoadedOnce) {

            _hasLoadedOnce = true;
            if (activity.getVasDataDetailItems() != null &&
                    activity.getVasDataDetailItems().size() > 0) {
                onPrepareHeaderViewWithData(activity.getVasDataDetailItems());
            } else {
                if (checkNetwork()) {
                    requestGetDetailData();
                } else {
                    typeNewProgress.setVisibility(View.GONE);
                    // The list is shown before the offline load. doLoadDataOffline then sets the
                    // final visibility through checkDataResult on both of its branches.
                    expListView.setVisibility(View.VISIBLE);
                    doLoadDataOffline();
                }
            }
        }
    }

    /**
     * The host supplies a reload of user info. The fragment passes a block whose onFinish fetches
     * the package list again.
     */
    public interface OnDataMainRefreshListener {
        void doReloadUserInfo(CallBackBlock block);
    }

}
