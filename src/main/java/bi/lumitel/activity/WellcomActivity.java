/*
 * Decides the first screen at launch: if a non-empty token is stored in UserDefaultData it opens
 * MainActivity, otherwise LoginActivity. It finishes itself in both cases, so Back does not return
 * to it. It sets no content view and only logs any intent extras before routing. It also handles
 * permission request code 1 by reading the device's line number into phoneNumber, or by showing an
 * error toast if the permission was refused.
 */
package bi.lumitel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Log;

import bi.lumitel.R;
import bi.lumitel.global.GlobalDefine;

import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

public class WellcomActivity extends BaseActivity {

    private String mToken;

    String logTag = WellcomActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied after super.onCreate; no layout follows, since the activity only routes to
        // another screen.
        setTheme(R.style.WellComTheme);

        // Write any extras passed with the intent to the log.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d(logTag, "Key: " + key + " Value: " + value);
            }
        }
        mToken = UserDefaultData.getInstance(this).getString(GlobalDefine.TOKEN);
        // Both a null token and an empty one count as logged out.
        if (mToken != null && !mToken.isEmpty()) {
            startMainActivity();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    @SuppressLint("HardwareIds")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty results array means the request was interrupted, so it is handled the
                // same way as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tMgr = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                    // getLine1Number can return null or an empty string when the SIM does not
                    // expose the number.
                    phoneNumber = tMgr.getLine1Number();
                } else {
                    showErrorToast("Permission denied to get phone number", this);
                }
                break;
        }
    }


    private void startMainActivity() {

        // Start MainActivity
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
