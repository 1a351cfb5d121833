package bi.lumitel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import bi.lumitel.activity.SplashScreenActivity;
import bi.lumitel.backend.Backend;

/**
 * The shared test harness: the backend stand-in on 127.0.0.1, the app started from its launcher intent,
 * and a user's moves (type, click, wait for the screen to settle, follow to the next screen).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /** The subscriber the seed holds, with its plain password. */
    protected static final String PHONE = "61000001";
    protected static final String PASSWORD = "secret1";

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        backend.reset();
    }

    /** Starts the app as Android does: the manifest's launcher, then each screen it starts, until one rests. */
    protected Activity startApp() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        Activity welcome = follow(splash);
        return follow(welcome);
    }

    /** Waits for the screen the activity starts next and brings it up. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<T> screen = (Class<T>) Class.forName(next[0].getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, next[0]).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Brings up a screen from the intent the app would send. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        idle();
        return activity;
    }

    /** Logs in through the login screen and returns the main screen. */
    protected Activity logIn() {
        Activity login = startApp();
        type(login, R.id.input_phone, PHONE);
        type(login, R.id.input_password, PASSWORD);
        click(login, R.id.btn_login);
        return follow(login);
    }

    /** Types into the field, which then holds the focus (Robolectric reports getCurrentFocus() only when set). */
    protected void type(Activity activity, int id, String text) {
        shadowOf(activity).setCurrentFocus(activity.findViewById(id));
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected void click(View view) {
        assertTrue("clickable " + view, view.performClick());
        idle();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs what the main thread has to run, and lets answers from the stand-in arrive. */
    protected void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    protected void waitUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline);
                shadowOf(Looper.getMainLooper()).idle();
                sleep();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
