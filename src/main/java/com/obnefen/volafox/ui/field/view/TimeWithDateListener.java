/*
 * Time-picker callback for date type 4: it carries the slash-joined date chosen in the first
 * dialog. Once a time is set, it has the field write the date, the weekday and the time without
 * seconds through applyDateTimeString.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

final class TimeWithDateListener implements TimePickerDialog.OnTimeSetListener {

    private final DateTimeField owner;

    private final String dateText;

    private TimeWithDateListener(DateTimeField owner, String dateText) {
        this.owner = owner;
        this.dateText = dateText;
    }

    public static TimePickerDialog.OnTimeSetListener create(DateTimeField owner, String dateText) {
        return new TimeWithDateListener(owner, dateText);
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute) {
        owner.applyDateTimeString(dateText, radialPickerLayout, hour, minute);
    }
}
