/*
 * Time-picker callback for date type 3: it passes the chosen hour and minute to the field's
 * applyTimeOnly, which stores them as a time with seconds fixed at 00.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

final class TimeOnlyListener implements TimePickerDialog.OnTimeSetListener {

    private final DateTimeField owner;

    private TimeOnlyListener(DateTimeField owner) {
        this.owner = owner;
    }

    public static TimePickerDialog.OnTimeSetListener create(DateTimeField owner) {
        return new TimeOnlyListener(owner);
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute) {
        owner.applyTimeOnly(radialPickerLayout, hour, minute);
    }
}
