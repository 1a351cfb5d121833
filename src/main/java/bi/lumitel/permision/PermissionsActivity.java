package bi.lumitel.permision;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks for the permissions it was started with, then finishes with the answer. All granted gives
 * RESULT_FIRST_USER, anything else RESULT_CANCELED. RESULT_OK is never returned, because
 * LoginActivity reads RESULT_OK under request code 0 as a finished sign-up and closes.
 */
public class PermissionsActivity extends AppCompatActivity {

  private static final String EXTRA_PERMISSIONS = "bi.lumitel.permision.extra_permissions";
  private static final int PERMISSION_REQUEST_CODE = 0;

  public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
    Intent intent = new Intent(activity, PermissionsActivity.class);
    intent.putExtra(EXTRA_PERMISSIONS, permissions);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // After a recreation the system request is still pending, so it is not asked twice.
    if (savedInstanceState == null) {
      String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
      if (new PermissionsChecker(this).lacksPermissions(permissions)) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
      } else {
        finishWithResult(true);
      }
    }
  }

  /**
   * An empty result means the request was interrupted, which counts as denied.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    boolean granted = grantResults.length > 0;
    for (int grantResult : grantResults) {
      if (grantResult != PackageManager.PERMISSION_GRANTED) {
        granted = false;
      }
    }
    finishWithResult(granted);
  }

  private void finishWithResult(boolean granted) {
    setResult(granted ? RESULT_FIRST_USER : RESULT_CANCELED);
    finish();
  }
}
