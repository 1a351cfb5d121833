// Stand-in for com.borax12.materialdaterangepicker (1.x) DatePickerDialog, which no registry
// serves.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A start and an end framework DatePicker, one above the other, both opening on the date given to
 * newInstance. OK reports both dates, months zero-based as in Calendar.
 */
public class DatePickerDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    /**
     * None of these fields is saved into a Bundle, and the pickers get no view ids. After the
     * fragment is recreated, both pickers reopen on the fields' defaults, whereas the library's
     * dialog keeps its selected dates across recreation.
     */
    private OnDateSetListener callBack;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    private Calendar maxDate;
    private String startTitle;
    private String endTitle;
    private DatePicker startPicker;
    private DatePicker endPicker;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callBack = callBack;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    /**
     * Neither picker can go past this date.
     */
    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * The framework pickers have no range highlight, so this does nothing.
     */
    public void setAutoHighlight(boolean autoHighlight) {
    }

    public void setStartTitle(String startTitle) {
        this.startTitle = startTitle;
    }

    public void setEndTitle(String endTitle) {
        this.endTitle = endTitle;
    }

    /**
     * The pickers never vibrate, so this does nothing.
     */
    public void vibrate(boolean vibrate) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        startPicker = addPicker(content, startTitle);
        endPicker = addPicker(content, endTitle);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        return new AlertDialog.Builder(context)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private DatePicker addPicker(LinearLayout content, String title) {
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        content.addView(titleView);
        DatePicker picker = new DatePicker(getActivity());
        picker.updateDate(year, monthOfYear, dayOfMonth);
        if (maxDate != null) {
            picker.setMaxDate(maxDate.getTimeInMillis());
        }
        content.addView(picker);
        return picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callBack.onDateSet(this, startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth(),
                endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth());
    }
}
