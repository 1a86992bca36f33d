/*
 * Time-picker callback for date type 1: it carries the dash-joined date chosen in the first
 * dialog. Once a time is set, it has the field write the date, the time and zero seconds through
 * applyTimeWithDate.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

final class DateTimeStringListener implements TimePickerDialog.OnTimeSetListener {

    private final DateTimeField owner;

    private final String dateText;

    private DateTimeStringListener(DateTimeField owner, String dateText) {
        this.owner = owner;
        this.dateText = dateText;
    }

    public static TimePickerDialog.OnTimeSetListener create(DateTimeField owner, String dateText) {
        return new DateTimeStringListener(owner, dateText);
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute) {
        owner.applyTimeWithDate(dateText, radialPickerLayout, hour, minute);
    }
}
