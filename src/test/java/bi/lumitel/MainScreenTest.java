/*
 * Drives the app's main screen under Robolectric and checks what reaches the views, the app's
 * stored session and the backend's balances and package list. Each test starts from main(), which
 * logs in, waits for notifications and empties the queue of launched screens. From there it clicks
 * tabs, shortcuts, list rows and dialog buttons. page finds a tab's fragment by class even when it
 * is off screen, and shown finds the one the pager marks visible. started pops one launched intent
 * per call, so tests assert launches in the order the clicks made them. confirm and dialogText act
 * on the most recent MaterialDialog, and store is the app's own UserDefaultData instance where the
 * token and cached login response live.
 */
package bi.lumitel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import bi.lumitel.activity.*;
import bi.lumitel.adapter.ServicesCell;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.item.NewsItem;
import bi.lumitel.data.net.item.ServicesItem;
import bi.lumitel.data.net.request.RegisterVasRequest;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.repository.ServicesRepository;
import bi.lumitel.data.net.item.NotificationItem;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.net.response.VasDataDetailResponse;
import bi.lumitel.fragment.*;
import bi.lumitel.global.GlobalDefine;
import bi.lumitel.permision.PermissionsActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/** MainActivity, its bottom bar and its five tab pages, against the backend stand-in. */
public class MainScreenTest extends AppHarness {

    /** Logs in, lets the home refresh and the notifications arrive, and drops the screens main started. */
    private MainActivity main() {
        MainActivity main = (MainActivity) logIn();
        // The first non-empty notification list is the sign that the launch requests have come
        // back, so later reads of the home views see refreshed data.
        waitUntil(() -> main.getmNotifications().size() > 0);
        // Each call pops one intent, so the empty loop runs until the queue is empty; launches
        // made while starting up, such as the permission screen, cannot be mistaken for a test's
        // own click.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return main;
    }

    /**
     * Searches every fragment the manager holds, not just the current page, so it works for tabs
     * the pager keeps off screen; a missing page fails the test with an AssertionError rather than
     * returning null.
     */
    private <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Relies on the pager setting the user-visible hint only on its current page; returns null
     * when no fragment carries it.
     */
    private Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) return f;
        }
        return null;
    }

    /**
     * Consumes the intent: a second call returns the next launch, or null when nothing else was
     * started.
     */
    private Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The cast fails if the latest dialog is not a MaterialDialog; idle afterwards runs what the
     * click posted before the caller asserts.
     */
    private void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private UserDefaultData store() {
        // Built from the application context, so it reads and writes the same stored values as the
        // screens under test.
        return UserDefaultData.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tabsShowTheirPagesAndBackReturnsHomeThenLeaves() {
        // Tab i of the arrays below maps to pager item i + 1, because item 0 is the home page.
        MainActivity main = main();
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertTrue(shown(main) instanceof GeneralFragment);
        assertEquals("My account", text(main, R.id.title_view));
        // The tabs, pages and titles arrays are parallel; reordering one without the others breaks
        // the loop's checks.
        int[] tabs = {R.id.tab_data, R.id.tab_services, R.id.tab_news, R.id.tab_support};
        Class<?>[] pages = {DataFragment.class, ServicesFragment.class, NewsFragment.class, SupportFragment.class};
        String[] titles = {"My data", "Services", "News", "Support"};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(i + 1, main.mViewPager.getCurrentItem());
            assertTrue(pages[i].isInstance(shown(main)));
            assertEquals(titles[i], text(main, R.id.title_view));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        // Back from a non-home tab returns to home first instead of leaving.
        main.onBackPressed();
        idle();
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertEquals("My account", text(main, R.id.title_view));
        assertTrue(main.findViewById(R.id.tab_your).isSelected());
        // At home the first back only warns with a toast and the second finishes the activity.
        main.onBackPressed();
        assertEquals("Press back again to exit.", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsProfileAndBalancesAndRefreshRewritesThem() {
        MainActivity main = main();
        assertEquals("Jean Ndayishimiye", text(main, R.id.tv_userName));
        assertEquals("Phone: 61000001", text(main, R.id.tv_phoneNumber));
        assertEquals("Expires: 31/12/2030", text(main, R.id.tv_expried));
        assertEquals("Package: PREPAID", text(main, R.id.tv_packageName));
        assertEquals("25000 Fbu", text(main, R.id.tv_voice_value));
        assertEquals("31/12/2030", text(main, R.id.tv_expried_voice));
        assertEquals("2000 Fbu", text(main, R.id.tv_promotion_value));
        assertEquals("3500 MB", text(main, R.id.tv_data_value));
        // With no second package held, the row stays INVISIBLE (not GONE).
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_other_package).getVisibility());

        // Spend 500 Fbu on a day package through the app's own repository, then pull to refresh.
        String oldToken = store().getString(GlobalDefine.TOKEN);
        // Builds the same kind of request the data tab sends for the day package MI_D100, which
        // costs 500: 25000 - 500 = 24500 after the refresh.
        RegisterVasRequest req = new RegisterVasRequest();
        req.setType("Register");
        req.setIsdn(store().getString(GlobalDefine.MSISDN));
        req.setCommand("MI_D100");
        // A one-element array lets the anonymous callback set a flag the lambda below can read; a
        // failure callback leaves it false, so the wait never succeeds.
        boolean[] done = new boolean[1];
        ServicesRepository.getInstance(main).registerDataPackage(oldToken, req,
                new DataCallBack<CommonResponse>() {
                    public void onSuccess(CommonResponse r) { done[0] = true; }
                    public void onFailureWithErrorCode(int code) { }
                    public void onFail(Call<CommonResponse> c, Throwable t) { }
                });
        waitUntil(() -> done[0]);
        // Called directly, as a pull-to-refresh gesture would trigger it.
        page(main, GeneralFragment.class).onRefresh();
        // Waits on the shown balance, since the refresh reply arrives asynchronously.
        waitUntil(() -> text(main, R.id.tv_voice_value).equals("24500 Fbu"));
        LoginResponse cached = store().getObject(LoginResponse.class.getName(), LoginResponse.class);
        String newToken = store().getString(GlobalDefine.TOKEN);
        // A refresh issues a new token, and the token key and the cached login response must both
        // hold it.
        assertNotEquals(oldToken, newToken);
        assertEquals(newToken, cached.getUserInfo().getToken());
        assertEquals(24500, backend.balance(PHONE, 1));

        // Brought up with no login response stored, the home page waits for its refresh.
        store().remove(LoginResponse.class.getName());
        // A fresh activity with the cached login response removed must still fill the name once
        // its own refresh arrives.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> again.getmNotifications().size() > 0);
        assertEquals("Jean Ndayishimiye", text(again, R.id.tv_userName));

        // An expired session on refresh logs out.
        store().setString(GlobalDefine.TOKEN, "expired");
        // The original screen is refreshed with the bad token; it must finish, open the login
        // screen, show the toast and clear the stored token.
        page(main, GeneralFragment.class).onRefresh();
        waitUntil(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals("Your session has expired. Please log in again.", toast());
        assertNull(store().getString(GlobalDefine.TOKEN));
    }

    @Test
    public void homeShortcutsOpenTheirScreensAndTabs() {
        MainActivity main = main();
        // Four shortcuts launch screens; the remaining ones only switch pager pages, checked after
        // the loop.
        int[] ids = {R.id.rl_recharge, R.id.rl_charge, R.id.ln_user_info, R.id.rl_freetalk_service};
        Class<?>[] screens = {RechargeActivity.class, ChargeHistoryActivity.class, UserInfoActivity.class,
                FreeTalkActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
        // The data shortcuts lead to item 1 and the services shortcuts to item 2; the pager is
        // reset to 0 between checks so each switch is seen. The home page's views stay clickable
        // when home is not the current page.
        click(main, R.id.rl_data_service);
        assertEquals(1, main.mViewPager.getCurrentItem());
        main.mViewPager.setCurrentItem(0);
        click(main, R.id.data_info);
        assertEquals(1, main.mViewPager.getCurrentItem());
        click(main, R.id.lnVasServices);
        assertEquals(2, main.mViewPager.getCurrentItem());
        main.mViewPager.setCurrentItem(0);
        click(main, R.id.rLotherServices);
        assertEquals(2, main.mViewPager.getCurrentItem());
        assertEquals("Services", text(main, R.id.title_view));
    }

    @Test
    public void dataTabListsPackagesAndRegistersAndCancelsOne() {
        MainActivity main = main();
        click(main, R.id.tab_data);
        DataFragment data = page(main, DataFragment.class);
        ExpandableListView list = data.getView().findViewById(R.id.listView);
        // The package list loads asynchronously, so the adapter is absent until the reply arrives.
        waitUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter packages = list.getExpandableListAdapter();
        assertEquals(5, packages.getGroupCount());
        // The same five packages are also cached in the store under the response class name.
        VasDataDetailResponse cached = store().getObject(VasDataDetailResponse.class.getName(), VasDataDetailResponse.class);
        assertEquals(5, cached.getDatas().size());
        assertEquals("3500 MB", text(main, R.id.monthPackageValue));
        // Groups are found by title rather than by position; a missing title leaves -1.
        int daily = -1, monthly = -1;
        for (int g = 0; g < packages.getGroupCount(); g++) {
            if ("Daily".equals(packages.getGroup(g))) daily = g;
            if ("Monthly".equals(packages.getGroup(g))) monthly = g;
        }
        // The month package is held: its row offers to cancel; the day package offers to register.
        assertEquals("Mi Month 5GB", ((TextView) packages.getChildView(monthly, 0, false, null, list)
                .findViewById(android.R.id.title)).getText().toString());
        assertEquals(main.getString(R.string.cancel_services_register), registerButton(packages, monthly, list).getText());
        Button register = registerButton(packages, daily, list);
        assertEquals(main.getString(R.string.register_button_tittle), register.getText());

        // Register goes through a confirmation; the backend must then hold MI_D100, with the
        // balance under key 1 at 25000 - 500 = 24500 and the one under key 18 at 100.
        click(register);
        assertEquals("Do you want to register this package?", dialogText());
        confirm();
        waitUntil(() -> backend.packages(PHONE).contains("MI_D100"));
        // idle after the backend check runs the UI's handling of the reply, so the toast and
        // button text are current.
        idle();
        assertEquals("You have registered Mi Day 100MB", toast());
        assertEquals(24500, backend.balance(PHONE, 1));
        assertEquals(100, backend.balance(PHONE, 18));
        assertEquals(main.getString(R.string.cancel_services_register), registerButton(packages, daily, list).getText());

        // Renewing the month package from the header leaves both packages held.
        click(main.findViewById(R.id.reNewMonthPackage));
        // Renewal has no dialog and costs 10000 here: 24500 - 10000 = 14500.
        waitUntil(() -> backend.balance(PHONE, 1) == 14500);
        idle();
        assertEquals(main.getString(R.string.cancel_services_register), registerButton(packages, monthly, list).getText());
        assertEquals(main.getString(R.string.cancel_services_register), registerButton(packages, daily, list).getText());

        // Tapping the row of a held package asks to cancel it.
        list.expandGroup(daily);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(daily, 1));
        list.performItemClick(null, flat, 1);
        assertEquals("Do you want to cancel this package?", dialogText());
        confirm();
        waitUntil(() -> !backend.packages(PHONE).contains("MI_D100"));
        idle();
        assertEquals("You have cancelled Mi Day 100MB", toast());
        // Once the package is cancelled the backend reports -1 under key 18.
        assertEquals(-1, backend.balance(PHONE, 18));
    }

    private Button registerButton(ExpandableListAdapter a, int group, View parent) {
        // Child 1 is inflated fresh each call, with no view to reuse, so the button text reflects
        // the adapter's current state.
        return a.getChildView(group, 1, false, null, (ViewGroup) parent).findViewById(R.id.btnVasRegister);
    }

    @Test
    public void servicesTabListsServicesAndOpensThem() {
        MainActivity main = main();
        click(main, R.id.tab_services);
        ListView list = page(main, ServicesFragment.class).getView().findViewById(R.id.lv_Services);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        // A null entry marks a section header row; the others give the service name expected at
        // that adapter position, seven rows in all.
        String[] rows = {null, "Data packages", "FreeTalk packages", null, "Ringback Tone", "Missed Call Alert", "News SMS"};
        for (int i = 0; i < rows.length; i++) {
            ServicesCell cell = (ServicesCell) list.getAdapter().getItem(i);
            assertEquals(rows[i] == null, cell.isSectionHeader());
            if (rows[i] != null) assertEquals(rows[i], cell.getServicesItem().getServiceName());
        }
        // Row 2 opens the free-talk screen, and row 4 opens the detail screen with the item passed
        // as a JSON string extra. Row 1 switches main to the data tab instead of starting a
        // screen.
        list.performItemClick(null, 2, 2);
        assertEquals(FreeTalkActivity.class.getName(), started(main).getComponent().getClassName());
        list.performItemClick(null, 4, 4);
        Intent detail = started(main);
        assertEquals(ServicesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra(ServicesItem.class.getName()).contains("Ringback Tone"));
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals(1, main.mViewPager.getCurrentItem());
        assertEquals("My data", text(main, R.id.title_view));
    }

    @Test
    public void newsTabShowsCarouselAndSectionsAndOpensASection() {
        MainActivity main = main();
        click(main, R.id.tab_news);
        View news = page(main, NewsFragment.class).getView();
        ListView list = news.findViewById(R.id.lv_News);
        // The carousel is the ViewPager that is child 0 of the carouselView container, found
        // through the list.
        ViewPager carousel = (ViewPager) ((ViewGroup) list.findViewById(R.id.carouselView)).getChildAt(0);
        assertEquals(2, carousel.getAdapter().getCount());
        // One carousel header, then "promotion" (header + 3) and "device" (header + 1).
        assertEquals(7, list.getAdapter().getCount());
        // Position 1 is the promotion section header and position 2 its first item; position 0 is
        // the carousel.
        View section = list.getAdapter().getView(1, null, list);
        assertEquals("promotion", ((TextView) section.findViewById(R.id.tvSecsionTitle)).getText());
        View item = list.getAdapter().getView(2, null, list);
        assertEquals("Recharge bonus", ((TextView) item.findViewById(R.id.tvNewsTitle)).getText());
        click(section.findViewById(R.id.btnSeeAll));
        Intent all = started(main);
        assertEquals(ListPromotionActivity.class.getName(), all.getComponent().getClassName());
        // See-all passes the section's news item as JSON, checked here for its type field.
        assertTrue(all.getStringExtra(NewsItem.class.getName()).contains("\"type\":\"promotion\""));

        // With image news alone, the carousel still shows.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> again.getmNotifications().size() > 0);
        LoginResponse login = store().getObject(LoginResponse.class.getName(), LoginResponse.class);
        // The cache is cut to image news after again has loaded but before its news tab opens; the
        // list must stay visible with only carousel content.
        login.getNews().getNewsList().removeIf(g -> !GlobalDefine.NEW_TYPE_IMAGE.equals(g.getType()));
        store().setObject(LoginResponse.class.getName(), login);
        click(again, R.id.tab_news);
        assertEquals(View.VISIBLE, page(again, NewsFragment.class).getView().findViewById(R.id.lv_News).getVisibility());
    }

    @Test
    public void supportTabOpensEachAction() {
        MainActivity main = main();
        click(main, R.id.tab_support);
        GridView grid = page(main, SupportFragment.class).getView().findViewById(R.id.gridSupport);
        assertEquals(8, grid.getAdapter().getCount());
        // Cell 0 places a call: without CALL_PHONE nothing starts, and once the permission is
        // granted it starts ACTION_CALL to tel:100.
        grid.performItemClick(null, 0, 0);
        assertNull(started(main));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        grid.performItemClick(null, 0, 0);
        Intent call = started(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:100", call.getDataString());
        grid.performItemClick(null, 4, 4);
        Intent share = started(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey check out my app"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=bi.lumitel"));
        // Passing cell 0's view as the view to reuse checks that the adapter rewrites the text for
        // position 4 instead of keeping cell 0's label.
        View cell = grid.getAdapter().getView(4, grid.getAdapter().getView(0, null, grid), grid);
        assertEquals(main.getString(R.string.share_titel), ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
        // Cells 1, 2, 3, 6 and 7 each launch a screen, in the order of the parallel screens array;
        // cell 5 is log out, tested separately.
        int[] cells = {1, 2, 3, 6, 7};
        Class<?>[] screens = {AboutUsActivity.class, FeedbackActivity.class, FAQActivity.class,
                ShowroomActivity.class, ChangePasswordActivity.class};
        for (int i = 0; i < cells.length; i++) {
            grid.performItemClick(null, cells[i], cells[i]);
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
    }

    @Test
    public void logOutAfterConfirmationClearsTheSession() {
        MainActivity main = main();
        click(main, R.id.tab_support);
        GridView grid = page(main, SupportFragment.class).getView().findViewById(R.id.gridSupport);
        // Cell 5 is log out; idle lets its confirmation dialog appear before the text is read.
        grid.performItemClick(null, 5, 5);
        idle();
        assertEquals("Do you want to log out?", dialogText());
        confirm();
        waitUntil(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertNull(store().getString(GlobalDefine.TOKEN));
        assertNull(store().getObject(LoginResponse.class.getName(), LoginResponse.class));

        // The screen is rebuilt (a rotation) before the logout reply arrives.
        while (started(main) != null) { }
        // Logs in again to restore a session; the returned activity is not needed, only the stored
        // token.
        main();
        // Kept as a controller so the screen can be recreated mid-request.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> again.get().getmNotifications().size() > 0);
        click(again.get(), R.id.tab_support);
        ((GridView) page(again.get(), SupportFragment.class).getView().findViewById(R.id.gridSupport)).performItemClick(null, 5, 5);
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        again.recreate();
        waitUntil(() -> store().getString(GlobalDefine.TOKEN) == null);
        assertNull(store().getObject(LoginResponse.class.getName(), LoginResponse.class));
        again.destroy();
    }

    @Test
    public void notificationsShowUnreadAndOpeningOneMarksItRead() {
        MainActivity main = main();
        assertEquals(2, main.getmNotifications().size());
        assertEquals("Data bonus", main.getmNotifications().get(0).getCampaignName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.numberNoti).getVisibility());
        // The badge shows "!" rather than a count.
        assertEquals("!", text(main, R.id.numberNoti));

        click(main, R.id.action_bar_forward);
        // follow returns the screen that main just launched, here the notification list.
        Activity listScreen = follow(main);
        assertTrue(listScreen instanceof ListNotificationActivity);
        ListView list = listScreen.findViewById(R.id.lv_notificaion);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        idle();
        // Opening the first notification hides main's badge, though main did not start that screen
        // itself.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.numberNoti).getVisibility());
        Activity detail = follow(listScreen);
        assertTrue(detail instanceof NotificationActivity);

        // A push tells main to fetch again: the stand-in now holds both as read.
        List<NotificationItem> before = main.getmNotifications();
        List<List<NotificationItem>> pages = new ArrayList<>();
        main.setNotificationChange(pages::add);                // a page that listens gets the new list
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(GlobalDefine.UPDATE_NOTIFICATION));
        waitUntil(() -> main.getmNotifications() != before);
        // The listener must be called once, with the very list main now holds.
        assertEquals(1, pages.size());
        assertSame(main.getmNotifications(), pages.get(0));
        for (NotificationItem n : main.getmNotifications()) assertTrue(n.isReadStatus());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.numberNoti).getVisibility());
    }

    @Test
    public void firstLaunchAsksForPermissionsOnce() {
        // logIn is called directly, not through main(), so the permission screen's intent is still
        // in the queue.
        MainActivity main = (MainActivity) logIn();
        Intent ask = started(main);
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        // The extra key string is read as it is; only location and contacts permissions are
        // requested.
        String[] asked = ask.getStringArrayExtra("bi.lumitel.permision.extra_permissions");
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS}, asked);
        assertTrue(store().getBool(GlobalDefine.IS_FIRST_LAUNCH));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Pops every intent the second launch started, and none may be the permission screen.
        for (Intent i; (i = started(again)) != null; ) {
            assertNotEquals(PermissionsActivity.class.getName(), i.getComponent().getClassName());
        }
    }
}
