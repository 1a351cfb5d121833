/*
 * Lets the user finish a password reset: it reads the MSISDN extra from the launching intent,
 * checks the code and new-password fields, encrypts the password with AESEncryptUtils and sends
 * both through UserDataRepository.confirmPasswordForgot. On success the screen closes with a
 * push-right animation; on failure the error code decides which message to show. onCreate must
 * read the intent extras before the button is used, because the request needs mSISDN.
 */
package bi.lumitel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import bi.lumitel.R;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.request.ConfirmRequest;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.net.response.ResetpasswordResponse;
import bi.lumitel.data.repository.UserDataRepository;
import bi.lumitel.encrypt.AESEncryptUtils;
import bi.lumitel.global.GlobalDefine;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import retrofit2.Call;

public class ForgotPasswordActivity extends BaseActivity {

    private UserDataRepository userDataRepository;

    private static final String TAG = "FORGOT_PASSWORD";

    @BindView(R.id.btn_resetPass)
    Button _resetPassButton;

    @BindView(R.id.tv_confirm_fg_password)
    EditText _tvConfirmPassword;

    @BindView(R.id.tv_fg_password)
    EditText _tvPassword;

    @BindView(R.id.tv_validate_code)
    EditText _tvConfirmCode;

    private ResetpasswordResponse response;
    /**
     * The account identifier passed to the reset call; it comes from the GlobalDefine.MSISDN
     * intent extra and is null if the launching intent did not supply it.
     */
    private String mSISDN;

    @OnClick(R.id.btn_resetPass)
    void doResetPassword() {
        // The keyboard is hidden only once the form passes, so a failing field keeps the keyboard
        // that validate opened for it.
        if (validate()) {
            hideKeyboard();
            if (checkNetworkAvailable(getApplicationContext())) {
                userDataRepository = UserDataRepository.getInstance(this);

                //call web-service to reset password
                ConfirmRequest request = new ConfirmRequest();
                // The code is trimmed before it is sent, but the password is sent exactly as
                // typed.
                request.setValidationCode(_tvConfirmCode.getText().toString().trim());
                // encrypt password before sending
                String sPassword = _tvPassword.getText().toString();
                // Only the encrypted form of the new password goes into the request.
                request.setPassword(AESEncryptUtils.getStringEncrypt(sPassword));
                showProgressDialog(this);
                userDataRepository.confirmPasswordForgot(mSISDN, request, new DataCallBack<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        showSuccessToast(ForgotPasswordActivity.this, response.getMessage());
                        onResetPassSuccess();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailureWithErrorCode(int errorCode) {
                        // An expired token shows a message here rather than going to login; 803
                        // has its own message, and any other code gets the generic error.
                        if (errorCode == GlobalDefine.TOKEN_EXPIRED) {
                            showError(ForgotPasswordActivity.this, getString(R.string.token_expired_date));
                        } else if (errorCode == 803) {
                            showError(ForgotPasswordActivity.this, getString(R.string.user_exist_msg));
                        } else {
                            showGenericError(ForgotPasswordActivity.this);
                        }
                        dismissProgressDialog();

                    }

                    @Override
                    public void onFail(Call<CommonResponse> call, Throwable t) {
                        showGenericError(ForgotPasswordActivity.this);
                        dismissProgressDialog();
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);


        Intent intent = getIntent();
        String json = intent.getStringExtra(ResetpasswordResponse.class.getName());
        // Gson returns null for a null JSON string, so a missing extra leaves response null.
        response = new Gson().fromJson(json, ResetpasswordResponse.class);
        mSISDN = intent.getStringExtra(GlobalDefine.MSISDN);
        bindViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called from onSuccess before the progress dialog is dismissed; it closes the screen and
     * applies the push-right slide.
     */
    public void onResetPassSuccess() {

        _resetPassButton.setEnabled(true);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

    }

    public boolean validate() {
        // Checks stop at the first failure, in the order code, new password, confirmation, length,
        // match; only the code is trimmed, so a password made of spaces passes the empty checks.
        boolean valid = false;
        String sConfirmPassword = _tvConfirmPassword.getText().toString();
        String sConfirmCode = _tvConfirmCode.getText().toString();
        String sNewPassword = _tvPassword.getText().toString();
        if (sConfirmCode.trim().isEmpty()) {
            _tvConfirmCode.setError(getString(R.string.confirm_code_empty_msg));
            focusAndShowKeyboard(_tvConfirmCode);
        } else if (sNewPassword.isEmpty()) {
            _tvPassword.setError(getString(R.string.password_empty_validate));
            focusAndShowKeyboard(_tvPassword);
        } else if (sConfirmPassword.isEmpty()) {
            _tvConfirmPassword.setError(getString(R.string.confirm_password_empty_validate));
            focusAndShowKeyboard(_tvConfirmPassword);
        } else if (GlobalDefine.MINIMUM_PASSWORD_LENGHT > sConfirmPassword.length()) {
            _tvConfirmPassword.setError(getString(R.string.txt_pass_short));
            focusAndShowKeyboard(_tvConfirmPassword);
        } else if (!sNewPassword.equals(sConfirmPassword)) {
            _tvConfirmPassword.setError(getString(R.string.confirm_password_match_validate));
            focusAndShowKeyboard(_tvConfirmPassword);
        } else {
            valid = true;
        }
        return valid;
    }
}
