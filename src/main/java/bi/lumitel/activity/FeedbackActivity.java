/*
 * Lets the user send feedback: it fills a category spinner from the feedback types stored with the
 * saved login response, checks the form, then posts a FeedBackRequest through UserDataRepository
 * and handles the callback. The spinner listener writes the chosen type into the item field, which
 * validate and doSendFeedBack both read, so a send can only go ahead after a real category is
 * picked. onCreate must set context before preapareDataForView or any click handler runs, since
 * they all read it. The toolbar up arrow and the back key both close the screen with a slide-right
 * transition.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import bi.lumitel.R;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.item.FeedBackTypeItem;
import bi.lumitel.data.net.request.FeedBackRequest;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.repository.UserDataRepository;
import bi.lumitel.global.GlobalDefine;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FeedbackActivity extends BaseActivity {

    /**
     * Set to the activity itself in onCreate; the form helpers and network callbacks read it, so
     * it is null until onCreate has run.
     */
    private Context context;

    @BindView(R.id.spCategory)
    Spinner _spinderCategory;

    @BindView(R.id.tv_feedback_title)
    EditText _tvTitle;

    @BindView(R.id.tv_feedback_content)
    EditText _tvContent;

    @BindView(R.id.btnSendFeedback)
    Button _btnSendFB;

    /**
     * Feedback categories in spinner order, offset by one: spinner position n maps to element n-1,
     * because position 0 is the placeholder title.
     */
    private List<FeedBackTypeItem> feedBackTypeItems;

    /**
     * Chosen category, or null while the placeholder is selected; validate refuses to send while
     * it is null.
     */
    private FeedBackTypeItem item;

    private void preapareDataForView() {

        // Types come from the login response saved under its class name; if that response or its
        // list is missing, the spinner shows only the placeholder.
        LoginResponse loginResponse = UserDefaultData.getInstance(context).getObject(LoginResponse.class.getName(), LoginResponse.class);
        if (loginResponse != null && loginResponse.getFeedbackTypes() != null) {
            feedBackTypeItems = loginResponse.getFeedbackTypes();
        } else {
            feedBackTypeItems = new ArrayList<>();
        }

        List<String> data = new ArrayList<>();
        // The placeholder sits at position 0, so no category is chosen by default; for example
        // types [A, B] give rows [placeholder, A, B].
        data.add(context.getString(R.string.default_feedback_title));
        // The loop below declares its own item, which shadows this field, so the field stays null
        // until the listener assigns it.
        item = null;
        for (FeedBackTypeItem item : feedBackTypeItems) {
            data.add(item.getType());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, data);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _spinderCategory.setAdapter(adapter);

        _spinderCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int itemSelected, long id) {
                // Maps the spinner position back to the list: with types [A, B], position 2 picks
                // index 1 (B), and position 0 clears the choice.
                if (itemSelected == 0) {
                    item = null;
                } else {
                    item = feedBackTypeItems.get(itemSelected - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    private boolean validate() {

        // Checks run in the order type, title, content and stop at the first failure, so only one
        // error shows at a time; text that is only whitespace counts as empty.
        boolean valid = false;

        String sFbTitle = _tvTitle.getText().toString();
        String sFbContent = _tvContent.getText().toString();
        if (item == null) {
            showError(context, getString(R.string.vld_empty_feedback_type));
        } else if (sFbTitle.trim().isEmpty()) {
            _tvTitle.setError(context.getString(R.string.vld_empty_feedback_title));
            focusAndShowKeyboard(_tvTitle);
        } else if (sFbContent.trim().isEmpty()) {
            _tvContent.setError(context.getString(R.string.vld_empty_feedback_content));
            focusAndShowKeyboard(_tvContent);
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_fragment);
        // Binding has to come before preapareDataForView, which sets the adapter and listener on
        // the spinner field.
        bindViews();
        context = this;
        setupToolbarTitle(context.getString(R.string.feedBack_screen));


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            preapareDataForView();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                startSlideRightTransition();
                toReturn = true;
                break;
            default:
                toReturn = super.onOptionsItemSelected(item);
                break;
        }
        return toReturn;
    }

    @OnClick(R.id.btnSendFeedback)
    public void doSendFeedBack() {
        // Because && short-circuits, a form that fails validation shows its error without the
        // network check running.
        if (validate() && checkNetworkAvailable(context)) {
            hideKeyboard();
            // The saved session token authenticates the request; item is non-null here because
            // validate passed.
            String token = UserDefaultData.getInstance(context).getString(GlobalDefine.TOKEN);

            FeedBackRequest request = new FeedBackRequest();
            request.setToken(token);
            request.setType(item.getType());
            request.setTitle(_tvTitle.getText().toString());
            request.setContent(_tvContent.getText().toString());

            // The progress dialog is dismissed at the end of every callback path: success, error
            // code and transport failure alike.
            showProgressDialog(context);
            UserDataRepository.getInstance(context).doSendFeedBack(request, new DataCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse feedBackResponse) {
                    // Uses the server's message when there is one, and falls back to a local
                    // success string when the response or its message is null.
                    if (feedBackResponse != null && feedBackResponse.getMessage() != null) {
                        showSuccessToast(context, feedBackResponse.getMessage());
                    } else {
                        showSuccessToast(context, getString(R.string.msg_send_fb_success));
                    }
                    //reset form
                    _spinderCategory.setSelection(0);
                    // Together with resetting the spinner to its placeholder, which makes the
                    // listener set item back to null, clearing the fields leaves the form ready
                    // for a new message that needs a category again.
                    _tvTitle.setText("");
                    _tvContent.setText("");
                    hideKeyboard();
                    dismissProgressDialog();
                }

                @Override
                public void onFailureWithErrorCode(int errorCode) {
                    // An expired token sends the user back to login instead of showing an error;
                    // any other code shows the send-failure message.
                    if (errorCode != GlobalDefine.TOKEN_EXPIRED) {
                        showError(context, getString(R.string.msg_send_fb_error));
                    } else {
                        redirectToLogin();
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFail(Call<CommonResponse> call, Throwable t) {
                    // A call that produced no response at all gets the generic error rather than
                    // the send-failure message.
                    showGenericError(context);
                    dismissProgressDialog();
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startSlideRightTransition();
    }
}
