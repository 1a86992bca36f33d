/*
 * Date-picker callback for the date-only mode: it keeps the field that opened the dialog and
 * passes the chosen year, zero-based month and day to that field's applyDateOnly.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

final class DateOnlyListener implements DatePickerDialog.OnDateSetListener {

    private final DateTimeField owner;

    private DateOnlyListener(DateTimeField owner) {
        this.owner = owner;
    }

    public static DatePickerDialog.OnDateSetListener create(DateTimeField owner) {
        return new DateOnlyListener(owner);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        owner.applyDateOnly(datePickerDialog, year, month, day);
    }
}
