/*
 * Hands the picked year, zero-based month and day to DateFilterField.onEndDateSet.
 * showEndDatePicker creates one per opened picker, so the result goes back to the field that
 * opened it.
 */
package com.obnefen.volafox.ui.filter.fields;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final DateFilterField owner;

    private EndDateSetListener(DateFilterField owner) {
        this.owner = owner;
    }

    public static DatePickerDialog.OnDateSetListener create(DateFilterField owner) {
        return new EndDateSetListener(owner);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        owner.onEndDateSet(view, year, monthOfYear, dayOfMonth);
    }
}
