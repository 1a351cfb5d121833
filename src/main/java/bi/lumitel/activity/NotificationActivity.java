/*
 * Shows the full text of one notification. onCreate sets the toolbar title from the intent's
 * "title" extra. Each onResume reads "notiId" and fetches that notification from
 * UserDataRepository, using the stored token and the saved MSISDN. While the request runs, a
 * progress view takes the WebView's place. On success the returned HTML message loads into the
 * WebView, and on any failure a generic error shows and both views are hidden. No request is made
 * when checkNetworkAvailable reports false.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import bi.lumitel.R;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.item.NotificationItem;
import bi.lumitel.data.repository.UserDataRepository;
import bi.lumitel.global.GlobalDefine;

import butterknife.BindView;

import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import retrofit2.Call;

public class NotificationActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.webViewDetailNoti)
    WebView webViewDetailNoti;
    @BindView(R.id.progressNotification)
    View viewProgress;

    private NotificationItem notificationItem;

    private void doRequestGetDetailNotification(Integer notificationId) {
        if (checkNetworkAvailable(context)) {
            // The views are switched before the request is sent, and every callback below sets
            // them again, so the spinner never stays up after a reply.
            viewProgress.setVisibility(View.VISIBLE);
            webViewDetailNoti.setVisibility(View.GONE);
            UserDataRepository userDataRepository = UserDataRepository.getInstance(context);
            String msisdn = UserDefaultData.getInstance(context).getString(GlobalDefine.MSISDN);

            userDataRepository.getNotifications(getStoredToken(context), msisdn, notificationId, new DataCallBack<NotificationItem>() {
                @Override
                public void onSuccess(NotificationItem response) {
                    webViewDetailNoti.setVisibility(View.VISIBLE);
                    viewProgress.setVisibility(View.GONE);
                    // The full message is treated as HTML and rendered with a null base URL.
                    webViewDetailNoti.loadDataWithBaseURL(null, response.getFull_message(), "text/html", "UTF-8", null);
                }

                @Override
                public void onFail(Call<NotificationItem> call, Throwable e) {
                    showGenericError(context);
                    viewProgress.setVisibility(View.GONE);
                    webViewDetailNoti.setVisibility(View.GONE);
                }


                @Override
                public void onFailureWithErrorCode(int errorCode) {
                    showGenericError(context);
                    viewProgress.setVisibility(View.GONE);
                    webViewDetailNoti.setVisibility(View.GONE);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_detail_fragment);
        bindViews();
        context = this;
        Intent mIntent = getIntent();
        String title = mIntent.getStringExtra("title");

        setupToolbarTitle(title);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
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
        Intent mIntent = getIntent();
        if (null != mIntent) {
            // getIntExtra gives 0 when "notiId" is missing. Because this runs on each resume,
            // coming back to the screen fetches the notification again.
            Integer id = mIntent.getIntExtra("notiId", 0);
            doRequestGetDetailNotification(id);
        }
    }
}
