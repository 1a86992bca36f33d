/*
 * Adapts the date dialog's callback into a call on JYSelectTimePairField.onDateSet, adding the
 * pair type fixed when the listener was created, so one field can serve several dialogs and still
 * tell their results apart.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

/**
 * Forwards the picked date to the field.
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private final JYSelectTimePairField field;
    private final JYSelectTimePairField.TimePairType pairType;

    private DateSetListener(JYSelectTimePairField field, JYSelectTimePairField.TimePairType pairType) {
        this.field = field;
        this.pairType = pairType;
    }

    /**
     * Each call returns a new listener that keeps a strong reference to the field for as long as
     * the dialog holds the listener.
     */
    public static DatePickerDialog.OnDateSetListener create(JYSelectTimePairField field, JYSelectTimePairField.TimePairType pairType) {
        return new DateSetListener(field, pairType);
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        field.onDateSet(pairType, dialog, year, monthOfYear, dayOfMonth);
    }
}
