/*
 * Tops up a phone number with a scratch-card code after a local captcha check. onCreate fills the
 * phone field from the saved MSISDN and stores the captcha view's current code as the expected
 * answer. Each regenerate is followed by reading the new code back, which keeps the two in step.
 * The recharge button runs validate and, if the network is available, sends a RechargeRequest
 * through ServicesRepository. The result clears the form on success, sends a 401 to login, and
 * shows a generic error otherwise. The contact button picks a number from the contacts provider
 * into the phone field.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import bi.lumitel.R;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.request.RechargeRequest;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.repository.ServicesRepository;
import bi.lumitel.global.GlobalDefine;
import bi.lumitel.helper.PhoneNumberUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolix.vpmt.network.wrapper.UserDefaultData;
import com.jalrolix.vpmt.validation.util.ValidationUtils;

import java.net.HttpURLConnection;

import retrofit2.Call;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

public class RechargeActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.tv_phone_rechage)
    EditText _tvPhone;

    @BindView(R.id.tv_code)
    EditText _tvCode;


    @BindView(R.id.btnRecharge)
    Button btnReCharge;
    @BindView(R.id.btnContact)
    ImageButton btnContact;

    @BindView(R.id.ivCaptcha)
    CaptchaImageView ivCaptcha;
    @BindView(R.id.btnRefreshCaptcha)
    ImageButton btnRefresh;

    @BindView(R.id.captcha)
    EditText mCaptchaView;

    /**
     * This holds the expected captcha text. It must be re-read after every regenerate, or correct
     * input would be rejected.
     */
    private String answerCaptcha;

    /**
     * The code tags the contact-pick request so that onActivityResult can recognise its result.
     */
    private final int REQUEST_CODE = 99;

    private Context context;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch event unconsumed.
        return false;
    }


    private void resetValueWithSuccess() {
        _tvCode.setText("");
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one field shows an
     * error and gets focus at a time.
     */
    private boolean validate() {
        boolean valid = false;

        // Get value from UI
        String strPhone = _tvPhone.getText().toString();
        String strCode = _tvCode.getText().toString();
        String strCaptcha = mCaptchaView.getText().toString();

        if (strPhone.trim().isEmpty()) {
            _tvPhone.setError(getString(R.string.phone_number_empty_validate));
            focusAndShowKeyboard(_tvPhone);
        } else if (!strPhone.matches("^(2576|06|6)([0-9]{7})$")){
            _tvPhone.setError(getString(R.string.invalid_phone_number));
            focusAndShowKeyboard(_tvPhone);
        }

        else if (strCode.trim().isEmpty()) {
            _tvCode.setError(getString(R.string.vld_empty_serial));
            focusAndShowKeyboard(_tvCode);
        }
        else if (strCaptcha.isEmpty()) {
            mCaptchaView.setError(getString(R.string.txt_captcha_empty));
            mCaptchaView.requestFocus();
        }
        else if (!ValidationUtils.isValidatePhonenumber(strPhone)) {
            _tvPhone.setError(getString(R.string.invalid_phone_number));
            focusAndShowKeyboard(_tvPhone);
        }
        else if (!strCaptcha.equals(answerCaptcha)) {
            mCaptchaView.setError(getString(R.string.captcha_not_match));
            ivCaptcha.regenerate();
            answerCaptcha = ivCaptcha.getCaptchaCode();
            mCaptchaView.setText("");
            mCaptchaView.requestFocus();
        }
       else  {
            valid = true;
        }

        return valid;
    }

    @OnClick(R.id.btnRecharge)
    public void doReChage(){
        // The && short-circuits, so the network is checked only after validation passes, and
        // validation errors appear even when offline.
        if (validate() && (checkNetworkAvailable(context))){
            hideKeyboard();
            showProgressDialog(context);

            // request
            RechargeRequest rechargeRequest = new RechargeRequest();
            rechargeRequest.setToken(getStoredToken(context));
            // The number is sent in the form produced by convertLumitelPhoneNumber, not as it was
            // typed.
            rechargeRequest.setCalled(PhoneNumberUtils.convertLumitelPhoneNumber(_tvPhone.getText().toString()));
            rechargeRequest.setRechargeType(GlobalDefine.TYPE_RECHAGE_CARD);
            rechargeRequest.setScratchCode(_tvCode.getText().toString());

            // request server
            ServicesRepository.getInstance(context).reCharge(rechargeRequest, new DataCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    // success
                    showSuccessToast(context, response.getMessage());
                    _tvCode.setText("");
                    _tvPhone.setText("");
                    // After a successful recharge the captcha is replaced, so the next recharge
                    // needs a fresh answer.
                    ivCaptcha.regenerate();
                    answerCaptcha = ivCaptcha.getCaptchaCode();
                    mCaptchaView.setText("");
                    dismissProgressDialog();

                }

                @Override
                public void onFail(Call<CommonResponse> call, Throwable e) {
                    showGenericError(context);
                    dismissProgressDialog();
                }


                @Override
                public void onFailureWithErrorCode(int errorCode) {
                    // A 401 sends the user to login instead of showing the generic error.
                    if ( HttpURLConnection.HTTP_UNAUTHORIZED == errorCode) {
                        redirectToLogin();
                    }else{
                        showGenericError(context);
                    }
                    dismissProgressDialog();

                }

            });

        }
    }

    @OnClick(R.id.btnRefreshCaptcha)
    public void doRefreshCaptcha(){
        ivCaptcha.regenerate();
        answerCaptcha = ivCaptcha.getCaptchaCode();

    }

    @OnClick(R.id.btnContact)
    public void getPhoneNumberInContact(){
        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(i, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A result that is not OK, such as a cancelled pick, is only logged. Request codes other
        // than REQUEST_CODE are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:

                    contactPicked(intent);
                    break;
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }

    /**
     * Query the Uri and read contact details. Handle the picked contact data.
     * @param intent Contact picked
     */
    private void contactPicked(Intent intent) {
        try {
            Cursor cursor = null;
            String phoneNumber = "";
            int phoneIdx = 0;
            Uri uri = intent.getData();
            // The picked URI is queried with a null projection, which returns all columns.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {

                cursor.moveToFirst();
                phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                // Any exception in this block, for example from a missing column, is printed and
                // the phone field is left unchanged.
                phoneNumber = cursor.getString(phoneIdx);
                _tvPhone.setText(phoneNumber);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

     }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startSlideRightTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.re_charge_fragment);
        bindViews();
        context = this;

        String number = UserDefaultData.getInstance(context).getString(GlobalDefine.MSISDN);
        // The saved MSISDN is shown in the form given by getGeneralLumitelPhoneNumber.
        _tvPhone.setText(PhoneNumberUtils.getGeneralLumitelPhoneNumber(number));


        setupToolbarTitle(context.getString(R.string.tittle_recharge_screen));
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The captcha type is set only when the action bar is present.
            ivCaptcha.setCaptchaType(3);
        }
        // The first answer is the code the captcha view made.
        answerCaptcha = ivCaptcha.getCaptchaCode();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                startSlideRightTransition();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
