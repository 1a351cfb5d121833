/*
 * Shows one service's HTML description with a single button that registers or cancels the service.
 * The service arrives as JSON in the launching intent. Its registration status decides the button
 * text, the confirmation message and the request type. A tap opens a confirmation dialog, and its
 * positive answer comes back through onDialogPositive by tag, which sends the request through
 * ServicesRepository. On success the screen broadcasts a refresh, flips the cached status and
 * shows an alert whose confirmation closes the screen.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import bi.lumitel.R;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.item.ServicesItem;
import bi.lumitel.data.net.request.RegisterServicesRequest;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.repository.ServicesRepository;
import bi.lumitel.global.GlobalDefine;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import retrofit2.Call;

public class ServicesDetailActivity extends BaseActivity {
    /**
     * Dialog tag for the register or cancel confirmation; its positive answer sends the request.
     */
    private static final int TAG_REGISTER_OR_CANCEL_SERVICE = 125;
    /**
     * Dialog tag for the success alert; its positive answer closes the screen with the slide-right
     * transition.
     */
    private static final int TAG_ACTION_SUCESS = 205;
    /**
     * Set to this activity in onCreate and used by the helpers, dialogs and the network callback.
     */
    Context context;
    @BindView(R.id.btnEnroll)
    Button btnEnroll;
    @BindView(R.id.wvServicesDetail)
    WebView webViewDeail;
    /**
     * Parsed from the intent in onCreate. Its regstatus is flipped locally after each successful
     * request, so the button text and the next request type follow the new state without a reload.
     */
    private ServicesItem servicesItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.services_detail_fragment);

        bindViews();
        context = this;

        // Get service item from extras
        String servicesItemSerializedJson = getIntent().getStringExtra(ServicesItem.class.getName());

        // The extra is keyed by the fully qualified name of ServicesItem, so the caller must store
        // the JSON under that key. Gson returns null for a null string, so a missing extra leaves
        // servicesItem null.
        servicesItem = new Gson().fromJson(servicesItemSerializedJson, ServicesItem.class);

        assert servicesItem != null;
        setupToolbarTitle(servicesItem.getServiceName());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Loaded with a base URL, so "#" and "%" in the description are kept as text. The
            // description, button visibility and button text are set only when an action bar exists.
            webViewDeail.loadDataWithBaseURL(null, servicesItem.getDescription(), "text/html", "UTF-8", null);

            // INVISIBLE hides the button but keeps its space in the layout.
            if (GlobalDefine.TYPE_NOT_SUPPORT_CANCEL_REGISTER == servicesItem.getType()) {
                btnEnroll.setVisibility(View.INVISIBLE);
            } else {
                btnEnroll.setVisibility(View.VISIBLE);
            }

            // Get string for button base on satatus
            if (GlobalDefine.STATUS_NOT_RGISTERD == servicesItem.getRegstatus()) {
                btnEnroll.setText(getString(R.string.register_button_tittle));
            } else {
                btnEnroll.setText(getString(R.string.cancel_services_register));
            }

        }

    }

    /**
     * Register or Cancel data services action
     */
    private void doCancelOrRegisterPackage() {
        // Check network
        if (!checkNetworkAvailable(context)) {
            return;
        }

        // Show progress dialog
        showProgressDialog(context);

        // The stored token is passed to the repository with the request.
        String access_token = getStoredToken(context);

        // Prepare request data
        RegisterServicesRequest request = new RegisterServicesRequest();

        // The phone number is read from the values stored in UserDefaultData under
        // GlobalDefine.MSISDN.
        request.setMsisdn(UserDefaultData.getInstance(context).getString(GlobalDefine.MSISDN));
        request.setServiceName(servicesItem.getServiceName());

        // The request type is chosen from the status at send time: a service that is not
        // registered gets TYPE_REGISTER_DATA, and any other status gets TYPE_CANCEL_DATA.
        if (GlobalDefine.STATUS_NOT_RGISTERD == servicesItem.getRegstatus()) {
            request.setType(GlobalDefine.TYPE_REGISTER_DATA);
        } else {
            request.setType(GlobalDefine.TYPE_CANCEL_DATA);
        }

        // Each of the three callbacks dismisses the progress dialog shown above.
        ServicesRepository.getInstance(context).registerServices(access_token, request, new DataCallBack<CommonResponse>() {

            @Override
            public void onSuccess(CommonResponse value) {
                // Receivers must listen for the action string "update_services" to get this
                // broadcast.
                Intent intent = new Intent("update_services");
                intent.putExtra("message", "This is my message!");
                // LocalBroadcastManager send message to update services list from status and button text
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                // The status flips before the alert appears, so the button already shows the
                // opposite action if the alert is dismissed without closing the screen.
                updateViewWithRegisterOrCancelSuccess();

                String message;

                // A null response or a missing or empty message falls back to the generic success text.
                if (value != null && value.getMessage() != null && !value.getMessage().isEmpty()) {
                    message = value.getMessage();
                } else {
                    message = getString(R.string.msg_register_data_package_successfull);
                }

                // The progress dialog is dismissed before the alert opens, so the alert does not
                // appear under it.
                dismissProgressDialog();

                showAlertWithActionRequestSuccess(message);

            }

            @Override
            public void onFailureWithErrorCode(int errorCode) {
                handleErrorCode(errorCode, context);
                dismissProgressDialog();
            }

            @Override
            public void onFail(Call<CommonResponse> call, Throwable t) {
                showGenericError(context);
                dismissProgressDialog();
            }
        });

    }

    /**
     * The TAG_ACTION_SUCESS tag makes the confirm button reach onDialogPositive, which finishes
     * the activity.
     */
    private void showAlertWithActionRequestSuccess(final String message) {

        // Show result; confirming closes this screen
        showConfirmDialog(context, getString(R.string.title_alert_global), message, getString(R.string.title_confirm_button), null, TAG_ACTION_SUCESS);
    }

    /**
     * Update view after a successful register or cancel
     */
    private void updateViewWithRegisterOrCancelSuccess() {
        // Toggles the status. For example, STATUS_NOT_RGISTERD becomes STATUS_REGISTERD, and any
        // other value becomes STATUS_NOT_RGISTERD.
        servicesItem.setRegstatus(GlobalDefine.STATUS_NOT_RGISTERD == servicesItem.getRegstatus() ? GlobalDefine.STATUS_REGISTERD : GlobalDefine.STATUS_NOT_RGISTERD);

        // Set text for button
        if (GlobalDefine.STATUS_NOT_RGISTERD == servicesItem.getRegstatus()) {
            btnEnroll.setText(context.getString(R.string.register_button_tittle));
        } else {
            btnEnroll.setText(context.getString(R.string.cancel_services_register));
        }
    }

    /**
     * Up closes the screen with the same slide-right transition as back. Other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                startSlideRightTransition();
                processed = true;
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }

        return processed;
    }

    /**
     * Routes positive dialog answers by tag. Tags not listed here are ignored.
     */
    @Override
    protected void onDialogPositive(int tag) {
        switch (tag) {
            case TAG_ACTION_SUCESS:
                finish();
                startSlideRightTransition();
                break;
            case TAG_REGISTER_OR_CANCEL_SERVICE:
                doCancelOrRegisterPackage();
                break;
        }
    }

    /**
     * Both branches use the same tag, so either confirmation ends in doCancelOrRegisterPackage,
     * which picks register or cancel from the status at that moment.
     */
    @OnClick(R.id.btnEnroll)
    public void doRegisterServices() {

        // Check if not registered, show confirm register
        if (GlobalDefine.STATUS_NOT_RGISTERD == servicesItem.getRegstatus()) {
            showAlertDialog(context, getString(R.string.confirm_register_package), TAG_REGISTER_OR_CANCEL_SERVICE);
        } else {
            showAlertDialog(context, getString(R.string.confirm_cancel_package), TAG_REGISTER_OR_CANCEL_SERVICE);
        }

    }

    /**
     * Calls finish after the default back handling so the slide-right transition runs as the
     * screen closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        startSlideRightTransition();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
