/*
 * Loads the user's charge history from ServicesRepository, filters it by the selected segment,
 * groups it under date headers and shows it in a list. On create, the activity binds views, gives
 * the adapter a list it keeps for its lifetime, and records whether contacts may be read. After
 * 400 ms it requests the last seven days. Each load (first load, a picker range, or a segment
 * switch) builds a fresh lstItem and hands it to ChargeHistoryAsynTask, which fills in titles and
 * fees off the main thread. onPostExecute copies the result into the adapter's list only if that
 * list is still the current lstItem. A segment switch refilters the cached items without a network
 * call.
 */
package bi.lumitel.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import bi.lumitel.R;
import bi.lumitel.adapter.ChargeHistoryAdapter;
import bi.lumitel.adapter.ChargeHistoryCell;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.item.ChargeHistoriesItem;
import bi.lumitel.data.net.response.ChargeHistoryResponse;
import bi.lumitel.data.repository.ServicesRepository;
import bi.lumitel.global.GlobalDefine;
import bi.lumitel.permision.PermissionsChecker;

import butterknife.BindView;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.jalrolix.mobile.android.dateutils.DateUtils;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * Display charge history for user
 */
public class ChargeHistoryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {

    private static final int REQUEST_CODE_READ_CONTACT = 100;
    @BindView(R.id.segmented2)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.lv_charge)
    ListView _lvCharge;
    @BindView(R.id.charge_history_nodata)
    View tvNoData;
    @BindView(R.id.viewProgress)
    View viewProgress;
    private ServicesRepository mServices;
    /**
     * List currently on its way to the screen, section headers included. Each load assigns a new
     * object rather than clearing it, so a finishing task can tell by identity whether a newer
     * load has superseded it.
     */
    private ArrayList<ChargeHistoryCell> lstItem;
    /**
     * Every item from the latest response, unfiltered, so a segment switch can refilter locally.
     * It starts empty, so a switch before the first response shows the no-data view.
     */
    private List<ChargeHistoriesItem> items;
    private ChargeHistoryAdapter adapter;
    private Context context;
    /**
     * Snapshot of the READ_CONTACTS grant taken once at start. Every later task receives this
     * value to choose between contact-name lookup and raw numbers.
     */
    private boolean isPermissionGrandted;
    PermissionsChecker permissionsChecker;
    /**
     * The adapter's backing list. Updates clear and refill this same object because the adapter
     * holds this reference.
     */
    private ArrayList<ChargeHistoryCell> chargeHistoryCellArrayList;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called explicitly so the slide-right transition is applied to this exit.
        finish();
        startSlideRightTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_history);
        bindViews();
        context = this;
        setupToolbarTitle(context.getString(R.string.charge_history));
        final ActionBar actionBar = getSupportActionBar();
        // All setup, including the first data load, happens only when an action bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            items = new ArrayList<>();
            segmentedGroup.setOnCheckedChangeListener(this);
            //request permission before Load Data
            permissionsChecker = new PermissionsChecker(context);
            chargeHistoryCellArrayList = new ArrayList<>();
            adapter = new ChargeHistoryAdapter(context, chargeHistoryCellArrayList);
            _lvCharge.setAdapter(adapter);
            // Starts the delayed first load; adapter and listeners must already be in place before
            // results can arrive.
            requestPermisionReadContact();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //<editor-fold desc="Change History Toolbar menu">
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.change_history_tool_bar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                startSlideRightTransition();
                return true;
            // The settings item opens the date-range picker; a chosen range reaches onDateSet and
            // triggers a new request.
            case R.id.action_settings:
                doShowDatePicker();
                return true;
            default:

                break;
        }

        return super.onOptionsItemSelected(item);
    }
    //</editor-fold>

    /**
     * Make radio button when changer type charge history
     *
     * @param radioGroup
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Refilters the cached items. Position 0 keeps only CALL and SMS entries, compared
        // case-insensitively; position 1 keeps all; any other position yields an empty list.
        beforeRequest();
        View radioButton = segmentedGroup.findViewById(checkedId);
        // A new list, not a cleared one: a task still working on the previous list keeps it.
        lstItem = new ArrayList<>();
        ArrayList<ChargeHistoryCell> items = new ArrayList<>();
        // Uses the button's index among the group's children, not its view id, to pick the filter.
        int radioId = segmentedGroup.indexOfChild(radioButton);
        for (ChargeHistoriesItem historiesItem : this.items) {
            ChargeHistoryCell chargeHistoryCell;
            if ((historiesItem.getType_name().toLowerCase().equals("CALL".toLowerCase()) || historiesItem.getType_name().toLowerCase().equals("SMS".toLowerCase())) && radioId == 0) {
                chargeHistoryCell = new ChargeHistoryCell(historiesItem.getCalledNumber(), historiesItem.getTime(), historiesItem.getDate(), historiesItem.getType_name(), historiesItem);
                items.add(chargeHistoryCell);
            } else {
                if (radioId == 1) {

                    chargeHistoryCell = new ChargeHistoryCell(historiesItem.getCalledNumber(), historiesItem.getTime(), historiesItem.getDate(), historiesItem.getType_name(), historiesItem);
                    items.add(chargeHistoryCell);
                }
            }

        }
        lstItem.addAll(sortAndAddSections(items));
        // The task receives the new lstItem, so any task still running on an older list is ignored
        // when it finishes.
        new ChargeHistoryAsynTask(lstItem, context, isPermissionGrandted).execute();

    }

    /**
     * Check Data to show result
     */
    private void checkDataResult() {
        // A null list (no load finished yet) and an empty list both show the no-data view; the
        // progress view is hidden in every case.
        if (lstItem != null && lstItem.size() != 0) {
            _lvCharge.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            _lvCharge.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
        viewProgress.setVisibility(View.GONE);
    }

    /**
     * Before request -> show progress bar and hide result view
     */
    private void beforeRequest() {
        tvNoData.setVisibility(View.GONE);
        _lvCharge.setVisibility(View.GONE);
        viewProgress.setVisibility(View.VISIBLE);
    }

    // how to display section and header
    private ArrayList<ChargeHistoryCell> sortAndAddSections(ArrayList<ChargeHistoryCell> itemList) {
        // Sorts the input in place by ChargeHistoryCell's natural order, then inserts a header
        // wherever a cell's date differs from the previous cell's. Example: sorted dates A, A, B
        // become [header A, A, A, header B, B]. Grouping therefore depends on the sort keeping
        // equal dates adjacent.
        ArrayList<ChargeHistoryCell> tmpList = new ArrayList<ChargeHistoryCell>();
        String previousDate = "";
        //first sort the array
        Collections.sort(itemList);
        //loop add headerView
        for (int i = 0; i < itemList.size(); i++) {
            if (!previousDate.equals(itemList.get(i).getDate())) {
                // The header has no number or time, and reuses the type and item object of the
                // first cell in its group.
                ChargeHistoryCell dateItem = new ChargeHistoryCell(null, null, itemList.get(i).getDate(), itemList.get(i).getTypeCharge(), itemList.get(i).getHistoriesItem());
                dateItem.setToSectionHeader();
                tmpList.add(dateItem);
                previousDate = itemList.get(i).getDate();
            }
            tmpList.add(itemList.get(i));
        }
        return tmpList;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int yearStart, int monthOfYearStart, int dayOfMonthStart, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        // The picker reports zero-based months, Calendar style, so month index 2 becomes 3 in the
        // d/M/yyyy-style string.
        monthOfYearStart += 1;
        monthOfYearEnd += 1;
        // Create the string that shows the full date
        String dateStart = dayOfMonthStart + "/" + monthOfYearStart + "/" + yearStart;
        String dateEnd = dayOfMonthEnd + "/" + monthOfYearEnd + "/" + yearEnd;

        // A positive comparison result is treated as an invalid range: an error is shown and no
        // request is made.
        if (validateDate(dateStart, dateEnd) > 0) {
            showError(context, getString(R.string.vld_date_search));
        } else {
            requestGetRechargeHistory(DateUtils.formatStringDateWithFormat(dateStart, GlobalDefine.DDMMYYY, GlobalDefine.DDMMYYY),
                    DateUtils.formatStringDateWithFormat(dateEnd, GlobalDefine.DDMMYYY, GlobalDefine.DDMMYYY));
        }
    }

    private void doShowDatePicker() {

        // The picker opens on today, and setMaxDate(now) prevents choosing a future day.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                ChargeHistoryActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)

        );
        Calendar minDate = Calendar.getInstance();
        minDate.setTime(new Date());
        minDate.add(Calendar.DAY_OF_YEAR, -60);
        dpd.setMaxDate(now);
        dpd.setAutoHighlight(true);
        dpd.setStartTitle(getString(R.string.date_from_title));
        dpd.setEndTitle(getString(R.string.date_to_title));
        dpd.vibrate(false);
        dpd.show(getFragmentManager(), "Datepickerdialog");

    }

    private int validateDate(String fromDateStr, String toDateStr) {
        // Both strings are compared with the same GlobalDefine.DDMMYYY pattern.
        return DateUtils.compareTwoDates(fromDateStr, GlobalDefine.DDMMYYY, toDateStr, GlobalDefine.DDMMYYY);
    }


    //<editor-fold desc="Service Implement">
    private void prepareBeforeRequest() {
        // The default range runs from seven days before now up to today, both formatted with
        // GlobalDefine.DDMMYYY.
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        now.add(Calendar.DAY_OF_YEAR, -7);
        String date1 = DateUtils.formatStringDateWithFormat(now.getTime(), GlobalDefine.DDMMYYY);
        String date2 = DateUtils.formatStringCurrentDate(GlobalDefine.DDMMYYY);
        requestGetRechargeHistory(date1, date2);
    }

    /**
     * request to get data
     *
     * @param startDate
     * @param endDate
     */
    private void requestGetRechargeHistory(String startDate, String endDate) {
        // Without network no request is sent, and the view shows whatever lstItem already holds,
        // the no-data view on first start.
        if (checkNetworkAvailable(context)) {
            beforeRequest();
            String token = UserDefaultData.getInstance(context).getString(GlobalDefine.TOKEN);
            // start Request
            mServices = ServicesRepository.getInstance(context);
            // All types are requested; the segment filter is applied locally in
            // confiDataCChargeHistores.
            mServices.chargeHistory(token, startDate, endDate, "ALL",
                    new DataCallBack<ChargeHistoryResponse>() {
                        @Override
                        public void onSuccess(ChargeHistoryResponse response) {
                            // On success the progress view stays visible until the task's
                            // onPostExecute calls checkDataResult.
                            confiDataCChargeHistores(response);
                        }

                        @Override
                        public void onFail(Call<ChargeHistoryResponse> call, Throwable t) {
                            showGenericError(context);
                            checkDataResult();
                        }

                        @Override
                        public void onFailureWithErrorCode(int errorCode) {
                            // An expired token redirects to login; in every failure case the view
                            // state is still reset.
                            if (GlobalDefine.TOKEN_EXPIRED == errorCode) {
                                redirectToLogin();
                            } else {
                                showGenericError(context);
                            }
                            checkDataResult();
                        }
                    }
            );
        } else {
            checkDataResult();
        }
    }

    private void confiDataCChargeHistores(ChargeHistoryResponse response) {
        // Rebuilds both lists from the response. Every item is cached, but only the ones matching
        // the current segment are displayed.
        lstItem = new ArrayList<>();
        items = new ArrayList<>();
        ChargeHistoryCell chargeHistoryCell;
        // With no button checked, the id is -1, the lookup yields null and indexOfChild returns
        // -1. That falls to the else branch, which keeps all items; onCheckedChanged would instead
        // show nothing for such an index.
        int radioButtonID = segmentedGroup.getCheckedRadioButtonId();
        View radioButton = segmentedGroup.findViewById(radioButtonID);
        int radioId = segmentedGroup.indexOfChild(radioButton);
        for (ChargeHistoriesItem historiesItem : response.getChargeHistories()) {

            if (radioId == 0) {
                if (historiesItem.getType_name().toLowerCase().equals("CALL".toLowerCase()) || historiesItem.getType_name().toLowerCase().equals("SMS".toLowerCase())) {
                    chargeHistoryCell = new ChargeHistoryCell(historiesItem.getCalledNumber(), historiesItem.getTime(), historiesItem.getDate(), historiesItem.getType_name(), historiesItem);
                    lstItem.add(chargeHistoryCell);
                }
            } else {
                chargeHistoryCell = new ChargeHistoryCell(historiesItem.getCalledNumber(), historiesItem.getTime(), historiesItem.getDate(), historiesItem.getType_name(), historiesItem);
                lstItem.add(chargeHistoryCell);
            }

            items.add(historiesItem);
        }
        // lstItem is reassigned to the sorted list, and this exact object is what onPostExecute
        // compares against.
        lstItem = sortAndAddSections(lstItem);
        new ChargeHistoryAsynTask(lstItem, context, isPermissionGrandted).execute();
    }

    private void requestPermisionReadContact() {
        //Check permission
        isPermissionGrandted = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        // delay 400 ms before loading data
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareBeforeRequest();
            }
        }, 400);
    }

    /**
     * Mutates each cell's ChargeHistoriesItem in place (called title and fee) on a background
     * thread, then returns the same list it was given.
     */
    public class ChargeHistoryAsynTask extends AsyncTask<Void, Integer, ArrayList<ChargeHistoryCell>> {

        private ArrayList<ChargeHistoryCell> itemList = new ArrayList<>();
        private Context mActivity;
        private boolean isGranted;

        public ChargeHistoryAsynTask(ArrayList<ChargeHistoryCell> itemList, Context activity, boolean isGranted) {
            this.itemList = itemList;
            this.mActivity = activity;
            this.isGranted = isGranted;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ArrayList<ChargeHistoryCell> doInBackground(Void... voids) {
            // The user's own number decides the title's direction below.
            String number = UserDefaultData.getInstance(mActivity).getString(GlobalDefine.MSISDN);
            String yourTab = mActivity.getString(R.string.your_tab);
            for (int i = 0; i < itemList.size(); i++) {
                ChargeHistoryCell cell = itemList.get(i);

                // If the user made the call, the title is "<your_tab> - <other party>"; if the
                // user received it, "<other party> - <your_tab>". The other party is the contact
                // name when permission is granted and a name is found, otherwise the number. If
                // neither number matches, the title is left unchanged. A header shares its item
                // with the first cell of its group, so that item is processed twice with the same
                // result.
                if (cell.getHistoriesItem().getCallingNumber().equals(number)) {
                    String name;
                    if (isGranted) {
                        name = getContactName(mActivity, cell.getHistoriesItem().getCalledNumber());
                    } else {
                        name = cell.getHistoriesItem().getCalledNumber();
                    }
                    if (name == null || name.isEmpty()) {
                        cell.getHistoriesItem().setTitleCalled(yourTab + " - " + cell.getHistoriesItem().getCalledNumber());
                    }else{
                        cell.getHistoriesItem().setTitleCalled(yourTab + " - " + name);
                    }
                } else if (cell.getHistoriesItem().getCalledNumber().equals(number)) {
                    String name;
                    if (isGranted) {
                        name = getContactName(mActivity, cell.getHistoriesItem().getCallingNumber());
                    } else {
                        name = cell.getHistoriesItem().getCallingNumber();
                    }
                    if (name == null || name.isEmpty()) {
                        cell.getHistoriesItem().setTitleCalled(cell.getHistoriesItem().getCallingNumber() + " - " + yourTab);
                    }else{
                        cell.getHistoriesItem().setTitleCalled( name + " - " + yourTab);
                    }
                }
                // The fee is the sum of the two consumption strings. For example, "1,200" and
                // "300" give 1500.0, stored as "1500.0".
                double value = getValueWithFormat(cell.getHistoriesItem().getBal01Consume(), cell.getHistoriesItem().getBal10Consume());
                cell.getHistoriesItem().setFeeValue(String.valueOf(value));
                itemList.set(i, cell);
            }
            return itemList;
        }

        private String getContactName(Context context, String phoneNumber) {
            // Looks up the number through ContactsContract.PhoneLookup and returns the first
            // match's display name. It returns null when there is no match or no cursor.
            ContentResolver cr = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            Cursor c = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            String contactName = null;
            if (c == null) {
                return null;
            }
            if (c != null) {
                if (c.moveToFirst()) {
                    contactName = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                }
                if (!c.isClosed()) {
                    c.close();
                }
            }
            return contactName;
        }

        private double getValueWithFormat(String bal01Consume, String bal10Consume) {
            double result = 0;
            // The "###,###" pattern accepts comma-grouped integers, so "1,200" parses as 1200.
            DecimalFormat format = (DecimalFormat) NumberFormat
                    .getNumberInstance(new Locale("en", "UK"));
            format.setGroupingSize(3);
            format.applyPattern("###,###");
            // A null or blank balance counts as 0.
            bal01Consume = bal01Consume == null || bal01Consume.trim().isEmpty() ? "0" : bal01Consume;
            bal10Consume = bal10Consume == null || bal10Consume.trim().isEmpty() ? "0" : bal10Consume;
            Number amount01;
            Number amount10;
            try {
                amount01 = format.parse(bal01Consume);
                amount10 = format.parse(bal10Consume);
                // If either string fails to parse, the whole result stays 0, even when the other
                // one parsed.
                result = amount01.doubleValue() + amount10.doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<ChargeHistoryCell> _list) {
            // A newer load has replaced the list; its own task shows it.
            if (_list != lstItem) {
                return;
            }
            // The adapter's own list is refilled rather than replaced, then notifyDataSetChanged
            // redraws it.
            chargeHistoryCellArrayList.clear();
            chargeHistoryCellArrayList.addAll(_list);
            adapter.notifyDataSetChanged();
            checkDataResult();
            dismissProgressDialog();
        }
    }
    //</editor-fold>
}
