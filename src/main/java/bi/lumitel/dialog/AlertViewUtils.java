/*
 * Shows a MaterialDialog with the given title, content and two buttons. Neither button has a
 * callback, so pressing either one only closes the dialog.
 */
package bi.lumitel.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class AlertViewUtils {
    public static void showAlertViewWithTitle(final Context context, String title, String content, String cancelTitle, String okTitle) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(okTitle)
                .negativeText(cancelTitle)
                .show();
    }

}
