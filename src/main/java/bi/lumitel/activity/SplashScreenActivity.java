package bi.lumitel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import bi.lumitel.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the splash layout once, then opens WellcomActivity.
 */
public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds: 8000 ms is 8 seconds.
     */
    long splashDelay = 8000;
    private Timer RunSplash;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_activity);

        //Initialize a new timer to leave the splash screen after splashDelay.
        RunSplash = new Timer();
        //Initialize a new task which will need to run after the delay.
        TimerTask ShowSplash = new TimerTask() {
            // Runs on the Timer's own thread, not the main thread. It fires once and finishes this
            // screen before starting the next.
            @Override
            public void run() {
                //Close  the SplashScreenActivity
                finish();

                //Start the welcome activity, which routes by the stored token
                Intent intent = new Intent(SplashScreenActivity.this, WellcomActivity.class);
                startActivity(intent);

            }
        };

        //Call once
        RunSplash.schedule(ShowSplash, splashDelay);


    }

    @Override
    protected void onDestroy() {
        // Left before the delay (back), nothing is opened; after it, the timer's thread ends.
        RunSplash.cancel();
        super.onDestroy();
    }
}
