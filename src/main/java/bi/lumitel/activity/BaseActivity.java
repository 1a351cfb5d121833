/*
 * Serves as the base for the app's screens and supplies shared helpers: token lookup and redirect
 * to login, toasts and material dialogs, a reusable progress dialog, keyboard control, toolbar
 * setup and locale. onCreate registers a local broadcast receiver for connectivity actions, and
 * onDestroy unregisters it. onResume reapplies the saved language to resources, and onPause hides
 * any progress dialog. Subclasses hook in by overriding onNetworkMessage, onDialogPositive and
 * onDialogNegative; the two dialog hooks receive the code passed to the dialog methods. Session
 * failures end in redirectToLogin, which clears the stored session and opens LoginActivity.
 */
package bi.lumitel.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bi.lumitel.R;
import bi.lumitel.broadcast.NetworkReceiver;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.repository.UserDataRepository;
import bi.lumitel.global.GlobalApp;
import bi.lumitel.global.GlobalDefine;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import dmax.dialog.SpotsDialog;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Filled only by onRequestPermissionsResult after a granted request with code 1; it stays null
     * until then.
     */
    protected String phoneNumber;
    private UserDataRepository userDataRepository;
    private AlertDialog mprogressDialog;
    /**
     * When the token is missing or empty, this starts the login redirect (which finishes this
     * activity) and still returns null, so callers receive null rather than an exception.
     */
    protected String getStoredToken(Context context) {
        String token = UserDefaultData.getInstance(context).getString(GlobalDefine.TOKEN);
        if (token == null || token.isEmpty()) {
            redirectToLogin();
            return null;
        }
        return token;
    }

    /**
     * Only TOKEN_EXPIRED logs the user out; every other code just shows the generic error toast.
     */
    protected void handleErrorCode(int code, Context context) {
        if (GlobalDefine.TOKEN_EXPIRED == code) {
            redirectToLogin();
        }
        else {
            showGenericError(context);
        }
    }
    /**
     * Forwards each connectivity broadcast to the overridable onNetworkMessage hook, which does
     * nothing by default.
     */
    private NetworkReceiver mMessageReceiver = new NetworkReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkMessage(context, intent);
        }
    };

    protected void onNetworkMessage(Context context, Intent intent) {}

    protected void showError(Context context, String error) {
        showErrorToast(error, context);
    }

    /**
     * Only the positive button reaches onDialogPositive with the given code; the negative button
     * has no callback and just dismisses. Touching outside does not close the dialog.
     */
    protected void showAlertDialog(Context context, String message, final int code) {
        new MaterialDialog.Builder(context)
                .title(getString(R.string.title_alert_global))
                .content(message)
                .titleColor(getResources().getColor(R.color.accent))
                .contentColor(getResources().getColor(R.color.accent))
                .backgroundColor(getResources().getColor(R.color.white))
                .positiveText(getString(R.string.title_confirm_button))
                .positiveColor(getResources().getColor(R.color.accent))
                .negativeColor(getResources().getColor(R.color.accent))
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        onDialogPositive(code);
                    }
                })
                .negativeText(getString(R.string.title_other_button))
                .show();
    }
    /**
     * Unlike showAlertDialog, both buttons report back, through onDialogPositive or
     * onDialogNegative, each with the same code so one override can tell several dialogs apart.
     */
    protected void showConfirmDialog(Context context, String title, String message, String positiveMessage, String negativeMessage, final int code) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .titleColor(getResources().getColor(R.color.accent))
                .contentColor(getResources().getColor(R.color.accent))
                .backgroundColor(getResources().getColor(R.color.white))
                .positiveText(positiveMessage)
                .positiveColor(getResources().getColor(R.color.accent))
                .negativeColor(getResources().getColor(R.color.accent))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onDialogNegative(code);
                    }
                })
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        onDialogPositive(code);
                    }
                })
                .negativeText(negativeMessage)
                .show();
    }

    /**
     * Focus is requested first so the keyboard opens for this field; SHOW_IMPLICIT asks for it
     * without forcing it.
     */
    protected void focusAndShowKeyboard(EditText editText) {
        editText.requestFocus();

        // Show soft keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @SuppressLint("PrivateResource")
    protected void setupToolbarTitle(String title) {

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            Drawable arrowDraw;

            // On API 20 and below the app's own ic_back is used untinted; newer releases use the
            // support back arrow tinted with lmt_bg through SRC_ATOP.
            if (Build.VERSION.SDK_INT <= 20) {
                arrowDraw = this.getResources().getDrawable(R.drawable.ic_back);
            }
            else {
                arrowDraw = ResourcesCompat.getDrawable(getResources(),R.drawable.abc_ic_ab_back_material, null);
                arrowDraw.setColorFilter(getResources().getColor(R.color.lmt_bg), PorterDuff.Mode.SRC_ATOP);
            }

            getSupportActionBar().setHomeAsUpIndicator(arrowDraw);
            // setDisplayOptions with one flag replaces all display options, which clears
            // home-as-up; this is why subclasses call setDisplayHomeAsUpEnabled(true) after this
            // method.
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ab.setCustomView(R.layout.abs_layout);
            // The title goes into the titleScreen view of the inflated abs_layout instead of the
            // action bar's own title.
            View viewActionBar = getSupportActionBar().getCustomView();
            TextView titleScreen = viewActionBar.findViewById(R.id.titleScreen);
            titleScreen.setText(title);
            ab.setCustomView(viewActionBar);

        }

    }

    protected void showErrorToast(String error, Context context) {
        Toasty.error(context, error, Toast.LENGTH_LONG, true).show();
    }

    protected void onDialogPositive(int code) {}

    /**
     * Returns false after showing the no-network toast, so callers can return at once without
     * adding their own message.
     */
    protected boolean checkNetworkAvailable(Context context) {
        boolean isConnectedToNetwork = GlobalApp.isNetworkAvaiable();
        if (!isConnectedToNetwork) {
            showError(context, getString(R.string.no_network_connect));
            return false;
        }

        return true;
    }

    protected void startSlideLeftTransition() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    protected void onDialogNegative(int code) {}
    /**
     * Each activity has its own dialog. It is built with the context of the first caller and reused
     * until dismissProgressDialog clears it.
     */
    protected void showProgressDialog(Context context) {
        if(mprogressDialog == null){
            mprogressDialog = new SpotsDialog(context, R.style.Custom);
        }
        // The background and cancelable flag are set on every call, including when an existing
        // dialog is reused.
        mprogressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mprogressDialog.setCancelable(false);
        mprogressDialog.show();
    }

    protected void showErrorAlert(Context context, String error) {
        showErrorToast(error, context);
    }
    protected void showSuccessToast(Context context, String message) {
        Toasty.success(context, message, Toast.LENGTH_LONG, true).show();
    }

    /**
     * Reads the same "keyLanguage" key that configStringResource applies on each resume.
     */
    protected String getSavedLanguage(Context context) {
        return UserDefaultData.getInstance(context).getString("keyLanguage");
    }

    /**
     * Removes both the token and the cached LoginResponse, so later reads of either find nothing.
     * CLEAR_TOP with NEW_TASK removes the screens above login, and this screen finishes too. The
     * token-expired warning is shown on every redirect, including when no token was ever stored.
     */
    protected void redirectToLogin() {
        UserDefaultData.getInstance(getApplicationContext()).remove(GlobalDefine.TOKEN);
        UserDefaultData.getInstance(getApplicationContext()).remove(LoginResponse.class.getName());
        Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
        intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentLogin);
        showWarningToast(this, getString(R.string.token_expired_date));
        startSlideRightTransition();
        finish();
    }
    protected void showWarningToast(Context context, String error) {
        Toasty.warning(context, error, Toast.LENGTH_LONG, true).show();
    }

    protected void startSlideRightTransition() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    protected void showGenericError(Context context) {
        showErrorToast(getString(R.string.error_during_process), context);
    }

    protected void bindViews() {
        ButterKnife.bind(this);
    }

    protected String getFirebaseToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
    @Override
    protected void onDestroy() {

        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(GlobalApp.getInstance()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    protected void dismissProgressDialog() {
        if (mprogressDialog != null) {
            mprogressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so the next showProgressDialog builds a new
        // dialog with that caller's context.
        mprogressDialog= null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so network broadcasts reach onNetworkMessage.
        LocalBroadcastManager.getInstance(GlobalApp.getInstance()).registerReceiver(mMessageReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window's token, which every view of the screen shares, also when none has the focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Hides this activity's dialog but keeps the reference, so its next showProgressDialog shows the
     * same dialog again.
     */
    protected void onPause() {
        super.onPause();
        if(mprogressDialog != null){
            mprogressDialog.dismiss();
        }
    }

    /**
     * Request code 1 is the READ_PHONE_STATE request, and only the first entry of the results is
     * checked. An empty result array, such as one from an interrupted request, takes the denied
     * branch.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case 1: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager telephonyManager = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

                    if (telephonyManager == null) {
                        this.phoneNumber = "";
                        // Leaves the switch at once, keeping the empty string when no telephony
                        // service is available.
                        break;
                    }
                    // The number the telephony service reports for this line; it may be null or
                    // empty.
                    this.phoneNumber = telephonyManager.getLine1Number();

                }
                else {
                    Toast.makeText(getApplicationContext(), "Permission denied to get phone number", Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
    }

    /**
     * Applies the saved language to this activity's Resources in place. For example, a saved "fr"
     * becomes Locale("fr"), and a missing or empty value falls back to Locale("en"). Only strings
     * looked up afterwards use it; views already showing text keep their old text.
     */
    private void configStringResource() {

        String languageCode = getSavedLanguage(this);

        Resources res = getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        if (languageCode != null && !languageCode.isEmpty()) {
            conf.locale = new Locale(languageCode);
        }
        else {
            conf.locale = new Locale("en");
        }

        res.updateConfiguration(conf, dm);
    }
    /**
     * Reapplies the locale on every return to the screen, so a language change made on another
     * screen reaches this one's later string lookups.
     */
    public void onResume() {

        super.onResume();
        configStringResource();
    }

}
