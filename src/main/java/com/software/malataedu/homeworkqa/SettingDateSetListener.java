/*
 * Turns a date chosen in the picker into a year-month-day string, shows it on the settings screen
 * and uploads it.
 */
package com.software.malataedu.homeworkqa;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SettingDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SettingActivity activity;

    SettingDateSetListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, hence the +1, and no zero padding is added.
        String birthday = String.format("%s-%s-%s", year, monthOfYear + 1, dayOfMonth);
        SettingActivity.setBirthdayInfo(activity, birthday);
        SettingActivity.uploadBirthday(activity, birthday);
    }

}
