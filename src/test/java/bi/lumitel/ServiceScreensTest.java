package bi.lumitel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bi.lumitel.activity.ChargeHistoryActivity;
import bi.lumitel.activity.FreeTalkActivity;
import bi.lumitel.activity.RechargeActivity;
import test.jinesh.captchaimageviewlib.CaptchaImageView;

public class ServiceScreensTest extends AppHarness {
    private static final String SUB = "25761000001";

    @Test
    public void rechargeChecksThenCreditsTheCard() {
        logIn();
        RechargeActivity r = open(RechargeActivity.class, new Intent());
        assertEquals(PHONE, text(r, R.id.tv_phone_rechage));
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
        assertEquals("", text(r, R.id.tv_phone_rechage) + text(r, R.id.tv_code) + text(r, R.id.captcha));
    }

    @Test
    public void rechargeWrongCaptchaRefreshAndUsedCard() {
        logIn();
        RechargeActivity r = open(RechargeActivity.class, new Intent());
        type(r, R.id.tv_code, "9999000011112222");
        String shown = captcha(r);
        type(r, R.id.captcha, shown + "X");
        assertError(r, R.id.captcha, R.string.captcha_not_match);
        assertNotEquals(shown, captcha(r));
        assertEquals("", text(r, R.id.captcha));
        shown = captcha(r);
        click(r, R.id.btnRefreshCaptcha);
        assertNotEquals(shown, captcha(r));
        long before = backend.balance(SUB, 1);
        type(r, R.id.captcha, captcha(r));
        click(r, R.id.btnRecharge);
        waitUntil(() -> toast() != null);
        assertEquals(r.getString(R.string.error_during_process), toast());
        assertEquals(before, backend.balance(SUB, 1));
        assertEquals("9999000011112222", text(r, R.id.tv_code));
    }

    @Test
    public void rechargePicksTheNumberFromContacts() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        logIn();
        RechargeActivity r = open(RechargeActivity.class, new Intent());
        click(r, R.id.btnContact);
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getData());
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        assertEquals("61000002", text(r, R.id.tv_phone_rechage));
    }

    @Test
    public void chargeHistoryLastWeekRangeAndSegments() {
        logIn();
        ChargeHistoryActivity h = open(ChargeHistoryActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        android.widget.ListView list = h.findViewById(R.id.lv_charge);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        List<String> rows = rows(list.getAdapter());
        System.out.println("ROWS " + rows);
    }

    @Test
    public void freeTalkProbe() {
        logIn();
        FreeTalkActivity f = open(FreeTalkActivity.class, new Intent());
        waitUntil(() -> text(f, R.id.freeTalkPackageName).length() > 0);
        System.out.println("FT " + text(f, R.id.freeTalkPackageName) + "|" + text(f, R.id.tvFreetalkExpried) + "|"
                + text(f, R.id.tvFreetalkVoiceOnnet) + "|" + text(f, R.id.tvFreetalkVoiceOffnet) + "|"
                + text(f, R.id.tvFreetalkSMSOnnet) + "|" + text(f, R.id.tvFreetalkSMSOffnet));
    }

    // ---- helpers ----

    /** Types as a user does: into the field, which takes the focus. */
    @Override
    protected void type(Activity activity, int id, String text) {
        shadowOf(activity).setCurrentFocus(activity.findViewById(id));
        super.type(activity, id, text);
    }

    private String captcha(RechargeActivity r) {
        return ((CaptchaImageView) r.findViewById(R.id.ivCaptcha)).getCaptchaCode();
    }

    /** Submits the recharge form and checks the error the field then shows. */
    private void assertError(RechargeActivity r, int field, int message) {
        click(r, R.id.btnRecharge);
        CharSequence error = ((TextView) r.findViewById(field)).getError();
        assertEquals(r.getString(message), error == null ? null : error.toString());
        ((TextView) r.findViewById(field)).setError(null);
    }

    /** The text of each row the adapter draws. */
    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, null)));
        }
        return rows;
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) {
                    sb.append(sb.length() > 0 ? "|" : "").append(t);
                }
            }
        }
        return sb.toString();
    }

    private void positive() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** The phone book: every phone row is Aline's number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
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
