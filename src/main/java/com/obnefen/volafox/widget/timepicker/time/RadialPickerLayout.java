package com.obnefen.volafox.widget.timepicker.time;

import android.content.Context;
import android.widget.TimePicker;

/**
 * The dial of TimePickerDialog: android's TimePicker on a 24-hour clock.
 */
public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
        setIs24HourView(true);
    }
}
