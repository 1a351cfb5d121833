package bi.lumitel.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ErrorCodeSelectionCallback implements MaterialDialog.ListCallback {

    BaseFragment fragment;

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // the selected position is passed on as the error code
        fragment.onErrorCode(which);
    }
}
