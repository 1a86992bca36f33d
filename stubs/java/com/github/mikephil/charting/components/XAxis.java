/*
 * Stand-in for MPAndroidChart, which no registry serves here (README: "Stand-ins"), written from
 * the app's calls: a chart's x axis, which keeps the formatter of its labels.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis {

    private IndexAxisValueFormatter valueFormatter;

    public void setValueFormatter(IndexAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
