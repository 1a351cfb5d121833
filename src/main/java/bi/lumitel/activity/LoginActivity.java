/*
 * Drives the login screen: it checks the phone number and password, builds a login request and
 * hands it to UserDataRepository, and on success saves the token, MSISDN and full response before
 * opening MainActivity and finishing. Error codes from the repository send the user to the
 * confirm-code screen or the signup screen, or show a message. A language spinner saves "fr" or
 * "en" and reapplies the locale to texts already on screen. A forgot-password dialog puts a phone
 * number into mPhoneConfirm, which doResetPassword and successResetPassword then read to request a
 * reset and open ForgotPasswordActivity.
 */
package bi.lumitel.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.request.LoginReq;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.net.response.ResetpasswordResponse;
import bi.lumitel.data.repository.UserDataRepository;
import bi.lumitel.encrypt.AESEncryptUtils;
import bi.lumitel.global.GlobalDefine;
import bi.lumitel.helper.PhoneNumberUtils;
import bi.lumitel.helper.UserInfoHelper;
import bi.lumitel.permision.PermissionsActivity;
import bi.lumitel.permision.PermissionsChecker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * The login screen
 */
public class LoginActivity extends BaseActivity {
    /**
     * onActivityResult checks these request codes: a RESULT_OK under REQUEST_SIGNUP (0) or
     * REQUEST_CODE_CALL (100) finishes this screen.
     */
    private static final int REQUEST_SIGNUP = 0;
    private static final String TAG = LoginActivity.class.getSimpleName();
    private static final int REQUEST_CODE_CALL = 100;
    /**
     * onDialogPositive compares against this code; a positive answer to a dialog raised with it
     * opens the device settings.
     */
    private static final int TAG_NOT_CONNECT_3G = 10;
    @BindView(R.id.input_phone)
    EditText _editPhoneNumber;
    @BindView(R.id.input_password)
    EditText _passwordText;
    @BindView(R.id.btn_login)
    Button _loginButton;
    @BindView(R.id.register_link)
    TextView _signupLink;
    @BindView(R.id.suport_call)
    TextView _supportLink;
    @BindView(R.id.forgot_password)
    TextView _forgotPassLink;
    @BindView(R.id.copy_right_text)
    TextView copy_right_text;
    @BindView(R.id.spLanguage)
    Spinner spLanguage;
    private UserDataRepository userDataRepository;
    /**
     * Phone number typed into the forgot-password dialog. Both dialog callbacks write it, and
     * doResetPassword and successResetPassword read it, so it must be set before either of those
     * runs.
     */
    private String mPhoneConfirm;
    PermissionsChecker permissionsChecker;
    /**
     * Holds this activity as the Context used for the spinner adapter and for UserDefaultData
     * lookups.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        permissionsChecker = new PermissionsChecker(this);
        setContentView(R.layout.activity_login);
        // Binding has to come after setContentView and before any field is used, because the
        // spinner calls just below would otherwise reach null views.
        ButterKnife.bind(this);
        spLanguage.requestFocus();
        int paddingTop = spLanguage.getPaddingTop();
        int paddingRight = spLanguage.getPaddingRight();
        int paddingBottom = spLanguage.getPaddingBottom();
        spLanguage.setPadding(0, paddingTop, paddingRight, paddingBottom);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the spinner is rebuilt and its selection is read from storage
        // again each time the screen comes back.
        createListLanguage();
    }

    /**
     * Position 0 is French and position 1 is English, and setLanguage relies on the same order. A
     * saved "keyLanguage" wins over the device locale: saved "fr" selects 0 and any other saved
     * value selects 1. With nothing saved, the device language decides: "en" gives 1, and anything
     * else, such as "de", falls back to 0.
     */
    private void createListLanguage() {
        int selected = 0;
        List<String> listLanguage = new ArrayList<String>();
        listLanguage.add("Francais");
        listLanguage.add("English");
        String defaultLocale = Locale.getDefault().getLanguage();
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_item, listLanguage);
        spinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        String lang = UserDefaultData.getInstance(context).getString("keyLanguage");
        String language;
        if (lang != null && !lang.isEmpty()) {
            language = lang;
            if ("fr".equals(language)) {
                selected = 0;
            } else {
                selected = 1;
            }
        } else {
            language = defaultLocale;
            if ("fr".equals(language)) {
                selected = 0;
            } else if ("en".equals(language)) {
                selected = 1;
            } else {
                selected = 0;
            }
        }

        spLanguage.setAdapter(spinnerArrayAdapter);
        spLanguage.setSelection(selected);
        // Copied into a final local so the anonymous listener can restore this first choice when
        // nothing is selected.
        final int finalSelected = selected;
        spLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each selection saves the language and reapplies the locale, so the labels change
                // at once without restarting the activity.
                setLanguage(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                spLanguage.setSelection(finalSelected);
            }
        });
    }

    /**
     * Maps the spinner position to a stored code and treats any unexpected position as French. It
     * then reads the value back through getSavedLanguage, so the locale applied is the one just
     * persisted.
     */
    private void setLanguage(int position) {
        switch (position) {
            case 0:
                UserDefaultData.getInstance(context).setString(
                        "keyLanguage", "fr");
                break;
            case 1:
                UserDefaultData.getInstance(context).setString(
                        "keyLanguage", "en");
                break;
            default:
                UserDefaultData.getInstance(context).setString(
                        "keyLanguage", "fr");
                break;

        }
        setLocale(getSavedLanguage(context));
    }

    /**
     * Replaces the locale in the app's Resources configuration. Views already on screen keep their
     * old strings until refreshText reloads them.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        refreshText();
    }

    /**
     * Reloads every visible hint, label and button text from resources in the newly set language.
     */
    public void refreshText() {
        _editPhoneNumber.setHint(null);
        _editPhoneNumber.setHint(getResources().getString(R.string.phone_title));
        _passwordText.setHint(null);
        _passwordText.setHint(getResources().getString(R.string.password_title));
        _loginButton.setText(getResources().getString(R.string.btn_login_title));
        _signupLink.setText(getResources().getString(R.string.register_acc));
        _forgotPassLink.setText(getResources().getString(R.string.forgot_password));
        _supportLink.setText(getResources().getString(R.string.support_call));
        copy_right_text.setText(getResources().getString(R.string.copy_right));
        // Clearing the errors removes validation messages still worded in the previous language.
        _editPhoneNumber.setError(null);
        _passwordText.setError(null);
    }

    @OnClick(R.id.btn_login)
    void doLogin() {
        // The && short-circuits, so the network check runs only after validation passes, and the
        // request is sent only when both hold.
        if (validate() && checkNetworkAvailable(LoginActivity.this)) {
            loginPasword();
        }
    }

    @OnClick(R.id.suport_call)
    void callSuport() {
        // Without CALL_PHONE, the permission screen opens instead and no call is placed, so the
        // user has to tap again after granting it.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:100"));
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (permissionsChecker.lacksPermissions(
                    Manifest.permission.CALL_PHONE)) {
                startPermissionsActivity(new String[]{Manifest.permission.CALL_PHONE});
            }
        } else {
            startActivity(intent);
        }
    }

    /**
     * Open dialog reset password
     */
    @OnClick(R.id.forgot_password)
    void resetPassword() {
        openDialogForgotPassword();
    }

    /**
     * Login with password
     */
    public void loginPasword() {
        // Shows the progress dialog first. Each of the three callback branches below ends in a
        // method that dismisses it.
        showProgressDialog(this);
        final LoginReq loginReq = getLoginByLoginType(GlobalDefine.LOGIN_PASSWORD);
        userDataRepository = UserDataRepository.getInstance(LoginActivity.this);
        userDataRepository.doLogin(loginReq, new DataCallBack<LoginResponse>() {
            @Override
            public void onFail(Call<LoginResponse> call, Throwable throwable) {
                processResultFailProcessing();
            }

            @Override
            public void onSuccess(LoginResponse loginResponse) {
                storeUserDataWithLoginSuccess(loginResponse);
            }

            @Override
            public void onFailureWithErrorCode(int errorCode) {
                processLoginInvalid(errorCode);
            }
        });

    }

    /**
     * Same flow and callbacks as loginPasword, but the request is tagged GlobalDefine.LOGIN_REMOTE
     * and sent through doLoginRemote.
     */
    public void doLoginRemote() {
        showProgressDialog(this);
        final LoginReq loginReq = getLoginByLoginType(GlobalDefine.LOGIN_REMOTE);
        userDataRepository = UserDataRepository.getInstance(LoginActivity.this);
        userDataRepository.doLoginRemote(loginReq, new DataCallBack<LoginResponse>() {
            @Override
            public void onFail(Call<LoginResponse> call, Throwable throwable) {
                processResultFailProcessing();
            }

            @Override
            public void onSuccess(LoginResponse loginResponse) {
                storeUserDataWithLoginSuccess(loginResponse);
            }

            @Override
            public void onFailureWithErrorCode(int errorCode) {
                processLoginInvalid(errorCode);
            }
        });
    }

    /**
     * Store user data when login sucessfully
     */
    private void storeUserDataWithLoginSuccess(LoginResponse loginResponse) {
        // Token and MSISDN are saved as separate strings, the whole response is saved as an object
        // keyed by its class name, and the in-memory UserInfoHelper copy is set as well.
        UserDefaultData.getInstance(getApplicationContext()).setString(GlobalDefine.TOKEN, loginResponse.getUserInfo().getToken());
        UserDefaultData.getInstance(getApplicationContext()).setString(GlobalDefine.MSISDN, loginResponse.getUserInfo().getMsisdn());
        UserDefaultData.getInstance(getApplicationContext()).setObject(LoginResponse.class.getName(), loginResponse);
        UserInfoHelper.getInstance().setLoginResponse(loginResponse);
        // finish() takes the login screen off the back stack, so Back from MainActivity does not
        // return here. The transition is overridden after both calls so the slide animation
        // applies.
        dismissProgressDialog();
        startMainActivity();
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @OnClick(R.id.register_link)
    public void moveToSigupView() {
        // Login is not finished here, so it stays underneath signup and Back returns to it.
        startActivity(new Intent(LoginActivity.this, SignupActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Process a failed login request
     */
    private void processResultFailProcessing() {
        // Handles transport failures where no error code came back: shows a generic error and
        // closes the progress dialog.
        showGenericError(LoginActivity.this);
        dismissProgressDialog();
    }

    /**
     * Process login error with each error case
     */
    private void processLoginInvalid(int errorCode) {
        //user has been sign up but have not been verify OTP
        if (801 == errorCode) {
            Intent intent = new Intent(this, ConfirmCodeActivity.class);
            // Passes the raw typed number, not the converted form that was sent to the server.
            intent.putExtra(GlobalDefine.MSISDN, _editPhoneNumber.getText().toString());
            intent.putExtra("IS_LOGIN", true);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            showWarningToast(LoginActivity.this, getString(R.string.account_exist));
        } else if (720 == errorCode) {
            // Code 720 only shows the failure message, and the user stays on this screen to retry.
            showError(LoginActivity.this, getString(R.string.login_fail_msg));
        } else if (803 == errorCode || 800 == errorCode) {
            // Codes 800 and 803 show the message and open signup without finishing login, so Back
            // comes back here.
            showError(LoginActivity.this, getString(R.string.user_exist_msg));
            startActivity(new Intent(LoginActivity.this, SignupActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            showGenericError(LoginActivity.this);
        }
        // Runs after every branch, so the progress dialog closes whatever code arrived.
        dismissProgressDialog();
    }


    /**
     * Open device settings
     */
    private void openSettingNetwork() {
        startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
    }

    /**
     * Build the login request from the entered phone number and password
     */
    private LoginReq getLoginByLoginType(String typeLogin) {
        LoginReq loginReq = new LoginReq();
        // The phone number is trimmed and normalized by PhoneNumberUtils. The password is not
        // trimmed and goes through AESEncryptUtils.getStringEncrypt before it is set.
        loginReq.setPhoneNumber(PhoneNumberUtils.convertLumitelPhoneNumber(_editPhoneNumber.getText().toString().trim()));
        loginReq.setPassWord(AESEncryptUtils.getStringEncrypt(_passwordText.getText().toString()));
        loginReq.setDeviceToken(getFirebaseToken());
        // typeLogin carries the flavour passed by the caller, LOGIN_PASSWORD or LOGIN_REMOTE.
        loginReq.setType(typeLogin);
        loginReq.setDeviceType(GlobalDefine.DEVICE_TYPE);
        return loginReq;
    }

    /**
     * Function validate data login from user
     */
    public boolean validate() {
        // Checks run in order and stop at the first failure, so only one field shows an error: an
        // empty phone is reported even when the password is empty too. The pattern takes a 2576,
        // 06 or 6 prefix followed by exactly seven digits. For example, "61234567" passes, while
        // "6123456" (six digits) and "+25761234567" fail. The untrimmed text is matched, so a
        // trailing space also fails.
        boolean valid = true;

        String phone = _editPhoneNumber.getText().toString();
        String password = _passwordText.getText().toString();

        if (phone.isEmpty()) {
            _editPhoneNumber.setError(getString(R.string.phone_number_empty_validate));
            focusAndShowKeyboard(_editPhoneNumber);
            valid = false;
        } else if (password.isEmpty()) {
            _passwordText.setError(getString(R.string.password_empty_validate));
            focusAndShowKeyboard(_passwordText);
            valid = false;
        } else if (!phone.matches("^(2576|06|6)([0-9]{7})$")) {
            _editPhoneNumber.setError(getString(R.string.invalid_phone_number));
            focusAndShowKeyboard(_editPhoneNumber);
            valid = false;
        }
        return valid;
    }


    /**
     * Reenables the button and opens MainActivity, finishing this screen. Unlike
     * storeUserDataWithLoginSuccess, it stores nothing.
     */
    public void onLoginSuccess() {
        _loginButton.setEnabled(true);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Start main activity screen
     */
    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    private void startPermissionsActivity(String[] permissions) {
        PermissionsActivity.startActivityForResult(this, 0, permissions);
    }

    /**
     * Both handled codes finish this screen only on RESULT_OK. startPermissionsActivity and
     * openSettingNetwork also use request code 0, so their results land in the REQUEST_SIGNUP
     * branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGNUP) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_CALL && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing this activity.
        moveTaskToBack(true);
    }

    public String getmPhoneConfirm() {
        return mPhoneConfirm;
    }

    public void setmPhoneConfirm(String mPhoneConfirm) {
        this.mPhoneConfirm = mPhoneConfirm;
    }

    /**
     * Called for positive dialog answers. Only TAG_NOT_CONNECT_3G is acted on, and it opens the
     * settings screen.
     */
    @Override
    protected void onDialogPositive(int requestCode) {
        if (requestCode == TAG_NOT_CONNECT_3G) {
            openSettingNetwork();
        }
    }

    /**
     * Handle forgot password from user
     */
    private void doResetPassword() {
        hideKeyboard();
        // A blank number shows the error and reopens the dialog so the number can be entered
        // again. If the network check then fails, nothing further happens here.
        if (mPhoneConfirm == null || mPhoneConfirm.trim().isEmpty()) {
            showError(this, getString(R.string.phone_number_empty_validate));
            openDialogForgotPassword();
        } else if (checkNetworkAvailable(getApplicationContext())) {
            userDataRepository = UserDataRepository.getInstance(LoginActivity.this);
            showProgressDialog(LoginActivity.this);
            // The server gets the converted number, while successResetPassword forwards the raw
            // mPhoneConfirm.
            userDataRepository.resetPassword(PhoneNumberUtils.convertLumitelPhoneNumber(mPhoneConfirm), new DataCallBack<ResetpasswordResponse>() {
                @Override
                public void onFail(Call<ResetpasswordResponse> call, Throwable throwable) {
                    showGenericError(LoginActivity.this);
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(ResetpasswordResponse resetpasswordResponse) {
                    showSuccessToast(LoginActivity.this, resetpasswordResponse.getMessage());
                    // Navigation starts before the progress dialog is dismissed.
                    successResetPassword(resetpasswordResponse);
                    dismissProgressDialog();
                }

                @Override
                public void onFailureWithErrorCode(int errorCode) {
                    // Code 803 shows the user_not_found message, and every other code gets the
                    // generic error.
                    if (803 == errorCode) {
                        showError(LoginActivity.this, getString(R.string.user_not_found));
                    } else {
                        showGenericError(LoginActivity.this);
                    }
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Reset password success, move to screen confirm code and set new password
     */
    private void successResetPassword(ResetpasswordResponse resetpasswordResponse) {
        // The response is serialized to JSON with Gson and stored under its class name, so the
        // receiving screen must parse it back with the same type.
        Intent confirmVerifyPasswordIntent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
        Gson gson = new Gson();
        String json = gson.toJson(resetpasswordResponse);
        confirmVerifyPasswordIntent.putExtra(ResetpasswordResponse.class.getName(), json);
        confirmVerifyPasswordIntent.putExtra(GlobalDefine.MSISDN, this.mPhoneConfirm);
        startActivity(confirmVerifyPasswordIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Open dialog asking for the phone number to reset the password
     */
    private void openDialogForgotPassword() {
        // autoDismiss(false) keeps the dialog open after any button tap, so each callback must
        // dismiss it itself. The positive callback does so only when the number is valid, which
        // lets the user correct it in place. Because the dialog is not cancelable and ignores
        // outside touches, the two buttons are the only way out.
        new MaterialDialog.Builder(this)
                .backgroundColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.accent))
                .contentColor(getResources().getColor(R.color.accent))
                .negativeColor(getResources().getColor(R.color.lmt_bg))
                .positiveColor(getResources().getColor(R.color.accent))
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .autoDismiss(false)
                .negativeColor(getResources().getColor(R.color.accent))
                .title(R.string.forgot_password)
                .content(R.string.get_validate_code_msg)
                .inputType(InputType.TYPE_CLASS_PHONE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The positive callback reads the field itself, overwrites mPhoneConfirm
                        // and checks it with the same pattern as validate.
                        mPhoneConfirm = dialog.getInputEditText().getText().toString();
                        EditText editText = dialog.getInputEditText();
                        boolean phoneValid = mPhoneConfirm.matches("^(2576|06|6)([0-9]{7})$");
                        if (mPhoneConfirm == null || mPhoneConfirm.trim().isEmpty()) {
                            editText.setError(getString(R.string.phone_number_empty_validate));
                            focusAndShowKeyboard(editText);
                        } else if (!phoneValid) {
                            editText.setError(getString(R.string.invalid_phone_number));
                            focusAndShowKeyboard(editText);
                        } else {
                            // doResetPassword runs before dismiss and reads the mPhoneConfirm set
                            // above.
                            doResetPassword();
                            dialog.dismiss();
                        }
                    }
                })
                .negativeText(getString(R.string.title_other_button))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(getString(R.string.title_confirm_button))
                .input(R.string.phone_title, 0, new MaterialDialog.InputCallback() {

                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // The input callback also writes mPhoneConfirm.
                        mPhoneConfirm = input.toString();
                    }
                })
                .show();
    }
}
