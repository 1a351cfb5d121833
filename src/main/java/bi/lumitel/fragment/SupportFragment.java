/*
 * Shows a grid of eight support actions: calling support, about, feedback, FAQ, sharing the app,
 * logout, showrooms and changing the password. Titles from getCategory and the icons array are
 * paired by position, and the click handler's switch uses the same positions. Logout first asks
 * for confirmation through showAlertDialog with TAG_LOG_OUT. onSuccessCode then runs
 * doActionLogout, which sends the stored token to UserDataRepository and opens the login screen on
 * success.
 */
package bi.lumitel.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import bi.lumitel.R;
import bi.lumitel.activity.AboutUsActivity;
import bi.lumitel.activity.ChangePasswordActivity;
import bi.lumitel.activity.FAQActivity;
import bi.lumitel.activity.FeedbackActivity;
import bi.lumitel.activity.LoginActivity;
import bi.lumitel.activity.ShowroomActivity;
import bi.lumitel.adapter.SupportAdapter;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.repository.UserDataRepository;
import bi.lumitel.global.GlobalDefine;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import java.util.ArrayList;

import retrofit2.Call;

public class SupportFragment extends BaseFragment {

    /**
     * Request code that ties the logout confirmation dialog to onSuccessCode.
     */
    private static final int TAG_LOG_OUT = 10;
    @BindView(R.id.gridSupport)
    GridView _gridSupport;

    private ArrayList<String> lstcategory;
    /**
     * Indexes must match getCategory and the click switch; adding an action means changing all
     * three.
     */
    int[] icons = {
            R.drawable.ic_call_100,
            R.drawable.ic_about_us,
            R.drawable.ic_feedback,
            R.drawable.ic_faq,
            R.drawable.ic_share,
            R.drawable.ic_lougout,
            R.drawable.ic_showroom,
            R.drawable.ic_change_pass
    };

    /**
     * Places the call directly only if CALL_PHONE is already granted; otherwise nothing happens
     * and no permission is requested.
     */
    private void callSuport() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(GlobalDefine.CALL_SUPORT_NUMBER));
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    /**
     * Only the class of the given instance is used to build the intent.
     */
    private void changeActivityWithActivity(AppCompatActivity activity) {
        Intent intent = new Intent(this.activity, activity.getClass());
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Without network it returns before showing progress, so nothing changes on screen. A missing
     * token logs out locally with no server call. On a network failure the session stays; an
     * expired-token code logs out, and any other code shows the generic error.
     */
    private void doActionLogout() {
        if (!checkNetwork()) {
            return;
        }
        //show progress request data
        showProgress(null);
        UserDataRepository userDataRepository = UserDataRepository.getInstance(getContext());
        //get Token
        String token = UserDefaultData.getInstance(getContext()).getString(GlobalDefine.TOKEN);
        if (token == null) {
            logout();
            dismissProgress();
        } else {
            userDataRepository.doLogout(token, new DataCallBack<CommonResponse>() {
                @Override
                public void onFail(Call<CommonResponse> call, Throwable t) {
                    showGenericError();
                    dismissProgress();
                }

                @Override
                public void onFailureWithErrorCode(int errorCode) {
                    if (errorCode == GlobalDefine.TOKEN_EXPIRED) {
                        logout();
                    } else {
                        showGenericError();
                    }
                    dismissProgress();
                }

                @Override
                public void onSuccess(CommonResponse item) {
                    // Both stored keys are removed before opening login. The host activity is
                    // finished, so back does not return here. The activity kept at attach is
                    // used, as the reply may come after this fragment left it.
                    UserDefaultData.getInstance(activity.getApplicationContext()).remove(GlobalDefine.TOKEN);
                    UserDefaultData.getInstance(activity.getApplicationContext()).remove(LoginResponse.class.getName());
                    Intent intentLogin = new Intent(activity.getApplicationContext(), LoginActivity.class);
                    activity.startActivity(intentLogin);
                    activity.finish();
                    dismissProgress();
                }
            });
        }
    }

    private void doLogout() {
        showAlertDialog(getContext().getString(R.string.msg_confirm_logout), TAG_LOG_OUT);
    }

    /**
     * The order here defines the grid positions handled in onItemClick.
     */
    private ArrayList<String> getCategory() {
        ArrayList<String> lstcategory = new ArrayList<String>();
        lstcategory.add(getString(R.string.call_100_title));
        lstcategory.add(getString(R.string.about_us_title));
        lstcategory.add(getString(R.string.feed_back_title));
        lstcategory.add(getString(R.string.faq_title));
        lstcategory.add(getString(R.string.share_titel));
        lstcategory.add(getString(R.string.log_out_tittle));
        lstcategory.add(getString(R.string.showroom_title));
        lstcategory.add(getString(R.string.change_pass_title));
        return lstcategory;
    }

    public static SupportFragment newInstance() {
        SupportFragment supportFragment = new SupportFragment();
        Bundle bundle = new Bundle();

        supportFragment.setArguments(bundle);
        return supportFragment;
    }

    /**
     * Sends the share text, which carries the package name, through ACTION_SEND as plain text
     * without a chooser.
     */
    private void shareAppsContent() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Acts only on TAG_LOG_OUT, the code that doLogout passes to showAlertDialog.
     */
    @Override
    protected void onSuccessCode(int requestCode) {
        if (TAG_LOG_OUT == requestCode) {
            doActionLogout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.support_fragment, container, false);
        ButterKnife.bind(this, view);

        //set data
        lstcategory = getCategory();
        SupportAdapter adapter = new SupportAdapter(getContext(), lstcategory, icons);
        _gridSupport.setAdapter(adapter);
        _gridSupport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The cases follow the order of getCategory and icons.
                switch (position) {
                    case 0:
                        //100
                        callSuport();
                        break;
                    case 1:
                        //about us
                        changeActivityWithActivity(new AboutUsActivity());
                        break;
                    case 2:
                        //feedback
                        changeActivityWithActivity(new FeedbackActivity());
                        break;
                    case 3:
                        //faq
                        changeActivityWithActivity(new FAQActivity());
                        break;
                    case 4:
                        shareAppsContent();
                        //share
                        break;
                    case 5:
                        //logout
                        doLogout();
                        break;
                    case 6:
                        //showroom
                        changeActivityWithActivity(new ShowroomActivity());
                        break;
                    case 7:
                        //change password
                        changeActivityWithActivity(new ChangePasswordActivity());
                        break;
                    default:
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
