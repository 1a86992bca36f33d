/*
 * Adapts the time dialog's callback into JYSelectTimePairField.onTimeSet. It adds a string key and
 * a pair type that are fixed when the listener is built, so the field can tell which slot the
 * picked hour and minute belong to.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

/**
 * Forwards the picked time to the field.
 */
final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final JYSelectTimePairField field;
	private final String pairKey;
    private final JYSelectTimePairField.TimePairType pairType;

    private TimeSetListener(JYSelectTimePairField field, String pairKey,  JYSelectTimePairField.TimePairType pairType) {
        this.field = field;
		this.pairKey = pairKey;
        this.pairType = pairType;
    }

    /**
     * Each call returns a new instance. The key and type are forwarded exactly as given and are
     * never checked here.
     */
    public static TimePickerDialog.OnTimeSetListener create(JYSelectTimePairField field, String pairKey,  JYSelectTimePairField.TimePairType pairType) {
        return new TimeSetListener(field, pairKey, pairType);
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        field.onTimeSet(pairKey, pairType, radialPickerLayout, hourOfDay, minute);
    }

}
