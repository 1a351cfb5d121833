/*
 * Click listener that dismisses the snackbar held in BaseFragment's static mSnackbar.
 */
package bi.lumitel.fragment;

import android.view.View;

class SnackbarDismissClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        BaseFragment.mSnackbar.dismiss();
    }

}
