/*
 * Date-picker callback for date type 4: it holds the start hour and minute worked out in
 * showPicker. After a date is chosen, the field opens the time picker at them through
 * applyDateWithDefaultTime.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

final class DateWithDefaultTimeListener implements DatePickerDialog.OnDateSetListener {

    private final DateTimeField owner;

    private final int defaultHour;

    private final int defaultMinute;

    private DateWithDefaultTimeListener(DateTimeField owner, int defaultHour, int defaultMinute) {
        this.owner = owner;
        this.defaultHour = defaultHour;
        this.defaultMinute = defaultMinute;
    }

    public static DatePickerDialog.OnDateSetListener create(DateTimeField owner, int defaultHour, int defaultMinute) {
        return new DateWithDefaultTimeListener(owner, defaultHour, defaultMinute);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        owner.applyDateWithDefaultTime(defaultHour, defaultMinute, datePickerDialog, year, month, day);
    }
}
