/*
 * Hosts the main screen: a five-page ViewPager kept in step with a bottom tab bar, and a custom
 * action bar whose title follows the page and whose badge flags unread notifications. It also
 * holds shared lists and flags that other components reach through public getters and setters.
 * onCreate must apply the saved language, inflate the layout, create the notification list and
 * bind views before the first action bar is built. Three local broadcasts drive refreshes: one
 * asks the registered OnRefreshMainView to reload services, one refetches notifications from the
 * repository, and one marks a notification read by its index. Fetched notifications are sorted,
 * pushed to the OnNotificationChange listener and shown in the badge.
 */
package bi.lumitel.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import bi.lumitel.R;
import bi.lumitel.broadcast.NetworkReceiver;
import bi.lumitel.data.CallBackBlock;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.item.NewsItem;
import bi.lumitel.data.net.item.NotificationItem;
import bi.lumitel.data.net.item.VasDataDetailItem;
import bi.lumitel.data.net.item.VasFreetalkDetailItem;
import bi.lumitel.data.net.response.NotificationResponse;
import bi.lumitel.data.repository.UserDataRepository;
import bi.lumitel.fragment.BaseFragment;
import bi.lumitel.fragment.DataFragment;
import bi.lumitel.fragment.GeneralFragment;
import bi.lumitel.fragment.NewsFragment;
import bi.lumitel.fragment.ServicesFragment;
import bi.lumitel.fragment.SupportFragment;
import bi.lumitel.fragment.event.IPageChangeEvent;
import bi.lumitel.fragment.event.OnNotificationChange;
import bi.lumitel.global.GlobalApp;
import bi.lumitel.global.GlobalDefine;
import bi.lumitel.permision.PermissionsActivity;
import bi.lumitel.permision.PermissionsChecker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class MainActivity extends AppCompatActivity
        implements NetworkReceiver.ConnectivityReceiverListener, DataFragment.OnDataMainRefreshListener,
        IPageChangeEvent {

    /**
     * News items stored for callers of the accessors below; this class neither fills nor reads the
     * list itself.
     */
    public List<NewsItem> newsItemList;

    public List<NewsItem> getNewsItemList() {
        return newsItemList;
    }

    public void setNewsItemList(List<NewsItem> newsItemList) {
        this.newsItemList = newsItemList;
    }

    public boolean isNeedRequestNews() {
        return needRequestNews;
    }

    public void setNeedRequestNews(boolean needRequestNews) {
        this.needRequestNews = needRequestNews;
    }

    /**
     * Set true in onCreate; after that only the accessors change it.
     */
    public boolean needRequestNews;

    /**
     * Callback registered from outside so that the update_services broadcast can reach it; of its
     * two methods, this class only calls onRefreshServices.
     */
    public interface OnRefreshMainView {
        void onReFreshData();

        void onRefreshServices();
    }

    private OnRefreshMainView onRefreshMainView;

    public OnRefreshMainView getOnRefreshMainView() {
        return onRefreshMainView;
    }

    public void setOnRefreshMainView(OnRefreshMainView onRefreshMainView) {
        this.onRefreshMainView = onRefreshMainView;
    }

    PermissionsChecker permissionsChecker;
    /**
     * Set by the first back press on page 0 and cleared 2000 ms later; while it is set, the next
     * back press goes to the default handling.
     */
    boolean backPressedOnce = false;
    private static int REQUEST_CODE_PERMISSION = 1;
    /**
     * The activity itself, assigned first in onCreate; the page listener and the notification
     * fetch read strings and preferences through it.
     */
    private Context context;
    private MaterialDialog mDialog;

    /**
     * Starts true in onCreate; only the accessors change it afterwards.
     */
    public boolean needRefreshHome;

    public boolean isNeedRefreshHome() {
        return needRefreshHome;
    }

    public void setNeedRefreshHome(boolean needRefreshHome) {
        this.needRefreshHome = needRefreshHome;
    }

    /**
     * Notifications behind the action-bar badge; created empty in onCreate and replaced wholesale
     * by each successful fetch, so it must stay non-null for initWithDefaultActionBar.
     */
    public List<NotificationItem> mNotifications;
    public List<VasDataDetailItem> vasDataDetailItems;
    public List<VasFreetalkDetailItem> vasFreetalkDetailItems;

    public List<VasDataDetailItem> getVasDataDetailItems() {
        return vasDataDetailItems;
    }

    public void setVasDataDetailItems(List<VasDataDetailItem> vasDataDetailItems) {
        this.vasDataDetailItems = vasDataDetailItems;
    }

    public List<VasFreetalkDetailItem> getVasFreetalkDetailItems() {
        return vasFreetalkDetailItems;
    }

    public void setVasFreetalkDetailItems(List<VasFreetalkDetailItem> vasFreetalkDetailItems) {
        this.vasFreetalkDetailItems = vasFreetalkDetailItems;
    }

    public List<NotificationItem> getmNotifications() {
        return mNotifications;
    }

    public void setmNotifications(List<NotificationItem> mNotifications) {
        this.mNotifications = mNotifications;
    }

    /**
     * Applies the language saved under keyLanguage to the app resources and falls back to English
     * when it is null or empty. It runs before setContentView in onCreate so that the layout
     * inflates with that locale, and again in onResume.
     */
    private void configStringResource() {
        String lang = getSavedLanguage(this);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        if (lang == null || lang.isEmpty()) {
            lang = "en";
            conf.locale = new Locale(lang);
        } else {
            conf.locale = new Locale(lang);
        }

        res.updateConfiguration(conf, dm);
    }

    /**
     * Maps the pager's current page to its title string; pages 0 to 4 give the five tab titles,
     * and any other index keeps the generic information title.
     */
    private String getTitleViewWithTabIndex() {
        ActionBar actionBar = getSupportActionBar();
        View customView = actionBar.getCustomView();
        TextView title = customView.findViewById(R.id.title_view);
        int tabIndex = mViewPager.getCurrentItem();
        String pageTitle = getString(R.string.information);
        switch (tabIndex) {
            case 0:
                pageTitle = getString(R.string.your_profile);
                break;
            case 1:
                pageTitle = getString(R.string.your_data_title);
                break;
            case 2:
                pageTitle = getString(R.string.service_title);
                break;
            case 3:
                pageTitle = getString(R.string.news_screen);
                break;
            case 4:
                pageTitle = getString(R.string.support_title);
                break;
            default:
                break;
        }
        return pageTitle;
    }

    private void initViewPager() {
        myViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myViewPagerAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // An offscreen limit of 5 with only five pages keeps every page alive on both sides of the
        // current one, so switching tabs does not destroy and recreate the page fragments.
        mViewPager.setOffscreenPageLimit(5);
    }

    /**
     * True only when a fragment with the given tag exists and is visible; a tag with no fragment
     * gives false.
     */
    private boolean isCurrentFragmentVisible(String tag) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        return currentFragment != null && currentFragment.isVisible();
    }

    /**
     * True when a fragment of any of the five page classes is visible. They are matched by class
     * name, the tag replaceFragmentWithFragment uses; the pager tags its pages with names of its own.
     */
    private boolean isVisibleFragment() {
        List<String> tags = new ArrayList<>();
        tags.add(GeneralFragment.class.getName());
        tags.add(DataFragment.class.getName());
        tags.add(NewsFragment.class.getName());
        tags.add(ServicesFragment.class.getName());
        tags.add(SupportFragment.class.getName());

        boolean isVisible = false;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (tags.contains(fragment.getClass().getName()) && fragment.isVisible()) {
                isVisible = true;
                break;
            }
        }
        return isVisible;
    }

    /**
     * Shows the fragment in the container under its class name as tag and writes the title into
     * the action bar; the custom bar is re-inflated first, so the title view written to is the
     * fresh one.
     */
    private void replaceFragmentWithFragment(Fragment fragment, String title) {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);

        FragmentManager fm = getSupportFragmentManager();
        // Pops the whole back stack, from its bottom entry inclusive, before the replace.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        Fragment fragmentToRemove = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());

        if (fragmentToRemove != null) {
            getSupportFragmentManager().beginTransaction().remove(fragmentToRemove);
        }
        // The class name used as tag is what the lookup above matches on.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment, fragment.getClass().getName()).commit();

        TextView textView = getSupportActionBar().getCustomView().findViewById(R.id.title_view);
        textView.setText(title);
    }

    /**
     * Permissions requested once, on first launch, through PermissionsActivity.
     */
    private String[] PERMISSION_REQUEST = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CONTACTS,
    };

    /**
     * Keeps the bottom bar and the action-bar title in step with swipes; the two scroll callbacks
     * do nothing.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Rebuilds the whole action bar for the page, not only its text, so the notification badge
        // is refreshed too; positions outside 0 to 4 leave the bar unchanged.
        private void getTitleInPosition(int position) {
            switch (position) {
                case 0:
                    initWithDefaultActionBar(context.getString(R.string.your_profile));
                    break;
                case 1:
                    initWithDefaultActionBar(context.getString(R.string.your_data_title));
                    break;
                case 2:
                    initWithDefaultActionBar(context.getString(R.string.service_title));
                    break;
                case 3:
                    initWithDefaultActionBar(context.getString(R.string.news_screen));
                    break;
                case 4:
                    initWithDefaultActionBar(context.getString(R.string.support_title));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting the tab keeps the bar's highlight on the page reached by a swipe.
            bottomBar.selectTabAtPosition(position);
            getTitleInPosition(position);
        }
    };
    /**
     * Receives the sorted notification list after each successful fetch; without it the fetched
     * list is stored but is neither sorted nor shown.
     */
    private OnNotificationChange notificationChange;

    public OnNotificationChange getNotificationChange() {
        return notificationChange;
    }

    public void setNotificationChange(OnNotificationChange notificationChange) {
        this.notificationChange = notificationChange;
    }

    /**
     * On the update_services broadcast, asks the registered OnRefreshMainView to reload services;
     * the message extra is only logged, and nothing happens when no listener is set.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");

            Log.d("receiver", "Got message: " + message);

            if (onRefreshMainView != null)
                onRefreshMainView.onRefreshServices();
        }
    };

    /**
     * Handles update_notification_read. The index extra must be a decimal string within the list,
     * or parseInt or get throws. The item is flagged read and the action bar is rebuilt with its
     * current title, so the badge recounts unread items. Example: index "2" marks the third item
     * read, and if it was the last unread one the badge hides.
     */
    private BroadcastReceiver updateNotificationWithRead = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String index = intent.getStringExtra("index");
            Integer i = Integer.parseInt(index);
            NotificationItem notificationItem = mNotifications.get(i);
            notificationItem.setReadStatus(true);
            mNotifications.set(i, notificationItem);

            ActionBar actionBar = getSupportActionBar();
            View customView = actionBar.getCustomView();
            TextView title = customView.findViewById(R.id.title_view);
            initWithDefaultActionBar(title.getText().toString());
        }
    };

    /**
     * Any update_notification broadcast triggers a fresh fetch; the contents of the intent are
     * ignored.
     */
    private BroadcastReceiver mMessageReceiverNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestGetNotification();
        }
    };

    private MainViewPagerAdapter myViewPagerAdapter;

    /**
     * Supplies the five page fragments. FragmentPagerAdapter calls getItem only for a page whose
     * fragment it has not already added, and the order here must match the bottom-bar tab mapping
     * and the title switches.
     */
    class MainViewPagerAdapter extends FragmentPagerAdapter {
        private int NUM_COUNT = 5;
        private FragmentManager fragmentManager;

        private MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return NUM_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null only for positions outside 0 to 4, which a count of 5 keeps the pager
            // from requesting.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = GeneralFragment.newInstance();
                    break;
                case 1:
                    fragment = DataFragment.newInstance();
                    break;
                case 2:
                    fragment = ServicesFragment.newInstance();
                    break;
                case 3:
                    fragment = NewsFragment.newInstance();
                    break;
                case 4:
                    fragment = SupportFragment.newInstance();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A generic label for each position; the action-bar titles come from the switches
            // instead.
            return "Page " + position;
        }
    }

    @BindView(R.id.ViewPager01)
    public ViewPager mViewPager;

    /**
     * Reads the language code stored under keyLanguage; configStringResource treats a null or
     * empty result as English.
     */
    protected String getSavedLanguage(Context context) {
        return UserDefaultData.getInstance(context).getString("keyLanguage");
    }

    /**
     * Order matters here: context must be set before anything reads it, the locale before
     * setContentView, and mNotifications must be non-null before initWithDefaultActionBar loops
     * over it. ButterKnife.bind must run before bottomBar or mViewPager are used. The three
     * receivers registered here are removed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        configStringResource();
        setContentView(R.layout.main_activity);
        isNoNeedGetNotification = true;
        needRefreshHome = true;
        permissionsChecker = new PermissionsChecker(this);
        mNotifications = new ArrayList<>();
        needRequestNews = true;
        ButterKnife.bind(this);
        initWithDefaultActionBar(context.getString(R.string.your_profile));

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("update_services"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverNotification,
                new IntentFilter("update_notification"));

        LocalBroadcastManager.getInstance(this).registerReceiver(updateNotificationWithRead,
                new IntentFilter("update_notification_read"));

        // On first launch this opens the permission screen before the pager is set up.
        requestPermissionFirstLaunch();

        initViewPager();

        // Tab ids map to pager pages 0 to 4 in the same order as the adapter; when the page
        // changes, onPageSelected then updates the title.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_your:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.tab_data:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.tab_services:
                        mViewPager.setCurrentItem(2);
                        break;
                    case R.id.tab_news:
                        mViewPager.setCurrentItem(3);
                        break;
                    case R.id.tab_support:
                        mViewPager.setCurrentItem(4);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverNotification);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateNotificationWithRead);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Sets the action-bar title for the bottom bar's current tab before the bar saves its own
        // state.
        getTitleViewWithTabIndex(bottomBar.getCurrentTabPosition());
        bottomBar.onSaveInstanceState();
    }

    @Override
    public void OnPageChanged(int page) {
        // Forwards the page index to the bottom bar.
        bottomBar.selectTabAtPosition(page);
    }

    /**
     * Writes the title for a tab index into the existing custom action bar without re-inflating
     * it, so the badge and the button are left as they are; indices outside 0 to 4 give the
     * generic information title.
     */
    public void getTitleViewWithTabIndex(int tabIndex) {
        ActionBar actionBar = getSupportActionBar();
        View customView = actionBar.getCustomView();

        TextView title = customView.findViewById(R.id.title_view);

        switch (tabIndex) {
            case 0:
                title.setText(getString(R.string.your_profile));
                break;
            case 1:
                title.setText(getString(R.string.your_data_title));
                break;
            case 2:
                title.setText(getString(R.string.service_title));
                break;
            case 3:
                title.setText(getString(R.string.news_screen));
                break;
            case 4:
                title.setText(getString(R.string.support_title));
                break;
            default:
                title.setText(getString(R.string.information));
                break;
        }
    }

    private void requestListPermission() {
        startPermissionsActivity(PERMISSION_REQUEST);
    }

    /**
     * The IS_FIRST_LAUNCH flag reads false until it is set here, so the permission screen opens
     * only while the flag is unset; the flag is set right after the screen is launched, not after
     * the user answers.
     */
    private void requestPermissionFirstLaunch() {
        if (!UserDefaultData.getInstance(this).getBool(GlobalDefine.IS_FIRST_LAUNCH)) {
            requestListPermission();
            UserDefaultData.getInstance(this).setBool(GlobalDefine.IS_FIRST_LAUNCH, true);
        }
    }

    private void startPermissionsActivity(String[] permission) {
        PermissionsActivity.startActivityForResult(this, 0, permission);
    }

    /**
     * Back handling takes three steps. On any page other than 0 it returns to page 0. On page 0
     * the first press shows a warning and sets backPressedOnce for 2000 ms, and a second press
     * within that window goes to the default handling. Example: on page 3, back goes to page 0,
     * back again warns, and a third press within two seconds exits.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
        } else if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
        } else {
            backPressedOnce = true;
            Toasty.warning(context, getString(R.string.confirm_double_back_exit_app), Toast.LENGTH_SHORT, true).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Re-inflates the custom action bar, so the title, the notification button's listener and the
     * badge are all set again on each call. The list is captured as it is now, and a click
     * serialises that snapshot to JSON for ListNotificationActivity. The badge shows "!" when at
     * least one item is unread and hides for an empty or all-read list. The list must not be null,
     * because the loop reads it first.
     */
    public void initWithDefaultActionBar(String title) {
        final List<NotificationItem> notifications = getmNotifications();
        boolean allRead = true;
        for (NotificationItem item : notifications) {
            if (item.isReadStatus() == false) {
                allRead = false;
                break;
            }
        }

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_action_bar);

        View customView = getSupportActionBar().getCustomView();

        TextView title_view = ButterKnife.findById(customView, R.id.title_view);
        title_view.setText(title);

        ImageButton actionButton = customView.findViewById(R.id.action_bar_forward);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ListNotificationActivity.class);
                if (notifications != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(notifications);
                    intent.putExtra(NotificationItem.class.getName(), json);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // Looked up from the activity's views rather than from the custom view.
        TextView textView = ButterKnife.findById(this, R.id.numberNoti);

        if (notifications.size() == 0 || allRead == true) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("!");
        }
    }

    /**
     * Set true in onCreate and cleared by every completed fetch; only its accessors read it in
     * this class.
     */
    private boolean isNoNeedGetNotification;

    public boolean isNoNeedGetNotification() {
        return isNoNeedGetNotification;
    }

    public void setNoNeedGetNotification(boolean noNeedGetNotification) {
        isNoNeedGetNotification = noNeedGetNotification;
    }

    /**
     * Fetches notifications on a background thread from AsyncTask's executor, using the stored
     * token and msisdn. Every outcome, success or failure, clears isNoNeedGetNotification. On
     * success the new list replaces mNotifications, and only when a notificationChange listener is
     * set is the list sorted, pushed to visible pages and shown in the action bar.
     */
    public void requestGetNotification() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String msisdn = UserDefaultData.getInstance(context).getString(GlobalDefine.MSISDN);
                String token = UserDefaultData.getInstance(MainActivity.this).getString(GlobalDefine.TOKEN);
                UserDataRepository.getInstance(MainActivity.this).getNotifications(token, msisdn, new
                        DataCallBack<NotificationResponse>() {
                            @Override
                            public void onFail(Call<NotificationResponse> call, Throwable t) {
                                isNoNeedGetNotification = false;
                            }

                            @Override
                            public void onFailureWithErrorCode(int errorCode) {
                                isNoNeedGetNotification = false;
                            }

                            @Override
                            public void onSuccess(NotificationResponse data) {
                                mNotifications = data.getNotifications();
                                if (notificationChange != null) {
                                    Collections.sort(mNotifications, new Comparator<NotificationItem>() {
                                        @Override
                                        public int compare(NotificationItem s1, NotificationItem s2) {
                                            // Dates are parsed as numbers and compared in reverse,
                                            // so larger values come first: "5" sorts before "3". A
                                            // date that is not numeric makes parseDouble throw and
                                            // aborts the sort.
                                            double d1 = Double.parseDouble(s1.getCreateDate());
                                            double d2 = Double.parseDouble(s2.getCreateDate());
                                            return Double.compare(d2, d1);
                                        }
                                    });
                                    // Skips the page update when none of the page fragments is
                                    // visible.
                                    if (isVisibleFragment()) {
                                        notificationChange.doUpdateNotification(mNotifications);
                                    }
                                    // Rebuilds the bar with the title of the pager's current page,
                                    // so the badge matches the new list.
                                    initWithDefaultActionBar(getTitleViewWithTabIndex());
                                }
                                isNoNeedGetNotification = false;
                            }
                        });
            }
        });
    }

    @Override
    protected void onResume() {
        // Each time the activity comes to the front, it clears all notifications this app has
        // shown, registers itself for connectivity changes and reapplies the saved language.
        super.onResume();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        GlobalApp.getInstance().setConnectivityListener(this);
        configStringResource();

    }

    @Override
    public void doReloadUserInfo(CallBackBlock block) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @BindView(R.id.bottomBar)
    BottomBar bottomBar;

    @BindView(R.id.fragmentContainer)
    FrameLayout frameLayout;

    @Override
    public void enableClickBottomBar(boolean enable) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button goes through onBackPressed, so it follows the same page-0 and
        // double-press rules.
        boolean value;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                value = true;
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }
        return value;
    }
}
