/*
 * Creates a new account: the user enters a phone number and a password twice. doRegister runs the
 * checks in validate, then checks the network, sends the registration through UserDataRepository,
 * and opens ConfirmCodeActivity when registration succeeds or one error code allows it to
 * continue. The password is encrypted before it goes into the request, and the phone number is
 * converted for the server. Each path through the callback dismisses the progress dialog that
 * doRegister shows.
 */
package bi.lumitel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import bi.lumitel.R;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.request.RegisterRequest;
import bi.lumitel.data.net.response.RegisterResponse;
import bi.lumitel.data.repository.UserDataRepository;
import bi.lumitel.encrypt.AESEncryptUtils;
import bi.lumitel.global.GlobalDefine;
import bi.lumitel.helper.PhoneNumberUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolix.vpmt.validation.util.ValidationUtils;

import retrofit2.Call;

public class SignupActivity extends BaseActivity {
    private static final String TAG = "SignupActivity";

    // Views
    @BindView(R.id.btnRegister)
    Button _signupButton;

    @BindView(R.id.tv_registerPhone)
    EditText _tvPhoneNumber;
    @BindView(R.id.tv_registerPassword)
    EditText _tvPassword;
    @BindView(R.id.tv_registerConfirmPass)
    EditText _tvConfirmPass;

    /**
     * Fetched again on each valid tap before the request is sent.
     */
    private UserDataRepository userDataRepository;

    @OnClick(R.id.btnRegister)
    void doRegister() {
        // If valid input and internet connection
        if (validate() && checkNetworkAvailable(this)) {
            showProgressDialog(this);

            userDataRepository = UserDataRepository.getInstance(this);

            // Do sign Up
            RegisterRequest registerRequest = new RegisterRequest();
            // Only the AES-encrypted password goes into the request, never the typed text.
            registerRequest.setPassword(AESEncryptUtils.getStringEncrypt(_tvPassword.getText().toString()));

            registerRequest.setDeviceToken(getFirebaseToken());
            // The converted number is sent to the server, while onSignupSuccess passes the number
            // as typed to the next screen.
            registerRequest.setMsisdn(PhoneNumberUtils.convertLumitelPhoneNumber(_tvPhoneNumber.getText().toString()));
            registerRequest.setDeviceType(GlobalDefine.DEVICE_TYPE);

            userDataRepository.register(registerRequest, new DataCallBack<RegisterResponse>() {

                @Override
                public void onSuccess(RegisterResponse value) {
                    showSuccessToast(SignupActivity.this, value.getMessage());
                    // Hide progress dialog
                    dismissProgressDialog();

                    onSignupSuccess();
                }

                @Override
                public void onFailureWithErrorCode(int errorCode) {
                    // Code 802 shows the account_exist warning and keeps the user on this screen.
                    if (errorCode == 802) {
                        dismissProgressDialog();
                        showWarningToast(SignupActivity.this, getString(R.string.account_exist));
                    } else if (801 == errorCode) {
                        dismissProgressDialog();
                        showWarningToast(SignupActivity.this, getString(R.string.account_exist));
                        // Continue to the confirm code step.
                        onSignupSuccess();
                    } else {
                        // Any other code shows the generic error and leaves the form as entered.
                        showGenericError(getApplicationContext());
                        dismissProgressDialog();
                    }


                }

                @Override
                public void onFail(Call<RegisterResponse> call, Throwable t) {
                    // Show generic error
                    showGenericError(getApplicationContext());
                    // Hide progress dialog
                    dismissProgressDialog();
                }
            });


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);

        bindViews();

    }

    /**
     * Up just finishes, without the slide transitions the other screens use.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                processed = true;
                break;
            default:
                processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }


    /**
     * The typed phone number and IS_LOGIN set to false go to ConfirmCodeActivity. finish removes
     * this screen, so back from the next screen skips it.
     */
    public void onSignupSuccess() {
        _signupButton.setEnabled(true);
        Intent intent = new Intent(this, ConfirmCodeActivity.class);
        intent.putExtra(GlobalDefine.MSISDN, _tvPhoneNumber.getText().toString());
        intent.putExtra("IS_LOGIN", false);

        startActivity(intent);

        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }


    /**
     * Checks run in a fixed order and stop at the first failure, which sets an error on its field
     * and focuses it, so only one error shows per tap. Only the phone number is trimmed for the
     * empty check; passwords are compared exactly as typed.
     */
    public boolean validate() {
        String phone = _tvPhoneNumber.getText().toString();
        String password = _tvPassword.getText().toString();
        String confirmPassword = _tvConfirmPass.getText().toString();

        if (phone.trim().isEmpty()) {
            _tvPhoneNumber.setError(getString(R.string.phone_number_empty_validate));
            focusAndShowKeyboard(_tvPhoneNumber);
            return false;
        } else if (password.isEmpty()) {
            _tvPassword.setError(getString(R.string.password_empty_validate));
            focusAndShowKeyboard(_tvPassword);
            return false;
        } else if (GlobalDefine.MINIMUM_PASSWORD_LENGHT > password.length()) {
            // Password too short
            _tvPassword.setError(getString(R.string.txt_pass_short));
            focusAndShowKeyboard(_tvPassword);
            return false;
        } else if (confirmPassword.isEmpty()) {
            _tvConfirmPass.setError(getString(R.string.confirm_password_empty_validate));
            focusAndShowKeyboard(_tvConfirmPass);
            return false;
        } else if (!ValidationUtils.isValidatePhonenumber(phone)) {
            _tvPhoneNumber.setError(getString(R.string.invalid_phone_number));
            focusAndShowKeyboard(_tvPhoneNumber);
            return false;
        } else if (!phone.matches("^(2576|06|6)([0-9]{7})$")) {
            _tvPhoneNumber.setError(getString(R.string.invalid_phone_number));
            focusAndShowKeyboard(_tvPhoneNumber);
            return false;
        } else if (!password.equals(confirmPassword)) {
            _tvConfirmPass.setError(getString(R.string.confirm_password_match_validate));
            focusAndShowKeyboard(_tvConfirmPass);
            return false;
        }


        // This is reached only when every check passes.
        return true;
    }
}
