package bi.lumitel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import bi.lumitel.R;

public class ProcessDialog extends Dialog {
    public ProcessDialog(Context context) {
        super(context, R.style.AppTheme_Dark_Dialog);
    }

    public ProcessDialog(Context context, int resId) {
        super(context, resId);
    }

    public static ProcessDialog show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, false);
    }

    /**
     * static factory method to create a new ProcessDialog instance.
     *
     * @param context     Context
     * @param title       Title
     * @param message     Message
     * @param indetermine Indeterminate
     * @return ProcessDialog
     */
    public static ProcessDialog show(Context context, CharSequence title,
                                     CharSequence message, boolean indetermine) {
        return show(context, title, message, indetermine, false, null);
    }

    public static ProcessDialog show(Context context, CharSequence title,
                                     CharSequence message, boolean indetermine,
                                     boolean cancelable) {
        return show(context, title, message, indetermine, cancelable, null);
    }

    /**
     * static factory method to create a new ProcessDialog instance.
     *
     * @param context        Context
     * @param title          Title
     * @param message        Message
     * @param indetermine    Indeterminate
     * @param cancelable     Cancelable
     * @param cancelListener OnCancelListener
     * @return ProcessDialog
     */
    public static ProcessDialog show(Context context, CharSequence title, CharSequence message, boolean indetermine, boolean cancelable,
                                        DialogInterface.OnCancelListener cancelListener) {
        ProcessDialog dialog = new ProcessDialog(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);

        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        dialog.addContentView(progressBar, params);
        dialog.show();
        return dialog;
    }

    public void dismis() {
        super.dismiss();
    }
}
