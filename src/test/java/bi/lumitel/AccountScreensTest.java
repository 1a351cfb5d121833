/*
 * Drives the app's account screens end to end under Robolectric, against the backend that
 * AppHarness starts and resets before each test. The tests assert on field errors, toasts, the
 * intents each screen starts and what is left in the UserDefaultData store. The small helpers read
 * the store, resource strings and field errors, fill the login form, and take the next started
 * intent without bringing its screen up. Where a test goes on to act on the next screen, it uses
 * follow from AppHarness instead. Because the backend is reset before every test, the seeded
 * subscriber PHONE with PASSWORD can log in until a test itself changes that password.
 */
package bi.lumitel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import bi.lumitel.activity.BaseActivity;
import bi.lumitel.activity.ChangePasswordActivity;
import bi.lumitel.activity.ConfirmCodeActivity;
import bi.lumitel.activity.ForgotPasswordActivity;
import bi.lumitel.activity.LoginActivity;
import bi.lumitel.activity.MainActivity;
import bi.lumitel.activity.SignupActivity;
import bi.lumitel.activity.SplashScreenActivity;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.global.GlobalApp;
import bi.lumitel.global.GlobalDefine;
import bi.lumitel.permision.PermissionsActivity;

/** The start of the app and its account screens: login, language, support call, sign-up, code, password reset, session end. */
public class AccountScreensTest extends AppHarness {

    /**
     * The persistent store the app writes the token, number, language and login response to; tests
     * read it to check what a screen kept or cleared.
     */
    private UserDefaultData store() {
        return UserDefaultData.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Looks the text up in the app's resources, so expected messages come from the same strings
     * the screens use rather than from literals.
     */
    private String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Gives the field's error as a String so it can be compared with s(id), or null when the field
     * shows no error.
     */
    private String error(Activity activity, int id) {
        CharSequence e = ((TextView) activity.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** The user's cursor sits in the field (Robolectric reports Activity.getCurrentFocus() only from setCurrentFocus). */
    private void focus(Activity activity, int id) {
        shadowOf(activity).setCurrentFocus(activity.findViewById(id));
    }

    /** Types phone and password on the login screen and presses the button. */
    private void logInAt(Activity login, String phone, String password) {
        // The phone field is typed before the password field, so the password field holds the
        // focus when the button is pressed.
        type(login, R.id.input_phone, phone);
        type(login, R.id.input_password, password);
        click(login, R.id.btn_login);
    }

    /** Waits for the next screen the activity starts and returns its intent. */
    private Intent next(Activity from) {
        // A one-element array lets the lambda hand back the intent it polled. Unlike follow, this
        // takes the intent off the queue but builds no screen from it, so the caller only checks
        // where the app went.
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void startRoutesByStoredToken() {
        // logIn runs the launcher path of splash, welcome and login before submitting the seeded
        // credentials.
        Activity main = logIn();
        assertTrue(main instanceof MainActivity);
        String token = store().getString(GlobalDefine.TOKEN);
        assertFalse(token.isEmpty());
        // The number is kept with 257 in front of the typed 61000001, the same form the sign-up
        // toast later shows.
        assertEquals("25761000001", store().getString(GlobalDefine.MSISDN));
        assertEquals("Jean Ndayishimiye",
                store().getObject(LoginResponse.class.getName(), LoginResponse.class).getUserInfo().getCustName());
        // Takes each intent main has queued off its list, idling between them, so none is left
        // over when the app is started again.
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();                                            // what main itself started (permissions) is not followed
        }
        // Started again with the stored token, the welcome screen goes straight to main.
        assertTrue(startApp() instanceof MainActivity);
        // Left with back during the splash delay, the app opens nothing afterwards.
        ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Back is pressed before the activity is torn down. The test then waits nine seconds of
        // wall clock while waitUntil keeps idling the main looper, so any start scheduled on it
        // within that time would have run; none may appear.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        long after = System.currentTimeMillis() + 9000;
        waitUntil(() -> System.currentTimeMillis() > after);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void languageSpinnerSwitchesTextsAndKeepsTheChoice() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        Spinner language = login.findViewById(R.id.spLanguage);
        // Position 0 is French and position 1 English, as the stored key and the button and hint
        // texts show after each selection.
        language.setSelection(0);
        idle();
        assertEquals("fr", store().getString("keyLanguage"));
        assertEquals("Se connecter", text(login, R.id.btn_login));
        assertEquals("Numéro de téléphone", ((TextView) login.findViewById(R.id.input_phone)).getHint().toString());
        language.setSelection(1);
        idle();
        assertEquals("en", store().getString("keyLanguage"));
        assertEquals("Log in", text(login, R.id.btn_login));
        // Switching back to French leaves fr stored, which the fresh screen below must restore on
        // its own.
        language.setSelection(0);
        idle();
        // A new login screen starts on the stored choice.
        LoginActivity again = open(LoginActivity.class, new Intent());
        assertEquals(0, ((Spinner) again.findViewById(R.id.spLanguage)).getSelectedItemPosition());
        assertEquals("Se connecter", text(again, R.id.btn_login));
    }

    @Test
    public void loginFormRefusesAndServerCodesRoute() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // An empty form reports the phone first. Each later submission fixes the previous field so
        // the next rule is reached: an empty password, then a seven-digit number.
        click(login, R.id.btn_login);
        assertEquals(s(R.string.phone_number_empty_validate), error(login, R.id.input_phone));
        logInAt(login, PHONE, "");
        assertEquals(s(R.string.password_empty_validate), error(login, R.id.input_password));
        logInAt(login, "7100000", PASSWORD);
        assertEquals(s(R.string.invalid_phone_number), error(login, R.id.input_phone));
        // None of the three refused submissions started a screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        logInAt(login, PHONE, "wrong1");                       // 720
        waitUntil(() -> s(R.string.login_fail_msg).equals(toast()));
        // A refused login stores no token.
        assertNull(store().getString(GlobalDefine.TOKEN));

        logInAt(login, "61000003", "secret3");                 // 801: not activated
        // The confirm screen receives the number as typed, without the 257 in front, and IS_LOGIN
        // set to true.
        Intent code = next(login);
        assertEquals(ConfirmCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("61000003", code.getStringExtra(GlobalDefine.MSISDN));
        assertTrue(code.getBooleanExtra("IS_LOGIN", false));
        assertEquals(s(R.string.account_exist), toast());

        logInAt(login, "61999999", "secret9");                 // 803: unknown
        // An unknown number is sent to sign-up and, as with the wrong password, leaves no token
        // behind.
        assertEquals(SignupActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(s(R.string.user_exist_msg), toast());
        assertNull(store().getString(GlobalDefine.TOKEN));
    }

    @Test
    public void supportCallAsksPermissionThenCalls100() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.suport_call);
        // Without CALL_PHONE granted, the click starts PermissionsActivity for a result instead of
        // calling; opening that intent shows CALL_PHONE as the first permission it requests.
        ShadowActivity.IntentForResult ask = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
        PermissionsActivity permissions = open(PermissionsActivity.class, ask.intent);
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(permissions).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is made on the application directly rather than through the permissions
        // screen's result, so the second click goes straight to ACTION_CALL on tel:100.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(login, R.id.suport_call);
        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:100", call.getDataString());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.forgot_password);
        // The link opens a MaterialDialog whose input field gives the same phone errors as the
        // login form: first for an empty number, then for a five-digit one.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText number = dialog.getInputEditText();
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals(s(R.string.phone_number_empty_validate), number.getError().toString());
        number.setText("12345");
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals(s(R.string.invalid_phone_number), number.getError().toString());
        number.setText(PHONE);                                 // typed in the dialog: no view of the screen has the focus
        click(dialog.getActionButton(DialogAction.POSITIVE));

        // A valid number has a reset code sent and moves to the reset screen; the test reads that
        // code from the backend.
        ForgotPasswordActivity reset = follow(login);
        assertEquals("Reset code sent", toast());
        String code = backend.lastCode(PHONE);
        // An empty code is refused first, on the code field.
        click(reset, R.id.btn_resetPass);
        assertEquals(s(R.string.confirm_code_empty_msg), error(reset, R.id.tv_validate_code));
        // Matching five-letter passwords fail on length, and the error is shown on the confirm
        // field.
        type(reset, R.id.tv_validate_code, code);
        type(reset, R.id.tv_fg_password, "fresh");
        type(reset, R.id.tv_confirm_fg_password, "fresh");
        click(reset, R.id.btn_resetPass);
        assertEquals(s(R.string.txt_pass_short), error(reset, R.id.tv_confirm_fg_password));
        // With password "fresh" and confirm "fresh22", the screen reports the mismatch, not the
        // short password.
        type(reset, R.id.tv_confirm_fg_password, "fresh22");
        click(reset, R.id.btn_resetPass);
        assertEquals(s(R.string.confirm_password_match_validate), error(reset, R.id.tv_confirm_fg_password));
        type(reset, R.id.tv_fg_password, "fresh22");
        click(reset, R.id.btn_resetPass);
        // Success finishes the reset screen.
        waitUntil(() -> "Password changed".equals(toast()));
        assertTrue(reset.isFinishing());

        // On a new login screen the old PASSWORD now fails and "fresh22" reaches main, showing
        // that the backend stored the new password.
        LoginActivity again = open(LoginActivity.class, new Intent());
        logInAt(again, PHONE, PASSWORD);
        waitUntil(() -> s(R.string.login_fail_msg).equals(toast()));
        logInAt(again, PHONE, "fresh22");
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void signUpConfirmCodeResendThenLogIn() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.register_link);
        SignupActivity signup = follow(login);
        // Short aliases for the three form fields used below.
        int phone = R.id.tv_registerPhone, password = R.id.tv_registerPassword, confirm = R.id.tv_registerConfirmPass;
        // Each click below fixes the previous problem, so the rules are met in order: empty phone,
        // five-letter password, empty confirm, then an eight-digit number starting with 7 once
        // everything else is valid.
        click(signup, R.id.btnRegister);
        assertEquals(s(R.string.phone_number_empty_validate), error(signup, phone));
        type(signup, phone, "61000009");
        type(signup, password, "short");
        click(signup, R.id.btnRegister);
        assertEquals(s(R.string.txt_pass_short), error(signup, password));
        type(signup, password, "newpass9");
        click(signup, R.id.btnRegister);
        assertEquals(s(R.string.confirm_password_empty_validate), error(signup, confirm));
        type(signup, phone, "71000009");
        type(signup, confirm, "newpass9");
        click(signup, R.id.btnRegister);
        assertEquals(s(R.string.invalid_phone_number), error(signup, phone));
        type(signup, phone, PHONE);                            // 802: already registered, stays
        click(signup, R.id.btnRegister);
        // The already registered number is reported by a toast once the server answers.
        waitUntil(() -> s(R.string.account_exist).equals(toast()));
        type(signup, phone, "61000009");
        type(signup, confirm, "newpass8");
        click(signup, R.id.btnRegister);
        assertEquals(s(R.string.confirm_password_match_validate), error(signup, confirm));
        // A mismatched confirm is refused before any code is issued for the new number.
        assertNull(backend.lastCode("61000009"));
        type(signup, confirm, "newpass9");
        click(signup, R.id.btnRegister);

        // The last click passes every rule, so a code is issued and the confirm screen opens; the
        // toast shows the number with 257 in front.
        ConfirmCodeActivity code = follow(signup);
        String sent = backend.lastCode("61000009");
        assertEquals("Validation code sent to 25761000009", toast());
        // With the code field focused and empty, the refusal comes as a toast rather than as a
        // field error.
        focus(code, R.id.tv_confirmCode);
        click(code, R.id.btnEnterCode);
        assertEquals(s(R.string.confirm_code_empty_msg), toast());
        // Picks a six-digit code certain to differ from the one sent: if the sent code is 123456
        // the test types 654321, otherwise it types 123456.
        type(code, R.id.tv_confirmCode, sent.equals("123456") ? "654321" : "123456");
        click(code, R.id.btnEnterCode);
        waitUntil(() -> s(R.string.vld_code_incorrect).equals(toast()));
        // Resending issues a new code that differs from the first; that new code is then accepted
        // and leads back to login.
        click(code, R.id.tv_resend_code);
        waitUntil(() -> s(R.string.resend_code_success).equals(toast()));
        assertNotEquals(sent, backend.lastCode("61000009"));
        type(code, R.id.tv_confirmCode, backend.lastCode("61000009"));
        click(code, R.id.btnEnterCode);
        LoginActivity again = follow(code);
        assertEquals(s(R.string.vld_code_success), toast());
        // The activated account logs in with the password chosen at sign-up.
        logInAt(again, "61000009", "newpass9");
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void endedTokenReturnsToLoginAndClearsTheSession() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        logInAt(login, PHONE, PASSWORD);
        next(login);
        // The token saved by this login must exist before the backend reset below ends it.
        assertTrue(store().getString(GlobalDefine.TOKEN) != null);
        backend.reset();                                       // ends every token at the stand-in
        // Any request made after the reset meets an ended token; this screen's change-password
        // request is used to trigger that.
        ChangePasswordActivity screen = open(ChangePasswordActivity.class, new Intent());
        type(screen, R.id.curent_password, PASSWORD);
        type(screen, R.id.edit_new_password, "secret7");
        type(screen, R.id.edit_confim_password, "secret7");
        click(screen, R.id.btnChagePass);
        // An ended token sends the user to login with the expiry toast, and removes both the token
        // and the login response stored under LoginResponse's class name.
        assertEquals(LoginActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(s(R.string.token_expired_date), toast());
        assertNull(store().getString(GlobalDefine.TOKEN));
        assertNull(store().getString(LoginResponse.class.getName()));
    }

    @Test
    public void theManifestsNetworkReceiverKeepsRequestsBackWhileOffline() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        LoginActivity login = open(LoginActivity.class, new Intent());
        // Clearing the active network and broadcasting CONNECTIVITY_ACTION lets the receiver the
        // manifest declares see the device offline; a login then only shows a toast and starts
        // nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        logInAt(login, PHONE, PASSWORD);
        assertEquals(s(R.string.no_network_connect), toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Once a connected Wi-Fi network is broadcast, pressing the button again reuses the phone
        // and password still in the fields and now reaches main.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // Every screen hears of network changes through onNetworkMessage.
        NetworkProbe probe = Robolectric.buildActivity(NetworkProbe.class).setup().get();
        GlobalApp.sendActivityBroadcast(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(1, probe.heard);
    }

    /** A screen that counts the network broadcasts BaseActivity hands it. */
    public static class NetworkProbe extends BaseActivity {
        /**
         * Count of onNetworkMessage calls, read directly by the test.
         */
        int heard;

        @Override
        protected void onNetworkMessage(Context context, Intent intent) {
            heard++;
        }
    }
}
