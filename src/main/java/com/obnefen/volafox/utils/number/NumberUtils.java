/*
 * Parses numbers with a fallback value instead of an exception and formats small ints for display.
 */
package com.obnefen.volafox.utils.number;

public class NumberUtils {

    public static float parseFloat(String input, float defaultValue) {
        try {
            return Float.parseFloat(input);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
    /**
     * Non-numeric text such as "12a", or a null input, returns defaultValue.
     */
    public static int parseInt(String input, int defaultValue) {
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 5 becomes "05" and 12 stays "12".
     */
    public static String padTwoDigits(int num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    public static String intToString(int num) {
        return String.valueOf(num);
    }
}
