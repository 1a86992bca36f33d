/*
 * Stand-in for MPAndroidChart, which no registry serves here (README: "Stand-ins"), written from
 * the app's calls: one candle of a candlestick data set; its y is the middle of its shadow.
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float shadowHigh;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        shadowHigh = shadowH;
    }

    public float getHigh() {
        return shadowHigh;
    }
}
