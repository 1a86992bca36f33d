/*
 * Date-picker callback for date type 1, the same as the type 4 listener except that the chosen
 * date goes to applyDateWithTime. That method joins the date with dashes before the time picker
 * opens at the held hour and minute.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

final class DateWithTimeListener implements DatePickerDialog.OnDateSetListener {

    private final DateTimeField owner;

    private final int defaultHour;

    private final int defaultMinute;

    private DateWithTimeListener(DateTimeField owner, int defaultHour, int defaultMinute) {
        this.owner = owner;
        this.defaultHour = defaultHour;
        this.defaultMinute = defaultMinute;
    }

    public static DatePickerDialog.OnDateSetListener create(DateTimeField owner, int defaultHour, int defaultMinute) {
        return new DateWithTimeListener(owner, defaultHour, defaultMinute);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        owner.applyDateWithTime(defaultHour, defaultMinute, datePickerDialog, year, month, day);
    }
}
