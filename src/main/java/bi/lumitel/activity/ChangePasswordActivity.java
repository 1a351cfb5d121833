/*
 * Lets a signed-in user change their password. Three fields are checked locally, then the current
 * and new passwords are encrypted with AESEncryptUtils and sent with the stored token through
 * UserDataRepository. doChangePassword is the button handler: it stops early without network, runs
 * validate, shows the progress dialog, and each of the callback's three outcomes dismisses that
 * dialog. Success returns to the previous screen, and an expired-token code sends the user to
 * login through the base class.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import bi.lumitel.R;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.request.ChagePasswordRequest;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.repository.UserDataRepository;
import bi.lumitel.encrypt.AESEncryptUtils;
import bi.lumitel.global.GlobalDefine;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.btnChagePass)
    Button _btnChangepass;

    @BindView(R.id.curent_password)
    EditText _editCurentPass;

    @BindView(R.id.edit_new_password)
    EditText _editNewPass;

    @BindView(R.id.edit_confim_password)
    EditText _editConfirm;

    private Context context;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startSlideRightTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_fragment);
        bindViews();
        context = this;

        setupToolbarTitle(context.getString(R.string.change_pass_title));
        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                startSlideRightTransition();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Checks in a fixed order and stops at the first failure, which sets that field's error and
     * focuses it; only one error is shown at a time. The current password is trimmed, so spaces
     * alone count as empty, but the new password is not trimmed. For example, a long enough new
     * "abc123" with confirm "abc124" passes the length check and fails on the match.
     */
    private boolean validate() {
        boolean valid = false;

        String curentPass = _editCurentPass.getText().toString();
        String newPass = _editNewPass.getText().toString();
        String confirmPass = _editConfirm.getText().toString();
        if (curentPass.trim().isEmpty()) {
            _editCurentPass.setError(getString(R.string.vld_empty_current_pass));
            focusAndShowKeyboard(_editCurentPass);
        }
        else if (newPass.isEmpty()) {
            _editNewPass.setError(getString(R.string.password_empty_validate));
            focusAndShowKeyboard(_editNewPass);
        }
        else if (GlobalDefine.MINIMUM_PASSWORD_LENGHT > newPass.length()) {
            _editNewPass.setError(getString(R.string.txt_pass_short));
            focusAndShowKeyboard(_editNewPass);
        }
        else if (confirmPass.isEmpty()) {
            _editConfirm.setError(getString(R.string.confirm_password_empty_validate));
            focusAndShowKeyboard(_editConfirm);
        }
        else if (!newPass.equals(confirmPass)) {
            _editConfirm.setError(getString(R.string.confirm_password_match_validate));
            focusAndShowKeyboard(_editConfirm);
        }
        else {
            valid = true;
        }

        return valid;
    }

    @OnClick(R.id.btnChagePass)
    public void doChangePassword() {

        // The network check comes first, so offline taps show only the no-network toast and no
        // field errors.
        if (!checkNetworkAvailable(context)) {
            return;
        }
        if(validate()){
            hideKeyboard();
            //Show progress dialog
            showProgressDialog(context);

            ChagePasswordRequest chagePasswordRequest = new ChagePasswordRequest();
            // When no token is stored, getStoredToken has already started the login redirect and
            // returns null here.
            chagePasswordRequest.setToken(getStoredToken(context));

            // Both passwords are sent encrypted; the raw text is read straight from the fields
            // again after validation.
            String encryptedOldPassword = AESEncryptUtils.getStringEncrypt(_editCurentPass.getText().toString());
            String encryptedNewPassword = AESEncryptUtils.getStringEncrypt(_editNewPass.getText().toString());
            chagePasswordRequest.setOldPassword(encryptedOldPassword);
            chagePasswordRequest.setFreshPassword(encryptedNewPassword);
            UserDataRepository.getInstance(context).doChangePassword(chagePasswordRequest, new DataCallBack<CommonResponse>() {

                @Override
                public void onSuccess(CommonResponse model) {
                    // The success toast shows before the dialog closes. onBackPressed then
                    // finishes the screen with the slide-right transition.
                    ChangePasswordActivity.this.showSuccessToast(context, getString(R.string.msg_change_pass_success));
                    dismissProgressDialog();
                    onBackPressed();
                }

                @Override
                public void onFail(Call<CommonResponse> call, Throwable t) {
                    // Transport failures show only the generic error and leave the fields filled
                    // for a retry.
                    ChangePasswordActivity.this.showGenericError(context);
                    dismissProgressDialog();
                }

                @Override
                public void onFailureWithErrorCode(int errorCode) {
                    // An expired token logs the user out; any other code shows the generic error.
                    handleErrorCode(errorCode, context);
                    dismissProgressDialog();
                }
            });
        }
    }
}
