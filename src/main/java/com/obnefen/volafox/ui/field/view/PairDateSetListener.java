/*
 * Adapts the date dialog's callback into JYSelectTimePairField.onDatePicked. It adds a pair index,
 * a pair part and a pair type that are fixed when the listener is built, so a single field method
 * can route dates from many dialogs. The listener keeps no state beyond these values and the field
 * reference.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

/**
 * Forwards the picked date together with the pair data to the field.
 */
final class PairDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final JYSelectTimePairField field;
    /**
     * pairIndex and pairPart are stored only to be forwarded unchanged. Their meaning is set by
     * the field's onDatePicked, not here.
     */
    private final int pairIndex;
    private final int pairPart;
    private final JYSelectTimePairField.TimePairType pairType;

    private PairDateSetListener(JYSelectTimePairField field,
                                int pairIndex,
                                int pairPart,
                                JYSelectTimePairField.TimePairType pairType) {
        this.field = field;
        this.pairIndex = pairIndex;
        this.pairPart = pairPart;
        this.pairType = pairType;
    }

    /**
     * The constructor is private, so this factory is the only way to build one. Each call returns
     * a separate instance holding its own copy of the pair values.
     */
    public static DatePickerDialog.OnDateSetListener create(JYSelectTimePairField field,
                                                            int pairIndex,
                                                            int pairPart,
                                                            JYSelectTimePairField.TimePairType pairType) {
        return new PairDateSetListener(field, pairIndex, pairPart, pairType);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The dialog argument goes first in the dialog's callback but after the three pair values
        // in the field method.
        field.onDatePicked(pairIndex, pairPart, pairType, datePickerDialog, year, monthOfYear, dayOfMonth);
    }
}
