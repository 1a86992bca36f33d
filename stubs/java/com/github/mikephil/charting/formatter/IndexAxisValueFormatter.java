/*
 * Stand-in for MPAndroidChart, which no registry serves here (README: "Stand-ins"), written from
 * the app's calls: axis labels taken from a list by the value's index.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.XAxis;

public class IndexAxisValueFormatter {

    private final String[] values;

    public IndexAxisValueFormatter(String[] values) {
        this.values = values;
    }

    /** The label at the value's index; "" when the value is no whole index of the list. */
    public String getFormattedValue(float value, XAxis axis) {
        int index = Math.round(value);
        if (index < 0 || index >= values.length || index != (int) value) {
            return "";
        }
        return values[index];
    }
}
