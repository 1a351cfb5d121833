/*
 * Lets a user submit the validation code sent to their number or ask for a new one. The number and
 * an IS_LOGIN flag come from the launch intent's extras. Both actions check the network first,
 * then call UserDataRepository while a progress dialog is shown, and dismiss it in every callback.
 * A successful validation, a transport failure and the back key all lead to LoginActivity.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.request.ValidationCodeRequest;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.net.response.ValidationCodeResponse;
import bi.lumitel.data.repository.UserDataRepository;
import bi.lumitel.global.GlobalDefine;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;

public class ConfirmCodeActivity extends BaseActivity {

    @BindView(R.id.tv_confirmCode)
    EditText _tvConfimCode;
    @BindView(R.id.btnEnterCode)
    Button btnConfirmCode;
    @BindView(R.id.tv_resend_code)
    TextView tvResendCode;
    private UserDataRepository userDataRepository;
    private String mSISDN;
    private Context context;
    private boolean isLogin;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_code);
        Intent intent = getIntent();
        // The launching intent must carry extras holding the MSISDN and the IS_LOGIN flag.
        mSISDN = intent.getExtras().getString(GlobalDefine.MSISDN);
        isLogin = intent.getExtras().getBoolean("IS_LOGIN");
        ButterKnife.bind(this);
        context = this;
    }

    @OnClick(R.id.btnEnterCode)
    void doValidateRegister() {
        if (!checkNetworkAvailable(this)) {
            return;
        }

        if (!validate()) {
            return;
        }
        hideKeyboard();
        showProgressDialog(this);
        userDataRepository = UserDataRepository.getInstance(this);
        ValidationCodeRequest req = new ValidationCodeRequest();
        req.setMsisdn(mSISDN);
        // The code is sent as an int, so leading zeros in the typed text are dropped: "0123" is
        // sent as 123.
        req.setValidationCode(Integer.parseInt(_tvConfimCode.getText().toString()));
        userDataRepository.validateRegister(req, new DataCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                dismissProgressDialog();
                showSuccessToast(context, getString(R.string.vld_code_success));
                moveToLogin();
            }

            @Override
            public void onFail(Call<LoginResponse> call, Throwable t) {
                showGenericError(context);
                dismissProgressDialog();
                // A transport failure also sends the user back to login after the error is shown.
                moveToLogin();
            }

            @Override
            public void onFailureWithErrorCode(int errorCode) {
                dismissProgressDialog();
                // One specific error code shows the incorrect-code toast; any other code shows the
                // generic error. In both cases the user stays on this screen to retry.
                if (822 == errorCode) {
                    ConfirmCodeActivity.this.showErrorToast(getString(R.string.vld_code_incorrect), context);
                } else {
                    showGenericError(context);
                }
            }
        });
    }

    // user back press
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always lands on the login screen, even after the default back handling.
        moveToLogin();
    }

    private void moveToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish removes this screen so that returning from login does not show it again.
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @OnClick(R.id.tv_resend_code)
    void doResendCode() {
        if (!checkNetworkAvailable(this)) {
            return;
        }
        // The keyboard is hidden only when the screen was not opened from the login flow.
        if (!isLogin){
            hideKeyboard();
        }

        showProgressDialog(this);
        userDataRepository = UserDataRepository.getInstance(this);
        userDataRepository.resendCode(mSISDN, new DataCallBack<ValidationCodeResponse>() {
            @Override
            public void onSuccess(ValidationCodeResponse response) {
                ConfirmCodeActivity.this.showSuccessToast(context, getString(R.string.resend_code_success));
                dismissProgressDialog();
            }

            @Override
            public void onFail(Call<ValidationCodeResponse> call, Throwable t) {
                showGenericError(context);
                dismissProgressDialog();
            }

            @Override
            public void onFailureWithErrorCode(int errorCode) {
                showGenericError(context);
                dismissProgressDialog();
            }
        });
    }

    private void validateRegisterSuccess() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    //<editor-fold desc="----------Validate----------">
    private boolean validate() {
        // Only an empty field is rejected; it raises an alert and puts the focus back in the field
        // with the keyboard open.
        boolean valid = true;
        //validate confirm code
        if (_tvConfimCode.getText().toString().isEmpty()) {
            showErrorAlert(this, getString(R.string.confirm_code_empty_msg));
            focusAndShowKeyboard(_tvConfimCode);
            valid = false;
        }
        return valid;
    }
    //</editor-fold>
}
