package com.obnefen.volafox.ui.filter.fields;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

/**
 * Passes the date picked for the start of a custom range back to the owning field.
 */
final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final DateFilterField owner;

    private StartDateSetListener(DateFilterField owner) {
        this.owner = owner;
    }

    public static DatePickerDialog.OnDateSetListener create(DateFilterField owner) {
        return new StartDateSetListener(owner);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        owner.onStartDateSet(view, year, monthOfYear, dayOfMonth);
    }
}
