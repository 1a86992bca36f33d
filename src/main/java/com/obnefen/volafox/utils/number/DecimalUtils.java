package com.obnefen.volafox.utils.number;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Exact money arithmetic on BigDecimal. The String arguments must be plain numbers without
 * grouping commas; an empty or non-numeric text throws NumberFormatException.
 */
public class DecimalUtils {

    /**
     * Decimals kept by divide when no scale is given.
     */
    private static final int DEFAULT_DIV_SCALE = 10;
    private static final int DEFAULT_DIGITS = 2;

    public static BigDecimal add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2));
    }

    public static BigDecimal subtract(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2));
    }

    public static BigDecimal multiply(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2));
    }

    public static double divide(double v1, double v2) {
        return divide(v1, v2, DEFAULT_DIV_SCALE);
    }

    /**
     * Rounds HALF_UP to scale decimals: 8000 / 100 at scale 2 gives 80.0.
     */
    public static double divide(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static String format(BigDecimal value) {
        return format(value, DEFAULT_DIGITS);
    }

    /**
     * Groups thousands with commas and keeps exactly digits decimals, rounding HALF_UP: 1234.5
     * with 2 digits gives "1,234.50". Callers strip the commas before parsing the text again.
     */
    public static String format(BigDecimal value, int digits) {
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        return format.format(value.setScale(digits, RoundingMode.HALF_UP));
    }

    /**
     * The double is taken by its decimal text, so 2.675 rounds to "2.68".
     */
    public static String format(double value, int digits) {
        return format(BigDecimal.valueOf(value), digits);
    }
}
