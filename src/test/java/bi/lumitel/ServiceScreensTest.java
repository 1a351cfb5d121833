/*
 * Tests the screens reached from main for recharge, charge history, free-talk packages, service
 * detail, paged news and news detail. Each test logs in, opens a screen directly or through main,
 * then acts on its views and dialogs. It checks both what the screen shows and what the backend
 * holds: balances by key, package codes and used cards. texts and collect flatten a view tree into
 * a "|"-joined string, so list rows compare as plain strings. Contacts is a content provider
 * installed for one test to answer the phone-book pick.
 */
package bi.lumitel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import bi.lumitel.activity.ChargeHistoryActivity;
import bi.lumitel.activity.FreeTalkActivity;
import bi.lumitel.activity.ListPromotionActivity;
import bi.lumitel.activity.MainActivity;
import bi.lumitel.activity.NewDetailActivity;
import bi.lumitel.activity.RechargeActivity;
import bi.lumitel.activity.ServicesDetailActivity;
import bi.lumitel.adapter.ServicesCell;
import bi.lumitel.data.net.item.NewsItem;
import bi.lumitel.helper.InfiniteScrollListView;
import test.jinesh.captchaimageviewlib.CaptchaImageView;

public class ServiceScreensTest extends AppHarness {
    /**
     * The subscriber's number in the long form the free-talk checks pass to the backend, the same
     * form the recharge toast prints.
     */
    private static final String SUB = "25761000001";

    @Test
    public void rechargeChecksThenCreditsTheCard() {
        logIn();
        // The phone field starts with the logged-in number before any edit.
        RechargeActivity r = open(RechargeActivity.class, new Intent());
        assertEquals(PHONE, text(r, R.id.tv_phone_rechage));
        // Checks run in a fixed order: empty phone, invalid phone, empty card code, then empty
        // captcha; each stage is reached only once the fields before it are valid.
        type(r, R.id.tv_phone_rechage, "");
        assertError(r, R.id.tv_phone_rechage, R.string.phone_number_empty_validate);
        type(r, R.id.tv_phone_rechage, "7100000");
        assertError(r, R.id.tv_phone_rechage, R.string.invalid_phone_number);
        type(r, R.id.tv_phone_rechage, "61000002");
        assertError(r, R.id.tv_code, R.string.vld_empty_serial);
        type(r, R.id.tv_code, "1111222233334444");
        assertError(r, R.id.captcha, R.string.txt_captcha_empty);
        long before = backend.balance("61000002", 1);
        // The first submit with the code the picture shows goes through.
        type(r, R.id.captcha, captcha(r));
        click(r, R.id.btnRecharge);
        waitUntil(() -> toast() != null);
        assertEquals("Recharged 5000 Fbu to 25761000002", toast());
        assertEquals(before + 5000, backend.balance("61000002", 1));
        assertTrue(backend.cardUsed("1111222233334444"));
        // Joining the three fields and comparing with "" proves all of them were cleared after
        // success.
        assertEquals("", text(r, R.id.tv_phone_rechage) + text(r, R.id.tv_code) + text(r, R.id.captcha));
    }

    @Test
    public void rechargeContactPickWrongCaptchaRefreshAndUsedCard() {
        // Registers Contacts under the contacts authority, so the picked URI resolves to its
        // single row.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        logIn();
        RechargeActivity r = open(RechargeActivity.class, new Intent());
        // The number comes from the phone book.
        click(r, R.id.btnContact);
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getData());
        // The row id 7 in the returned URI does not matter, since Contacts answers every query
        // with the same number.
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        assertEquals("61000002", text(r, R.id.tv_phone_rechage));
        // A wrong captcha brings a new one.
        type(r, R.id.tv_code, "9999000011112222");
        String shown = captcha(r);
        // A wrong captcha shows captcha_not_match, draws a new code and empties the field.
        type(r, R.id.captcha, shown + "X");
        assertError(r, R.id.captcha, R.string.captcha_not_match);
        assertNotEquals(shown, captcha(r));
        assertEquals("", text(r, R.id.captcha));
        shown = captcha(r);
        click(r, R.id.btnRefreshCaptcha);
        assertNotEquals(shown, captcha(r));
        // The refreshed code is the one checked; the used card is refused by the backend.
        long before = backend.balance("61000002", 1);
        type(r, R.id.captcha, captcha(r));
        click(r, R.id.btnRecharge);
        waitUntil(() -> toast() != null);
        assertEquals(r.getString(R.string.error_during_process), toast());
        assertEquals(before, backend.balance("61000002", 1));
        assertEquals("9999000011112222", text(r, R.id.tv_code));
    }

    @Test
    public void chargeHistoryLastWeekRangeAndSegments() {
        logIn();
        ChargeHistoryActivity h = open(ChargeHistoryActivity.class, new Intent());
        ListView list = h.findViewById(R.id.lv_charge);
        // Advances the main looper clock by 400 ms so work the screen posts with a delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitUntil(() -> list.getAdapter().getCount() > 0);
        // The last 7 days, calls and SMS only, newest first under date headers.
        assertEquals(Arrays.asList(day(-1), "You - 25761000002|09:15:00  CALL  1200.0", day(-2),
                "You - 25761000002|12:30:10  SMS  50.0", day(-3), "25769000009 - You|18:02:45  CALL  0.0"),
                rows(list.getAdapter()));
        h.findViewById(R.id.rbAll).performClick();
        // All types adds one data charge and its date header to the six rows shown under the
        // default calls-and-SMS filter.
        waitUntil(() -> list.getAdapter().getCount() == 8);
        assertEquals(Arrays.asList(day(-4), "You - internet|21:40:00  DATA  400.0"), rows(list.getAdapter()).subList(6, 8));
        // A month back in the range dialog: six charges on six days, newest first.
        pickRange(h, -31, 0);
        // Six charges, each on its own day, give 6 headers + 6 charges = 12 rows.
        waitUntil(() -> list.getAdapter().getCount() == 12);
        List<String> headers = rows(list.getAdapter());
        // Charge rows have several texts and so contain "|"; header rows hold only a date, so this
        // keeps the headers.
        headers.removeIf(row -> row.contains("|"));
        assertEquals(Arrays.asList(day(-1), day(-2), day(-3), day(-4), day(-20), day(-30)), headers);
        h.findViewById(R.id.rbCallsSms).performClick();
        // Calls and SMS drop one data charge and its header: 12 - 2 = 10.
        waitUntil(() -> list.getAdapter().getCount() == 10);
        assertFalse(rows(list.getAdapter()).toString().contains("DATA"));
        // A start date after the end date is refused with the vld_date_search toast.
        pickRange(h, 0, -1);
        assertEquals(h.getString(R.string.vld_date_search), toast());
    }

    @Test
    public void freeTalkPackagesRenewRegisterCancel() {
        logIn();
        ActivityController<FreeTalkActivity> screen = Robolectric.buildActivity(FreeTalkActivity.class).setup();
        FreeTalkActivity f = screen.get();
        ExpandableListView list = f.findViewById(R.id.freeTalklistView);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getExpandableListAdapter() != null);
        // Back on the screen (it reloads on every resume) the header is there once.
        screen.pause().resume();
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals("Free Talk Week|31/12/2030|45|8|80|15", text(f, R.id.freeTalkPackageName) + "|"
                + text(f, R.id.tvFreetalkExpried) + "|" + text(f, R.id.tvFreetalkVoiceOnnet) + "|"
                + text(f, R.id.tvFreetalkVoiceOffnet) + "|" + text(f, R.id.tvFreetalkSMSOnnet) + "|"
                + text(f, R.id.tvFreetalkSMSOffnet));
        assertEquals("[Free Talk Day, 300|Register]", children(list, "Daily"));
        assertEquals("[Free Talk Week, 1500|Unsubscribe]", children(list, "Weekly"));
        // A row tapped and its prompt dismissed, then the held package renewed from the header.
        int daily = group(list, "Daily");
        list.expandGroup(daily);
        long flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(daily, 1));
        list.performItemClick(null, (int) flat, 1);
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        click(f, R.id.freetalkRenewPackage);
        waitUntil(() -> toast() != null);
        assertEquals("You have registered Free Talk Week", toast());
        // Renewing the weekly package costs 1500 and adds 60 to the balance under key 14, which
        // starts at 45.
        assertEquals(25000 - 1500, backend.balance(SUB, 1));
        assertEquals(45 + 60, backend.balance(SUB, 14));
        assertEquals("[Free Talk Day, 300|Register]", children(list, "Daily"));
        // Register a package by its row, through the confirmation.
        list.performItemClick(null, (int) flat, 1);
        idle();
        assertEquals(f.getString(R.string.confirm_register_package), dialogContent());
        positive();
        waitUntil(() -> "You have registered Free Talk Day".equals(toast()));
        assertTrue(backend.packages(SUB).contains("FT_DAY"));
        assertEquals("[Free Talk Day, 300|Unsubscribe]", children(list, "Daily"));
        // Cancel the held one by its button.
        int weekly = group(list, "Weekly");
        ((ViewGroup) list.getExpandableListAdapter().getChildView(weekly, 1, true, null, list))
                .findViewById(R.id.btnVasRegister).performClick();
        idle();
        assertEquals(f.getString(R.string.confirm_cancel_package), dialogContent());
        positive();
        waitUntil(() -> "You have cancelled Free Talk Week".equals(toast()));
        assertFalse(backend.packages(SUB).contains("FT_WEEK"));
        assertEquals("[Free Talk Week, 1500|Register]", children(list, "Weekly"));
        // Left while a renewal is on its way (the stand-in is slow): the next screen's spinner is its own.
        synchronized (backend) {
            f.findViewById(R.id.freetalkRenewPackage).performClick();
            screen.pause();
            RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            type(r, R.id.tv_code, "1111222233334444");
            type(r, R.id.captcha, captcha(r));
            r.findViewById(R.id.btnRecharge).performClick();
            assertSame(r, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        }
        // Once the monitor is released, idle lets the pending renewal finish.
        idle();
    }

    @Test
    public void serviceDetailRegisterCancelAndTheServicesTab() {
        MainActivity main = (MainActivity) logIn();
        // Child 2 of the bottom bar is the services tab.
        click(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2));
        ListView services = main.findViewById(R.id.lv_Services);
        waitUntil(() -> services.getAdapter() != null && services.getAdapter().getCount() > 0);
        // Kept so a reload can be detected later by the adapter object changing.
        ListAdapter before = services.getAdapter();
        ServicesDetailActivity d = openService(main, services, "Missed Call Alert");
        assertEquals("Missed Call Alert", text(d, R.id.titleScreen));
        assertEquals("<p>Get an SMS for every call you missed while unreachable.</p>",
                shadowOf((WebView) d.findViewById(R.id.wvServicesDetail)).getLastLoadDataWithBaseURL().data);
        assertEquals("Register", text(d, R.id.btnEnroll));
        click(d, R.id.btnEnroll);
        assertEquals(d.getString(R.string.confirm_register_package), dialogContent());
        positive();
        // Here the result is shown as dialog content, not as a toast; its positive button then
        // closes the screen.
        waitUntil(() -> "You have registered Missed Call Alert".equals(dialogContent()));
        assertEquals("Unsubscribe", text(d, R.id.btnEnroll));
        positive();
        assertTrue(d.isFinishing());
        // The services tab reloads on "update_services": the service now opens as held.
        waitUntil(() -> services.getAdapter() != before);
        d = openService(main, services, "Missed Call Alert");
        assertEquals("Unsubscribe", text(d, R.id.btnEnroll));
        click(d, R.id.btnEnroll);
        assertEquals(d.getString(R.string.confirm_cancel_package), dialogContent());
        positive();
        waitUntil(() -> "You have cancelled Missed Call Alert".equals(dialogContent()));
        assertEquals("Register", text(d, R.id.btnEnroll));
        // A service that cannot be registered from the app shows no button.
        assertEquals(View.INVISIBLE, openService(main, services, "News SMS").findViewById(R.id.btnEnroll).getVisibility());
    }

    @Test
    public void newsOfOneTypePagedAsTheListScrolls() {
        logIn();
        // 22 more promotions on top of the existing ones give 25 rows over two pages.
        backend.addNews("promotion", 22);
        ListPromotionActivity p = open(ListPromotionActivity.class,
                new Intent().putExtra(NewsItem.class.getName(), "{\"type\":\"promotion\",\"title\":\"Recharge bonus\"}"));
        InfiniteScrollListView list = p.findViewById(R.id.infinite_listview);
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(p.getString(R.string.service_promotion_detail), text(p, R.id.titleScreen));
        // The first page: 20 rows and the loading row.
        assertEquals(20, list.getCount() - list.getFooterViewsCount());
        assertEquals(1, list.getFooterViewsCount());
        assertEquals("Recharge bonus|20% bonus on recharge", texts(list.getAdapter().getView(0, null, list)));
        // Scrolling to the end brings the last, short page and ends the list.
        list.setSelection(19);
        waitUntil(() -> list.getCount() == 25);
        assertEquals(0, list.getFooterViewsCount());
        assertEquals("promotion 22|20% bonus on recharge", texts(list.getAdapter().getView(24, null, list)));
        list.performItemClick(null, 24, 24);
        NewDetailActivity detail = follow(p);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webViewDetail)).getLastLoadDataWithBaseURL().data
                .endsWith("<p>Recharge 5,000 Fbu and get 1,000 Fbu bonus.</p>"));
        // No devices are listed, so the list holds only its header views.
        assertEquals(0, ((ListView) detail.findViewById(R.id.lv_detail_mega)).getAdapter().getCount()
                - ((ListView) detail.findViewById(R.id.lv_detail_mega)).getHeaderViewsCount());
    }

    @Test
    public void newsDetailWithPicturesAndDevices() {
        logIn();
        NewDetailActivity d = open(NewDetailActivity.class, new Intent().putExtra(NewsItem.class.getName(),
                "{\"title\":\"Smartphone offer\",\"content\":\"<p>4G smartphones <img src=\\\"phone.png\\\"></p>\","
                        + "\"type\":\"device\",\"deviceApplied\":\"Tecno Spark,Itel A56,,Samsung A03\"}"));
        assertEquals(d.getString(R.string.title_screen_promotion_detail), text(d, R.id.titleScreen));
        // Pictures are fitted to the screen width.
        assertEquals("<style>img{display: inline;height: auto;max-width: 100%;}</style><p>4G smartphones <img src=\"phone.png\"></p>",
                shadowOf((WebView) d.findViewById(R.id.webViewDetail)).getLastLoadDataWithBaseURL().data);
        ListView list = d.findViewById(R.id.lv_detail_mega);
        // The device list "Tecno Spark,Itel A56,,Samsung A03" has an empty entry, which is
        // dropped. The wrapped adapter's first row is the "Compatible devices" title.
        assertEquals(Arrays.asList("Compatible devices", "Tecno Spark", "Itel A56", "Samsung A03"),
                rows(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()));
    }

    // ---- helpers ----

    private static String captcha(RechargeActivity r) {
        // Reads the code the captcha view last generated, which changes on refresh or on a wrong
        // entry.
        return ((CaptchaImageView) r.findViewById(R.id.ivCaptcha)).getCaptchaCode();
    }

    /** Submits the recharge form and checks the error the field then shows. */
    private void assertError(RechargeActivity r, int field, int message) {
        click(r, R.id.btnRecharge);
        TextView view = r.findViewById(field);
        // String.valueOf turns a missing error into "null", so an absent error fails the
        // comparison. Clearing it keeps a stale error from passing the next check.
        assertEquals(r.getString(message), String.valueOf(view.getError()));
        view.setError(null);
    }

    /** The texts of each row the adapter draws, a row's texts joined by "|". */
    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no view to reuse and no parent.
            rows.add(texts(adapter.getView(i, null, null)));
        }
        return rows;
    }

    private static String texts(View v) {
        List<String> out = new ArrayList<>();
        // Only non-empty TextViews count, in depth-first order, so hidden blanks do not shift the
        // joined text.
        for (TextView t : collect(v, TextView.class, new ArrayList<>())) {
            if (t.getText().length() > 0) {
                out.add(t.getText().toString());
            }
        }
        return String.join("|", out);
    }

    private static <T> List<T> collect(View v, Class<T> type, List<T> out) {
        // A matching view is added without descending into it, so nested matches inside it are
        // skipped.
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        // Formats in the default time zone and locale, offset in days from today; -1 is yesterday.
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    /** Picks a range, in days from today, in the screen's range dialog and confirms it. */
    private void pickRange(ChargeHistoryActivity h, int from, int to) {
        // The menu item opens a dialog fragment tagged "Datepickerdialog"; the first two
        // DatePickers in tree order are the start and end dates.
        assertTrue(shadowOf(h).clickMenuItem(R.id.action_settings));
        idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) h.getFragmentManager()
                .findFragmentByTag("Datepickerdialog")).getDialog();
        List<DatePicker> pickers = collect(dialog.getWindow().getDecorView(), DatePicker.class, new ArrayList<>());
        for (int i = 0; i < 2; i++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, i == 0 ? from : to);
            pickers.get(i).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static int group(ExpandableListView list, String name) {
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (name.equals(list.getExpandableListAdapter().getGroup(g))) {
                return g;
            }
        }
        // A missing group fails the test instead of returning an index.
        throw new AssertionError("no group " + name);
    }

    /** The rows the free-talk list shows under a group. */
    private static String children(ExpandableListView list, String name) {
        int g = group(list, name);
        List<String> rows = new ArrayList<>();
        for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
            rows.add(texts(list.getExpandableListAdapter().getChildView(g, c, false, null, list)));
        }
        return rows.toString();
    }

    /** Opens a service from the services tab as a tap on its row does. */
    private ServicesDetailActivity openService(MainActivity main, ListView services, String name) {
        ListAdapter adapter = services.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ServicesCell cell = (ServicesCell) adapter.getItem(i);
            // Section header cells carry no service item, so they are skipped. The click passes a
            // real row view, as a touch would.
            if (cell.getServicesItem() != null && name.equals(cell.getServicesItem().getServiceName())) {
                services.performItemClick(adapter.getView(i, null, services), i, i);
                return follow(main);
            }
        }
        throw new AssertionError("no service " + name);
    }

    private static String dialogContent() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is not a MaterialDialog, so waitUntil can poll it
        // until the right dialog appears.
        return d instanceof MaterialDialog ? String.valueOf(((MaterialDialog) d).getContentView().getText()) : null;
    }

    private void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** The phone book: every phone row holds Aline's number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection and selection, and always returns one row with only the
         * NUMBER column, holding 61000002.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{"61000002"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
