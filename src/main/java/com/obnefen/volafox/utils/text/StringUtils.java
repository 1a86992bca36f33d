package com.obnefen.volafox.utils.text;

/**
 * Text helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
