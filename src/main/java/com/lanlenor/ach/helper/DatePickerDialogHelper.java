/*
 * Builds a styled DatePickerDialog that opens on today's date with an empty title, optionally
 * capped so that no later day can be picked.
 */
package com.lanlenor.ach.helper;

import android.app.DatePickerDialog;
import android.content.Context;

import com.lanlenor.ach.R;

import java.util.Calendar;

public class DatePickerDialogHelper {
    public static final int DIALOG_DATE_PICKER = 1;

    public static DatePickerDialog createDatePicker(Context context, DatePickerDialog.OnDateSetListener dateListener, boolean shouldSetMaxDate) {
        Calendar c = Calendar.getInstance();
        int cyear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed unchanged.
        int cmonth = c.get(Calendar.MONTH);
        int cday = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DatePickerCustomStyle, dateListener, cyear, cmonth, cday);
        if (shouldSetMaxDate) {
            // The cap is the current instant, so today stays selectable.
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        }
        datePickerDialog.setTitle("");
        return datePickerDialog;
    }
}
