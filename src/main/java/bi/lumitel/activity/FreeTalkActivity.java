/*
 * Lists purchasable packages in an expandable list, one group per group name, under a header
 * showing the package the user holds and four balances, and sends register, cancel or renew
 * requests. onResume loads the list from the network and caches the response, or reads that cache
 * when offline. Both paths run prepareDataForHeaderView, which sets itemRegistered, before
 * configDataForView, which regroups the items and marks that held package registered. A row tap or
 * row button stores the item in selectedItem and opens a confirmation dialog whose positive answer
 * sends the request, while renewal sends itemRegistered with selectedItem cleared. On success the
 * chosen item's flag flips in place and the adapter is told to redraw.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.adapter.FreeTalkExpandAdapter;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.dto.BalanceDTO;
import bi.lumitel.data.net.dto.VasDTO;
import bi.lumitel.data.net.item.VasFreetalkDetailItem;
import bi.lumitel.data.net.request.RegisterVasRequest;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.net.response.VasFreetailkDetailResponse;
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

public class FreeTalkActivity extends BaseActivity implements FreeTalkExpandAdapter.VasFreeTalkListener {
  private Context context;
  @BindView(R.id.freeTalklistView) ExpandableListView expListView;
  @BindView(R.id.freetalkProgress) View progressView;
  /**
   * Group keys come from a HashMap key set, so their order follows that map's iteration rather
   * than any sort; index i is the group position the adapter and click listeners use.
   */
  List<String> groupNames;
  /**
   * Rows for each group: section rows plus the sorted package items, rebuilt from scratch by
   * prepareListData on every reload.
   */
  HashMap<String, List<VasFreetalkDetailItem>> childItemsByGroup;
  FreeTalkExpandAdapter freeTalkAdapter;
  private View headerView;
  /**
   * Flat package list from the latest response or cache; its items are the same objects placed
   * into the group row lists, so flag changes here show in those rows.
   */
  private List<VasFreetalkDetailItem> vasFreetalkDetailItems;
  private ServicesRepository mRespository;
  /**
   * One tag serves both the register and cancel prompts; the request type is decided later from
   * selectedItem's flag.
   */
  private static final int TAG_CONFIRM_REGISTER_FREE_TALK = 220;
  /**
   * Item waiting for the user's confirmation; set to null during a renewal.
   */
  VasFreetalkDetailItem selectedItem;
  /**
   * Package that the login data lists as held; set by getFeetalkMap and kept as it was when a
   * reload finds no match.
   */
  private VasFreetalkDetailItem itemRegistered;
  private LoginResponse loginResponse;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    setContentView(R.layout.freetal_fragment);
    bindViews();
    setupToolbarTitle(context.getString(R.string.freetalk_service));
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      // Inflated once without a parent and reused; prepareDataForHeaderView refills it and re-adds
      // it to the list.
      headerView = LayoutInflater.from(context).inflate(R.layout.freetalk_content_item, null);
      mRespository = ServicesRepository.getInstance(context);
      // Header and balance lookups read the OCS data of this stored login response.
      loginResponse =
          UserDefaultData.getInstance(context).getObject(LoginResponse.class.getName(), LoginResponse.class);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (checkNetworkAvailable(context)) {
      requestGetFreetalkDetail();
    } else {
      progressView.setVisibility(View.VISIBLE);
      expListView.setVisibility(View.GONE);
      // Offline fallback to the response cached by prepareDataWithRequestSuccess; with nothing
      // cached an empty list is used, and the header still shows balances from the login data.
      VasFreetailkDetailResponse response = UserDefaultData.getInstance(context).getObject(
          VasFreetailkDetailResponse.class.getName(), VasFreetailkDetailResponse.class);
      if (response != null) {
        this.vasFreetalkDetailItems = response.getFreetalks();
      } else {
        this.vasFreetalkDetailItems = new ArrayList<>();
      }
      // Header first, because it sets itemRegistered, which prepareListData needs to mark the held
      // row.
      prepareDataForHeaderView();
      configDataForView(vasFreetalkDetailItems);
    }
  }

  /**
   * Rebuilds the groups, installs a fresh adapter and listeners, returns to the top and ends by
   * hiding the progress view, which is why both load paths end here.
   */
  private void configDataForView(List<VasFreetalkDetailItem> freetalkItems) {
    prepareListData();
    freeTalkAdapter = new FreeTalkExpandAdapter(context, groupNames, childItemsByGroup);
    freeTalkAdapter.setListener(this);
    expListView.setAdapter(freeTalkAdapter);
    expListView.setSelectionAfterHeaderView();
    expListView.setSelection(0);
    expListView.scrollTo(0, 0);
    expListView.smoothScrollToPosition(0);
    expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The lookup goes through groupNames and then childItemsByGroup, the same structures the
        // adapter was built from.
        selectedItem = childItemsByGroup.get(groupNames.get(groupPosition)).get(childPosition);
        // Section rows only label a run of packages; returning false leaves the click unconsumed
        // and opens no dialog.
        if (selectedItem.isSection()) {
          return false;
        }
        if (selectedItem.isRegistered()) {
          showAlertDialog(context, getString(R.string.confirm_cancel_package), TAG_CONFIRM_REGISTER_FREE_TALK);
        } else {
          showAlertDialog(context, getString(R.string.confirm_register_package), TAG_CONFIRM_REGISTER_FREE_TALK);
        }
        return true;
      }
    });
    expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
      @Override
      public void onGroupExpand(int groupPosition) {
        // Collapsing every other group keeps at most one group expanded.
        for (int i = 0; i < freeTalkAdapter.getGroupCount(); i++) {
          if (i != groupPosition)
            expListView.collapseGroup(i);
        }
      }
    });
    finishLoadView();
  }

  @Override
  public void onClickRegister(int groupPosition, int childPosition) {
    selectedItem = childItemsByGroup.get(groupNames.get(groupPosition)).get(childPosition);
    if (selectedItem.isRegistered()) {
      showAlertDialog(context, context.getString(R.string.confirm_cancel_package), TAG_CONFIRM_REGISTER_FREE_TALK);
    } else {
      showAlertDialog(context, context.getString(R.string.confirm_register_package), TAG_CONFIRM_REGISTER_FREE_TALK);
    }
  }

  @Override
  protected void onDialogPositive(int tag) {
    switch (tag) {
    case TAG_CONFIRM_REGISTER_FREE_TALK:
      // Passing false lets the request type follow selectedItem's current flag.
      doRegisterFreetalkPackage(selectedItem, false);
      break;
    }
  }

  /**
   * Does nothing when offline. Otherwise it sends the package code as the command and the stored
   * MSISDN as the ISDN.
   */
  private void doRegisterFreetalkPackage(VasFreetalkDetailItem vasFreetalkDetailItem, final boolean isRegisterNew){
    if (checkNetworkAvailable(context)) {
      showProgressDialog(context);
      String token = getStoredToken(context);
      String msisdn = UserDefaultData.getInstance(context).getString(GlobalDefine.MSISDN);
      RegisterVasRequest registerVasRequest = new RegisterVasRequest();
      registerVasRequest.setCommand(vasFreetalkDetailItem.getPackageCode());
      // isRegisterNew is tested first, so a renewal always sends the register type and never reads
      // selectedItem, which is null then; otherwise a registered item is sent as a cancel and an
      // unregistered one as a register.
      registerVasRequest.setType(isRegisterNew ? GlobalDefine.TYPE_REGISTER_DATA : selectedItem.isRegistered()
          ? GlobalDefine.TYPE_CANCEL_DATA : GlobalDefine.TYPE_REGISTER_DATA);
      registerVasRequest.setIsdn(msisdn);
      mRespository.registerFreetalkPackage(token, registerVasRequest, new DataCallBack<CommonResponse>() {
        @Override
        public void onSuccess(CommonResponse commonResponse) {
          // Flips the chosen row's flag (a renewal has none) before the toast, so the list reflects
          // the new state at once.
          prepareWithRegisterSuccess();
          // A non-empty server message is shown in place of the local success text.
          if (commonResponse != null && commonResponse.getMessage() != null && !commonResponse.getMessage().isEmpty()) {
            showSuccessToast(context, commonResponse.getMessage());
          } else {
            showSuccessToast(context, context.getString(R.string.msg_register_data_package_successfull));
          }
          dismissProgressDialog();
        }

        @Override
        public void onFail(Call<CommonResponse> call, Throwable throwable) {
          // Failures leave every flag unchanged; only the progress dialog is closed.
          showGenericError(context);
          dismissProgressDialog();
        }

        @Override
        public void onFailureWithErrorCode(int errorCode) {
          handleErrorCode(errorCode, context);
          dismissProgressDialog();
        }
      });
    }
  }

  private void doRenewFreeTalkPackage() {
    // A renewal keeps the held package registered, so no row's flag is flipped on success.
    selectedItem = null;
    doRegisterFreetalkPackage(itemRegistered, true);
  }

  /**
   * Sets each item whose id equals selectedItem's to the opposite of selectedItem's flag;
   * selectedItem is normally that same object, so a registered package reads false after a cancel.
   * With selectedItem null only the redraw runs.
   */
  private void prepareWithRegisterSuccess() {
    if (selectedItem != null) {
      for (int i = 0; i < vasFreetalkDetailItems.size(); i++) {
        VasFreetalkDetailItem item = vasFreetalkDetailItems.get(i);
        if (item.getId() == selectedItem.getId()) {
          item.setRegistered(!selectedItem.isRegistered());
          vasFreetalkDetailItems.set(i, item);
        }
      }
    }
    freeTalkAdapter.notifyDataSetChanged();
  }

  /**
   * Marks the held package, buckets items by group name, then sorts each group by fee and package
   * name and inserts a section row wherever the name changes. Example: fee 1000 'A', 2000 'B',
   * 3000 'A' gives section A, A, section B, B, section A, A.
   */
  private void prepareListData() {
    groupNames = new ArrayList<String>();
    childItemsByGroup = new HashMap<String, List<VasFreetalkDetailItem>>();
    // Done before grouping, so the held package shows as registered even in a freshly fetched
    // list.
    vasFreetalkDetailItems = doReplaceWithRegisterdPackage(vasFreetalkDetailItems);
    HashMap<String, List<VasFreetalkDetailItem>> packagesByGroup = new HashMap<>();
    for (VasFreetalkDetailItem item : vasFreetalkDetailItems) {
      if (packagesByGroup.containsKey(item.getGroupName())) {
        packagesByGroup.get(item.getGroupName()).add(item);
      } else {
        List<VasFreetalkDetailItem> child = new ArrayList<>();
        child.add(item);
        packagesByGroup.put(item.getGroupName(), child);
      }
    }
    groupNames.addAll(packagesByGroup.keySet());
    String firstPackageName = "";
    for (int i = 0; i < groupNames.size(); i++) {
      // Each group starts with a section row.
      firstPackageName = "";
      List<VasFreetalkDetailItem> listItem = new ArrayList<>();
      List<VasFreetalkDetailItem> listChild = packagesByGroup.get(groupNames.get(i));
      // ComparisonChain compares fee first and only falls back to package name on equal fees.
      Collections.sort(listChild, new Comparator<VasFreetalkDetailItem>() {
        @Override
        public int compare(VasFreetalkDetailItem lhs, VasFreetalkDetailItem rhs) {
          return ComparisonChain.start()
              .compare(lhs.getFeeValue(), rhs.getFeeValue())
              .compare(lhs.getPackageName(), rhs.getPackageName())
              .result();
        }
      });
      for (VasFreetalkDetailItem item : listChild) {
        if (!firstPackageName.equals(item.getPackageName())) {
          firstPackageName = item.getPackageName();
          // add section item.
          listItem.add(new VasFreetalkDetailItem(item.getGroupName(), item.getPackageName(), true));
        }
        listItem.add(item);
      }
      childItemsByGroup.put(groupNames.get(i), listItem);
    }
  }

  /**
   * Only ever sets flags to true; items are changed in place and the same list is returned, and it
   * is left untouched when itemRegistered is null.
   */
  private List<VasFreetalkDetailItem> doReplaceWithRegisterdPackage(List<VasFreetalkDetailItem> listPackages) {
    if (itemRegistered != null) {
      for (int i = 0; i < listPackages.size(); i++) {
        VasFreetalkDetailItem item = listPackages.get(i);
        if (item.getId() == itemRegistered.getId()) {
          item.setRegistered(true);
          listPackages.set(i, item);
        }
      }
    }
    return listPackages;
  }

  /**
   * Shows the spinner while loading, and every callback ends in finishLoadView, so it is hidden on
   * success and failure alike; on failure any list already shown stays as it was.
   */
  private void requestGetFreetalkDetail() {
    if (checkNetworkAvailable(context)) {
      progressView.setVisibility(View.VISIBLE);
      expListView.setVisibility(View.GONE);
      String token = getStoredToken(context);
      mRespository.getVasFreeTailkDetails(token, new DataCallBack<VasFreetailkDetailResponse>() {
        @Override
        public void onSuccess(VasFreetailkDetailResponse vasFreetailkDetailResponse) {
          prepareDataWithRequestSuccess(vasFreetailkDetailResponse);
          finishLoadView();
        }

        @Override
        public void onFail(Call<VasFreetailkDetailResponse> call, Throwable throwable) {
          showGenericError(context);
          finishLoadView();
        }

        @Override
        public void onFailureWithErrorCode(int errorCode) {
          handleErrorCode(errorCode, context);
          finishLoadView();
        }
      });
    }
  }

  private void finishLoadView() {
    progressView.setVisibility(View.GONE);
    expListView.setVisibility(View.VISIBLE);
  }

  private void prepareDataWithRequestSuccess(VasFreetailkDetailResponse vasFreetailkDetailResponse) {
    // Caches the response under the class name; onResume reads it back when offline.
    UserDefaultData.getInstance(context).setObject(VasFreetailkDetailResponse.class.getName(), vasFreetailkDetailResponse);
    this.vasFreetalkDetailItems = vasFreetailkDetailResponse.getFreetalks();
    prepareDataForHeaderView();
    configDataForView(vasFreetalkDetailItems);
  }

  /**
   * Matches each VAS in the login data against the package codes, taking the first matching item
   * for each VAS, so when several VAS entries match, the last one wins. The match gets the VAS
   * expiry date as its duration and becomes itemRegistered. It returns null when nothing matches.
   */
  private VasFreetalkDetailItem getFeetalkMap() {
    VasFreetalkDetailItem item = null;
    for (VasDTO vasDto : loginResponse.getOcsData().getOcsVas()) {
      for (VasFreetalkDetailItem vasFreetalkDetailItem : vasFreetalkDetailItems) {
        if (vasFreetalkDetailItem.getPackageCode().equals(vasDto.getVasName())) {
          item = vasFreetalkDetailItem;
          vasFreetalkDetailItem.setPackageDuration(vasDto.getExpireDate());
          itemRegistered = item;
          break;
        }
      }
    }
    return item;
  }

  private void prepareDataForHeaderView() {
    VasFreetalkDetailItem item = getFeetalkMap();
    TextView tvFreetalkPackageName = ButterKnife.findById(headerView, R.id.freeTalkPackageName);
    TextView tvFreetalkExpried = ButterKnife.findById(headerView, R.id.tvFreetalkExpried);
    TextView tvFreetalkVoiceOnnet = ButterKnife.findById(headerView, R.id.tvFreetalkVoiceOnnet);
    TextView tvFreetalkVoiceOffnet = ButterKnife.findById(headerView, R.id.tvFreetalkVoiceOffnet);
    TextView tvFreetalkSMSOnnet = ButterKnife.findById(headerView, R.id.tvFreetalkSMSOnnet);
    TextView tvFreetalkSMSOffnet = ButterKnife.findById(headerView, R.id.tvFreetalkSMSOffnet);
    TextView tvFreetalkRenewPackage = ButterKnife.findById(headerView, R.id.freetalkRenewPackage);
    ImageView ivFtRenew = ButterKnife.findById(headerView, R.id.ivFtRenew);
    // With a held package the header shows its name, its expiry and a renew link; otherwise it
    // shows dashes, and the renew controls turn invisible but keep their space.
    if (item != null) {
      tvFreetalkPackageName.setText(item.getPackageName());
      tvFreetalkExpried.setText(item.getPackageDuration());
      ivFtRenew.setVisibility(View.VISIBLE);
      tvFreetalkRenewPackage.setVisibility(View.VISIBLE);
      tvFreetalkRenewPackage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          doRenewFreeTalkPackage();
        }
      });
    } else {
      tvFreetalkPackageName.setText("--");
      tvFreetalkExpried.setText("--");
      ivFtRenew.setVisibility(View.INVISIBLE);
      tvFreetalkRenewPackage.setVisibility(View.INVISIBLE);
    }
    // Balances come from the login data, not from the package list, so they show even when the
    // list is empty.
    tvFreetalkVoiceOnnet.setText(getDetailFreetalkPackage(GlobalDefine.VOICE_ON_NET_ID));
    tvFreetalkVoiceOffnet.setText(getDetailFreetalkPackage(GlobalDefine.VOICE_OFF_NET_ID));
    tvFreetalkSMSOnnet.setText(getDetailFreetalkPackage(GlobalDefine.SMS_ON_NET_ID));
    tvFreetalkSMSOffnet.setText(getDetailFreetalkPackage(GlobalDefine.SMS_OFF_NET_ID));
    // Added as a non-selectable header, so clicks on it never reach the child listener.
    // Each onResume comes here: the header goes once, so the rows stay under the user's taps.
    expListView.removeHeaderView(headerView);
    expListView.addHeaderView(headerView, null, false);
  }

  /**
   * Scans every balance, and each one whose numeric id equals typeFreetalk overwrites the text, so
   * the last match wins and '--' is returned when none match. A non-numeric balance id makes
   * parseInt throw NumberFormatException.
   */
  private String getDetailFreetalkPackage(int typeFreetalk) {
    String textFreetalk = "--";
    for (BalanceDTO balanceDto : loginResponse.getOcsData().getBalances()) {
      textFreetalk = typeFreetalk == Integer.valueOf(Integer.parseInt(balanceDto.getBalanceId())) ? balanceDto.getBalance()
          : textFreetalk;
    }
    return textFreetalk;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Finishes after super, then plays the slide-right exit animation.
    finish();
    startSlideRightTransition();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    // The toolbar up arrow behaves like back: finish and slide right.
    case android.R.id.home:
      finish();
      startSlideRightTransition();
      return true;
    default:
      return super.onOptionsItemSelected(item);
    }
  }
}
