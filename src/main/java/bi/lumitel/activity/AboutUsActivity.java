/*
 * Shows an about-us HTML page in a WebView. The HTML comes from the login response cached in
 * UserDefaultData, not from a fresh request. onCreate inflates the layout, binds views and sets
 * the toolbar title, and it loads the page only when an action bar exists. Both the back key and
 * the toolbar home arrow finish the screen with the slide-right transition.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.WebView;

import bi.lumitel.R;
import bi.lumitel.data.net.item.AboutUsItem;
import bi.lumitel.data.net.response.LoginResponse;

import butterknife.BindView;

import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.webViewAbout)
    WebView webView;

    private Context context;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_fragment);
        bindViews();
        context = this;

        setupToolbarTitle(context.getString(R.string.about_us_title));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            // Loading sits inside the action-bar check, so without a support action bar the
            // WebView stays blank.
            loadContentForWebview();
        }

    }

    private void loadContentForWebview() {

        // Returns null when nothing is cached under the LoginResponse class name (for example
        // after redirectToLogin cleared it), and then the page is left empty.
        LoginResponse loginResponse = UserDefaultData.getInstance(context).getObject(LoginResponse.class.getName(), LoginResponse.class);
        if (loginResponse != null) {
            AboutUsItem aboutUsItem = loginResponse.getAboutUs();
            // A null base URL is passed, so the HTML is loaded as inline text decoded as UTF-8.
            webView.loadDataWithBaseURL(null, aboutUsItem.getContent(), "text/html", "UTF-8", null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    //When click back
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so the slide-right animation replaces the default exit animation.
        startSlideRightTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, behaves like back.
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
}
