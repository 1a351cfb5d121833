/*
 * Base for fragments hosted in MainActivity. onAttach casts the host to MainActivity and
 * IPageChangeEvent and registers the fragment for notification updates, so it must run before any
 * helper that uses activity or iPageChangeEvent. The class sets up the custom action bar, with
 * either a notification button or back and right buttons, and shows error and success toasts and
 * alert dialogs. It handles token lookup and logout to LoginActivity, and keeps one static
 * progress dialog shared by every instance. Subclasses react through empty hooks: onRightClick,
 * onMessageReceived, onSuccessCode and onErrorCode.
 */
package bi.lumitel.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bi.lumitel.R;
import bi.lumitel.activity.LoginActivity;
import bi.lumitel.activity.MainActivity;
import bi.lumitel.activity.NotificationActivity;
import bi.lumitel.adapter.NotificationAdapter;
import bi.lumitel.data.net.item.NotificationItem;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.fragment.event.IPageChangeEvent;
import bi.lumitel.fragment.event.OnNotificationChange;
import bi.lumitel.global.GlobalApp;
import bi.lumitel.global.GlobalDefine;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import dmax.dialog.SpotsDialog;

import es.dmoral.toasty.Toasty;

import java.net.HttpURLConnection;
import java.util.List;

public abstract class BaseFragment extends Fragment implements OnNotificationChange {

    /**
     * Set in onAttach and null before it. The toasts, openActivity and the notification code all
     * need the fragment attached.
     */
    MainActivity activity;

    /**
     * Static so that SnackbarDismissClickListener can reach it without holding a fragment.
     */
    static Snackbar mSnackbar;
    /**
     * A single dialog shared by every BaseFragment. showProgress creates it when needed, and
     * onPause and dismissProgress clear it.
     */
    private static AlertDialog mprogressDialog;
    /**
     * The host context, cast in onAttach. It turns clicks on the bottom bar on or off.
     */
    private IPageChangeEvent iPageChangeEvent;
    /**
     * The notification dialog most recently opened from the action-bar button. A button click
     * dismisses it before building a new one.
     */
    protected MaterialDialog dialog;
    /**
     * Passes each UPDATE_LIST_SERVICES local broadcast to the onMessageReceived hook. It is
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onMessageReceived(context, intent);
        }

    };

    /**
     * @param fragment
     */
    private void replaceFragment(Fragment fragment) {
        // The class name serves as both the back-stack name and the tag, so each fragment class
        // has at most one entry.
        String backStateName = fragment.getClass().getName();

        FragmentManager manager = getActivity().getSupportFragmentManager();
        // Flag 0 pops back to the named entry and leaves it on top. If an entry for this class
        // exists, the user returns to it and the new instance is dropped.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        // A new transaction happens only when nothing was popped and no fragment with this tag is
        // already present.
        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Sets the enter and exit animations for forward navigation and the pop-enter and
            // pop-exit animations for going back.
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                    R.anim.push_right_in, R.anim.push_right_out);

            transaction.replace(R.id.fragmentContainer, fragment, backStateName);
            transaction.addToBackStack(backStateName);
            transaction.commit();
        }
    }

    /**
     * handle right click event
     */
    protected void onRightClick() {
        // do nothing
    }

    /**
     * Returns null after logging out when the token is missing or empty, so callers must check for
     * null before using it.
     */
    protected String getTokenOrLogout() {
        String token = UserDefaultData.getInstance(getContext()).getString(GlobalDefine.TOKEN);
        if (token == null || token.isEmpty()) {
            logout();
            return null;
        }
        return token;
    }

    /**
     * Removes the token and the saved LoginResponse, which is stored under its class name. It then
     * opens LoginActivity, finishes the host and shows the expired-token message.
     */
    protected void logout() {
        UserDefaultData.getInstance(getActivity().getApplicationContext()).remove(GlobalDefine.TOKEN);
        UserDefaultData.getInstance(getActivity().getApplicationContext()).remove(LoginResponse.class.getName());
        Intent login = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
        startActivity(login);
        getActivity().finish();
        showError(getString(R.string.token_expired_date));
    }

    protected void applyPushLeftAnimation() {
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Hook that runs on every UPDATE_LIST_SERVICES broadcast. By default it does nothing.
     */
    protected void onMessageReceived(Context context, Intent intent) {
    }

    /**
     * @param newActivity
     */
    protected void openActivity(AppCompatActivity newActivity) {
        // Only the runtime class of newActivity is used. The instance passed in is never started
        // itself.
        Intent intent = new Intent(activity, newActivity.getClass());
        activity.startActivity(intent);
    }

    protected void showAlertDialog(String message, final int code){
        // The positive button passes the caller's code to onSuccessCode. The negative button only
        // closes the dialog.
        new MaterialDialog.Builder(getContext())
                .title(R.string.title_alert_global)
                .content(message)
                .positiveText(R.string.title_confirm_button)
                .canceledOnTouchOutside(true)
                .negativeText(R.string.title_other_button)
                .backgroundColor(getResources().getColor(R.color.white))
                .titleColor(getResources().getColor(R.color.accent))
                .contentColor(getResources().getColor(R.color.accent))
                .positiveColor(getResources().getColor(R.color.accent))
                .negativeColor(getResources().getColor(R.color.accent))
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        onSuccessCode(code);
                    }
                }).show();
    }

    /**
     * All error reports go through here, including those from logout and checkNetwork, so an
     * override changes how every one of them is shown.
     */
    protected void showError(String error) {
        showErrorToast(error);
    }

    /**
     * Uses the activity field, so the fragment must be attached.
     */
    protected void showErrorToast(String error){
        Toasty.error(activity, error, Toast.LENGTH_SHORT, true).show();
    }


    /**
     * change fragment
     * @param newFragment
     */
    public void changeFragment(Fragment newFragment) {
        replaceFragment(newFragment);
    }

    /**
     * use this to handle error code
     * @param errorCode
     */
    protected void onErrorCode(int errorCode) {
        // default do nothing
    }

    protected void showSuccessToast(String message){
        Toasty.success(activity, message, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * on success
     * @param id
     */
    protected void onSuccessCode(int id) {

    }

    /**
     * MainActivity calls this through OnNotificationChange, after onAttach has registered the
     * fragment. It expects the custom action bar from initWithDefaultActionBar to be set, because
     * the button is looked up in getCustomView. It rebuilds the list and rebinds the button.
     */
    @Override
    public void doUpdateNotification(final List<NotificationItem> lstNoti) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Inflated once here with no parent. The same view is placed into every dialog that the
        // button opens.
        final View v = inflater.inflate(R.layout.notification_dialog, null);
        ListView list = v.findViewById(R.id.lv_notificaion);
        final NotificationAdapter adapter = new NotificationAdapter(this.activity, lstNoti);
        list.setAdapter(adapter);
        ActionBar actionBar = activity.getSupportActionBar();
        ImageButton notificationButton = actionBar.getCustomView().findViewById(R.id.action_bar_forward);
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Dismissing the earlier dialog keeps at most one notification dialog open.
                if(dialog != null )
                    dialog.dismiss();
                // Passing false to customView keeps the ListView out of a scroll wrapper.
                dialog = new MaterialDialog.Builder(getContext())
                        .title(R.string.notification_title)
                        .titleColor(getResources().getColor(R.color.lmt_bg))
                        .titleGravity(GravityEnum.CENTER)
                        .positiveText(getString(R.string.title_other_button))
                        .customView(v, false)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                Toast.makeText(getActivity().getApplicationContext(), position+": "+text, Toast.LENGTH_LONG).show();
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener(){
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        })
                        .show();
            }
        });
        // Looked up in the activity's whole view tree, not in the inflated dialog view.
        final TextView notiCount = ButterKnife.findById(activity, R.id.numberNoti);
        // An empty list hides the badge and disables the button. Otherwise the badge shows "!"
        // instead of a count.
        if(lstNoti.size() == 0 ) {
            notiCount.setVisibility(View.INVISIBLE);
            notificationButton.setEnabled(false);
        }
        else {
            notificationButton.setEnabled(true);
            notiCount.setVisibility(View.VISIBLE);
            notiCount.setText("!");
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes lstNoti directly, so the adapter's rows must match that
                // list one to one.
                NotificationItem item = lstNoti.get(position);
                Intent mIntent = new Intent(activity, NotificationActivity.class);
                mIntent.putExtra("notiId",  item.getId());
                // NotificationActivity titles itself from "title".
                mIntent.putExtra("title", item.getCampaignName());
                mIntent.putExtra(NotificationItem.class.getName(),  item);
                startActivity(mIntent);
                // The list is only reachable inside the open dialog, so dialog is set when this
                // runs.
                dialog.dismiss();
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    protected void showProgress(String message) {
        if (message == null || message.isEmpty()) {
            message = getString(R.string.title_dialog);
        }

        // Created the first time it is needed and then reused across fragments until onPause or
        // dismissProgress sets it back to null.
        if (mprogressDialog == null) {
            mprogressDialog = new SpotsDialog(getContext(), R.style.Custom);
        }
        // A transparent window background leaves only the spinner visible.
        mprogressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back and outside taps cannot close it, so only dismissProgress or onPause removes it.
        mprogressDialog.setCancelable(false);
        mprogressDialog.show();

    }

    /**
     * A 401 logs the user out, and any other code, such as 500, shows the generic error toast. The
     * progress dialog is closed in both cases.
     */
    public void handleRequestFailWithErrorCode(int errorCode) {
        if (HttpURLConnection.HTTP_UNAUTHORIZED == errorCode) {
            logout();
        } else {
            showGenericError();
        }
        dismissProgress();
    }

    /**
     * Builds the same notification dialog as doUpdateNotification, but takes the list from
     * MainActivity and first installs the custom_action_bar layout with the given title. It turns
     * on bottom-bar clicks.
     */
    public void initWithDefaultActionBar(String title) {
        // change mode bottom view
        iPageChangeEvent.enableClickBottomBar(true);
        final List<NotificationItem> lstNoti = activity.getmNotifications();
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        final View v = inflater.inflate(R.layout.notification_dialog, null);
        ListView list = v.findViewById(R.id.lv_notificaion);
        final NotificationAdapter adapter = new NotificationAdapter(this.activity, lstNoti);
        list.setAdapter(adapter);
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        // setDisplayOptions replaces every flag, so title and home are hidden and only the custom
        // view remains.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_action_bar);

        // This is the view just inflated from custom_action_bar, and it holds the title and the
        // notification button.
        View view = ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView();

        // Set title
        TextView mTextViewTitle = ButterKnife.findById(view, R.id.title_view);
        mTextViewTitle.setText(title);

        ImageButton notificationButton = view.findViewById(R.id.action_bar_forward);
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Dismissing the earlier dialog keeps at most one notification dialog open.
                if(dialog != null )
                    dialog.dismiss();
                dialog = new MaterialDialog.Builder(getContext())
                        .title(R.string.notification_title)
                        .titleColor(getResources().getColor(R.color.lmt_bg))
                        .titleGravity(GravityEnum.CENTER)
                        .positiveText(getString(R.string.title_other_button))
                        .customView(v, false)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                Toast.makeText(getActivity().getApplicationContext(), position+": "+text, Toast.LENGTH_LONG).show();
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener(){
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        })
                        .show();
            }
        });
        final TextView notiCount = ButterKnife.findById(activity, R.id.numberNoti);
        // An empty list hides the badge and disables the button. Otherwise the badge shows "!".
        if(lstNoti.size() == 0 ) {
            notiCount.setVisibility(View.INVISIBLE);
            notificationButton.setEnabled(false);
        }
        else {
            notificationButton.setEnabled(true);
            notiCount.setVisibility(View.VISIBLE);
            notiCount.setText("!");
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into lstNoti, the same list the adapter uses.
                NotificationItem item = lstNoti.get(position);
                Intent mIntent = new Intent(activity, NotificationActivity.class);
                mIntent.putExtra("notiId",  item.getId());
                mIntent.putExtra(NotificationItem.class.getName(),  item);
                startActivity(mIntent);
                dialog.dismiss();
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Shows the title with an optional back button and an optional right button.
     * @param title
     * @param showBackButton
     * @param showRightslideDrawer
     */
    public void initWithTitleAndButtonBar(String title, boolean showBackButton,
                                          boolean showRightslideDrawer, Drawable icon) {
        // Installs left_custom_action_bar with a title, an optional back button and an optional
        // right button that calls onRightClick.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.left_custom_action_bar);

        View view = ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView();
        // Set title
        TextView mTextViewTitle = view.findViewById(R.id.title_view);
        Button mImageViewBack = view.findViewById(R.id.action_bar_back);

        mTextViewTitle.setText(title);

        // With a back button, bottom-bar clicks are turned off and back goes to the activity's
        // onBackPressed. Without one, the bar is turned on and the back button is removed from the
        // layout.
        if (showBackButton) {
            iPageChangeEvent.enableClickBottomBar(false);
            mImageViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        } else {
            iPageChangeEvent.enableClickBottomBar(true);
            mImageViewBack.setVisibility(View.GONE);
        }

        Button mImageViewRight = view.findViewById(R.id.rightImage);

        // adjust right icon button
        if (showRightslideDrawer) {
            // Draws the icon at the end of the button. A null icon leaves the button with no
            // drawable.
            mImageViewRight.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            mImageViewRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // handle right button behavior
                    onRightClick();
                }
            });
        } else {
            // INVISIBLE keeps the button's space, so the title's position does not change.
            mImageViewRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement IPageChangeEvent or is not a
        // MainActivity.
        iPageChangeEvent = (IPageChangeEvent) getContext();
        this.activity = (MainActivity) activity;
        // Lets MainActivity send notification lists to this fragment through doUpdateNotification.
        this.activity.setNotificationChange(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers against the application-wide context from GlobalApp rather than the host
        // activity.
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(GlobalApp.getInstance()).registerReceiver(mMessageReceiver,
                new IntentFilter(GlobalDefine.UPDATE_LIST_SERVICES));
    }

    @Override
    public void onDestroy() {
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(GlobalApp.getInstance()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is static, so pausing any fragment closes a progress dialog shown by any
        // other fragment.
        if (mprogressDialog != null) {
            mprogressDialog.dismiss();
            // Dropped so the static does not keep this activity; showProgress builds a new one.
            mprogressDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Hook for login failures. It is empty by default.
     */
    public void processRequestLoginFailWithErrorCode(int errorCode) {
    }

    /**
     * Returns false and shows the no-network error when the network is down, and callers should
     * skip the request in that case.
     */
    protected boolean checkNetwork() {
        if (GlobalApp.isNetworkAvaiable()) {
            return true;
        }
        String message = getString(R.string.no_network_connect);
        showError(message);
        return false;
    }

    protected void showGenericError() {
        showErrorToast(getString(R.string.error_during_process));
    }

    /**
     * Unlike logout, this removes only the token, keeps the saved LoginResponse and shows no
     * message.
     */
    protected void clearSessionAndLogin() {
        UserDefaultData.getInstance(activity).remove(GlobalDefine.TOKEN);
        Intent login = new Intent(activity.getApplicationContext(), LoginActivity.class);
        startActivity(login);
        getActivity().finish();
    }

    /**
     * Returns the stored value as it is, which may be null or empty, and never logs out.
     */
    protected String getToken(){
        return UserDefaultData.getInstance(getActivity().getApplicationContext())
                .getString(GlobalDefine.TOKEN);
    }

    /**
     * Sets the field to null in every case, so the next showProgress builds a new dialog.
     */
    protected void dismissProgress() {
        if (mprogressDialog != null)
            mprogressDialog.dismiss();

        mprogressDialog = null;
    }

}
