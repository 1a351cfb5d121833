/*
 * Button callback that dismisses the MaterialDialog whose button was pressed, for use with
 * onPositive or onNegative.
 */
package bi.lumitel.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DialogDismissCallback implements MaterialDialog.SingleButtonCallback {
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
