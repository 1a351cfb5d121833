/*
 * Shows a list of notifications handed over in the intent as a JSON string, or an empty message
 * when there are none. onCreate parses the extra with Gson and installs the adapter and a click
 * listener, then checkResult picks whether the list or the empty text is visible. A tap marks the
 * item read, opens NotificationActivity for it, redraws the list and sends a local broadcast with
 * the tapped index.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.adapter.NotificationAdapter;
import bi.lumitel.data.net.item.NotificationItem;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ListNotificationActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.lv_notificaion)
    ListView lv_notificaion;
    @BindView(R.id.tvNoNotification)
    TextView tvNoNotification;
    private List<NotificationItem> notificationItemList;
    private NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_dialog);
        bindViews();
        context = this;

        setupToolbarTitle(context.getString(R.string.notification_title));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            // The extra is keyed by NotificationItem's class name; a null or empty string skips
            // parsing and leads straight to the empty message.
            String jsonString = getIntent().getStringExtra(NotificationItem.class.getName());
            if (jsonString != null && !jsonString.isEmpty()) {
                // The TypeToken keeps the element type, so Gson builds NotificationItem objects
                // rather than generic maps.
                notificationItemList = new Gson().fromJson(jsonString,
                        new TypeToken<ArrayList<NotificationItem>>() {
                        }.getType());
                if (notificationItemList != null && notificationItemList.size() > 0) {
                    notificationAdapter = new NotificationAdapter(context, notificationItemList);
                    lv_notificaion.setAdapter(notificationAdapter);
                    lv_notificaion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            NotificationItem notificationItem = notificationItemList
                                    .get(position);
                            // Marked read before being put in the intent, so both the detail
                            // screen and this list get the read flag.
                            notificationItem.setReadStatus(true);

                            Intent intent = new Intent(context, NotificationActivity.class);
                            intent.putExtra("notiId", notificationItem.getId());
                            intent.putExtra("title", notificationItem.getCampaignName());
                            // Putting the item itself in the intent requires NotificationItem to
                            // be Parcelable or Serializable.
                            intent.putExtra(NotificationItem.class.getName(), notificationItem);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                            notificationItemList.set(position, notificationItem);
                            notificationAdapter.notifyDataSetChanged();

                            // The local broadcast carries the tapped position as a string under
                            // 'index', so receivers in this app can act on the item that was read.
                            Intent intentUpdateCount = new Intent("update_notification_read");
                            intentUpdateCount.putExtra("index", String.valueOf(position));
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intentUpdateCount);
                        }
                    });
                }
                checkResult();
            } else {
                checkResult();
            }
        }

    }

    /**
     * A null or empty list shows the empty text and hides the list; otherwise the reverse.
     */
    private void checkResult() {
        if (notificationItemList == null || notificationItemList.size() == 0) {
            tvNoNotification.setVisibility(View.VISIBLE);
            lv_notificaion.setVisibility(View.GONE);
        } else {
            tvNoNotification.setVisibility(View.GONE);
            lv_notificaion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startSlideRightTransition();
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

}
