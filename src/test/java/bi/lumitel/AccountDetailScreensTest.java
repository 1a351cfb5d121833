/*
 * Robolectric tests that walk the account screens after logging in. They cover user info with its
 * image slideshow, profile editing with province and district pickers and image slots,
 * notifications, FAQ, feedback, about us, showrooms on a map and password change. Each test drives
 * views by id, waits for asynchronous loads with waitUntil and checks what the screens show. For
 * feedback it also checks what the backend received. The edit and password tests change saved
 * data, then prove the change through a refresh or a fresh login.
 */
package bi.lumitel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import bi.lumitel.activity.EditUserInfoActivity;
import bi.lumitel.activity.LoginActivity;
import bi.lumitel.activity.MainActivity;
import bi.lumitel.activity.ShowroomActivity;
import bi.lumitel.data.net.item.Image;
import bi.lumitel.data.net.item.NotificationItem;
import bi.lumitel.fragment.BaseFragment;
import bi.lumitel.fragment.GeneralFragment;
import bi.lumitel.global.GlobalDefine;

public class AccountDetailScreensTest extends AppHarness {

    /** Logs in and opens the support grid's cell at the position. */
    private Activity support(int position) {
        Activity main = logIn();
        AdapterView<?> grid = main.findViewById(R.id.gridSupport);
        // Grid positions used below: 1 about us, 2 feedback, 3 FAQ, 6 showrooms, 7 change
        // password. The id argument just repeats the position.
        grid.performItemClick(null, position, position);
        return follow(main);
    }

    /**
     * Reads a private field by reflection; getDeclaredField sees only fields declared on the
     * object's own class, so an inherited field throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void userInfoShowsProfileAndEachIdImageOpensTheSlideshowAtItsPlace() {
        Activity main = logIn();
        click(main, R.id.ln_user_info);
        FragmentActivity info = follow(main);
        assertEquals("Jean Ndayishimiye", text(info, R.id.userName));
        // endsWith lets the view put a label before the value.
        assertTrue(text(info, R.id.tv_number).endsWith("61000001"));
        assertTrue(text(info, R.id.tv_package).endsWith("PREPAID"));
        assertTrue(text(info, R.id.tv_desc_expried).endsWith("31/12/2030"));
        assertTrue(text(info, R.id.tv_activated).endsWith("01/03/2019"));
        // Nine profile fields joined by spaces into one string, so a single failure message shows
        // all of them.
        assertEquals("0012345678 ID card Teacher Pierre Ndayishimiye Marie Niyonzima Bujumbura Mairie Mukaza Rohero 12 Avenue de la Paix",
                String.join(" ", text(info, R.id.tv_idNumber), text(info, R.id.tv_idType), text(info, R.id.tv_profesion),
                        text(info, R.id.tv_father_name), text(info, R.id.tv_mother_name), text(info, R.id.tvProvince),
                        text(info, R.id.tvDistict), text(info, R.id.tvPrecenct), text(info, R.id.tvAddress)));
        // Index i of both arrays pairs the tapped view with the file the slideshow must open on:
        // avatar, ID front, ID back.
        int[] ids = {R.id.image1, R.id.image2, R.id.image3};
        String[] files = {"u1_avatar.png", "u1_id_front.png", "u1_id_back.png"};
        for (int i = 0; i < 3; i++) {
            click(info, ids[i]);
            Fragment slideshow = info.getSupportFragmentManager().findFragmentByTag("slideshow");
            ViewPager pager = (ViewPager) slideshow.getView();
            // Every tap passes all three images; only the start position differs.
            assertEquals(3, pager.getAdapter().getCount());
            // Page i shows that the position argument reached the pager.
            assertEquals(i, pager.getCurrentItem());
            List<Image> images = (List<Image>) slideshow.getArguments().getSerializable("images");
            assertTrue(images.get(pager.getCurrentItem()).getLarge().endsWith(files[i]));
            ((android.support.v4.app.DialogFragment) slideshow).dismiss();
            // A dismissal commits asynchronously; idling lets it finish, so the next
            // findFragmentByTag finds the new slideshow and not this one.
            idle();
        }
    }

    @Test
    public void editProfileFromUserInfoSavesAndUserInfoShowsItAfterARefresh() throws Exception {
        MainActivity main = (MainActivity) logIn();
        click(main, R.id.ln_user_info);
        Activity info = follow(main);
        assertTrue(shadowOf(info).clickMenuItem(R.id.edit_action));
        EditUserInfoActivity edit = follow(info);
        // The two empty slots at the end are the date fields, which start blank.
        assertEquals("Jean Ndayishimiye|Teacher|Pierre Ndayishimiye|Marie Niyonzima|12 Avenue de la Paix||",
                String.join("|", text(edit, R.id.editFullName), text(edit, R.id.editProfession), text(edit, R.id.editFatherName),
                        text(edit, R.id.editMotherName), text(edit, R.id.editAddress), text(edit, R.id.editDateOfBirth),
                        text(edit, R.id.editIssueDate)));

        // provinces, then the districts of the selected one
        Spinner provinces = edit.findViewById(R.id.spProvince);
        Spinner districts = edit.findViewById(R.id.spDistrict);
        // The districts of the first province load after the provinces; a count of three means
        // that load is done.
        waitUntil(() -> districts.getAdapter() != null && districts.getAdapter().getCount() == 3);
        assertEquals(2, provinces.getAdapter().getCount());
        // Picking the second province reloads the districts, and it has two.
        provinces.setSelection(1);
        waitUntil(() -> districts.getAdapter().getCount() == 2);
        districts.setSelection(1);
        idle();
        assertEquals("Gitega", ((TextView) provinces.getSelectedView()).getText().toString());
        assertEquals("Giheta", ((TextView) districts.getSelectedView()).getText().toString());

        // each empty field is refused, in screen order
        int[] fields = {R.id.editFullName, R.id.editDateOfBirth, R.id.editIssueDate, R.id.editProfession,
                R.id.editFatherName, R.id.editMotherName, R.id.editAddress};
        int[] errors = {R.string.vld_empty_full_name, R.string.vld_empty_day_of_birth, R.string.vld_empty_issue_date,
                R.string.vld_empty_profession, R.string.vld_empty_father_name, R.string.vld_empty_mother_name,
                R.string.vld_empty_address};
        // The dates are filled first because they start blank and would otherwise raise their own
        // error ahead of a later field's.
        type(edit, R.id.editDateOfBirth, "01/01/1990");
        type(edit, R.id.editIssueDate, "02/02/2010");
        // Validation reports the first empty field in screen order. So each round blanks one field
        // while all the others are filled, and expects that field's own message.
        for (int i = 0; i < fields.length; i++) {
            String kept = text(edit, fields[i]);
            // A single space must count as empty, so the check trims the text.
            type(edit, fields[i], " ");
            assertTrue(shadowOf(edit).clickMenuItem(R.id.accept_action));
            idle();
            assertEquals(edit.getString(errors[i]), ((EditText) edit.findViewById(fields[i])).getError().toString());
            // Restored so that in the next round the next field is the first empty one.
            type(edit, fields[i], kept);
        }

        // an image picked from the gallery lands in the tapped slot
        File png = File.createTempFile("idcard", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 7 by 5 PNG, so the screen can decode a bitmap from the picked file.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] slots = {R.id.editImg1, R.id.editImg2, R.id.editImg3};
        for (int i = 0; i < 3; i++) {
            // Drawables of all three slots before the pick, compared by identity afterwards.
            Object[] before = new Object[3];
            for (int j = 0; j < 3; j++) {
                before[j] = ((ImageView) edit.findViewById(slots[j])).getDrawable();
            }
            click(edit, slots[i]);
            Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
            // The started intent is a chooser; the intent it wraps asks for any image type.
            assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
            shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            for (int j = 0; j < 3; j++) {
                Object now = ((ImageView) edit.findViewById(slots[j])).getDrawable();
                // Only the tapped slot, where j equals i, may have a new drawable.
                assertEquals("slot " + j + " after picking " + i, i == j, now != before[j]);
            }
            assertNotNull(((BitmapDrawable) ((ImageView) edit.findViewById(slots[i])).getDrawable()).getBitmap());
        }
        // turned while the gallery is open, the screen still puts the picture in the tapped slot
        ActivityController<EditUserInfoActivity> turned = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        click(turned.get(), R.id.editImg2);
        Intent picker = shadowOf(turned.get()).getNextStartedActivityForResult().intent;
        EditUserInfoActivity turnedAgain = turned.recreate().get();
        // Read after recreation, so any change to it comes from the result alone.
        Object blank = ((ImageView) turnedAgain.findViewById(R.id.editImg2)).getDrawable();
        shadowOf(turnedAgain).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(blank != ((ImageView) turnedAgain.findViewById(R.id.editImg2)).getDrawable());

        type(edit, R.id.editFullName, "Jean N. Updated");
        type(edit, R.id.editProfession, "Engineer");
        // Saves the form with two edited fields; Gitega and Giheta, chosen earlier, go along with
        // them.
        assertTrue(shadowOf(edit).clickMenuItem(R.id.accept_action));
        waitUntil(() -> "Profile saved".equals(toast()));

        // the stand-in kept them: a refresh of the main screen brings them into user info
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GeneralFragment) {
                ((GeneralFragment) f).onRefresh();
            }
        }
        waitUntil(() -> "Jean N. Updated".equals(text(main, R.id.tv_userName)));
        click(main, R.id.ln_user_info);
        Activity again = follow(main);
        // The province and district chosen earlier come back too, by name.
        assertEquals("Jean N. Updated|Engineer|Gitega|Giheta", String.join("|", text(again, R.id.userName),
                text(again, R.id.tv_profesion), text(again, R.id.tvProvince), text(again, R.id.tvDistict)));
    }

    @Test
    public void notificationListOpensAnItemWithItsTitleAndMarksItRead() {
        MainActivity main = (MainActivity) logIn();
        // Waits for the notifications to load and the badge to show before opening the list.
        waitUntil(() -> main.getmNotifications() != null && main.findViewById(R.id.numberNoti).getVisibility() == View.VISIBLE);
        click(main, R.id.action_bar_forward);
        Activity list = follow(main);
        ListView rows = list.findViewById(R.id.lv_notificaion);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 0 is an unread item titled Data bonus.
        NotificationItem newest = (NotificationItem) rows.getAdapter().getItem(0);
        assertEquals("Data bonus", newest.getCampaignName());
        assertFalse(newest.isReadStatus());
        // Opening the item must mark it read.
        rows.performItemClick(null, 0, 0);
        Activity detail = follow(list);
        assertEquals("Data bonus", text(detail, R.id.titleScreen));
        WebView web = detail.findViewById(R.id.webViewDetailNoti);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);   // "#" and "%" stay text
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("double data"));
        // marked read: in the list, and in the main screen's badge
        assertTrue(newest.isReadStatus());
        idle();
        // After idling, the main screen's copy at index 0 is read as well, and the badge hides.
        assertTrue(main.getmNotifications().get(0).isReadStatus());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.numberNoti).getVisibility());

        // the main screen's own notification list (BaseFragment) also gives the detail its title
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the first BaseFragment gets the list; the break stops the loop there.
            if (f instanceof BaseFragment) {
                ((BaseFragment) f).doUpdateNotification(main.getmNotifications());
                break;
            }
        }
        // With that list in place, the same button opens a dialog listing the notifications
        // instead of starting a new screen.
        click(main, R.id.action_bar_forward);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((ListView) dialog.getCustomView().findViewById(R.id.lv_notificaion)).performItemClick(null, 1, 1);
        // Row 1 of the dialog opens a detail titled Welcome.
        Activity other = follow(main);
        assertEquals("Welcome", text(other, R.id.titleScreen));
    }

    @Test
    public void faqFromTheCachedLoginShowsOneAnswerOpenAtATime() {
        Activity faq = support(3);
        assertEquals(faq.getString(R.string.screen_title_faq), text(faq, R.id.titleScreen));
        ExpandableListView list = faq.findViewById(R.id.lv_faq);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("How do I check my balance?", list.getExpandableListAdapter().getGroup(0));
        // Flat positions count headers and open children together: group 0's header is position 0,
        // so its answer appears at position 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertTrue(list.isGroupExpanded(0));
        assertEquals("Open the General tab; your balances are shown there.", ((TextView) list.getChildAt(1)).getText().toString());
        // Position 2 is now group 1's header (header 0, answer 0, header 1). Opening it closes
        // group 0, so group 1's answer moves up to position 2.
        list.performItemClick(list.getChildAt(2), 2, 1);
        idle();
        assertTrue(list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(0));
        assertEquals("Open the Data tab, pick a package and press Register.", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void feedbackSendsATypeAndATextAndRefusesAnEmptyText() {
        Activity fb = support(2);
        Spinner types = fb.findViewById(R.id.spCategory);
        // Type index 2 is the one sent as Billing.
        types.setSelection(2);
        idle();
        type(fb, R.id.tv_feedback_title, "Bill");
        // Content of only spaces is refused before anything is sent.
        type(fb, R.id.tv_feedback_content, "  ");
        click(fb, R.id.btnSendFeedback);
        assertEquals(fb.getString(R.string.vld_empty_feedback_content),
                ((EditText) fb.findViewById(R.id.tv_feedback_content)).getError().toString());
        assertTrue(backend.feedbacks().isEmpty());

        type(fb, R.id.tv_feedback_content, "Charged twice for one SMS");
        click(fb, R.id.btnSendFeedback);
        waitUntil(() -> backend.feedbacks().size() == 1);
        // The JSON body carries the number, the chosen type's name, the title and the content.
        assertEquals("{\"msisdn\":\"25761000001\",\"type\":\"Billing\",\"title\":\"Bill\",\"content\":\"Charged twice for one SMS\"}",
                backend.feedbacks().get(0).toString());
        waitUntil(() -> "Thank you for your feedback".equals(toast()));
        // After success the content is cleared and the type spinner goes back to index 0.
        assertEquals("", text(fb, R.id.tv_feedback_content));
        assertEquals(0, types.getSelectedItemPosition());
    }

    @Test
    public void aboutUsShowsTheCachedPage() {
        Activity about = support(1);
        assertEquals(about.getString(R.string.about_us_title), text(about, R.id.titleScreen));
        WebView web = about.findViewById(R.id.webViewAbout);
        // The cached HTML is loaded unchanged.
        assertEquals("<h3>About us</h3><p>Mobile operator serving all provinces.</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void showroomsAreMarkersInsideTheCameraBoundsAndATapShowsDetails() throws Exception {
        ShowroomActivity rooms = (ShowroomActivity) support(6);
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) rooms.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        List<Marker> markers = map[0].getMarkers();
        assertEquals(2, markers.size());
        assertTrue(markers.get(0).getTitle().contains("Bujumbura Centre"));
        // The camera bounds are read by reflection from the map object's private fields.
        Object bounds = field(field(map[0], "camera"), "bounds");
        // The four numbers are the southwest corner's latitude and longitude, then the northeast
        // corner's.
        assertEquals("-3.4271 29.3644 -3.3822 29.9246", field(field(bounds, "southwest"), "latitude") + " "
                + field(field(bounds, "southwest"), "longitude") + " " + field(field(bounds, "northeast"), "latitude") + " "
                + field(field(bounds, "northeast"), "longitude"));

        // True means the click was handled, so the map skips its default info window and camera
        // move; the details come in a dialog instead.
        assertTrue(rooms.onMarkerClick(markers.get(1)));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The second marker's dialog shows its office, address and phone.
        assertEquals("Gitega|Avenue de la Poste, Gitega|101", ((TextView) sheet.findViewById(R.id.tvOffice)).getText() + "|"
                + ((TextView) sheet.findViewById(R.id.tvAddress)).getText() + "|"
                + ((TextView) sheet.findViewById(R.id.tvOfficePhone)).getText());
    }

    @Test
    public void changePasswordChecksItsFieldsRefusesAWrongOldOneAndTheNewOneLogsIn() {
        Activity change = support(7);
        shadowOf(change).setCurrentFocus(change.findViewById(R.id.curent_password)); // the user's cursor
        // One character under the minimum length, so it breaks only the length rule.
        String shortPass = "abcdefghij".substring(0, GlobalDefine.MINIMUM_PASSWORD_LENGHT - 1);
        // Each row gives the current, new and confirmation text, then the id of the field that
        // must show the error and the name of the expected string. Each row fills one more field
        // correctly than the row before, so validation stops at the next rule.
        String[][] cases = {
                {"", "", "", "curent_password", "vld_empty_current_pass"},
                {PASSWORD, "", "", "edit_new_password", "password_empty_validate"},
                {PASSWORD, shortPass, shortPass, "edit_new_password", "txt_pass_short"},
                {PASSWORD, "newpass1", "", "edit_confim_password", "confirm_password_empty_validate"},
                {PASSWORD, "newpass1", "newpass2", "edit_confim_password", "confirm_password_match_validate"}};
        for (String[] c : cases) {
            type(change, R.id.curent_password, c[0]);
            type(change, R.id.edit_new_password, c[1]);
            type(change, R.id.edit_confim_password, c[2]);
            click(change, R.id.btnChagePass);
            // Ids and strings are looked up by name at runtime.
            EditText field = change.findViewById(change.getResources().getIdentifier(c[3], "id", change.getPackageName()));
            assertEquals(change.getString(change.getResources().getIdentifier(c[4], "string", change.getPackageName())),
                    String.valueOf(field.getError()));
            // Cleared so that the next row reads only its own error.
            field.setError(null);
        }

        // The new field still holds newpass1 from the last row, and the confirmation now matches
        // it, so only the old password is wrong.
        type(change, R.id.curent_password, "wrong1");
        type(change, R.id.edit_confim_password, "newpass1");
        click(change, R.id.btnChagePass);
        waitUntil(() -> change.getString(R.string.error_during_process).equals(toast()));
        // A refused change keeps the screen open.
        assertFalse(change.isFinishing());

        type(change, R.id.curent_password, PASSWORD);
        click(change, R.id.btnChagePass);
        waitUntil(() -> change.getString(R.string.msg_change_pass_success).equals(toast()));
        // A successful change closes the screen.
        assertTrue(change.isFinishing());

        // Logging in with the new password reaches the main screen, which shows the change was
        // kept.
        Activity login = open(LoginActivity.class, new Intent());
        type(login, R.id.input_phone, PHONE);
        type(login, R.id.input_password, "newpass1");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class, follow(login).getClass());
    }
}
