/*
 * Stand-in for MPAndroidChart, which no registry serves here (README: "Stand-ins"), written from
 * the app's calls: number formatting for labels.
 */
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /**
     * The number rounded half up to digitCount decimals, with "," between thousands when asked:
     * 1234.6 with 0 decimals and separateThousands gives "1,235".
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setGroupingUsed(separateThousands);
        // Through the float's shortest decimal text, so 2.675f rounds as 2.675, not 2.67499...
        return format.format(new BigDecimal(Float.toString(number)));
    }
}
